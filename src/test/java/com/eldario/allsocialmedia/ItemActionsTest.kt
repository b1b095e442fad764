/*
 * Robolectric tests that open an item from the main screen's list and then use its actions:
 * home-screen shortcuts, the custom tabs dialog and menu item, and the test screens. open taps a
 * row, closes the drawer without animation, idles, and returns the ItemRecord the row carries as
 * its tag. The first open in a run shows a dialog, which each test either dismisses or uses.
 * installBrowser registers a fake activity with a VIEW filter for http and https, so that page
 * intents resolve; without it, none of them do.
 */
package com.eldario.allsocialmedia

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.view.Gravity
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.item.ItemRecord
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MovableFloatingActionButton
import com.eldario.allsocialmedia.view.customView.MyDrawerLayout
import com.eldario.allsocialmedia.view.customView.MyToolbar
import com.eldario.allsocialmedia.view.main.MainActivity
import com.eldario.allsocialmedia.view.test.fab.TestDraggableFabActivity
import com.eldario.allsocialmedia.view.test.fullscreenVideo.TestWebViewFullScreenVideoActivity
import com.eldario.allsocialmedia.view.test.fullscreenVideo.TestWebViewFullScreenVideoActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Home-screen shortcut, custom tabs and test screens, started from an opened item. */
@RunWith(RobolectricTestRunner::class)
class ItemActionsTest {
    private fun drawer(ma: MainActivity) = ma.findViewById<MyDrawerLayout>(R.id.drawer_layout)

    /**
     * getChildAt counts laid-out child views, not adapter positions. So pos must name a row
     * currently on screen, counted from the first visible one.
     */
    private fun row(ma: MainActivity, pos: Int): View =
        ma.findViewById<RecyclerView>(R.id.recyclerview_social_media).getChildAt(pos)
            .findViewById(R.id.layout_social_media_container)

    /** Taps a row of the list, as the user opens an item; returns the item. */
    private fun open(ma: MainActivity, pos: Int): ItemRecord {
        val row = row(ma, pos)
        row.performClick()
        drawer(ma).closeDrawer(Gravity.START, false)
        idle()
        return row.tag as ItemRecord
    }

    /**
     * Calls the activity's menu handler with the toolbar's item, just as a tap on that item would.
     */
    private fun menu(ma: MainActivity, id: Int) =
        ma.onOptionsItemSelected(ma.findViewById<MyToolbar>(R.id.toolbar).menu.findItem(id))

