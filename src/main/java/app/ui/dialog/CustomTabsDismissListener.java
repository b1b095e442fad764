/*
 * Dismiss handler for the custom-tabs dialog that stores a preference turning that dialog off when
 * its checkbox is ticked.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.eldario.allsocialmedia.socializing.R;
import app.settings.AppPrefs;

import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTabsDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final View view;

    public CustomTabsDismissListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        View view = this.view;
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_custom_tabs);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "view.checkbox_custom_tabs");
        // The checkbox is read on dismissal, so any way of closing the dialog records the choice;
        // an unticked box writes nothing and leaves any earlier stored value in place.
        if (checkBox.isChecked()) {
            AppPrefs.INSTANCE.setShowCustomTabsDialog(this.activity, false);
        }
    }
}
