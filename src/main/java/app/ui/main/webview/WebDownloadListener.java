package app.ui.main.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.eldario.allsocialmedia.view.customView.webview.MyWebView;

import j.x.c.i;
import mobile.android.common.utils.AndroidUtils;

public final class WebDownloadListener implements DownloadListener {
   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      MyWebView view = this.webView;
      i.b(url, "url");
      i.b(userAgent, "userAgent");
      i.b(contentDisposition, "contentDisposition");
      i.b(mimetype, "mimetype");
      // Only URLs accepted by this check are opened; others are ignored, so nothing is downloaded
      // in place.
      if(AndroidUtils.canOpenUrl(view.activity, url)) {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(url));
         view.activity.startActivity(intent);
      }

   }

   public WebDownloadListener(MyWebView webView) {
      this.webView = webView;
   }

   public final MyWebView webView;
}
