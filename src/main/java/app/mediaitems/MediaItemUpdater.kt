package app.mediaitems

import android.content.Context
import app.settings.AppPrefs
import app.model.item.ItemRecord
import app.model.stats.UsageStats
import com.eldario.allsocialmedia.app.MyApplication

class MediaItemUpdater(val context: Context, val listener: ItemActionListener) {

    var app: MyApplication = this.context.getApplicationContext() as MyApplication

    fun upsertMediaItem(item: ItemRecord) {
        // Entries are matched by clickCount against the record's itemId, so the first entry with an
        // equal value is updated; a record with no match appends a new entry keyed the same way.
        var stats = app.statistics.find {
            it.clickCount == item.itemId
        }
        if (stats == null) {
            stats = UsageStats()
            stats.clickCount = item.itemId

            app.statistics.add(stats)
        }
        stats.openCount = item.clicks
        stats.firstUsed = item.firstOpened
        stats.lastUsed = item.lastOpened
        stats.hidden = item.favorite
        stats.createdAt = item.createdAt
        // The whole list is persisted after every upsert, so each call writes all entries, not
        // just the changed one.
        AppPrefs.setStatistics(this.context, app.statistics)
    }
}
