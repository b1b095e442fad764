/*
 * Test activity that opens YouTube in a WebView and shows HTML5 full-screen video itself.
 * FullscreenChromeClient adds the page's custom view to the window's decor view and switches to
 * immersive flags. When the view is hidden, it puts back the saved UI flags and orientation and
 * notifies the WebView through the stored callback. WebView history passes through saveState and
 * restoreState, so the URL loads only on a fresh start. NoOpDownloadListener receives all download
 * requests.
 */
package com.eldario.allsocialmedia.view.test.fullscreenVideo

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.View as AndroidView
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.eldario.allsocialmedia.socializing.R

class TestWebViewFullScreenVideoActivity2 : AppCompatActivity() {

    /**
     * Assigned in onCreate; onRestoreInstanceState runs after onCreate, so it is already set
     * there.
     */
    lateinit var mWebView: WebView

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the WebView's back and forward history that saveState wrote.
        mWebView.restoreState(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mWebView.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_webview_full_screen_video2)

        mWebView = findViewById<WebView>(R.id.webView)
        mWebView.setWebViewClient(MyWebViewClient())
        mWebView.setWebChromeClient(FullscreenChromeClient())
        // The page is laid out at its viewport width and then zoomed out until it fits the screen.
        mWebView.getSettings().setUseWideViewPort(true)
        mWebView.getSettings().setLoadWithOverviewMode(true)
        mWebView.setDownloadListener(NoOpDownloadListener)

        val settings = mWebView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setAllowFileAccess(true)

        // On re-creation the page returns through restoreState, so loading here as well would
        // replace the restored history.
        if (savedInstanceState == null) {
            mWebView.loadUrl("https://www.youtube.com/")
        }
    }

    /**
     * Setting any WebViewClient keeps clicked links inside this WebView instead of handing them to
     * an outside browser.
     */
    inner class MyWebViewClient : WebViewClient() {

    }

    inner class FullscreenChromeClient : WebChromeClient() {

        var originalUiVisibility: Int = 0 // Used to restore original UI visibility flags
        var originalOrientation: Int = 0 // Used to restore original activity orientation
        /**
         * Kept so onHideCustomView can tell the WebView that the full-screen view has gone.
         */
        var customViewCallback: WebChromeClient.CustomViewCallback? = null

        var customView: View? = null // Full-screen view shown when in the full-screen mode

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                // If a view is already shown, a second request hides that view and returns; the
                // new view is never added.
                onHideCustomView()
                return
            }

            // Sizes are read but not used
            view.getWidth()
            view.getMeasuredWidth()
            view.getRootView().getWidth()
            view.getRootView().getMeasuredWidth()
            callback.toString()

            customView = view
            // Saved before the flags change below, so onHideCustomView can put them back.
            originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility()
            originalOrientation = requestedOrientation
            customViewCallback = callback

            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // MATCH_PARENT in both directions, with the view added last, covers the whole decor
            // view above the activity content.
            customView?.layoutParams = params
            (getWindow().getDecorView() as FrameLayout).addView(customView)
            // Hides the status and navigation bars while stable layout flags stop the content from
            // resizing; IMMERSIVE keeps the bars hidden until the user swipes from an edge.
            getWindow().getDecorView().setSystemUiVisibility(
                    AndroidView.SYSTEM_UI_FLAG_LAYOUT_STABLE or AndroidView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or AndroidView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or AndroidView.SYSTEM_UI_FLAG_HIDE_NAVIGATION or AndroidView.SYSTEM_UI_FLAG_FULLSCREEN or AndroidView.SYSTEM_UI_FLAG_IMMERSIVE)
        }

        /**
         * Returns null while no custom view is shown; otherwise it decodes default_poster again on
         * each call.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (customView == null) {
                null
            }
            else BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.default_poster)
        }

        /**
         * Undoes onShowCustomView: removes the view, restores flags and orientation, then notifies
         * the WebView. With no stored callback, such as on a second call, the elvis throws
         * NullPointerException.
         */
        override fun onHideCustomView() {
            (getWindow().getDecorView() as FrameLayout).removeView(customView)

            customView = null
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility)
            requestedOrientation = originalOrientation
            customViewCallback?.onCustomViewHidden() ?: throw NullPointerException()
            // Cleared so a later onShowCustomView starts with no callback held.
            customViewCallback = null
        }

    }

}
