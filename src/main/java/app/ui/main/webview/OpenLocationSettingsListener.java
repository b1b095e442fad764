package app.ui.main.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog click listener that opens the system location settings screen from the host's context,
 * whichever button was clicked.
 */
public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog and the button index are ignored; only the host's context is used.
      this.host.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
   }

   public OpenLocationSettingsListener(MainWebChromeClient host) {
      this.host = host;
   }

   public final MainWebChromeClient host;
}
