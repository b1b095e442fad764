package app.ui.main.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.eldario.allsocialmedia.view.customView.webview.MyWebView;

import kotlin.jvm.internal.Intrinsics;
import mobile.android.common.utils.AndroidUtils;

/**
 * Handles a download started in the web view by handing its URL to whatever app can view it. The
 * download is ignored when AndroidUtils.canOpenUrl reports no such app. The user agent, content
 * disposition, MIME type and length are only checked for null, not used.
 */
public final class WebDownloadListener implements DownloadListener {
   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      MyWebView view = this.webView;
      // Each check throws on a null argument, so a download with a null URL, user agent,
      // disposition or MIME type never reaches the intent.
      Intrinsics.checkExpressionValueIsNotNull(url, "url");
      Intrinsics.checkExpressionValueIsNotNull(userAgent, "userAgent");
      Intrinsics.checkExpressionValueIsNotNull(contentDisposition, "contentDisposition");
      Intrinsics.checkExpressionValueIsNotNull(mimetype, "mimetype");
      if(AndroidUtils.canOpenUrl(view.activity, url)) {
         // An ACTION_VIEW intent with the download URL as data lets the system pick the app.
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(url));
         view.activity.startActivity(intent);
      }

   }

   public WebDownloadListener(MyWebView webView) {
      this.webView = webView;
   }

   public final MyWebView webView;
}
