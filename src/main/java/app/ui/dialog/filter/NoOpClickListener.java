/*
 * A shared, stateless dialog button listener that does nothing, for buttons whose press needs no
 * handling.
 */
package app.ui.dialog.filter;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
