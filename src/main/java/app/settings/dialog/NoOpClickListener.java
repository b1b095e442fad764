/*
 * Stateless click listener whose onClick does nothing, offered as a single shared INSTANCE.
 */
package app.settings.dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // no-op
    }
}
