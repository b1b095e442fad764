package com.eldario.allsocialmedia.view.customView.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.ui.main.webview.WebClient

/**
 * One item's web view. It must be inflated with an Activity context. Scrolling is reported to
 * listener; errorCode holds the last load error until the next page starts.
 */
class MyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    interface Listener {
        fun onScrollUp()
        fun onScrollDown()
    }

    @JvmField
    val activity: Activity = context as Activity
    var errorCode: Int? = null
    var listener: Listener? = null
    lateinit var myWebViewClientListener: WebClient.WebPageListener

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // When t equals oldt, as in a horizontal-only scroll, nothing is reported.
        if (t < oldt) {
            listener?.onScrollUp()
        } else if (t > oldt) {
            listener?.onScrollDown()
        }
    }
}
