/*
 * A WebViewClient that, once a page finishes loading, copies the page title into the activity
 * title and hides the given progress bar.
 */
package app.ui.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressWebViewClient extends WebViewClient {
    public final Activity activity;
    public final ProgressBar progressBar;

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Null arguments throw before any UI change.
        if (webView == null) {
            Intrinsics.checkParameterIsNotNull(webView, "view");
            throw null;
        }
        if (url == null) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            throw null;
        }
        // The title comes from the loaded page, so it changes on every finished navigation.
        this.activity.setTitle(webView.getTitle());
        // Gone, so the bar also stops taking layout space.
        this.progressBar.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }

    public ProgressWebViewClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }
}
