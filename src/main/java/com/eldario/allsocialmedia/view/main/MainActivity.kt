/*
 * Runs the main screen: a drawer list of social media items next to a frame that holds one web
 * view container per opened item, each kept in webViewHashMap under its item id. Filter, sort,
 * search and view-mode choices call dataPresenter.filterAndSort, and submitItems recomputes the
 * grid span count and rebuilds or refreshes the RecyclerView through updateList. onItemSelected
 * (new container) and onItemOpened (existing container) both park the item in a pending field,
 * which openPendingSocialMedia consumes right away or once the drawer has closed.
 * onSocialMediaOpened then shows the container and records usage on the shared application state
 * and in preferences. Page callbacks toggle the loading dialog, refresh indicators and
 * placeholder, while adjustBanner sizes a navigation banner from orientation and nav-view status.
 */
package com.eldario.allsocialmedia.view.main

import app.ui.dialog.MainMenuClickListener
import app.ui.dialog.MainActivityAction
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.ContextMenu
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.Defaults
import com.eldario.allsocialmedia.about.AboutActivity
import com.eldario.allsocialmedia.app.MyApplication
import app.ui.grid.GridSpans
import app.model.category.CategoryItem
import app.model.viewmode.ViewModeHolder
import app.model.item.ItemRecord
import app.model.sort.SortSetting
import app.core.task.SocialMediaPresenter
import app.core.task.ItemObserver
import app.core.listener.OpenTabController
import app.core.listener.ItemListener
import com.eldario.allsocialmedia.settings.SettingsActivity
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.utils.recycler.setGridAdapter
import com.eldario.allsocialmedia.utils.recycler.setListAdapter
import app.screenlock.actions.SocialMediaAdapter
import app.ads.AdManager
import app.ads.PrimaryAdListener
import app.analytics.AnalyticsLogger
import app.ui.adapter.BaseActivity
import app.ui.adapter.ListItem
import app.ui.main.DrawerToggle
import com.eldario.allsocialmedia.view.customView.MyDrawerLayout
import com.eldario.allsocialmedia.view.customView.MyNavigationView
import com.eldario.allsocialmedia.view.customView.MyNavigationView.Status
import com.eldario.allsocialmedia.view.customView.MySwipeRefreshLayout
import com.eldario.allsocialmedia.view.customView.MyToolbar
import app.ui.main.NavMenuHandler
import com.eldario.allsocialmedia.view.customView.SearchEditTextSimple
import app.ui.main.webview.FullscreenChromeClient
import app.ui.main.webview.MainWebChromeClient
import app.ui.main.webview.WebClient
import com.eldario.allsocialmedia.view.customView.webview.MyWebView
import app.ui.main.webview.WebDownloadListener
import app.ui.main.webview.WebLongClickListener
import app.ui.dialog.filter.CategoryDialogHelper
import app.ui.dialog.ActivityDialogHelper
import app.ui.dialog.CustomTabsDismissListener
import app.ui.dialog.KeyboardVisibilityListener
import app.ui.dialog.PageLoader
import app.ui.dialog.SearchCloseClickListener
import app.ui.dialog.SearchFocusFunction
import app.ui.dialog.SearchLogRunnable
import app.ui.dialog.SearchSocialMediaFunction
import app.ui.dialog.SortDialogHelper
import app.ui.dialog.SwipeRefreshRefreshListener
import app.ui.dialog.WebPageController
import app.ui.dialog.WebViewMap
import app.ui.placeholder.PlaceholderView
import app.ui.placeholder.PlaceholderView.PlaceholderState
import app.settings.AppPrefs
import com.eldario.allsocialmedia.view.test.webviewPerformance.TestWebViewPerformanceActivity
import app.ui.theme.AlertHelper
import com.eldario.allsocialmedia.view.utils.CustomTabsOpener
import app.ui.theme.LoadingDialog
import app.ui.theme.PermissionHelper
import app.ui.theme.ShortcutCreator
import app.ui.theme.ThemeApplier
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import mobile.android.common.utils.AndroidUtils
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import java.util.ArrayList
import java.util.Date

