/*
 * Applies item changes for the view and sorts what it shows. Favourite and close operations change
 * an ItemRecord, save it through MediaItemUpdater.upsertMediaItem, and then report through
 * repository.listener. Each ItemActionListener callback is posted onto the activity's UI thread
 * before it reaches the ItemObserver view. filterAndSort builds a filtered, sorted copy of the
 * application's item list and hands it to NotifyTask on the UI thread.
 */
package app.core.task

import android.app.Activity
import android.content.Context
import app.mediaitems.ItemActionListener
import app.mediaitems.MediaItemUpdater
import app.model.item.ItemRecord
import app.model.sort.SortSetting
import app.settings.AppPrefs
import com.eldario.allsocialmedia.app.MyApplication
import java.util.Date

class SocialMediaPresenter(
    val context: Context,
    val view: ItemObserver
) : ItemActionListener {

    val repository = MediaItemUpdater(context, this)

    var activity: Activity = context as Activity

    /**
     * Posting through runOnUiThread lets repository callbacks arrive from any thread while the
     * view is only touched on the UI thread.
     */
    override fun onOpenRecorded(item: ItemRecord) = activity.runOnUiThread {
        view.onOpenRecorded(item)
    }

    override fun onAddedToFavorites(item: ItemRecord) = activity.runOnUiThread {
        view.onAddedToFavorites(item)
    }

    override fun onRemovedFromFavorites(item: ItemRecord) = activity.runOnUiThread {
        view.onRemovedFromFavorites(item)
    }

    override fun onListCleared() = activity.runOnUiThread { view.onCleared() }

    override fun onListRefreshed() = activity.runOnUiThread { view.onRefresh() }

    override fun onSocialMediaClosed(from: ItemRecord, to: ItemRecord?) = activity.runOnUiThread {
        view.onSocialMediaClosed(from, to)
    }

    /**
     * The favourite flag and a fresh createdAt are set before the upsert, so the saved record
     * already carries both.
     */
    fun addToFavorites(sm: ItemRecord) {
        sm.favorite = true
        sm.createdAt = Date()
        repository.upsertMediaItem(sm)
        // Reports the item through onAddedToFavorites, which the view receives under the same name.
        repository.listener.onAddedToFavorites(sm)
    }

    /**
     * Order matters: the item is saved as closed, its id is dropped from the app's opened list and
     * that list is saved to prefs, then the current item is cleared if it matches, and only then
     * is the close reported.
     */
    fun closeSocialMedia(item: ItemRecord, nextItem: ItemRecord?) {
        item.opened = false
        item.firstOpened = null
        repository.upsertMediaItem(item)

        // Removal is by value, so an item whose id is not in the list leaves it unchanged.
        repository.app.openedSocialMediaIds.remove(item.itemId)
        AppPrefs.setOpenedSocialMediaIds(repository.context, repository.app.openedSocialMediaIds)

        val app = repository.app
        // Closing the current item also resets the current id to its pref default; a null
        // currentSocialMedia never matches a real itemId.
        if (item.itemId == app.currentSocialMedia?.itemId) {
            app.currentSocialMedia = null
            app.currentSocialMediaId = AppPrefs.PrefKey.CURRENT_SOCIAL_MEDIA_ID.defaultValue as Int
            AppPrefs.setCurrentSocialMediaId(repository.context, repository.app.currentSocialMediaId)
        }
        repository.listener.onSocialMediaClosed(item, nextItem)
    }

    fun removeFromFavorites(sm: ItemRecord) {
        sm.favorite = false
        sm.createdAt = null
        repository.upsertMediaItem(sm)
        repository.listener.onRemovedFromFavorites(sm)
    }

    /**
     * If sortType matches none of the four options, items keep their filtered order.
     */
    fun filterAndSort(searchQuery: String?, categoryId: Int, sortBy: SortSetting) {
        val app = context.applicationContext as MyApplication
        // A blank or null query keeps every item; otherwise titles must contain the query ignoring
        // case.
        var items = if (searchQuery.isNullOrBlank()) app.socialMedias else
            app.socialMedias.filter { it.title.contains(searchQuery, true) }

        // 1001 keeps only favourite items, 1000 keeps every item, any other value filters by tag id
        if (categoryId == 1001) {
            items = items.filter { it.favorite }
        } else if (categoryId != 1000) {
            items = items.filter { it.tagIds.contains(categoryId) }
        }
        if (sortBy.sortType == SortSetting.SortOption.DEFAULT.code) {
            // sortedWith is stable, so the last comparator becomes the primary key and the first
            // only breaks its ties; the same applies to the MOST_USED branch.
            items = items.sortedWith(FieldComparator(0)).sortedWith(FieldComparator(2))
        } else if (sortBy.sortType == SortSetting.SortOption.RECENT_USED.code) {
            items = items.sortedWith(FieldComparator(3))
        } else if (sortBy.sortType == SortSetting.SortOption.MOST_USED.code) {
            items = items.sortedWith(FieldComparator(4)).sortedWith(FieldComparator(5))
        } else if (sortBy.sortType == SortSetting.SortOption.A_Z.code) {
            items = items.sortedWith(FieldComparator(1))
        }
        // The result is copied into a new ArrayList before it is handed to NotifyTask on the UI
        // thread.
        activity.runOnUiThread(NotifyTask(this, ArrayList<ItemRecord>(items)))
    }
}
