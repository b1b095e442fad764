/*
 * Exercises how the main screen opens items into web views, closes them, marks favourites, and
 * reacts to back presses, the nav menu and page scrolling. The lazy main property launches
 * MainActivity on first use, and drawer, frame and toolbar are looked up on it every time they are
 * read. Tests open items through tap, which uses row to open the drawer and scroll to the item,
 * then closes the drawer and dismisses any dialog. Items are closed from the row's close button,
 * the context menu, the toolbar menu or the nav menu, with answer clicking the confirmation. Each
 * step is checked against app's opened ids, the frame's child count and the strings saved under
 * allsocialmedia_prefs.
 */
package com.eldario.allsocialmedia

import android.content.DialogInterface
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.category.CategoryItem
import app.model.item.ItemRecord
import app.screenlock.actions.SocialMediaAdapter
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MyDrawerLayout
import com.eldario.allsocialmedia.view.customView.MyNavigationView
import com.eldario.allsocialmedia.view.customView.MyToolbar
import com.eldario.allsocialmedia.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Open, close, favourites and navigation on the main screen. */
@RunWith(RobolectricTestRunner::class)
class OpenCloseTest {
    /**
     * JUnit builds a new test instance per test, so each test launches main once, on first use,
     * and shares that activity throughout.
     */
    private val main: MainActivity by lazy { launch<MainActivity>() }
    private val drawer get() = main.findViewById<MyDrawerLayout>(R.id.drawer_layout)
    private val frame get() = main.findViewById<FrameLayout>(R.id.framelayout_main)
    private val toolbar get() = main.findViewById<MyToolbar>(R.id.toolbar)
    /**
     * Reading main first runs its lazy launch before app.socialMedias is read. The list keeps only
     * DEFAULT items, in catalogue order.
     */
    private val items get() = main.run { app.socialMedias }.filter { it.openingType == ItemRecord.OpeningType.DEFAULT }
    private fun prefs() = app.getSharedPreferences("allsocialmedia_prefs", 0)
    /**
     * Opened ids are stored as a bracketed comma list, for example "[3,7]" for ids 3 then 7. The
     * null default means nothing has been saved.
     */
    private fun savedOpened() = prefs().getString("arr_opened_social_media_id", null)

    /** The clickable part of [item]'s row in the drawer's list. */
    private fun row(item: ItemRecord): View {
        // The drawer is opened without animation, and only when it is closed, so the list is on
        // screen and its rows can be laid out.
        if (!drawer.isDrawerOpen()) drawer.openDrawer(Gravity.START, false)
        idle(100)
        val rv = main.findViewById<RecyclerView>(R.id.recyclerview_social_media)
        // indexOfFirst gives -1 when no row holds the item, and the view holder lookup below then
        // fails.
        val pos = (rv.adapter as SocialMediaAdapter).items.indexOfFirst { (it.data as ItemRecord).itemId == item.itemId }
        // Scrolling first ensures a view holder exists for a row outside the visible part of the
        // list.
        rv.scrollToPosition(pos)
        idle(100)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(R.id.layout_social_media_container)
    }

    /**
     * The close button sits beside the clickable container, so it is found through the container's
     * parent.
     */
    private fun closeButton(item: ItemRecord) =
        (row(item).parent as View).findViewById<View>(R.id.imagebutton_social_media_close)

