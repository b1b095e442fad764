package app.ui.main.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * When the host's dialog is dismissed, destroys the host's popup web view if there is one. The
 * host field still refers to the destroyed view afterwards.
 */
public final class WebViewDismissListener implements DialogInterface.OnDismissListener {
   @Override
   public final void onDismiss(DialogInterface dialog) {
      WebView popupWebView = this.host.popupWebView;
      if (popupWebView != null) {
         popupWebView.destroy();
      }

   }

   public WebViewDismissListener(MainWebChromeClient host) {
      this.host = host;
   }

   public final MainWebChromeClient host;
}
