/*
 * Each check calls the presenter's filterAndSort, idles so the list is rebuilt, and reads the
 * titles in the order the list's ItemAdapter holds them. Items are edited in place on
 * app.socialMedias, so the expected lists follow from those edits. As the assertions show,
 * category 1000 means every item, 1001 means favourites, and a tag such as 3 or 13 means the items
 * that carry it.
 */
package com.eldario.allsocialmedia

import androidx.recyclerview.widget.RecyclerView
import app.model.item.ItemRecord
import app.model.sort.SortSetting
import app.model.sort.SortSetting.SortOption
import app.ui.adapter.ItemAdapter
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The rules of SocialMediaPresenter.filterAndSort, through the main screen's presenter and list. */
@RunWith(RobolectricTestRunner::class)
class FilterAndSortTest {
    private fun shown(ma: MainActivity, query: String?, category: Int, sort: SortOption = SortOption.DEFAULT): List<String> {
        ma.dataPresenter.filterAndSort(query, category, SortSetting(sort.code)); idle()
        val adapter = ma.findViewById<RecyclerView>(R.id.recyclerview_social_media).adapter as ItemAdapter
        return adapter.items.map { (it.data as ItemRecord).title }
    }

    /**
     * Fails with NoSuchElementException when the running flavour's catalogue lacks the title.
     */
    private fun item(title: String) = app.socialMedias.first { it.title == title }

    @Test fun categoryAndSearch() {
        val ma = launch<MainActivity>()
        val all = app.socialMedias.map { it.title }
        assertEquals(all, shown(ma, null, 1000))
        assertEquals(all, shown(ma, "  ", 1000))
        item("Vimeo").favorite = true
        item("Gmail").favorite = true
        assertEquals(listOf("Vimeo", "Gmail"), shown(ma, null, 1001))
        assertEquals(listOf("Badoo", "OkCupid", "Lovoo", "Hot or Not"), shown(ma, null, 13))
        // Search matches anywhere in the title, ignores case, and keeps catalogue order.
        assertEquals(listOf("Gmail", "Yahoo Mail", "AOL Mail", "Mail.com"), shown(ma, "mAIL", 1000))
        // Query and category combine: among the items tagged 3, only Yahoo Mail contains a y.
        assertEquals(listOf("Yahoo Mail"), shown(ma, "Y", 3))
        assertEquals(listOf("Gmail"), shown(ma, "mail", 1001))
    }

    @Test fun fourSorts() {
        val ma = launch<MainActivity>()
        fun at(hour: Long) = Date(hour * 3_600_000)
        item("Outlook").apply { opened = true; firstOpened = at(2); lastOpened = at(3); clicks = 1 }
        item("Mail.com").apply { opened = true; firstOpened = at(1); lastOpened = at(8); clicks = 5 }
        // Gmail and Yahoo Mail get a last-opened time and clicks but stay not opened. The default
        // sort therefore keeps them in catalogue order after the two opened items, while the usage
        // sorts still rank them.
        item("Gmail").apply { lastOpened = at(6); clicks = 5 }
        item("Yahoo Mail").apply { lastOpened = at(4); clicks = 9 }
        // Default: open items first, oldest opened first; then the catalogue's order.
        assertEquals(listOf("Mail.com", "Outlook", "Gmail", "Yahoo Mail", "AOL Mail"), shown(ma, null, 3))
        assertEquals(listOf("AOL Mail", "Gmail", "Mail.com", "Outlook", "Yahoo Mail"), shown(ma, null, 3, SortOption.A_Z))
        // Most used: most opens first, a tie goes to the most recently opened.
        assertEquals(listOf("Yahoo Mail", "Mail.com", "Gmail", "Outlook", "AOL Mail"), shown(ma, null, 3, SortOption.MOST_USED))
        // Recently used: last opened first, never opened last.
        assertEquals(listOf("Mail.com", "Gmail", "Yahoo Mail", "Outlook", "AOL Mail"), shown(ma, null, 3, SortOption.RECENT_USED))
    }
}