    /** Taps [item]'s row; the drawer's animated close never ends here, so it is closed at once. */
    private fun tap(item: ItemRecord) {
        row(item).performClick()
        idle(100)
        drawer.closeDrawer(Gravity.START, false)
        idle()
        // getLatestDialog may return null, hence the ?. call. Any dialog the tap raised is
        // dismissed, so later lookups of the latest dialog find only new ones.
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    /** Long-presses [item]'s row and picks the context menu entry titled [title]. */
    private fun contextMenu(item: ItemRecord, title: Int) {
        assertTrue(row(item).performLongClick())
        idle(100)
        val menu = ShadowAlertDialog.getLatestAlertDialog()!!
        val entries = menu.listView.adapter
        // Each entry is a MenuItem. The one whose title matches the string resource is clicked by
        // its index, and first throws if none matches.
        shadowOf(menu).clickOnItem((0 until entries.count).first {
            (entries.getItem(it) as MenuItem).title == main.getString(title) })
        idle()
    }

    private fun toolbarMenu(id: Int) {
        // The toolbar's menu item is passed straight to onOptionsItemSelected, so the menu never
        // has to be shown; the assert requires the activity to handle it.
        assertTrue(main.onOptionsItemSelected(toolbar.menu.findItem(id)))
        idle()
    }

    private fun answer(button: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        idle(2000)
    }

    /**
     * The !! makes shown fail for an item that has no web view in the map.
     */
    private fun shown(item: ItemRecord) = main.webViewHashMap[item.itemId]!!.visibility == View.VISIBLE

    @Test
    fun tapOnRowOpensItsWebView() {
        // Destructuring takes the first DEFAULT items in catalogue order, so this test needs at
        // least two.
        val (a, b) = items
        tap(a)
        assertEquals(1, frame.childCount)
        assertEquals("https://" + a.url, shadowOf(main.webViewHashMap.getWebView(a.itemId)).lastLoadedUrl)
        assertEquals(a.title, toolbar.title)
        assertEquals(listOf(a.itemId), app.openedSocialMediaIds)
        tap(b)
        assertEquals(2, frame.childCount)
        assertEquals(listOf(a.itemId, b.itemId), app.openedSocialMediaIds)
        assertEquals("[${a.itemId},${b.itemId}]", savedOpened())
        assertTrue(shown(b) && !shown(a))
        // Tapping an item that is already open shows its existing web view, so the frame stays at
        // two children.
        tap(a)
        assertEquals(2, frame.childCount)
        assertEquals(a.title, toolbar.title)
        assertTrue(shown(a) && !shown(b))
        assertEquals(a.itemId, app.currentSocialMedia!!.itemId)
    }

    @Test
    fun customTabsOnlyItemShowsItsPlaceholder() {
        val ct = main.run { app.socialMedias }.first { it.openingType == ItemRecord.OpeningType.ONLY_CUSTOM_TABS }
        tap(ct)
        val web = main.webViewHashMap.getWebView(ct.itemId)!!
        assertEquals("https://placeholder_url", shadowOf(web).lastLoadedUrl)
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, -10, "net::ERR_UNKNOWN_URL_SCHEME", "https://placeholder_url")
        idle()
        val placeholder = main.findViewById<View>(R.id.layout_main_placeholder)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(View.GONE, frame.visibility)
        assertEquals(main.getString(R.string.placeholder_only_custom_tabs_title),
            placeholder.findViewById<TextView>(R.id.textview_placeholder_title).text.toString())
    }

