package app.ui.main.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.eldario.allsocialmedia.socializing.R;
import mobile.android.common.utils.AndroidUtils;

/**
 * When a dialog is shown, colors its negative button dark red. It reads the host's dialog field
 * rather than the dialog passed in, so the host must assign that field to the dialog being shown.
 */
public final class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
   @Override
   public final void onShow(DialogInterface shownDialog) {
      AlertDialog dialog = this.host.dialog;
      // If the host has no dialog, or the dialog has no negative button, nothing is recolored.
      if (dialog != null) {
         // The negative button is recolored only after showing, once the button exists.
         Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
         if (button != null) {
            button.setTextColor(AndroidUtils.getColorCompat(this.host.context, R.color.dark_red));
         }
      }

   }

   public ButtonColorOnShowListener(MainWebChromeClient host) {
      this.host = host;
   }

   /**
    * Supplies both the dialog whose button is recolored and the context used to resolve the color.
    */
   public final MainWebChromeClient host;
}
