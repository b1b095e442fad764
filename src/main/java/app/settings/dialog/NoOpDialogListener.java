/*
 * Button listener that ignores every click. Reuse the shared INSTANCE, as it holds no state.
 */
package app.settings.dialog;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
