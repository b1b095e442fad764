package com.eldario.allsocialmedia.view.test.webviewPerformance

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.eldario.allsocialmedia.socializing.R

/**
 * Test screen: loads the item URL given in the "url" extra (without scheme) in a plain WebView,
 * to compare with the main screen's web views.
 */
class TestWebViewPerformanceActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_webview_performance)

        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.loadUrl("https://" + intent.getStringExtra("url"))
    }
}
