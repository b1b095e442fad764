/*
 * Robolectric tests of the web view that opening a list item creates. The test calls the
 * WebViewClient, WebChromeClient, download listener and long-click listener the app installed on
 * it directly, as the engine would. openFirstItem must run first: it registers a fake https
 * browser, opens the first item, and stores the screen and its web view in the two lateinit
 * fields. grantAll answers the pending permission request as the system does. The tests then check
 * placeholders, started intents, permission prompts and the fullscreen view.
 */
package com.eldario.allsocialmedia

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MyDrawerLayout
import com.eldario.allsocialmedia.view.customView.MySwipeRefreshLayout
import com.eldario.allsocialmedia.view.customView.MyToolbar
import com.eldario.allsocialmedia.view.customView.webview.MyWebView
import com.eldario.allsocialmedia.view.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/** An opened item's web view, driven through the clients and listeners the app gave it. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    /**
     * Both are set only by openFirstItem; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ma: MainActivity
    private lateinit var webView: MyWebView

    /** Opens the first item of the list as the user does; keeps the screen and the item's web view. */
    private fun openFirstItem() {
        // A made-up activity registered for ACTION_VIEW on https with the default category, so
        // intents that open https links resolve to an app during the tests.
        val browser = ComponentName("test.browser", "test.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        ma = launch()
        ma.findViewById<RecyclerView>(R.id.recyclerview_social_media).getChildAt(0)
            .findViewById<View>(R.id.layout_social_media_container).performClick()
        // false skips the animation, so the drawer closes at once.
        ma.findViewById<MyDrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START, false)
        idle()
        ShadowDialog.getLatestDialog().dismiss()
        // The web view is looked up by the current item id; !! fails the test at once if none is
        // stored.
        webView = ma.webViewHashMap.getWebView(app.currentSocialMediaId)!!
    }

    /** The user allows every permission of the pending request; the system returns the answer. */
    private fun grantAll() {
        // The permission request shows up as an activity started for a result, whose extras name
        // the permissions asked for.
        val request = shadowOf(ma).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // The shadow app grants the permissions first, so later checks see them held; then the
        // result carries GRANTED for each name, e.g. two names give an array of two GRANTED
        // values.
        shadowOf(app).grantPermissions(*names)
        shadowOf(ma).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
    }

    @Test
    fun refreshErrorPlaceholderAndRetry() {
        openFirstItem()
        // The web view is expected to sit directly inside the swipe layout; the cast throws
        // otherwise.
        val refresh = webView.parent as MySwipeRefreshLayout
        val client = shadowOf(webView).webViewClient
        // A pull starts the spinner and calls the layout's refresh listener; the page end stops it.
        refresh.isRefreshing = true
        // The listener is read from SwipeRefreshLayout's mListener field by reflection and called
        // directly; it must reload exactly once.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        client.onPageStarted(webView, "https://x", null)
        client.onPageFinished(webView, "https://x")
        assertTrue(!refresh.isRefreshing)

        // A load error as WebView reports it on API 23+.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://m.example.com/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        }
        // The error must hide framelayout_main and show the placeholder with the no-connection
        // title.
        client.onReceivedError(webView, request, error)
        val placeholder = ma.findViewById<View>(R.id.layout_main_placeholder)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(View.GONE, ma.findViewById<View>(R.id.framelayout_main).visibility)
        assertEquals(ma.getString(R.string.placeholder_no_connection_title),
            placeholder.findViewById<TextView>(R.id.textview_placeholder_title).text.toString())
        // Tapping the placeholder must reload, taking the count from 1 to 2; the next completed
        // page load must hide the placeholder again.
        placeholder.findViewById<View>(R.id.layout_placeholder_views).performClick()
        assertEquals(2, shadowOf(webView).reloadInvocations)
        client.onPageStarted(webView, "https://x", null)
        client.onPageFinished(webView, "https://x")
        assertEquals(View.GONE, placeholder.visibility)
        assertEquals(View.VISIBLE, ma.findViewById<View>(R.id.framelayout_main).visibility)
    }

    @Test
    fun downloadAndLongPressOpenTheUrl() {
        openFirstItem()
        // A download hands its URL to another app: the started intent carries it as its data.
        shadowOf(webView).downloadListener.onDownloadStart("https://cdn.example.com/a.pdf", "ua", "attachment", "application/pdf", 10)
        assertEquals("https://cdn.example.com/a.pdf", shadowOf(ma).nextStartedActivity.dataString)
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/link"))
        // WebView hands long presses to its engine, which calls back the app's listener.
        val longClick = ReflectionHelpers.getField<View.OnLongClickListener>(
            ReflectionHelpers.callInstanceMethod<Any>(webView, "getListenerInfo"), "mOnLongClickListener")
        // true means the press was consumed; the link opens through ACTION_VIEW, which resolves to
        // the fake browser registered in openFirstItem.
        assertTrue(longClick.onLongClick(webView))
        val opened = shadowOf(ma).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/link", opened.dataString)
        // A link no app opens is consumed; an image no app opens leaves the long press to the context
        // menu, which the web view (tagged with the item id) must not break.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "whatsapp://send"))
        assertTrue(longClick.onLongClick(webView))
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/png,x"))
        assertFalse(longClick.onLongClick(webView))
        assertFalse(webView.showContextMenu())
    }

    @Test
    fun fileChooserGeolocationAndFullscreen() {
        openFirstItem()
        val chrome = shadowOf(webView).webChromeClient
        var chosen: Array<Uri>? = null
        // Params for opening images without capture; createIntent gives a GET_CONTENT intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // true tells the engine the app will answer the callback; this first call must ask for
        // permissions before any chooser is shown.
        assertTrue(chrome.onShowFileChooser(webView, ValueCallback { chosen = it }, params))
        grantAll()
        // After the grant, a chooser is started with request code 1; the data URI of its result
        // must reach the callback as a one-element array.
        val chooser = shadowOf(ma).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals(1, chooser.requestCode)
        val picked = Uri.parse("content://media/1")
        shadowOf(ma).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), chosen)
        // Once allowed, the chooser opens at once; cancelling it still answers the page.
        var answered = false
        chrome.onShowFileChooser(webView, ValueCallback { answered = it == null }, params)
        // A cancelled chooser with null data must still call the callback, passing null.
        shadowOf(ma).receiveResult(shadowOf(ma).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(answered)

        var allowed: Boolean? = null
        // The prompt must request ACCESS_FINE_LOCATION and leave the callback unanswered until the
        // grant arrives, then answer with allow set to true.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example.com", GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        assertTrue(shadowOf(ma).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertNull(allowed)
        grantAll()
        assertEquals(true, allowed)
        ShadowDialog.getLatestDialog().dismiss()

        val video = View(ma)
        var hidden = false
        val toolbar = ma.findViewById<MyToolbar>(R.id.toolbar)
        // The custom view must be attached to the window's decor view, with the toolbar's height
        // collapsed to 0; hiding it must detach the view, call the callback and restore the
        // toolbar.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertTrue(video.parent === ma.window.decorView as ViewGroup)
        assertEquals(0, toolbar.layoutParams.height)
        chrome.onHideCustomView()
        assertNull(video.parent)
        assertTrue(hidden)
        assertTrue(toolbar.isToolbarShown && toolbar.layoutParams.height > 0)
    }

    @Test
    fun webClientUrlRules() {
        openFirstItem()
        val client = shadowOf(webView).webViewClient
        // A mis-encoded ".com" domain is loaded corrected, and its load error is not reported.
        client.onLoadResource(webView, "https://m.example.xn--com-9o0a/home")
        assertEquals("https://m.example.com/home", shadowOf(webView).lastLoadedUrl)
        // The older int-code overload is used with the mis-encoded URL; the placeholder must stay
        // hidden.
        client.onReceivedError(webView, -2, "net::ERR_INTERNET_DISCONNECTED", "https://m.example.xn--com-9o0a/home")
        assertEquals(View.GONE, ma.findViewById<View>(R.id.layout_main_placeholder).visibility)
        // Mail links and app schemes never load in the page; web links do.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@example.com"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan#Intent;end"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.example.com/next"))
        // A page whose certificate fails is cancelled, not left pending.
        var cancelled = false
        // The handler is subclassed to record cancel; the SslError passed is null, so the client
        // must cancel without reading it.
        client.onReceivedSslError(webView, object : SslErrorHandler() { override fun cancel() { cancelled = true } }, null)
        assertTrue(cancelled)
    }
}
