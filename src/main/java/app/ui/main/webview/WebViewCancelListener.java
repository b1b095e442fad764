package app.ui.main.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * When the host's dialog is canceled, destroys the host's popup web view if there is one. The host
 * field is left as it is and still refers to the destroyed view afterwards.
 */
public final class WebViewCancelListener implements DialogInterface.OnCancelListener {
   @Override
   public final void onCancel(DialogInterface dialog) {
      WebView popupWebView = this.host.popupWebView;
      if (popupWebView != null) {
         popupWebView.destroy();
      }

   }

   public WebViewCancelListener(MainWebChromeClient host) {
      this.host = host;
   }

   public final MainWebChromeClient host;
}