class MainActivity : BaseActivity(),
    ItemListener,
    ItemObserver,
    MyNavigationView.Listener,
    MyDrawerLayout.Listener,
    SocialMediaAdapter.SocialMediaListener,
    MyWebView.Listener,
    WebClient.WebPageListener,
    ActivityDialogHelper.ItemSelectListener,
    SortDialogHelper.SortSelectListener,
    PageLoader.PageLoaderListener,
    CategoryDialogHelper.CategoryListener {

    /**
     * Created on first use. initInterfaceHelper hands this same instance to the theme helper, and
     * every show and dismiss in this class goes through it, so the theme helper and this activity
     * never hold two different dialogs.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Assigned in onCreate from applicationContext. Holds the shared current item, opened ids,
     * filter category, sort and display mode that the methods here read and write.
     */
    private lateinit var myApplication: MyApplication

    /**
     * Handles filter-and-sort requests and favorite changes. Its repository is also used directly
     * here to store usage data when an item opens and when everything closes.
     */
    lateinit var dataPresenter: SocialMediaPresenter
    /**
     * Receives open and close requests (openRestoredSocialMedia, requestClose) together with the
     * current item and opened ids taken from myApplication.
     */
    lateinit var mainPresenter: OpenTabController
    /**
     * Holds the row picked in onCreateContextMenu in its selected field, and the actions object
     * that onContextItemSelected dispatches the chosen entry to.
     */
    lateinit var contextMenuHelper: PageLoader

    /**
     * True until the first initInterfaceHelper call, which shows and at once dismisses the loading
     * dialog one time. Later calls from resetInterface skip that step because the flag is then
     * false.
     */
    private var firstRun = true

    /**
     * Set at the end of onCreate so that the first submitItems after the initial reload reopens
     * the stored current item. submitItems clears it, so the restore happens once per activity
     * instance.
     */
    private var restoreOnResume = false

    private lateinit var interfaceHelper: ThemeApplier

    /**
     * Item whose container already exists and only needs to be shown. openPendingSocialMedia
     * handles it before pendingLoadSocialMedia and clears it.
     */
    private var pendingOpenSocialMedia: ItemRecord? = null

    /**
     * Shows the main placeholder for connection and custom-tabs errors. initPlaceholder rebuilds
     * it on every interface reset.
     */
    private lateinit var placeholderHelper: WebPageController

    /**
     * Item that still needs a new web view container. openPendingSocialMedia clears it only after
     * onSocialMediaOpened, which reads it to choose between showing the loading dialog and
     * reloading after an earlier error.
     */
    private var pendingLoadSocialMedia: ItemRecord? = null

    /**
     * Maps an item id to the container view (swipe-refresh layout or plain parent) that holds that
     * item's web view. getWebView resolves the web view inside a container.
     */
    lateinit var webViewHashMap: WebViewMap

    /**
     * Last scheduled search-log task, kept so that the next search call can cancel it before
     * posting a new one.
     */
    private var pendingSearchLog: Runnable? = null

    /**
     * Items from the most recent rebuild in updateList. It is reused to rebuild when only the span
     * count or nav status changes, and it is searched for another opened item when one closes.
     */
    var lastList = ArrayList<ItemRecord>()

    /**
     * Used only for the delayed search log. The other delays in this class each create their own
     * Handler.
     */
    var handler = Handler()

    /**
     * Span count for grid layouts. It is recomputed from orientation and nav status before each
     * updateList call that may need it.
     */
    private var currentSpanCount = GridSpans.gridSpanTablet

    /**
     * Span count used by the last list build. adjustBanner compares the new span against it and
     * rebuilds the list only when they differ.
     */
    private var previousSpanCount = currentSpanCount

    /**
     * Unlike loadSocialMedias, this passes no search text, so the list is filtered only by the
     * stored category and sort.
     */
    fun reloadSocialMedias() {
        dataPresenter.filterAndSort(null, myApplication.filterCategoryId, myApplication.sortBy)
    }

    override fun onPageStarted(view: MyWebView) {
        // A new load clears the previous error. onPageLoaded can then show the web view again
        // unless onError sets a code for this load.
        view.errorCode = null
    }

    /**
     * Places the add-to-favorites button at the bottom right and lifts it by heightNavView. For
     * example, a default margin of 16 px with heightNavView 150 gives a bottom margin of 166 px,
     * while 0 restores the plain margin.
     */
    private fun updateFab(heightNavView: Int) {
        val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        params.setMargins(
                0,
                0,
                AndroidUtils.getDimensionPixelSize(this, R.dimen.default_padding_margin),
                AndroidUtils.getDimensionPixelSize(this, R.dimen.default_padding_margin) + heightNavView)
        findViewById<FloatingActionButton>(R.id.fab_add_to_favorites).layoutParams = params
    }

    /**
     * Portrait gives the phone span when contracted and the tablet span otherwise.
     * Landscape gives the wide span or the max span. Any other value gives the
     * tablet span.
     */
    private fun calculateSpanCount(screenOrientation: Int, status: Status): Int {
        var spanCount = GridSpans.gridSpanTablet
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = if (status == Status.CONTRACTED) {
                GridSpans.gridSpanPhone
            } else {
                GridSpans.gridSpanTablet
            }
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = if (status == Status.CONTRACTED) {
                GridSpans.gridSpanWide
            } else {
                GridSpans.gridSpanMax
            }
        }
        return spanCount
    }

    override fun closeDrawer() {
        // onItemSelected and onItemOpened close the drawer through this method, and their open is
        // then finished in onDrawerClosed, which calls openPendingSocialMedia.
        findViewById<MyDrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
    }

    override fun onCloseItem(sm: ItemRecord) {
        // Marked as user-triggered, so the confirmation dialog appears only when
        // showCloseConfirmation is on.
        confirmClose(sm, true)
    }

    override fun onScrollUp() {
        // The toolbar collapses only with the collapsing-toolbar setting on. Otherwise scroll
        // events leave it alone.
        if (!myApplication.useMainCollapsingToolbar) {
            return
        }
        if (!findViewById<MyToolbar>(R.id.toolbar).isToolbarShown) {
            // The resize is moved onto the UI thread. The shown check makes repeated scroll-up
            // events do nothing once the toolbar is visible.
            runOnUiThread { showToolbarForScroll(true) }
        }
    }

    /**
     * Pull-to-refresh indicators are always stopped. The web view is shown only when the page had
     * no error and the network is up; otherwise the placeholder set by onError stays visible.
     */
    private fun onPageLoaded(view: MyWebView) {
        // Dismissed on success and on error alike, since onError also routes here after recording
        // the code.
        loadingDialog.dismiss()

        // Update pull to refresh
        val currentView = webViewHashMap[myApplication.currentSocialMediaId]
        if (currentView is MySwipeRefreshLayout) {
            if (currentView.isRefreshing) {
                currentView.isRefreshing = false
            }
        }
        // The placeholder has its own refresh layout, which is stopped as well so a retry from the
        // placeholder ends its spinner.
        val placeholderRefresh = findViewById<SwipeRefreshLayout>(R.id.swiperefresh_placeholder)
        if (placeholderRefresh.isRefreshing) {
            placeholderRefresh.isRefreshing = false
        }
        // onError sets errorCode before calling here, so a failed load keeps the web view hidden
        // and leaves the placeholder chosen there on screen.
        if (view.errorCode == null && AndroidUtils.isNetworkAvailable(this)) {
            findViewById<LinearLayout>(R.id.layout_main_placeholder).visibility = View.GONE
            findViewById<FrameLayout>(R.id.framelayout_main).visibility = View.VISIBLE
            showWebView(myApplication.currentSocialMedia)
        }
    }

    override fun onDrawerSlide(slideOffset: Float) {
    }

    /**
     * Expanding changes the span count, for example in portrait from the phone span to the tablet
     * span. Grid and mutable modes are rebuilt, while list mode ignores spans and is skipped.
     */
    override fun onExpand() {
        val newStatus = Status.EXPANDED
        val navigationView = findViewById<MyNavigationView>(R.id.nav_view)
        navigationView.status = newStatus
        navigationView.setMarginsAndHeight(navigationView.pxNegativeMargin, 0, navigationView.pxToolbarHeight)
        navigationView.expand()
        currentSpanCount = calculateSpanCount(resources.configuration.orientation, newStatus)
        if (myApplication.displayMode.value != ViewModeHolder.ViewMode.LIST.code) {
            updateList(lastList)
        }
        // Recorded after the rebuild so that adjustBanner, posted by showBannerUpdate, sees no
        // span change and does not rebuild a second time.
        previousSpanCount = currentSpanCount
        showBannerUpdate()
    }

    private fun openPendingSocialMedia() {
        // An item with an existing container takes precedence and returns before any new container
        // is built.
        val socialMediaToOpen = pendingOpenSocialMedia
        if (socialMediaToOpen != null) {
            onSocialMediaOpened(socialMediaToOpen)
            pendingOpenSocialMedia = null
            return
        }
        // With nothing pending, for example when the drawer closes after a plain swipe, nothing
        // else happens.
        val socialMedia = pendingLoadSocialMedia ?: return

        // Inflate a web view container (with or without pull to refresh)
        val view: View
        val parentId: Int
        // Items in idsWithoutRefresh get a plain parent without pull to refresh. All other items
        // get the swipe-refresh layout, which is given a refresh listener below.
        if (WebViewMap.idsWithoutRefresh.contains(socialMedia.itemId)) {
            view = layoutInflater.inflate(R.layout.partial_webview_parent_layout, null)
            parentId = R.id.layoutWebViewParent
        } else {
            view = layoutInflater.inflate(R.layout.partial_my_refreshlayout, null)
            parentId = R.id.myRefreshLayout
        }
        val parent = view.findViewById<View>(parentId)!!
        val myWebView = parent.findViewById<MyWebView>(R.id.myWebView)
        // Both listeners point at this activity, so this class's MyWebView.Listener and
        // WebClient.WebPageListener callbacks receive this web view's events.
        myWebView.listener = this
        myWebView.myWebViewClientListener = this
        val chromeClient = if (socialMedia.itemId == 4) {
            MainWebChromeClient(myWebView.context)
        } else {
            FullscreenChromeClient(myWebView.context)
        }
        myWebView.setWebChromeClient(chromeClient)
        // WebClient is given the listener set just above, so its page-started, finished and error
        // events reach onPageStarted, onPageFinished and onError.
        myWebView.setWebViewClient(WebClient(myWebView.context, myWebView.myWebViewClientListener))

        // Web view settings
        myWebView.settings.builtInZoomControls = false
        myWebView.settings.databaseEnabled = true
        myWebView.settings.displayZoomControls = false
        myWebView.settings.domStorageEnabled = true
        // JavaScript, DOM storage and the database API are all enabled. Pages may open windows on
        // their own, and multiple windows are supported.
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        myWebView.settings.setSupportMultipleWindows(true)
        myWebView.settings.loadsImagesAutomatically = true
        myWebView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        myWebView.settings.setGeolocationEnabled(true)
        myWebView.settings.setGeolocationDatabasePath(myWebView.context.filesDir.path)
        // Overview mode together with a wide viewport lays pages out at their own width and zooms
        // out to fit the screen, while user zoom and its controls stay off.
        myWebView.settings.loadWithOverviewMode = true
        myWebView.settings.setNeedInitialFocus(false)
        myWebView.settings.setSupportZoom(false)
        myWebView.settings.useWideViewPort = true
        myWebView.isNestedScrollingEnabled = true
        // Compatibility mode lets a secure page load some insecure subresources, as the platform
        // allows in that mode.
        myWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are switched on per web view. The global accept flag on its own does
        // not cover them.
        cookieManager.setAcceptThirdPartyCookies(myWebView, true)
        myWebView.settings.lightTouchEnabled = false
        // setRendererPriorityPolicy exists only from API 26, hence the version check. Passing true
        // lets the priority be waived while the web view is not visible, which applies to the
        // hidden containers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
        myWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        myWebView.isSaveEnabled = true
        myWebView.isSaveFromParentEnabled = true
        myWebView.setDownloadListener(WebDownloadListener(myWebView))
        myWebView.isLongClickable = true
        myWebView.setOnLongClickListener(WebLongClickListener(myWebView))

        // Only the swipe-refresh variant gets a refresh listener. Plain parents have no pull
        // gesture.
        if (parent is MySwipeRefreshLayout) {
            parent.isNestedScrollingEnabled = true
            parent.setOnRefreshListener(SwipeRefreshRefreshListener(this))
        }
        // The container is added to the frame and registered in webViewHashMap before
        // onSocialMediaOpened runs, because that call looks the container up by item id.
        findViewById<FrameLayout>(R.id.framelayout_main).addView(parent)
        parent.tag = socialMedia.itemId
        webViewHashMap[socialMedia.itemId] = parent
        // DEFAULT items load their url with an https prefix. ONLY_CUSTOM_TABS items load a fixed
        // address instead, and any other opening type loads nothing here.
        if (socialMedia.openingType == ItemRecord.OpeningType.DEFAULT) {
            myWebView.loadUrl("https://" + socialMedia.url)
        } else if (socialMedia.openingType == ItemRecord.OpeningType.ONLY_CUSTOM_TABS) {
            myWebView.loadUrl("https://placeholder_url")
        }
        // The web view and its container are both tagged with the item id.
        myWebView.tag = socialMedia.itemId
        onSocialMediaOpened(socialMedia)
        // Cleared only after onSocialMediaOpened, so that call sees a pending load and shows the
        // loading dialog instead of checking for an earlier error.
        pendingLoadSocialMedia = null
    }

    override fun onCleared() {
    }

    override fun onRefresh() {
    }

    override fun onDrawerClosed() {
        // Restores the action bar that onDrawerOpened set to null, so the toolbar's menu and home
        // button work again.
        setSupportActionBar(findViewById<MyToolbar>(R.id.toolbar))
        AndroidUtils.hideKeyboard(this, findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media))
        // While the nav view is still INITIAL, closing the drawer contracts it and rebuilds grid
        // layouts with the contracted span.
        if (findViewById<MyNavigationView>(R.id.nav_view).status == Status.INITIAL) {
            findViewById<MyNavigationView>(R.id.nav_view).contract()
            currentSpanCount = calculateSpanCount(resources.configuration.orientation, Status.CONTRACTED)
            if (myApplication.displayMode.value != ViewModeHolder.ViewMode.LIST.code) {
                updateList(lastList)
            }
            previousSpanCount = currentSpanCount
        }
        // Runs after the span update, so an item chosen while the drawer was open is opened last.
        openPendingSocialMedia()
    }

    override fun onOpenRecorded(socialMedia: ItemRecord) {
        // After logging, the list reloads shortly afterwards so that sort orders and opened
        // markers reflect the new usage.
        AnalyticsLogger.logSocialMediaEvent(this, "social_media_open", socialMedia)
        refreshListDelayed()
    }

    /**
     * Both main views are hidden until onSocialMediaOpened shows the frame again. The toolbar
     * takes the item's colors and title first.
     */
    override fun onItemOpened(sm: ItemRecord) {
        findViewById<LinearLayout>(R.id.layout_main_placeholder).visibility = View.GONE
        findViewById<FrameLayout>(R.id.framelayout_main).visibility = View.GONE
        updateInterface(sm)
        // If the drawer is open, the open waits for onDrawerClosed. Otherwise it happens
        // immediately.
        pendingOpenSocialMedia = sm
        if (findViewById<MyDrawerLayout>(R.id.drawer_layout).isDrawerOpen()) {
            closeDrawer()
        } else {
            openPendingSocialMedia()
        }
    }

    override fun onAddToFavorites(sm: ItemRecord) {
        dataPresenter.addToFavorites(sm)
    }

    /**
     * The item's container is always removed. With openAnother, the item closes and the last other
     * opened item becomes current, taken from the search results when a search is active. Without
     * it, the item closes on its own, or everything closes if it is the only one opened.
     */
    override fun closeSocialMedia(sm: ItemRecord, openAnother: Boolean) {
        findViewById<FrameLayout>(R.id.framelayout_main).removeView(webViewHashMap[sm.itemId])
        webViewHashMap.remove(sm.itemId)
        if (openAnother) {

            // Select the last opened social media of the visible list
            val layout = findViewById<LinearLayout>(R.id.layout_nav_search)
            val searchText = findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media).text
            val selectOther = if (layout.visibility == View.VISIBLE && !searchText.isNullOrBlank()) {
                myApplication.socialMedias.lastOrNull { it.opened && it.itemId != sm.itemId }
            } else {
                lastList.lastOrNull { it.opened && it.itemId != sm.itemId }
            }
            dataPresenter.closeSocialMedia(sm, selectOther)
        } else {
            if (myApplication.openedSocialMediaIds.size > 1) {
                dataPresenter.closeSocialMedia(sm, null)
            } else {
                closeAllSocialMedia()
            }
        }
    }

    override fun onItemSelected(sm: ItemRecord) {
        findViewById<LinearLayout>(R.id.layout_main_placeholder).visibility = View.GONE
        findViewById<FrameLayout>(R.id.framelayout_main).visibility = View.GONE
        updateInterface(sm)
        // The loading dialog can be cancelled here. It is dismissed in onPageLoaded when the page
        // finishes or fails.
        showLoading(true)
        pendingLoadSocialMedia = sm
        if (findViewById<MyDrawerLayout>(R.id.drawer_layout).isDrawerOpen()) {
            closeDrawer()
        } else {
            openPendingSocialMedia()
        }
    }

    private fun updateInterface(socialMedia: ItemRecord) {
        interfaceHelper.applyColors(socialMedia.resIconBackground, socialMedia.resIconIndicator, socialMedia.resIconIndicatorBackground, true)
        findViewById<MyToolbar>(R.id.toolbar).title = "" + socialMedia.title
    }

    /**
     * Builds a fresh ThemeApplier bound to the toolbar, app bar, nav view, placeholder refresh
     * layout and FAB, then applies the default red scheme. resetInterface calls this again to drop
     * the last item's colors.
     */
    private fun initInterfaceHelper() {

        // Instantiate object
        interfaceHelper = ThemeApplier()

        // Params
        interfaceHelper.let { helper: ThemeApplier ->

            helper.activity = this

            helper.toolbar = findViewById(R.id.toolbar)
            helper.appBarLayout = findViewById(R.id.app_bar)
            helper.backgroundView = findViewById(R.id.nav_view)
            helper.swipeRefresh = findViewById(R.id.swiperefresh_placeholder)
            helper.fab = findViewById(R.id.fab_add_to_favorites)

            // Progress
            helper.progressDialog = loadingDialog
            if (firstRun) {
                loadingDialog.show()
                loadingDialog.dismiss()
                firstRun = false
            }
            helper.applyColors(R.color.red, null, R.drawable.default_gradient, false)
        }

        // activity was assigned just above, so the non-null assertion holds here.
        with(interfaceHelper.activity!!) {

            // To change the status bar color we need to change some flags and finally add new flag
            // and set new color
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = AndroidUtils.getColorCompat(this, R.color.black)
        }
    }

    /**
     * Gives the drawer its activity, listener, toolbar and content parent before the toggle is
     * built, because the toggle is constructed from those same drawer properties.
     */
    private fun initDrawer() {

        // Fill params
        findViewById<MyDrawerLayout>(R.id.drawer_layout).activity = this
        findViewById<MyDrawerLayout>(R.id.drawer_layout)
                .listener = this
        findViewById<MyDrawerLayout>(R.id.drawer_layout)
                .toolbar = findViewById<MyToolbar>(R.id.toolbar)
        findViewById<MyDrawerLayout>(R.id.drawer_layout)
                .layoutContentParent = findViewById<LinearLayout>(R.id.layout_content_parent)

        // Create toggle
        findViewById<MyDrawerLayout>(R.id.drawer_layout).let { drawerLayout: MyDrawerLayout ->
            DrawerToggle(
                    drawerLayout,
                    drawerLayout,
                    drawerLayout.activity,
                    drawerLayout,
                    drawerLayout.toolbar,
                    R.string.nav_open,
                    R.string.nav_close
            ).also {
                // The toggle is registered as a drawer listener, its indicator is enabled, and
                // syncState is called after registration.
                drawerLayout.addDrawerListener(it)
                it.isDrawerIndicatorEnabled = true
                it.syncState()
            }
        }
    }

    override fun onCloseAll() {
        // Without the confirmation setting, everything closes at once. Otherwise only the dialog's
        // yes button closes everything, and no just dismisses the dialog.
        if (!myApplication.showCloseConfirmation) {
            closeAllSocialMedia()
            return
        }
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            closeAllSocialMedia()
        }
        val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        AlertHelper.showDialog(
                this,
                title = getString(R.string.app_name),
                message = getString(R.string.message_close_all_social_media),
                positiveText = getString(R.string.yes),
                positiveColor = R.color.dark_blue,
                positiveListener = positiveListener,
                negativeText = getString(R.string.no),
                negativeColor = R.color.dark_red,
                negativeListener = negativeListener
        ).show()
    }

    /**
     * Wires the nav view's alternative toolbar to the main menu, then puts the nav view back into
     * INITIAL with only the other-items group visible. Later expand and contract calls work from
     * this state.
     */
    private fun initNavToolbar() {
        findViewById<MyNavigationView>(R.id.nav_view)
                .appBarAlternative = findViewById<AppBarLayout>(R.id.app_bar_alternative)
        findViewById<MyNavigationView>(R.id.nav_view)
                .toolbarAlternative = findViewById<Toolbar>(R.id.toolbar_alternative)
        findViewById<MyNavigationView>(R.id.nav_view)
                .listener = this

        // Inflate main menu for the navigation toolbar
        findViewById<MyNavigationView>(R.id.nav_view).let { navigationView: MyNavigationView ->
            navigationView.toolbarAlternative.menu.clear()
            navigationView.toolbarAlternative.inflateMenu(R.menu.menu_main)
            (navigationView.toolbarAlternative.menu as MenuBuilder).setOptionalIconsVisible(true)
            AndroidUtils.setMenuIconsVisible(navigationView.toolbarAlternative.menu, true)
            navigationView.toolbarAlternative.setOnMenuItemClickListener(NavMenuHandler(navigationView))
        }

        // Set the initial status of the nav view
        findViewById<MyNavigationView>(R.id.nav_view).let { navigationView: MyNavigationView ->
            navigationView.status = Status.INITIAL
            navigationView.setMarginsAndHeight(
                    navigationView.pxNegativeMargin,
                    0,
                    navigationView.pxToolbarHeight
            )
            navigationView.toolbarAlternative.menu
                    .setGroupVisible(R.id.group_main_expand_contract, false)
            navigationView.toolbarAlternative.menu
                    .setGroupVisible(R.id.group_main_close_all, false)
            navigationView.toolbarAlternative.menu
                    .setGroupVisible(R.id.group_main_other, true)
            // When any item is already opened, the nav view is expanded straight away, even though
            // its status was just set to INITIAL.
            if (myApplication.openedSocialMediaIds.size > 0) {
                findViewById<MyNavigationView>(R.id.nav_view).expand()
            }
        }
    }

    override fun onRemoveFromFavorites(sm: ItemRecord) {
        dataPresenter.removeFromFavorites(sm)
    }

    /**
     * Points the controller at the drawer layout as content, the main placeholder, and the web
     * view frame as the view to hide. It copies webViewHashMap, so it must run after that map is
     * created in onCreate.
     */
    private fun initPlaceholder() {
        placeholderHelper =
                WebPageController(this).apply {
                    webViewHashMap = this@MainActivity.webViewHashMap
                    contentView = findViewById(R.id.drawer_layout)
                    placeholderView = findViewById(R.id.layout_main_placeholder)
                    viewsToHide =
                            arrayOf<View?>(
                                    findViewById<FrameLayout>(R.id.framelayout_main)
                            )
                }
    }

    /**
     * Rebuilds the item list only when it differs from what the adapter already shows. lastList is
     * replaced only on a rebuild, not on a plain refresh.
     */
    private fun updateList(newList: ArrayList<ItemRecord>) {
        val gridItemType = ListItem.ItemType.ITEM_GRID
        val listItemType = ListItem.ItemType.ITEM

        // UI Cases
        val displayMode = myApplication.displayMode.value
        // GRID always uses grid rows and LIST always uses list rows. MUTABLE uses list rows while
        // the nav view is contracted and grid rows otherwise, and any other mode keeps list rows.
        var listType = listItemType.typeCode
        if (displayMode == ViewModeHolder.ViewMode.GRID.code) {
            listType = gridItemType.typeCode

            //// Follow navigation view status
        } else if (displayMode == ViewModeHolder.ViewMode.LIST.code) {
            listType = listItemType.typeCode
        } else if (displayMode == ViewModeHolder.ViewMode.MUTABLE.code) {
            listType = if (findViewById<MyNavigationView>(R.id.nav_view).status == Status.CONTRACTED) {
                listItemType.typeCode
            } else {
                gridItemType.typeCode
            }
        }

        // Build new list
        val newItems = ArrayList<ListItem>()
        for (socialMedia in newList) {
            newItems.add(ListItem(socialMedia, listType))
        }

        // Get current list
        var currentList =
                ArrayList<ListItem>()
        // With no adapter yet, currentList stays empty, so a first non-empty list always rebuilds.
        findViewById<RecyclerView>(R.id.recyclerview_social_media)
                .adapter?.run {
                    currentList = (this as SocialMediaAdapter).items
                }

        // Compare both lists are equals
        var equalList = false
        // Lists match only if their sizes are equal and, at each position, the row type, item id
        // and opened flag are the same. For example, three items where only the second changed its
        // opened flag make equalList false and force a new adapter.
        if (newItems.size == currentList.size) {
            equalList = true
            for (i in newItems.indices) {
                val newItem = newItems[i]
                val currentItem = currentList[i]
                if (newItem.type != currentItem.type) {
                    equalList = false
                    break
                } else if (newItem.data is ItemRecord) {
                    // Both entries share a type at this point, so the second entry's data is taken
                    // to be an ItemRecord as well.
                    val newSocialMedia = newItem.data as ItemRecord
                    val currentSocialMedia = currentItem.data as ItemRecord
                    if (newSocialMedia.itemId != currentSocialMedia.itemId || newSocialMedia.opened != currentSocialMedia.opened) {
                        equalList = false
                        break
                    }
                }
            }
        }

        // Update list if it's different than the current one
        if (equalList && newItems.size > 0) {
            // Same items in the same order, so only the rows are rebound. Fields that are not
            // compared, such as the favorite flag, show their new values this way while the
            // adapter stays in place.
            findViewById<RecyclerView>(R.id.recyclerview_social_media).adapter?.notifyDataSetChanged()
            return
        } else {
            val myAdapter =
                    SocialMediaAdapter(this, newItems, this)

            // The grid gets the current span count and no divider, and the list gets a white line
            // divider. Both pass the placeholder scroll view as contractable and the list scroll
            // view as expandable, and the empty-state placeholder below passes them the other way
            // round.
            if (listType == gridItemType.typeCode) {

                arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav_placeholder)).also { contractableViews ->
                    arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav)).also { expandableViews ->
                        findViewById<RecyclerView>(R.id.recyclerview_social_media).setGridAdapter(
                                this,
                                myAdapter,
                                null,
                                spanCount = currentSpanCount,
                                contractableViews = contractableViews,
                                expandableViews = expandableViews
                        )
                    }
                }
            } else {
                arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav_placeholder)).also { contractableViews ->
                    arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav)).also { expandableViews ->
                        findViewById<RecyclerView>(R.id.recyclerview_social_media).setListAdapter(
                                this,
                                myAdapter,
                                R.drawable.line_divider_white,
                                contractableViews = contractableViews,
                                expandableViews = expandableViews
                        )
                    }
                }
            }
            // An empty result shows a placeholder in the nav view: NOT_FOUND during a search or in
            // any other category, and EMPTY_FAVORITES in category 1001 with no search, where the
            // add button is also shown.
            if (newList.size == 0) {

                // 1001 is the favorites category
                if (myApplication.filterCategoryId != 1001 || getSearchText().isNotEmpty()) {
                    PlaceholderView(
                            this,
                            PlaceholderState.NOT_FOUND,
                            findViewById(R.id.layout_nav_view_placeholder),
                            contractableViews = arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav)),
                            expandableViews = arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav_placeholder))
                    )
                } else {
                    PlaceholderView(
                            this,
                            PlaceholderState.EMPTY_FAVORITES,
                            findViewById(R.id.layout_nav_view_placeholder),
                            contractableViews = arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav)),
                            expandableViews = arrayOf<View?>(findViewById<NestedScrollView>(R.id.nested_scrollview_nav_placeholder))
                    )
                    findViewById<FloatingActionButton>(R.id.fab_add_to_favorites).show()
                }
            } else {
                // While search text is present, the label reads the all-categories string.
                // Otherwise it shows the stored category's name, and a null name leaves the label
                // empty.
                val text: String? =
                        if (getSearchText().isNotEmpty()) {
                            getString(R.string.category_all)
                        } else {
                            myApplication.filterCategory?.name
                        }
                findViewById<TextView>(R.id.textview_nav_checked_options)
                        .text = text
                findViewById<TextView>(R.id.textview_nav_checked_options)
                        .visibility = View.VISIBLE
                findViewById<FloatingActionButton>(R.id.fab_add_to_favorites).show()
            }
            lastList = newList
        }
    }

    /**
     * A repeat of the current category is ignored. Otherwise the choice is kept in myApplication
     * and preferences, then the list reloads with the current search text.
     */
    override fun onCategorySelected(categoryItem: CategoryItem) {
        val newFilterCategoryId = categoryItem.categoryId
        if (newFilterCategoryId == myApplication.filterCategoryId) {
            return
        }

        // Change local variable and preference
        myApplication.filterCategory = categoryItem
        myApplication.filterCategoryId = newFilterCategoryId
        AppPrefs.setFilterCategoryId(this, newFilterCategoryId)

        // Load categories
        loadSocialMedias(null)
    }

    override fun onDrawerOpened() {
        setSupportActionBar(null)
    }

    /**
     * Hidden containers also have their web views paused, and the selected one is resumed.
     * WebView.onPause stops extra work such as animations in pages that are not visible.
     */
    private fun showWebView(socialMedia: ItemRecord?) {
        if (socialMedia == null) {
            return
        }

        // Hide all except selected
        for (id in webViewHashMap.keys) {
            // A null key is hidden as well, so only the selected item's container can stay
            // visible.
            if (id == null || id != socialMedia.itemId) {
                webViewHashMap[id]?.visibility = View.GONE
                webViewHashMap.getWebView(id)?.onPause()
            }
        }

        // Show selected (if not null)
        webViewHashMap[socialMedia.itemId]?.visibility = View.VISIBLE
        webViewHashMap.getWebView(socialMedia.itemId)?.onResume()

        // Reload custom tabs
        if (socialMedia.openingType == ItemRecord.OpeningType.ONLY_CUSTOM_TABS) {
            webViewHashMap.getWebView(socialMedia.itemId)?.reload()
        }
    }

    override fun onSocialMediaOpened(sm: ItemRecord) {
        AdManager.instance.countAndShow()

        // Set default colors for social media
        interfaceHelper.contentView = webViewHashMap[sm.itemId]
        val swipeRefreshLayout = interfaceHelper.contentView
        if (swipeRefreshLayout is MySwipeRefreshLayout) {
            swipeRefreshLayout.setColorSchemeResources(sm.resIconBackground)
        }

        findViewById<LinearLayout>(R.id.layout_main_placeholder).visibility = View.GONE
        findViewById<FrameLayout>(R.id.framelayout_main).visibility = View.VISIBLE

        showWebView(sm)
        // A new container still has pendingLoadSocialMedia set, so loading is shown while its
        // first page loads. An existing container is reloaded only when its last load failed.
        if (pendingLoadSocialMedia != null) {
            showLoading(true)
        } else {
            // Check for errorCode (if that's the case reload automatically)
            val errorCode = webViewHashMap.getWebView(sm.itemId)?.errorCode
            if (errorCode != null) {
                showLoading(true)
                webViewHashMap.getWebView(sm.itemId)?.reload()
            }
        }

        findViewById<MyDrawerLayout>(R.id.drawer_layout).openOnBackPressed = true

        // Update usage data of the opened social media
        val updater = dataPresenter.repository
        // The first open date is kept once set; clicks and lastOpened change on every open.
        val firstOpenDate = sm.firstOpened ?: Date()
        // Setting opened and bumping clicks before the upsert stores the new usage. For example,
        // an item with 4 clicks is stored with 5 and a fresh lastOpened.
        sm.opened = true
        sm.clicks++
        sm.lastOpened = Date()
        sm.firstOpened = firstOpenDate
        updater.upsertMediaItem(sm)
        val app = updater.app
        // The repository's app object gets the current item and id, and the id is also written to
        // preferences.
        app.currentSocialMedia = sm
        app.currentSocialMediaId = sm.itemId
        AppPrefs.setCurrentSocialMediaId(updater.context, app.currentSocialMediaId)
        // Each id is added only once, and preferences are written only when the list actually
        // changes.
        if (!updater.app.openedSocialMediaIds.contains(sm.itemId)) {
            updater.app.openedSocialMediaIds.add(sm.itemId)
            AppPrefs.setOpenedSocialMediaIds(updater.context, updater.app.openedSocialMediaIds)
        }
        // Notifies the repository's listener. This activity's onOpenRecorded handles such a notice
        // by logging the open and scheduling a list refresh.
        updater.listener.onOpenRecorded(sm)

        // Items in the soon-disabled set show a notice each time they open.
        if (Defaults.socialMediaToDisableSoon.contains(sm.itemId)) {
            AlertHelper.showDialog(
                    this,
                    title = sm.title,
                    message = getString(R.string.message_social_media_to_disable_soon, sm.title),
                    positiveText = getString(R.string.ok),
                    positiveColor = R.color.dark_blue
            ).show()
        }
    }

    override fun onAddedToFavorites(sm: ItemRecord) {
        AlertHelper.showDialog(
                this,
                title = getString(R.string.favorites_title),
                message = getString(R.string.message_added_to_favorites, sm.title),
                positiveText = getString(R.string.ok),
                positiveColor = R.color.dark_blue
        ).show()
        // Only the favorites list needs a reload, because adding an item changes which items it
        // contains. Other categories keep their rows.
        if (myApplication.filterCategoryId == 1001) {
            loadSocialMedias(null)
        }
    }

    override fun onRemovedFromFavorites(sm: ItemRecord) {
        AlertHelper.showDialog(
                this,
                title = getString(R.string.favorites_title),
                message = getString(R.string.message_removed_from_favorites, sm.title),
                positiveText = getString(R.string.ok),
                positiveColor = R.color.dark_blue
        ).show()
        // Same rule as adding: only the favorites list loses the item, so only that category
        // reloads.
        if (myApplication.filterCategoryId == 1001) {
            loadSocialMedias(null)
        }
    }

    /**
     * With another item chosen, it is reopened through mainPresenter with false as the last
     * argument. With none, the list refreshes if an item is still current or openAfterClosing is
     * on. Otherwise the main view resets without rebuilding the drawer.
     */
    override fun onSocialMediaClosed(socialMedia: ItemRecord, selectOther: ItemRecord?) {
        AnalyticsLogger.logSocialMediaEvent(this, "social_media_close", socialMedia)
        if (selectOther != null) {
            updateInterface(selectOther)
            mainPresenter.openRestoredSocialMedia(
                    selectOther,
                    myApplication.currentSocialMedia,
                    myApplication.openedSocialMediaIds,
                    myApplication.pendingIds,
                    false
            )
        } else if (myApplication.openAfterClosing || myApplication.currentSocialMedia != null) {
            refreshListDelayed()
        } else {
            resetMainView(false)
        }
    }

    // Update current view type before updating the list
    override fun submitItems(items: ArrayList<ItemRecord>) {
        currentSpanCount = calculateSpanCount(
                AndroidUtils.getScreenOrientation(this),
                findViewById<MyNavigationView>(R.id.nav_view).status
        )
        updateList(items)
        previousSpanCount = currentSpanCount
        // Runs once after onCreate. 33 ms later the keyboard is hidden, the stored current item is
        // reopened, and the drawer that onCreate locked open is unlocked.
        if (restoreOnResume) {
            restoreOnResume = false
            if (myApplication.currentSocialMedia != null) {
                loadingDialog.show()
                Handler().postDelayed({
                    AndroidUtils.hideKeyboard(this, findViewById<MyDrawerLayout>(R.id.drawer_layout))
                    val currentSm = myApplication.currentSocialMedia
                    if (currentSm != null) {
                        mainPresenter
                                .openRestoredSocialMedia(
                                        currentSm,
                                        currentSm,
                                        myApplication.openedSocialMediaIds,
                                        myApplication.pendingIds,
                                        false)
                        findViewById<MyDrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                        showBannerUpdate()
                    }
                }, 33)
            }
        }
    }

    override fun onSocialMediaCloseClick(view: View?, socialMedia: ItemRecord) {
        confirmClose(socialMedia, true)
    }

    /**
     * While the nav view is out of INITIAL, back is handled in this order: close an open drawer,
     * go back in the current web view's history, then open the drawer once. Anything else falls
     * through to the default behavior, which finishes the activity.
     */
    override fun onBackPressed() {
        if (findViewById<MyNavigationView>(R.id.nav_view)
                        .status != Status.INITIAL) {
            if (findViewById<MyDrawerLayout>(R.id.drawer_layout).isDrawerOpen()) {
                closeDrawer()
                return
            } else {

                // Get current webView
                webViewHashMap.getWebView(myApplication.currentSocialMediaId)?.also { webView ->
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return

                    } else if (findViewById<MyDrawerLayout>(R.id.drawer_layout).openOnBackPressed) {
                        findViewById<MyDrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
                        // Reset so that the next back press with no history leaves the activity.
                        // onSocialMediaOpened sets it to true again.
                        findViewById<MyDrawerLayout>(R.id.drawer_layout).openOnBackPressed = false
                        return
                    }
                }
            }
        }
        super.onBackPressed()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // adjustBanner also rebuilds the list when the new orientation changes the span count.
        adjustBanner(newConfig.orientation, false)
        super.onConfigurationChanged(newConfig)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The ids 1 to 5 match those added in onCreateContextMenu. Any other id only clears the
        // selection.
        if (contextMenuHelper.selected != null) {
            when (item.itemId) {
                1 -> contextMenuHelper.actions.onOpen(contextMenuHelper.selected!!)
                2 -> contextMenuHelper.actions.onCloseItem(contextMenuHelper.selected!!)
                3 -> contextMenuHelper.actions.onAddShortcut(contextMenuHelper.selected!!)
                4 -> contextMenuHelper.actions.onAddToFavorites(contextMenuHelper.selected!!)
                5 -> contextMenuHelper.actions.onRemoveFromFavorites(contextMenuHelper.selected!!)
            }
            // Cleared after every choice, so the next menu starts from its own row.
            contextMenuHelper.selected = null
        }
        return super.onContextItemSelected(item)
    }

    override fun onContextMenuClosed(menu: Menu) {
        super.onContextMenuClosed(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        transitionEnabled = false
        // Application
        myApplication = applicationContext as MyApplication
        // The screen-lock request flag is cleared both in memory and in preferences on each
        // create.
        myApplication.screenLockRequested = false
        AppPrefs.setScreenLockRequested(this, false)
        MyApplication.redirectToSplashIfEmpty(this, myApplication)
        // Initialize view type
        currentSpanCount = calculateSpanCount(
                resources.configuration.orientation,
                findViewById<MyNavigationView>(R.id.nav_view).status
        )
        previousSpanCount = currentSpanCount
        // The map and presenters must exist before initPlaceholder, which copies webViewHashMap,
        // and before reloadSocialMedias at the end of this method.
        webViewHashMap = WebViewMap(this)
        dataPresenter = SocialMediaPresenter(this, this)
        mainPresenter = OpenTabController(this, this)
        contextMenuHelper = PageLoader(this, this)
        title = "" + getString(R.string.app_name)
        // The list scroll view starts visible and the placeholder scroll view starts hidden.
        findViewById<NestedScrollView>(R.id.nested_scrollview_nav_placeholder).visibility =
                View.GONE
        findViewById<NestedScrollView>(R.id.nested_scrollview_nav).visibility =
                View.VISIBLE
        findViewById<MyToolbar>(R.id.toolbar).let { toolbar: MyToolbar ->
            val lineView = findViewById<View>(R.id.view_toolbar_line)
            val contractedToolbar = myApplication.contractedToolbar
            toolbar.lineView = lineView
            // contractedToolbar picks the dark or light toolbar theme. onResume applies it again.
            if (contractedToolbar) {
                toolbar.applyDarkTheme()
            } else {
                toolbar.applyLightTheme()
            }
        }
        initInterfaceHelper()
        initPlaceholder()
        initNavToolbar()
        initDrawer()
        // Both main views start hidden until an item opens.
        hideMainViews()
        // Create keyboard listener
        KeyboardVisibilityEvent.setEventListener(this, KeyboardVisibilityListener(this))
        findViewById<LinearLayout>(R.id.layout_nav_buttons).visibility = View.VISIBLE
        // The four nav buttons share MainMenuClickListener and are told apart by the codes 0 to 3.
        findViewById<ImageButton>(R.id.imagebutton_nav_search)
                .setOnClickListener(MainMenuClickListener(0, this))
        findViewById<ImageButton>(R.id.imagebutton_nav_filter)
                .setOnClickListener(MainMenuClickListener(1, this))
        findViewById<ImageButton>(R.id.imagebutton_nav_sort_by)
                .setOnClickListener(MainMenuClickListener(2, this))
        findViewById<ImageButton>(R.id.imagebutton_nav_display_mode)
                .setOnClickListener(MainMenuClickListener(3, this))
        // Search starts closed and empty, so getSearchText returns an empty string until the user
        // types.
        findViewById<LinearLayout>(R.id.layout_nav_search).visibility = View.GONE
        findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media).text.clear()
        // searchEditText Listeners
        findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media).apply {
            // Focus, search, clear, touch and enter are each handled by a small listener object
            // that calls back into this activity.
            focusMethod = SearchFocusFunction(this@MainActivity)
            searchMethod = SearchSocialMediaFunction(this@MainActivity)
            clearMethod = MainActivityAction(0, this@MainActivity)
            touchMethod = MainActivityAction(1, this@MainActivity)
            keyboardEnterMethod = MainActivityAction(2, this@MainActivity)
        }

        findViewById<ImageButton>(R.id.imagebutton_nav_search_close)
                .setOnClickListener(SearchCloseClickListener(this))

        showBannerUpdate()

        // The drawer stays locked open until an item is opened by a click or restored in
        // submitItems, which both unlock it.
        findViewById<MyDrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        // Must be set before reloadSocialMedias, so the first submitItems restores the stored
        // current item.
        restoreOnResume = true
        reloadSocialMedias()
    }

    /**
     * Only views tagged with an item (list rows) get a menu. Open is offered only when the item is not the current one, and
     * close only when it is among the opened ids.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // The row's item is kept on contextMenuHelper as selected, so onContextItemSelected can
        // act on it after the menu closes.
        super.onCreateContextMenu(menu, v, menuInfo)
        contextMenuHelper.run {
            if (v != null && v.tag is ItemRecord) {
                selected = v.tag as ItemRecord
                // With no current item, isCurrent is false, so Open is offered.
                val isCurrent = selected!!.itemId == app.currentSocialMedia?.itemId
                if (!isCurrent) {
                    val title = context.getString(R.string.context_menu_open)
                    menu.add(Menu.NONE, 1, 0, title)
                }
                // Opened state comes from the opened id list, not from the item's own opened flag.
                val openedId =
                        app.openedSocialMediaIds.find {
                            it == selected!!.itemId
                        }
                if (openedId != null) {
                    val title = context.getString(R.string.context_menu_close)
                    menu.add(Menu.NONE, 2, 0, title)?.apply {
                        setIcon(R.drawable.ic_close_grey_32dp)
                    }
                }
                val itemRecord = selected!!
                if (itemRecord.favorite) {
                    val removeFromFavorites = context.getString(R.string.context_menu_remove_from_favorites)
                    menu.add(Menu.NONE, 5, 0, removeFromFavorites)?.apply {
                        setIcon(R.drawable.ic_remove_from_favorites_32dp)
                    }
                } else {
                    val addToFavorites = context.getString(R.string.context_menu_add_to_favorites)
                    menu.add(Menu.NONE, 4, 0, addToFavorites)?.apply {
                        setIcon(R.drawable.ic_add_to_favorites_temp_grey_32dp)
                    }
                }
                val addShortcut = context.getString(R.string.menu_sm_add_shortcut)
                // Add shortcut is offered for every tagged row.
                menu.add(Menu.NONE, 3, 0, addShortcut)?.apply {
                    setIcon(R.drawable.ic_phone_android_grey_32dp)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated into the toolbar's own menu rather than the one passed in. The test
        // group is hidden, and optional icons are shown.
        menuInflater.inflate(R.menu.menu_sm, findViewById<MyToolbar>(R.id.toolbar).menu)
        (findViewById<MyToolbar>(R.id.toolbar).menu as MenuBuilder).setOptionalIconsVisible(true)
        AndroidUtils.setMenuIconsVisible(findViewById<MyToolbar>(R.id.toolbar).menu, true)
        findViewById<MyToolbar>(R.id.toolbar).menu
                .setGroupVisible(R.id.group_social_media_test, false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "home")
                findViewById<MyDrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
                return true
            }
            R.id.menu_sm_custom_tabs -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "custom_tabs")
                // Without a network, the main placeholder is shown instead of launching custom
                // tabs.
                if (!AndroidUtils.isNetworkAvailable(this)) {
                    placeholderHelper.showPlaceholder()
                } else {
                    myApplication.currentSocialMedia?.also {
                        CustomTabsOpener.open(this, it.url)
                    }
                }
                return true
            }
            R.id.menu_sm_add_shortcut -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "add_shortcut")

                val currentSocialMedia = myApplication.currentSocialMedia
                if (currentSocialMedia != null) {
                    ShortcutCreator.addShortcut(this, currentSocialMedia)
                }
                return true
            }
            R.id.menu_sm_add_to_favorites -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "add_to_favorites")
                myApplication.currentSocialMedia?.also {
                    dataPresenter.addToFavorites(it)
                }
                return true
            }
            R.id.menu_sm_remove_from_favorites -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "remove_from_favorites")
                myApplication.currentSocialMedia?.also {
                    dataPresenter.removeFromFavorites(it)
                }
                return true
            }
            R.id.menu_sm_test_open_in_browser -> {

                // Open the url directly in a browser, for testing purposes only
                val mySmUrl = myApplication.currentSocialMedia?.url
                val webPage: Uri = Uri.parse("http://$mySmUrl")
                val intent = Intent(Intent.ACTION_VIEW, webPage)
                startActivity(intent)
                return true
            }
            R.id.menu_sm_test_open_in_webview -> {
                // The current url is passed as the url extra and may be null when nothing is open.
                val intent = Intent(this@MainActivity, TestWebViewPerformanceActivity::class.java)
                val openedSocialMedia = myApplication.currentSocialMedia
                intent.putExtra("url", openedSocialMedia?.url)
                startActivity(intent)
                return true
            }
            R.id.menu_sm_close_sm -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "close_social_media")
                myApplication.currentSocialMedia?.also {
                    confirmClose(it, true)
                }
                return true
            }
            R.id.menu_sm_settings -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "settings")
                // AdManager counts this visit before settings opens, just as in onOpenSettings,
                // and about does the same below.
                AdManager.instance.countAndShow()
                startActivity(Intent(this, SettingsActivity::class.java))
                return true
            }
            R.id.menu_sm_about -> {
                AnalyticsLogger.logMenuEvent(this, "menu_social_media", "about")
                AdManager.instance.countAndShow()
                startActivity(Intent(this, AboutActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both favorite items start hidden, and the one matching the current item's favorite flag is
     * then shown. With no current item, both stay hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val closeSm = getString(R.string.menu_sm_close_social_media, myApplication.currentSocialMedia?.title)

        // Start by make them not visible and then update
        findViewById<MyToolbar>(R.id.toolbar)
                .menu
                .findItem(R.id.menu_sm_close_sm)?.title = closeSm
        // Both favorite entries are hidden first, so the visible one always matches the current
        // item's flag.
        findViewById<MyToolbar>(R.id.toolbar)
                .menu
                .findItem(R.id.menu_sm_add_to_favorites).isVisible = false
        findViewById<MyToolbar>(R.id.toolbar)
                .menu
                .findItem(R.id.menu_sm_remove_from_favorites).isVisible = false

        // Now check if social media is selected and show current menu type
        myApplication.currentSocialMedia?.also { current ->
            if (current.favorite) {

                // Favorite: Show remove from favorites
                findViewById<MyToolbar>(R.id.toolbar)
                        .menu
                        .findItem(R.id.menu_sm_remove_from_favorites).isVisible = true

            } else {

                // Not a favorite: Show add to favorites
                findViewById<MyToolbar>(R.id.toolbar)
                        .menu
                        .findItem(R.id.menu_sm_add_to_favorites).isVisible = true
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    public override fun onRequestPermissionsResult(
            requestCode:  Int,
            permissions:  Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any permission denied
        grantResults.firstOrNull {
            it != PackageManager.PERMISSION_GRANTED
        }?.also {
            return
        }

        // All granted
        PermissionHelper.onGranted()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Only the current item's web view state is restored, matching what onSaveInstanceState
        // saved for that same id.
        webViewHashMap.getWebView(myApplication.currentSocialMediaId)?.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar theme is applied again on each resume from contractedToolbar, and the same
        // flag is written back to memory and preferences.
        if (myApplication.contractedToolbar) {
            findViewById<MyToolbar>(R.id.toolbar).applyDarkTheme()
            myApplication.contractedToolbar = true
            AppPrefs.setContractedToolbar(this, true)
        } else {
            findViewById<MyToolbar>(R.id.toolbar).applyLightTheme()
            myApplication.contractedToolbar = false
            AppPrefs.setContractedToolbar(this, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webViewHashMap.getWebView(myApplication.currentSocialMediaId)?.saveState(outState)
    }

    /**
     * The reverse of onExpand: it contracts the nav view, recomputes a contracted span, rebuilds
     * non-list layouts and refreshes the banner, whose width depends on the nav view.
     */
    override fun onClose() {
        findViewById<MyNavigationView>(R.id.nav_view).contract()
        currentSpanCount = calculateSpanCount(
                resources.configuration.orientation,
                Status.CONTRACTED
        )
        if (myApplication.displayMode.value != ViewModeHolder.ViewMode.LIST.code) {
            updateList(lastList)
        }
        previousSpanCount = currentSpanCount
        showBannerUpdate()
    }

    /**
     * A repeat of the current mode is ignored. Otherwise the mode is stored, and the list reloads
     * with the new row type.
     */
    override fun onViewModeSelected(viewMode: ViewModeHolder) {
        val newDisplayModeValue = viewMode.value
        if (newDisplayModeValue == myApplication.displayMode.value) {
            return
        }

        // Change local variable and preference
        myApplication.displayMode = viewMode
        AppPrefs.setDisplayMode(this, viewMode)

        // Load categories
        loadSocialMedias(null)
    }

    override fun onOpenSettings() {

        // Show ad
        AdManager.instance.countAndShow()
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    override fun onOpenAbout() {
        AdManager.instance.countAndShow()
        startActivity(Intent(this, AboutActivity::class.java))
    }

    /**
     * A repeat of the current sort type is ignored. Otherwise the sort is stored in memory and
     * preferences, then the list reloads.
     */
    override fun onSortSelected(sortSetting: SortSetting) {
        val newSortCode = sortSetting.sortType
        if (newSortCode == myApplication.sortBy.sortType) {
            return
        }

        // Change local variable and preference
        myApplication.sortBy = sortSetting
        AppPrefs.setSortBy(this, sortSetting)

        loadSocialMedias(null)
    }

    /**
     * The orientation is a Configuration.orientation value. Portrait
     * shows or creates a banner for the nav status; landscape hides the banner after 500 ms.
     */
    private fun adjustBanner(
            screenOrientation: Int,
            forceUpdate: Boolean
    ) {
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            var navContracted = false
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // Then calculate this with the screen width and divide it over the pixel density of
            // the device
            val density = resources.displayMetrics.density
            // Example: 1080 px at density 2.75 gives about 392.7 dp. A contracted nav view
            // subtracts 128 dp to leave about 264.7 dp, which toInt turns into a banner 264 wide.
            var dpWidth = displayMetrics.widthPixels / density
            if (findViewById<MyNavigationView>(R.id.nav_view).status == Status.CONTRACTED) {
                navContracted = true
                dpWidth -= 128f
            }
            val width = dpWidth.toInt()
            val parent = findViewById<LinearLayout>(R.id.layout_banner_navigation_view_parent)

            val showAd: () -> Unit = this::showAdViewFromNav
            val hideAd: () -> Unit = this::hideAdViewFromNav

            var adUnitId = getString(R.string.admob_banner_navigation_view_id)
            val contractedAdUnitId = getString(R.string.admob_banner_navigation_view_contracted_id)
            // Banners are found by a tag made of the ad unit id plus a mode suffix. Each mode
            // therefore gets at most one banner in the parent, and that banner is reused.
            var bannerTag = adUnitId + "_normal"
            val contractedBannerTag = contractedAdUnitId + "_contracted"
            val bannerNormal: AdView? = parent.findViewWithTag(bannerTag)
            val bannerContracted: AdView? = parent.findViewWithTag(contractedBannerTag)

            // Show if there are any
            parent.visibility = View.VISIBLE
            val bannerExists: Boolean
            // The other mode's banner is hidden. When none exists for this mode, the id and tag
            // switch to the contracted ones if the nav view is contracted, and otherwise stay
            // normal.
            if (navContracted) {
                bannerNormal?.visibility = View.GONE
                bannerExists = bannerContracted != null
                if (bannerContracted != null) {
                    bannerContracted.visibility = View.VISIBLE
                } else {
                    adUnitId = contractedAdUnitId
                    bannerTag = contractedBannerTag
                }
            } else {
                bannerContracted?.visibility = View.GONE
                bannerExists = bannerNormal != null
                bannerNormal?.visibility = View.VISIBLE
            }

            // No banner for the current status; create one
            if (!bannerExists) {
                // A new banner is 100 dp high at the computed width. Its listener gets
                // showAdViewFromNav and hideAdViewFromNav, which adjust the list padding and the
                // FAB.
                val banner = AdView(this)
                banner.setAdSize(AdSize(width, 100))
                banner.adUnitId = adUnitId
                banner.tag = bannerTag
                parent.addView(banner)
                banner.loadAd(AdRequest.Builder().build())
                banner.adListener = PrimaryAdListener(showAd, hideAd)
            }

        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the banner parent after 500 ms. Banners already created stay in the
            // parent for a later return to portrait.
            Handler().postDelayed({ hideAdViewFromNav() }, 500)
        }
        val spanCount = calculateSpanCount(screenOrientation, findViewById<MyNavigationView>(R.id.nav_view).status)
        currentSpanCount = spanCount
        // Every call in this class passes false, so the list is rebuilt whenever the span differs
        // from the last build, for example after a rotation.
        if (!forceUpdate) {
            if (spanCount != previousSpanCount) {
                updateList(lastList)
            }
        }
        previousSpanCount = currentSpanCount
    }

    private fun showAdViewFromNav() {
        // The list gets bottom padding equal to the large-banner dimension, and the FAB is raised
        // by the same amount, so that the banner covers neither.
        val padding = AndroidUtils.getDimension(this, R.dimen.padding_for_large_banner).toInt()
        findViewById<RecyclerView>(R.id.recyclerview_social_media).setPadding(0, 0, 0, padding)
        updateFab(padding)
        findViewById<LinearLayout>(R.id.layout_banner_navigation_view_parent).visibility = View.VISIBLE
    }

    fun hideAdViewFromNav() {
        // Undoes showAdViewFromNav: no list padding, the FAB at its plain margin, and the banner
        // parent gone.
        findViewById<RecyclerView>(R.id.recyclerview_social_media).setPadding(0, 0, 0, 0)
        updateFab(0)
        findViewById<LinearLayout>(R.id.layout_banner_navigation_view_parent).visibility = View.GONE
    }

    private fun confirmClose(
            socialMedia: ItemRecord,
            triggeredByUser: Boolean
    ) {
        // Every caller in this class passes true, so the dialog is skipped whenever
        // showCloseConfirmation is off. A false value would always ask.
        if (triggeredByUser) {
            if (!myApplication.showCloseConfirmation) {
                mainPresenter.requestClose(socialMedia, myApplication.currentSocialMedia, myApplication.openedSocialMediaIds)
                return
            }
        }
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            mainPresenter.requestClose(socialMedia, myApplication.currentSocialMedia, myApplication.openedSocialMediaIds)
        }
        val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        AlertHelper.showDialog(
                this,
                title = getString(R.string.app_name),
                message = getString(R.string.message_close_social_media, socialMedia.title),
                positiveText = getString(R.string.yes),
                positiveColor = R.color.dark_blue,
                positiveListener = positiveListener,
                negativeText = getString(R.string.no),
                negativeColor = R.color.dark_red,
                negativeListener = negativeListener
        ).show()
    }

    override fun onError(view: MyWebView, errorCode: Int, description: String) {
        // Setting the code before onPageLoaded keeps the web view hidden there.
        view.errorCode = errorCode
        onPageLoaded(view) // update UI

        // Find out how we're showing the placeholder
        val placeholderDisplayed: String
        // No connection comes first: loading stops and the main placeholder shows. For
        // ONLY_CUSTOM_TABS items the custom-tabs placeholder shows instead, and other errors leave
        // the page as it is.
        if (description == WebClient.ConnectionError.INTERNET_DISCONECTED.errorMessage || !AndroidUtils.isNetworkAvailable(this)) {
            view.stopLoading()
            placeholderHelper.showPlaceholder()
            placeholderDisplayed = "no_connection"

        } else if (myApplication.currentSocialMedia?.openingType == ItemRecord.OpeningType.ONLY_CUSTOM_TABS) {
            view.stopLoading()
            placeholderHelper.showOnlyCustomTabs()
            placeholderDisplayed = "only_custom_tabs"

            // otherwise we ignore
        } else {
            placeholderDisplayed = "none"
        }

        // Track the event, unless no placeholder was shown
        val currentSm = myApplication.currentSocialMedia
        // Only errors that displayed a placeholder are logged, with the title, the code, the
        // description and which placeholder was shown.
        if (currentSm != null && placeholderDisplayed != "none") {
            val bundle = Bundle()
            bundle.putString("social_media_name", currentSm.title)
            bundle.putString("error_code", errorCode.toString())
            bundle.putString("error_description", description)
            bundle.putString("placeholder_displayed", placeholderDisplayed)
            FirebaseAnalytics.getInstance(this).logEvent("social_media_error", bundle)
        }
    }

    /**
     * Collapses the toolbar to zero height and hides its line. showToolbarForScroll brings both
     * back.
     */
    fun hideToolbar(hideKeyboard: Boolean) {
        if (hideKeyboard) {
            AndroidUtils.hideKeyboard(this, findViewById<MyDrawerLayout>(R.id.drawer_layout))
        }
        val toolbar = findViewById<MyToolbar>(R.id.toolbar)
        val params = toolbar.layoutParams
        params.height = 0
        toolbar.layoutParams = params
        toolbar.lineView?.apply {
            visibility = View.GONE
        }
        toolbar.isToolbarShown = false
    }

    fun showToolbarForScroll(hideKeyboard: Boolean) {
        if (hideKeyboard) {
            AndroidUtils.hideKeyboard(this, findViewById<MyDrawerLayout>(R.id.drawer_layout))
        }
        val toolbar = findViewById<MyToolbar>(R.id.toolbar)
        val params = toolbar.layoutParams
        // expandedHeight must already be set, or the non-null assertion throws.
        params.height = toolbar.expandedHeight!!
        toolbar.layoutParams = params
        toolbar.lineView?.apply {
            visibility = View.VISIBLE
        }
        toolbar.isToolbarShown = true
    }

    override fun onScrollDown() {
        if (!myApplication.useMainCollapsingToolbar) {
            return
        }
        if (findViewById<MyToolbar>(R.id.toolbar).isToolbarShown) {
            runOnUiThread { hideToolbar(true) }
        }
    }

    /**
     * Finished and failed loads share one UI update through onPageLoaded.
     */
    override fun onPageFinished(view: MyWebView) {
        onPageLoaded(view)
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // Result of the file chooser opened by a web view
        if (requestCode == 1 && filePathCallback != null) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                val dataString = data?.dataString
                val clipData = data?.clipData
                // A clip with several items wins over dataString. With neither, a stored camera
                // photo path is used once and then cleared.
                if (clipData != null) {

                    //// Multi selection
                    val list = ArrayList<Uri>()
                    for (i in 0 until clipData.itemCount) {
                        list.add(clipData.getItemAt(i).uri)
                    }
                    results = list.toTypedArray()
                } else if (dataString != null) {

                    //// Single selection
                    results = arrayOf(Uri.parse(dataString))
                } else {

                    // No data: use the photo taken with the camera
                    val cameraPhotoPath = mCameraPhotoPath
                    if (cameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(cameraPhotoPath))
                        mCameraPhotoPath = null
                    }
                }
            }
            // The callback is answered on every chooser result, with null on cancel or when there
            // is no data, and then dropped so that the next chooser starts clean.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
            return
        }
        // Other request codes go to the default handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOpen(sm: ItemRecord) {
        onSocialMediaClick(null, sm)
    }

    override fun onAddShortcut(sm: ItemRecord) {
        ShortcutCreator.addShortcut(this, sm)
    }

    override fun onSocialMediaClick(view: View?, socialMedia: ItemRecord) {
        // A click passes true as the last argument, while restores and reopens after a close pass
        // false.
        mainPresenter.openRestoredSocialMedia(
                socialMedia,
                myApplication.currentSocialMedia,
                myApplication.openedSocialMediaIds,
                myApplication.pendingIds,
                true
        )
        // The drawer that onCreate locked open is unlocked once the user opens an item.
        findViewById<MyDrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        showBannerUpdate()

        // Explain custom tabs unless the user disabled it
        val prefs = getSharedPreferences("allsocialmedia_prefs", Context.MODE_PRIVATE)
        val prefKey = AppPrefs.PrefKey.SHOW_CUSTOM_TABS_DIALOG
        if (prefs.getBoolean(prefKey.key, prefKey.defaultValue as Boolean)) {
            // Declared before the dialog exists, so the two click handlers created first can
            // dismiss it once it is assigned below.
            var dialog: Dialog? = null
            val dialogView = layoutInflater.inflate(R.layout.dialog_custom_tabs, null)
            val positiveListener = DialogInterface.OnClickListener { _, _ -> dialog?.dismiss() }
            dialogView.findViewById<ImageButton>(R.id.imagebutton_custom_tabs).setOnClickListener {
                dialog?.dismiss()
                myApplication.currentSocialMedia?.also {
                    CustomTabsOpener.open(this, it.url)
                }
            }
            val customTabsDialog = AlertHelper.showDialog(
                    this,
                    true,
                    getString(R.string.app_name),
                    positiveText = getString(R.string.ok),
                    positiveColor = R.color.dark_blue,
                    positiveListener = positiveListener,
                    view = dialogView
            )
            dialog = customTabsDialog
            customTabsDialog.setOnDismissListener(CustomTabsDismissListener(this, dialogView))
            customTabsDialog.show()
        }
    }

    /**
     * A non-null categoryId overrides the stored filter for this one request only. The stored
     * filter is not changed.
     */
    fun loadSocialMedias(categoryId: Int? = null) {
        var filterCategoryId = myApplication.filterCategoryId
        if (categoryId != null) {
            filterCategoryId = categoryId
        }
        dataPresenter.filterAndSort(getSearchText(), filterCategoryId, myApplication.sortBy)
    }

    fun closeAllSocialMedia() {
        // resetMainView only schedules its steps 250 ms and later, so the state cleared below is
        // already empty when the list reloads.
        findViewById<FrameLayout>(R.id.framelayout_main).removeAllViews()
        webViewHashMap.clear()
        resetMainView(true)

        // Mark every opened social media as closed and store its usage
        val updater = dataPresenter.repository
        // Each opened item is marked closed, and its click count and dates are copied into the
        // matching statistics entry, if there is one.
        val openedSocialMedias = updater.app.socialMedias.filter { it.opened }
        for (sm in openedSocialMedias) {
            sm.opened = false
            // firstOpened is set to null before it is copied, so stored usage stats always get a
            // null first-open date for each closed item.
            sm.firstOpened = null
            val stats = updater.app.statistics.firstOrNull { it.clickCount == sm.itemId }
            if (stats != null) {
                stats.openCount = sm.clicks
                stats.firstUsed = sm.firstOpened
                stats.lastUsed = sm.lastOpened
            }
        }
        AppPrefs.setStatistics(updater.context, updater.app.statistics)
        val app = updater.app
        app.currentSocialMedia = null
        // The current id goes back to the preference default, and the opened id list is emptied in
        // memory and preferences.
        app.currentSocialMediaId = AppPrefs.PrefKey.CURRENT_SOCIAL_MEDIA_ID.defaultValue as Int
        AppPrefs.setCurrentSocialMediaId(updater.context, updater.app.currentSocialMediaId)
        updater.app.openedSocialMediaIds.clear()
        AppPrefs.setOpenedSocialMediaIds(updater.context, updater.app.openedSocialMediaIds)
        updater.listener.onListCleared()
    }

    private fun resetMainView(resetDrawer: Boolean) {
        // Schedules the reset: interface at 250 ms, list reload at 750 ms, and loading dismissed
        // at 1250 ms. With the drawer closed, the drawer layout and list stay hidden until the 750
        // ms step.
        showBannerUpdate()
        val drawerOpen = findViewById<MyDrawerLayout>(R.id.drawer_layout).isDrawerOpen()
        // The loading dialog cannot be cancelled for the whole sequence.
        showLoading(false)
        if (drawerOpen) {
            Handler().postDelayed({ resetInterface(resetDrawer) }, 250)
            Handler().postDelayed({ reloadSocialMedias() }, 750)
            Handler().postDelayed({ dismissLoading() }, 1250)
        } else {
            findViewById<MyDrawerLayout>(R.id.drawer_layout).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.nested_scrollview_nav).visibility = View.GONE
            Handler().postDelayed({ resetInterface(resetDrawer) }, 250)
            Handler().postDelayed({
                findViewById<MyDrawerLayout>(R.id.drawer_layout).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.nested_scrollview_nav).visibility = View.VISIBLE
                reloadSocialMedias()
            }, 750)
            Handler().postDelayed({ dismissLoading() }, 1250)
        }
    }

    /**
     * Restores the app title and default colors and re-wires the placeholder and nav toolbar, then
     * locks the drawer open. The drawer and main views are rebuilt only when resetDrawer is true,
     * as in closeAllSocialMedia.
     */
    fun resetInterface(resetDrawer: Boolean) {
        title = "" + getString(R.string.app_name)
        initInterfaceHelper()
        initPlaceholder()
        initNavToolbar()
        // onSocialMediaClosed passes false here, so closing one item keeps the existing drawer
        // toggle.
        if (resetDrawer) {
            initDrawer()
            hideMainViews()
        }
        findViewById<MyDrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
    }

    fun refreshListDelayed() {
        // For DEFAULT, RECENT_USED and MOST_USED sorts the reload keeps the search text, and any
        // other sort reloads without it. Both run after 99 ms.
        val sortCode = myApplication.sortBy.sortType
        if (sortCode != SortSetting.SortOption.DEFAULT.code && sortCode != SortSetting.SortOption.RECENT_USED.code
                && sortCode != SortSetting.SortOption.MOST_USED.code) {
            Handler().postDelayed({ reloadSocialMedias() }, 99)
        } else {
            Handler().postDelayed({ loadSocialMedias() }, 99)
        }
    }

    fun dismissLoading() {
        loadingDialog.dismiss()
    }

    fun onSearchEditTextFocusChanged(hasFocus: Boolean) {
        val bundle = Bundle()
        // Each focus change is logged with its new state before the keyboard is shown or hidden.
        bundle.putString("has_focus", hasFocus.toString())
        FirebaseAnalytics.getInstance(this).logEvent("search_focus", bundle)
        if (hasFocus) {
            AndroidUtils.showKeyboard(this, findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media))
        } else {
            // Losing focus moves focus to the root layout and hides the keyboard.
            findViewById<CoordinatorLayout>(R.id.layout_parent).requestFocus()
            AndroidUtils.hideKeyboard(this, findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media))
        }
    }

    fun searchSocialMediaAndLog() {
        // Each call reloads at once with a category override of 1000 and the typed text. The log
        // waits 3000 ms, and each new call cancels the pending one, so only a pause of 3 s records
        // a search.
        loadSocialMedias(1000)
        val searchText = getSearchText()
        handler.removeCallbacks(pendingSearchLog)

        // Log the search once the user stops typing
        if (!searchText.isBlank()) {
            val searchLog = SearchLogRunnable(this, searchText)
            pendingSearchLog = searchLog
            handler.postDelayed(searchLog, 3000)
        }
    }

    fun getSearchText(): String {
        // Trimmed, so input made only of whitespace counts as no search.
        return findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media).text.trim().toString()
    }

    private fun hideMainViews() {
        findViewById<FrameLayout>(R.id.framelayout_main).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_main_placeholder).visibility = View.GONE
    }

    private fun showLoading(cancelable: Boolean) {
        // Callers choose whether the dialog can be cancelled: pending opens allow it, and
        // resetMainView does not.
        loadingDialog.setCancelable(cancelable)
        loadingDialog.show()
    }

    fun showBannerUpdate() {
        // Hides the banner parent at once and lays it out again one second later. Expand,
        // contract, open, restore and reset all call this so that the banner matches the new nav
        // width.
        findViewById<LinearLayout>(R.id.layout_banner_navigation_view_parent).visibility = View.GONE
        Handler().postDelayed({
            adjustBanner(resources.configuration.orientation, false)
        }, 1000)
    }

    companion object {

        /**
         * Static, so it outlives a single activity instance. onActivityResult answers and clears
         * it for request code 1.
         */
        var filePathCallback: ValueCallback<Array<Uri>>? = null
        /**
         * Photo path used when the chooser result has no data. It is cleared after use.
         */
        var mCameraPhotoPath: String? = null

    }
}