    /** An installed browser, so view intents for web pages resolve. */
    private fun installBrowser() {
        val browser = ComponentName("test.browser", "test.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // CATEGORY_DEFAULT is needed for an implicit VIEW intent to match the filter.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    @Test
    fun shortcutFromToolbarAndContextMenuOpensItsItem() {
        val ma = launch<MainActivity>()
        val a = open(ma, 0)
        ShadowDialog.getLatestDialog().dismiss()
        menu(ma, R.id.menu_sm_add_shortcut)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // The toolbar item pins one shortcut for the open item, and that shortcut's id is the item
        // id as a string.
        assertEquals(listOf(a.itemId.toString()), shortcuts.pinnedShortcuts.map { it.id })

        drawer(ma).openDrawer(Gravity.START, false)
        // The drawer is opened so the list rows can be reached. The long press must be handled,
        // because that is what builds the context menu.
        assertTrue(row(ma, 2).performLongClick())
        // The window keeps that context menu in its private mContextMenu field. The test performs
        // item 3 on it and then expects a second pinned shortcut.
        val contextMenu = ReflectionHelpers.getField<Menu>(ma.window, "mContextMenu")
        contextMenu.performIdentifierAction(3, 0)
        val pinned = shortcuts.pinnedShortcuts.last()
        val b = app.socialMedias.first { it.itemId.toString() == pinned.id }
        assertNotSame(a, b)
        // The shortcut's intent carries the item id in the shortcut_social_media_id extra; a value
        // of -1 would mean the extra is missing.
        assertEquals(b.itemId, pinned.intent!!.getIntExtra("shortcut_social_media_id", -1))

        // Starting the shortcut intent runs an activity that in turn starts the main screen. That
        // screen must open item b, show its title and load its page.
        val main = next<MainActivity>(start<Activity>(pinned.intent!!))
        drawer(main).closeDrawer(Gravity.START, false)
        idle()
        assertEquals(b.itemId, app.currentSocialMedia!!.itemId)
        assertEquals(b.title, main.findViewById<MyToolbar>(R.id.toolbar).title)
        assertEquals("https://" + b.url, shadowOf(main.webViewHashMap.getWebView(b.itemId)).lastLoadedUrl)
    }

    @Test
    fun customTabsDialogAndMenuOpenTheItemsUrl() {
        installBrowser()
        val ma = launch<MainActivity>()
        val a = open(ma, 0)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Ticking the checkbox and then the button must close the dialog and save
        // show_custom_tabs_dialog as false. A missing key reads as true.
        dialog.findViewById<View>(R.id.checkbox_custom_tabs).performClick()
        dialog.findViewById<View>(R.id.imagebutton_custom_tabs).performClick()
        idle()
        assertFalse(dialog.isShowing)
        val prefs = app.getSharedPreferences("allsocialmedia_prefs", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("show_custom_tabs_dialog", true))
        val fromDialog = shadowOf(ma).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, fromDialog.action)
        assertEquals("https://" + a.url, fromDialog.dataString)

        menu(ma, R.id.menu_sm_custom_tabs)
        assertEquals("https://" + a.url, shadowOf(ma).nextStartedActivity.dataString)

        // Once turned off, opening another item shows no dialog.
        drawer(ma).openDrawer(Gravity.START, false)
        val b = open(ma, 1)
        assertEquals(b.itemId, app.currentSocialMedia!!.itemId)
        // The latest dialog is still the first one, so opening b created no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)

        // Offline, the menu shows the no-connection placeholder instead of leaving the app.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        menu(ma, R.id.menu_sm_custom_tabs)
        assertNull(shadowOf(ma).nextStartedActivity)
        assertEquals(View.VISIBLE, ma.findViewById<View>(R.id.layout_main_placeholder).visibility)
        assertEquals(ma.getString(R.string.placeholder_no_connection_title),
            ma.findViewById<TextView>(R.id.textview_placeholder_title).text.toString())
    }

    @Test
    fun testScreensOpenAndWork() {
        installBrowser()
        val ma = launch<MainActivity>()
        val a = open(ma, 0)
        ShadowDialog.getLatestDialog().dismiss()
        // The open-in-browser test item sends http, not https, while open-in-webview loads https
        // through the performance screen.
        menu(ma, R.id.menu_sm_test_open_in_browser)
        val browser = shadowOf(ma).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://" + a.url, browser.dataString)
        menu(ma, R.id.menu_sm_test_open_in_webview)
        val performance = next<Activity>(ma)
        assertEquals("https://" + a.url, shadowOf(performance.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Both fullscreen-video screens load their page and take a video fullscreen and back.
        for (type in listOf(TestWebViewFullScreenVideoActivity::class.java, TestWebViewFullScreenVideoActivity2::class.java)) {
            val screen = start<Activity>(Intent(app, type))
            val webView = screen.findViewById<WebView>(R.id.webView)
            assertEquals("https://www.youtube.com/", shadowOf(webView).lastLoadedUrl)
            // Robolectric's WebView fetches nothing, so the test calls onPageFinished itself. The
            // progress bar is checked only on a screen that has one.
            shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.youtube.com/")
            screen.findViewById<View>(R.id.progressbar)?.let { assertEquals(View.GONE, it.visibility) }
            val decor = screen.window.decorView as ViewGroup
            val video = View(screen)
            var hidden = false
            // Showing a custom view must add it to the decor view at full width. Hiding it must
            // detach the view and call the callback it was given.
            shadowOf(webView).webChromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
            assertTrue(video.parent === decor)
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.layoutParams.width)
            shadowOf(webView).webChromeClient.onHideCustomView()
            assertNull(video.parent)
            assertTrue(hidden)
        }
        // Offline, the first one shows neither the page nor an endless spinner.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // This screen is started after the network is turned off; its progress bar must already be
        // gone once it is resumed and idled.
        val offline = start<Activity>(Intent(app, TestWebViewFullScreenVideoActivity::class.java))
        assertEquals(View.GONE, offline.findViewById<View>(R.id.progressbar).visibility)

        val fabScreen = start<TestDraggableFabActivity>(Intent(app, TestDraggableFabActivity::class.java))
        val fab = fabScreen.findViewById<MovableFloatingActionButton>(R.id.fab)
        val toolbar = fabScreen.findViewById<MyToolbar>(R.id.toolbar)
        val hide = fabScreen.findViewById<Button>(R.id.buttonHideToolbar)
        // The toolbar's layout height, taken before any change, is the value every restore must
        // give back.
        val height = toolbar.layoutParams.height
        // The drag grabs the button 5 px in from its left and top edges and moves the finger to
        // (40, 40). Keeping that grip, the button's left edge ends at 40 minus 5, which is 35.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fab.x + 5, fab.y + 5, 0))
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40f, 40f, 0))
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40f, 40f, 0))
        idle()
        assertEquals(35f, fab.x)
        hide.performClick()
        assertEquals(0, toolbar.layoutParams.height)
        assertEquals(View.GONE, hide.visibility)
        // A click on the button, as opposed to a drag, resets its translation to none and restores
        // the toolbar and the hide button.
        fab.performClick()
        idle()
        assertEquals(0f, fab.translationX)
        assertEquals(height, toolbar.layoutParams.height)
        assertEquals(View.VISIBLE, hide.visibility)
        // Clicks on the toolbar switch it between the toolbar_small_height dimension and its
        // layout height.
        toolbar.performClick()
        assertEquals(fabScreen.resources.getDimensionPixelSize(R.dimen.toolbar_small_height), toolbar.layoutParams.height)
        toolbar.performClick()
        assertEquals(height, toolbar.layoutParams.height)
    }
}
