package app.ui.main.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.eldario.allsocialmedia.view.customView.webview.MyWebView;

import kotlin.jvm.internal.Intrinsics;
import mobile.android.common.utils.AndroidUtils;

/**
 * Decides what a long press on the web view does, based on the view's hit test. If the hit carries
 * a URL some app can open, that app opens it and the press is consumed. A plain image hit
 * re-enables the context menu and returns false so the menu can appear. Any other hit is consumed
 * with no action.
 */
public final class WebLongClickListener implements View.OnLongClickListener {
   @Override
   public final boolean onLongClick(View v) {
      // Unregistering first means the context menu can appear only through the image branch below,
      // which registers it again.
      this.webView.activity.unregisterForContextMenu(this.webView);
      WebView.HitTestResult result = this.webView.getHitTestResult();
      Intrinsics.checkExpressionValueIsNotNull(result, "this.getHitTestResult()");
      String imgUrl = result.getExtra();
      result.getType();
      // For a link or image, the hit test's extra is its URL; a null extra skips straight to the
      // image check.
      if (imgUrl != null && AndroidUtils.canOpenUrl(this.webView.activity, imgUrl)) {
         this.webView.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imgUrl)));
         return true;
      } else if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
         // image hit: allow the context menu for this long click
         this.webView.activity.registerForContextMenu(this.webView);
         // Returning false leaves the long press unconsumed, so the context menu registered just
         // above can open.
         return false;
      } else {
         return true;
      }
   }

   public WebLongClickListener(MyWebView webView) {
      this.webView = webView;
   }

   public final MyWebView webView;
}