    @Test
    fun closeFromRowButtonContextMenuAndNavCloseAll() {
        val (a, b, c) = items
        tap(a); tap(b); tap(c)
        // Closing c from its row button asks first. The positive answer removes c and keeps a and
        // b in their order.
        closeButton(c).performClick()
        idle()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(a.itemId, b.itemId), app.openedSocialMediaIds)
        assertEquals(2, frame.childCount)
        app.statistics.first { it.clickCount == c.itemId }.let { assertNull(it.firstUsed); assertEquals(c.lastOpened, it.lastUsed) }
        contextMenu(b, R.string.context_menu_close)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(a.itemId), app.openedSocialMediaIds)
        // Once closed, b has no entry in webViewHashMap, so the next tap opens it fresh.
        assertNull(main.webViewHashMap[b.itemId])
        tap(b)
        val nav = main.findViewById<MyNavigationView>(R.id.nav_view)
        // Close all runs through the nav view's alternative toolbar menu. After the positive
        // answer it empties the frame, saves "[]" and stores -1 as the current id.
        assertTrue(nav.toolbarAlternative.menu.performIdentifierAction(R.id.menu_main_close_all, 0))
        idle()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, frame.childCount)
        assertTrue(app.openedSocialMediaIds.isEmpty())
        assertEquals("[]", savedOpened())
        assertFalse(prefs().getString("arr_statistics", "")!!.contains("firstUsed"))
        assertNull(app.currentSocialMedia)
        assertEquals(-1, prefs().getInt("current_social_media_id", 0))
    }

    @Test
    fun closeAsksFirstOnlyWithTheConfirmationSetting() {
        val (a, b) = items
        tap(a); tap(b)
        toolbarMenu(R.id.menu_sm_close_sm)
        // The first close is declined, so both items stay open.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(a.itemId, b.itemId), app.openedSocialMediaIds)
        // With the confirmation off, the shown-dialog count stays the same. The current item b
        // closes at once, leaving a saved and no current item.
        app.showCloseConfirmation = false
        val dialogs = ShadowDialog.getShownDialogs().size
        toolbarMenu(R.id.menu_sm_close_sm)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(listOf(a.itemId), app.openedSocialMediaIds)
        assertEquals("[${a.itemId}]", savedOpened())
        assertNull(app.currentSocialMedia)
        // Closing the last one closes everything
        closeButton(a).performClick()
        idle(2000)
        assertTrue(app.openedSocialMediaIds.isEmpty())
        assertEquals(0, frame.childCount)
    }

    @Test
    fun openAfterClosingPicksTheNextOne() {
        val (a, b, c) = items
        // With openAfterClosing on, closing the current item c makes a or b current; the test
        // accepts either one.
        app.openAfterClosing = true
        app.showCloseConfirmation = false
        tap(a); tap(b); tap(c)
        toolbarMenu(R.id.menu_sm_close_sm)
        // The drawer is closed without animation before the new current item is read.
        drawer.closeDrawer(Gravity.START, false); idle()
        val next = app.currentSocialMedia!!
        assertTrue(next.itemId == a.itemId || next.itemId == b.itemId)
        assertEquals(next.title, toolbar.title)
        assertTrue(shown(next))
        assertEquals(listOf(a.itemId, b.itemId), app.openedSocialMediaIds)
        assertEquals("[${a.itemId},${b.itemId}]", savedOpened())
        assertEquals(next.itemId, prefs().getInt("current_social_media_id", 0))
    }

    @Test
    fun favouritesFromContextMenuAndToolbar() {
        val (a) = items
        tap(a)
        // Adding a to favourites shows the added message, and the saved statistics then contain
        // "hidden":true. After removal they contain "hidden":false.
        contextMenu(a, R.string.context_menu_add_to_favorites)
        assertTrue(a.favorite)
        assertEquals(main.getString(R.string.message_added_to_favorites, a.title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(prefs().getString("arr_statistics", "")!!.contains("\"hidden\":true"))
        // Selecting category 1001 directly leaves only a in the list. After the removal below, the
        // same list is empty.
        main.onCategorySelected(CategoryItem(1001, "fav", 0))
        idle()
        val rv = main.findViewById<RecyclerView>(R.id.recyclerview_social_media)
        assertEquals(listOf(a.itemId), (rv.adapter as SocialMediaAdapter).items.map { (it.data as ItemRecord).itemId })
        // onPrepareOptionsMenu is called by hand so the toolbar menu is updated to show the
        // remove-from-favourites entry.
        main.onPrepareOptionsMenu(toolbar.menu)
        assertTrue(toolbar.menu.findItem(R.id.menu_sm_remove_from_favorites).isVisible)
        toolbarMenu(R.id.menu_sm_remove_from_favorites)
        assertFalse(a.favorite)
        assertEquals(main.getString(R.string.message_removed_from_favorites, a.title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(0, rv.adapter!!.itemCount)
        assertTrue(prefs().getString("arr_statistics", "")!!.contains("\"hidden\":false"))
    }

    /** Lets the drawer's animation run to its end. */
    private fun settle() {
        // computeScroll steps the drawer's settling animation after the clock has moved, so the
        // drawer reaches its open or closed end.
        idle(1000); drawer.computeScroll(); idle()
    }

    @Test
    fun backGoesBackInPageThenOpensDrawerOnceThenLeaves() {
        val (a) = items
        tap(a)
        val web = main.webViewHashMap.getWebView(a.itemId)!!
        // Two history entries give the web view a page to go back to, so the first back press
        // calls goBack and leaves the drawer alone.
        shadowOf(web).pushEntryToHistory("https://" + a.url)
        shadowOf(web).pushEntryToHistory("https://" + a.url + "/next")
        main.onBackPressed(); settle()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(drawer.isDrawerOpen())
        // With no history used, back opens the drawer. The next back only closes it, and the
        // fourth back finishes the activity.
        main.onBackPressed(); settle()
        assertTrue(drawer.isDrawerOpen())
        main.onBackPressed(); settle()
        assertFalse(drawer.isDrawerOpen() || main.isFinishing)
        main.onBackPressed(); idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun navMenuAndToolbarOnScroll() {
        val (a) = items
        tap(a)
        val nav = main.findViewById<MyNavigationView>(R.id.nav_view)
        val menu = nav.toolbarAlternative.menu
        // Expand and contract set the nav view's status, and settings and about start their
        // activities, checked by class name.
        menu.performIdentifierAction(R.id.menu_main_expand, 0); idle()
        assertEquals(MyNavigationView.Status.EXPANDED, nav.status)
        menu.performIdentifierAction(R.id.menu_main_contract, 0); idle()
        assertEquals(MyNavigationView.Status.CONTRACTED, nav.status)
        menu.performIdentifierAction(R.id.menu_main_settings, 0); idle()
        assertEquals("com.eldario.allsocialmedia.settings.SettingsActivity", shadowOf(main).nextStartedActivity.component!!.className)
        menu.performIdentifierAction(R.id.menu_main_about, 0); idle()
        assertEquals("com.eldario.allsocialmedia.about.AboutActivity", shadowOf(main).nextStartedActivity.component!!.className)
        val web = main.webViewHashMap.getWebView(a.itemId)!!
        // A 200 scroll leaves the toolbar shown. Once useMainCollapsingToolbar is on, scrolling to
        // 400 hides it at height 0, and scrolling back to 100 shows it again.
        web.scrollTo(0, 200); idle()
        assertTrue(toolbar.isToolbarShown)
        app.useMainCollapsingToolbar = true
        web.scrollTo(0, 400); idle()
        assertFalse(toolbar.isToolbarShown)
        assertEquals(0, toolbar.layoutParams.height)
        web.scrollTo(0, 100); idle()
        assertTrue(toolbar.isToolbarShown)
    }
}
