/*
 * Button handler that closes whatever Dialog the shared reference holds when clicked.
 */
package app.settings.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * Dismisses the dialog held in dialogRef.element when a button is pressed.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Read at click time, so a dialog stored after construction is still found.
     */
    public final Ref.ObjectRef dialogRef;

    public DismissClickListener(final Ref.ObjectRef dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        Dialog dialog = (Dialog) this.dialogRef.element;
        // An empty reference makes the click do nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
