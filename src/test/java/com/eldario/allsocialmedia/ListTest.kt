/*
 * Exercises the main screen's list controls under Robolectric: display mode, category filter, sort
 * order and search. Each test launches MainActivity and drives a nav button with its dialog, or
 * the search field, through the helpers. It then reads the adapter's items, the layout manager,
 * the nav placeholder and the values saved in preferences. The helpers choose and filter both open
 * a dialog from a nav button and pick one entry in it.
 */
package com.eldario.allsocialmedia

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.item.ItemRecord
import app.settings.AppPrefs
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ListItem.ItemType
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.SearchEditTextSimple
import com.eldario.allsocialmedia.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The nav buttons' display-mode, filter, sort and search, read from the shown list. */
@RunWith(RobolectricTestRunner::class)
class ListTest {
    private fun list(ma: MainActivity) = ma.findViewById<RecyclerView>(R.id.recyclerview_social_media)
    /**
     * rows reads the adapter's items, and titles casts each item's data to ItemRecord; a row
     * holding other data makes the cast throw.
     */
    private fun rows(ma: MainActivity) = (list(ma).adapter as ItemAdapter).items
    private fun titles(ma: MainActivity) = rows(ma).map { (it.data as ItemRecord).title }
    private fun visible(ma: MainActivity, id: Int) = ma.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The title is looked up inside the nav placeholder layout, so this reads that placeholder
     * only and not the one on the main screen.
     */
    private fun placeholderTitle(ma: MainActivity) =
        ma.findViewById<View>(R.id.layout_nav_view_placeholder).findViewById<TextView>(R.id.textview_placeholder_title).text

    /** Clicks a nav button, then the radio button [option] in the dialog it shows. */
    private fun choose(ma: MainActivity, navButton: Int, option: Int) {
        ma.findViewById<View>(navButton).performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(option).performClick(); idle()
        // Picking an option must close its dialog, so a choice that leaves the dialog open fails
        // here.
        assertFalse(dialog.isShowing)
    }

    /** Clicks the filter nav button, then the dialog's row named [name]. */
    private fun filter(ma: MainActivity, name: Int) {
        ma.findViewById<View>(R.id.imagebutton_nav_filter).performClick(); idle()
        // Only laid-out children of the filter list are searched, so the wanted category must be
        // among the rows currently on screen.
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_filter)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.radiobutton_filter)?.text == ma.getString(name) }
            .findViewById<View>(R.id.layout_filter_parent).performClick(); idle()
    }

    @Test fun displayMode() {
        val ma = launch<MainActivity>()
        // List mode gives a non-grid layout manager, ITEM rows and a stored value of 0. Grid mode
        // gives GridLayoutManager, ITEM_GRID rows and a value of 1.
        choose(ma, R.id.imagebutton_nav_display_mode, R.id.radiobutton_display_mode_list)
        assertFalse(list(ma).layoutManager is GridLayoutManager)
        assertTrue(rows(ma).all { it.type == ItemType.ITEM.typeCode })
        assertEquals(0, AppPrefs.getDisplayMode(app).value)
        choose(ma, R.id.imagebutton_nav_display_mode, R.id.radiobutton_display_mode_grid)
        assertTrue(list(ma).layoutManager is GridLayoutManager)
        assertTrue(rows(ma).all { it.type == ItemType.ITEM_GRID.typeCode })
        assertEquals(1, AppPrefs.getDisplayMode(app).value)
        // This test checks mutable mode only by its stored value 2, both in preferences and in
        // app.displayMode.
        choose(ma, R.id.imagebutton_nav_display_mode, R.id.radiobutton_display_mode_mutable)
        assertEquals(2, AppPrefs.getDisplayMode(app).value)
        assertEquals(2, app.displayMode.value)
    }

    @Test fun categoryFilter() {
        val ma = launch<MainActivity>()
        filter(ma, R.string.category_blogging)
        // Blogging leaves five titles in catalogue order and stores category id 4 under
        // filter_category_id.
        assertEquals(listOf("Tumblr", "Wordpress", "Blogger", "Ghost", "Medium"), titles(ma))
        assertEquals(4, app.getSharedPreferences("allsocialmedia_prefs", 0).getInt("filter_category_id", 0))
        filter(ma, R.string.category_favorites)
        assertEquals(emptyList<String>(), titles(ma))
        assertTrue(visible(ma, R.id.nested_scrollview_nav_placeholder))
        assertEquals(ma.getString(R.string.placeholder_empty_favorites_title), placeholderTitle(ma))
        // Choosing All restores every catalogue item, and the test expects app.filterCategoryId to
        // be 1000 afterwards.
        filter(ma, R.string.category_all)
        assertEquals(app.socialMedias.size, titles(ma).size)
        assertFalse(visible(ma, R.id.nested_scrollview_nav_placeholder))
        assertEquals(1000, app.filterCategoryId)
    }

    @Test fun sort() {
        val ma = launch<MainActivity>()
        // The launch order is taken as the default, so choosing default again must bring back
        // exactly this list.
        val catalogue = titles(ma)
        choose(ma, R.id.imagebutton_nav_sort_by, R.id.radiobutton_sort_by_a_to_z)
        // A to Z must equal Kotlin's plain sorted(), a case-sensitive comparison of chars. It is
        // stored as 1, and default as 0.
        assertEquals(catalogue.sorted(), titles(ma))
        assertEquals(1, AppPrefs.getSortBy(app).sortType)
        choose(ma, R.id.imagebutton_nav_sort_by, R.id.radiobutton_sort_by_default)
        assertEquals(catalogue, titles(ma))
        assertEquals(0, AppPrefs.getSortBy(app).sortType)
    }

    @Test fun search() {
        val ma = launch<MainActivity>()
        ma.findViewById<View>(R.id.imagebutton_nav_search).performClick(); idle()
        assertTrue(visible(ma, R.id.layout_nav_search))
        val field = ma.findViewById<SearchEditTextSimple>(R.id.searchedittext_nav_social_media)
        // "mAIL" matches Gmail, Yahoo Mail, AOL Mail and Mail.com, so search ignores case, matches
        // anywhere in a title and keeps list order.
        field.setText("mAIL"); idle()
        assertEquals(listOf("Gmail", "Yahoo Mail", "AOL Mail", "Mail.com"), titles(ma))
        // A term with no match empties the list and switches the placeholder to the not-found
        // title.
        field.setText("zzz"); idle()
        assertEquals(emptyList<String>(), titles(ma))
        assertEquals(ma.getString(R.string.placeholder_not_found_title), placeholderTitle(ma))
        assertTrue(visible(ma, R.id.nested_scrollview_nav_placeholder))
        // Closing search clears the field, restores the full list, hides the placeholder and shows
        // the nav buttons again.
        ma.findViewById<View>(R.id.imagebutton_nav_search_close).performClick(); idle()
        assertEquals("", field.text.toString())
        assertEquals(app.socialMedias.size, titles(ma).size)
        assertFalse(visible(ma, R.id.nested_scrollview_nav_placeholder))
        assertTrue(visible(ma, R.id.layout_nav_buttons))
    }
}
