/*
 * Passes page start, finish and error events to a listener and keeps some URLs out of the WebView.
 * mailto and tel links go to a matching app, several app schemes are blocked, and URLs with the
 * mis-encoded .com domain are reloaded corrected while their errors stay hidden. SSL errors cancel
 * the load.
 */
package app.ui.main.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.view.customView.webview.MyWebView

class WebClient internal constructor(private val context: Context, private val listener: WebPageListener) : WebViewClient() {
    private val application: MyApplication
    var activity: Activity

    // Returns the URL with the mis-encoded ".com" domain replaced, or null if there is nothing to fix.
    fun fixDomain(url: String?): String? {
        return if (url == null || url.isBlank()) {
            null
        } else if (url.contains(".xn--com-9o0a/")) {
            // For example a.xn--com-9o0a/x becomes a.com/x; every occurrence is replaced.
            url.replace(".xn--com-9o0a/", ".com/")
        } else {
            null
        }
    }

    private fun handleExternalUrl(url: String?): Boolean {
        if (url == null || url.isBlank()) {
            return false
        }
        return if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Returns true even when no app can handle the link, so the WebView never loads it
            // itself.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            true
        } else {
            // These schemes return true without launching anything, so the WebView stays on its
            // current page.
            url.startsWith("intent://") ||
                    url.startsWith("market://") ||
                    url.startsWith("reddit://") ||
                    url.startsWith("pinterest://") ||
                    url.startsWith("medium://")
        }
    }

    interface WebPageListener {
        fun onError(webView: MyWebView, errorCode: Int, description: String)
        fun onPageStarted(webView: MyWebView)
        fun onPageFinished(webView: MyWebView)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        val fixed = fixDomain(failingUrl)
        // Not reported, since onLoadResource loads the corrected address for such URLs.
        if (fixed != null) {
            return
        }

        listener.onError(view as MyWebView, errorCode, description)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            super.onRenderProcessGone(view, detail)
        } else if (detail.didCrash()) {
            Log.e("MY_APP_TAG", "System killed the WebView rendering process to reclaim memory. Recreating...")
            view.reload()
            true
        } else {
            Log.e("MY_APP_TAG", "The WebView rendering process crashed!")
            true
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Forwards to the older overload so both share the domain filter; this callback also fires
        // for subresources, whose errors thus reach the listener.
        onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
    }

    override fun onLoadResource(webView: WebView?, url: String?) {
        val fixed = fixDomain(url)
        if (fixed != null) {
            // loadUrl navigates the whole view to the corrected address, and super is skipped.
            webView?.loadUrl(fixed)
            return
        }
        super.onLoadResource(webView, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Throws if view is null or not a MyWebView, as in onPageStarted.
        listener.onPageFinished(view as MyWebView)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.onPageStarted(view as MyWebView)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The request details are read but not used.
        request?.isForMainFrame
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request?.isRedirect
        }
        request?.method
        request?.getRequestHeaders()
        request?.url
        // A null request yields the text null, which matches no prefix, so default handling runs.
        if (handleExternalUrl(request?.url.toString())) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (handleExternalUrl(url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, sslError: SslError?) {
        // The error is read, and the load is cancelled.
        sslError?.certificate
        sslError?.url
        // Pages with certificate errors never load, and nothing reaches the listener.
        handler?.cancel()
    }

    init {
        application = context.applicationContext as MyApplication
        // The context must be an Activity whose application is MyApplication, or construction
        // throws.
        activity = context as Activity
    }

    /**
     * Each constant holds a network error text in the form WebView error descriptions use.
     */
    enum class ConnectionError(val errorMessage: String) {
        INTERNET_DISCONECTED("net::ERR_INTERNET_DISCONNECTED"), NAME_NOT_RESOLVED("net::ERR_NAME_NOT_RESOLVED"),
        UNKNOWN_URL_SCHEME("net::ERR_UNKNOWN_URL_SCHEME");
    }
}
