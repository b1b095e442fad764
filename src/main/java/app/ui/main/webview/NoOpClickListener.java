package app.ui.main.webview;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing. It holds no state, so one shared INSTANCE serves every
 * dialog.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   public static final NoOpClickListener INSTANCE = new NoOpClickListener();
}
