package app.settings.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import j.x.c.s_2;

/**
 * Dismisses the dialog held in dialogRef.e when a button is pressed.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final s_2 dialogRef;

    public DismissClickListener(final s_2 dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int id) {
        Dialog dialog = (Dialog) this.dialogRef.e;
        // The dialog may not be stored yet, so a null is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
