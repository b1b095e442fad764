/*
 * Test activity that opens YouTube in a WebView with JavaScript and file access enabled, showing a
 * progress bar from the start. Only on API 23 and above does it check the active network. It loads
 * the page when connected, and otherwise hides both the WebView and the bar. screenState passes
 * through saved state under "state_id" in both the Bundle and PersistableBundle overloads.
 */
package com.eldario.allsocialmedia.view.test.fullscreenVideo

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View as AndroidView
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.ui.web.ProgressWebViewClient
import app.ui.web.WebChromeClientImpl
import com.eldario.allsocialmedia.socializing.R

class TestWebViewFullScreenVideoActivity : AppCompatActivity() {

    /**
     * Holds a ScreenMode code and starts at Normal, which is 0.
     */
    private var screenState: Int = ScreenMode.Normal.code

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_test_webview_full_screen_video)

        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        // Shown before any loading begins; the same bar is handed to ProgressWebViewClient.
        progressBar.setVisibility(AndroidView.VISIBLE)

        findViewById<WebView>(R.id.webView)
                .setWebViewClient(ProgressWebViewClient(this, progressBar))

        findViewById<WebView>(R.id.webView).setWebChromeClient(WebChromeClientImpl(this))

        val settings = findViewById<WebView>(R.id.webView).getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setAllowFileAccess(true)

        // Below API 23 no page loads, and the progress bar stays visible because nothing hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = application
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo

            // if no network is available networkInfo will be null
            // otherwise check if we are connected
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                findViewById<WebView>(R.id.webView)
                        .loadUrl("https://www.youtube.com/")
            }
            else {
                // Both views are hidden, so an offline start shows neither an empty page nor a
                // spinning bar.
                findViewById<WebView>(R.id.webView).setVisibility(AndroidView.GONE)
                progressBar.setVisibility(AndroidView.GONE)
            }
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState != null)
            // Bundle.getInt returns 0, the Normal code, when "state_id" is absent.
            screenState = savedInstanceState.getInt("state_id")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Must use the same key that both restore overloads read.
        outState.putInt("state_id", screenState)
    }

    /**
     * Overload for activities that persist across reboots; it reads the same key from the ordinary
     * bundle, so both paths agree.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)

        if (savedInstanceState != null)
            screenState = savedInstanceState.getInt("state_id")
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)

        if (outState != null)
            outState.putInt("state_id", screenState)
    }

    /**
     * Only code is stored in the bundle, never the enum itself.
     */
    private enum class ScreenMode(val code: Int) {
        Normal(0),
        Video(1)
    }
}
