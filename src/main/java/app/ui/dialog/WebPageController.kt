/*
 * Shows placeholder screens over a web page: the no-connection state, whose retry and
 * pull-to-refresh reload the current web view, and the custom-tabs-only state. The lateinit fields
 * each show method reads (viewsToHide, placeholderView and, for reloading, webViewHashMap) must be
 * assigned before it runs.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.placeholder.PlaceholderView
import com.eldario.allsocialmedia.app.MyApplication

class WebPageController(@JvmField val context: Context) {
    @JvmField val application: MyApplication
    private val activity: Activity

    lateinit var viewsToHide: Array<View?>
    lateinit var placeholderView: View
    lateinit var contentView: View
    lateinit var webViewHashMap: WebViewMap

    init {
        application = context.applicationContext as MyApplication
        // The context must be an Activity; construction throws otherwise.
        activity = context as Activity
    }

    fun showPlaceholder() {
        // The web view is looked up at tap time by the current social media id; if none is stored,
        // the tap does nothing.
        val clickRetryListener = View.OnClickListener { webViewHashMap.getWebView(application.currentSocialMediaId)?.reload() }
        val onRefreshListener = SwipeRefreshLayout.OnRefreshListener { webViewHashMap.getWebView(application.currentSocialMediaId)?.reload() }
        PlaceholderView(
            activity,
            PlaceholderView.PlaceholderState.NO_INTERNET_CONNECTION,
            placeholderView,
            clickRetryListener,
            onRefreshListener = onRefreshListener,
            contractableViews = viewsToHide
        )
    }

    /**
     * Shown for items that open only in custom tabs; a tap on it opens the current item there, or
     * shows the no-connection placeholder when offline.
     */
    fun showOnlyCustomTabs() {
        PlaceholderView(
            activity,
            PlaceholderView.PlaceholderState.ONLY_CUSTOM_TABS,
            placeholderView,
            ConfirmClickListener(this),
            contractableViews = viewsToHide
        )
    }
}
