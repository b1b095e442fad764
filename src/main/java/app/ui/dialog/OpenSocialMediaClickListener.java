package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.model.item.ItemRecord;
import app.ui.theme.CustomTabsHelper;

import com.eldario.allsocialmedia.view.main.MainActivity;

import j.x.c.i;
import j.x.c.s_2;

/**
 * Opens the current item's URL in a custom tab, then dismisses the dialog either way.
 */
public final class OpenSocialMediaClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final s_2 dialogRef;

    @Override
    public final void onClick(View View) {

        if (MainActivity.getState(this.activity).currentItem != null) {
            MainActivity context = this.activity;
            ItemRecord item = MainActivity.getState(context).currentItem;
            // Re-read after the check above; it can only be null if state changed in between.
            if (item == null) {
                i.f();
                throw null;
            }
            String url = item.url;
            CustomTabsHelper.openUrl(context, url);

        }

        // The dialog may not be stored yet, so a null check guards the dismiss.
        Dialog dialog = (Dialog) this.dialogRef.e;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public OpenSocialMediaClickListener(MainActivity activity, s_2 dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }
}
