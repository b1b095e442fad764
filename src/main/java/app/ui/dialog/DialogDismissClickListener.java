/*
 * Button handler that dismisses the dialog held in dialogRef and ignores the dialog and which
 * arguments passed in; an empty ref makes the click do nothing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final Ref.ObjectRef dialogRef;

    public DialogDismissClickListener(Ref.ObjectRef dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Dialog shownDialog = (Dialog) this.dialogRef.element;
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }
}
