/*
 * Click handler that opens the application's current social media URL in a custom tab when one is
 * set, and dismisses the dialog in dialogRef either way.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.model.item.ItemRecord;
import com.eldario.allsocialmedia.view.utils.CustomTabsOpener;

import com.eldario.allsocialmedia.app.MyApplication;
import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class OpenSocialMediaClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(View view) {

        // These casts work only if the Application object is a MyApplication; the current item is
        // read twice, and the second read is checked again before its url is used.
        if (((MyApplication) this.activity.getApplication()).getCurrentSocialMedia() != null) {
            MainActivity context = this.activity;
            ItemRecord item = ((MyApplication) context.getApplication()).getCurrentSocialMedia();
            if (item == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String url = item.url;
            CustomTabsOpener.open(context, url);

        }

        // Dismissal happens even when no item was set.
        Dialog dialog = (Dialog) this.dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public OpenSocialMediaClickListener(MainActivity activity, Ref.ObjectRef dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }
}
