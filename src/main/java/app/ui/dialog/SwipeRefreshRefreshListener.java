/*
 * Pull-to-refresh handler that reloads the web view belonging to the application's current social
 * media.
 */
package app.ui.dialog;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldario.allsocialmedia.app.MyApplication;
import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    @Override
    public final void onRefresh() {
        MainActivity mainActivity = this.activity;
        WebViewMap webViewMap = mainActivity.webViewHashMap;
        // webViewHashMap must be set before a refresh; if it is still null, this throws an
        // uninitialized-property exception.
        if (webViewMap != null) {
            WebView webView = webViewMap.getWebView(((MyApplication) mainActivity.getApplication()).getCurrentSocialMediaId());
            // If the map holds no web view for the current id, the refresh reloads nothing.
            if (webView != null) {
                webView.reload();
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webViewHashMap");
            throw null;
        }
    }

    public SwipeRefreshRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
}
