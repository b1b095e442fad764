/*
 * Button handler that does nothing on click. One shared INSTANCE serves all callers, since it has
 * no state.
 */
package app.settings.dialog;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnClickListener {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
