/*
 * Decides how the view should react when an item is closed or picked, then posts the matching view
 * callback onto the activity's UI thread. requestClose works out whether another item should open
 * after the close. openRestoredSocialMedia first consumes any restored id for the item, then
 * either closes the drawer or builds an OpenTabAction whose code chooses the view method. The
 * context must be an Activity whose applicationContext is MyApplication.
 */
package app.core.listener

import android.app.Activity
import android.content.Context
import app.model.item.ItemRecord
import com.eldario.allsocialmedia.app.MyApplication

class OpenTabController(val context: Context, val view: ItemListener) {

    /**
     * The cast throws at construction if the context is not an Activity.
     */
    var activity: Activity = context as Activity

    var app: MyApplication = activity.applicationContext as MyApplication

    fun requestClose(socialMedia: ItemRecord, previousSocialMedia: ItemRecord?, arrOpenedSocialMediaId: ArrayList<Int>) {
        var openAnother = false

        // All four conditions must hold; e.g. with opened ids [3, 7], closing item 3 while the
        // previous item is also 3 gives openAnother = true.
        if (
            app.openAfterClosing &&
            previousSocialMedia != null &&
            socialMedia.itemId == previousSocialMedia.itemId &&
            arrOpenedSocialMediaId.size > 1
        ) {
            openAnother = true
        }
        activity.runOnUiThread { view.closeSocialMedia(socialMedia, openAnother) }
    }

    fun openRestoredSocialMedia(socialMedia: ItemRecord, previousSocialMedia: ItemRecord?, arrOpenedSocialMediaId: ArrayList<Int>, arrRestoredSocialMediaId: ArrayList<Int>, openNextSocialMedia: Boolean) {
        // Restored ids are consumed once: the matching id is removed so a later call with the
        // same item is not treated as restored.
        val notOpenId = arrRestoredSocialMediaId.find { it == socialMedia.itemId }
        if (notOpenId != null) {
            arrRestoredSocialMediaId.remove(notOpenId)
        }

        // Picking the previous item again, when it was not just restored, only closes the drawer;
        // this call runs on the caller's thread rather than through runOnUiThread.
        if (previousSocialMedia != null && socialMedia.itemId == previousSocialMedia.itemId) {
            if (notOpenId == null) {
                return view.closeDrawer()
            }
        }
        val openId = arrOpenedSocialMediaId.find { it == socialMedia.itemId }
        // An already opened, non-restored item gets a check action chosen by openNextSocialMedia;
        // a restored or unopened item is simply selected.
        val action = if (openId != null && notOpenId == null) {
            if (openNextSocialMedia) OpenTabAction.CHECK_AND_OPEN_ITEM else OpenTabAction.CHECK_AND_CLOSE_ITEM
        } else {
            OpenTabAction.SELECT_ITEM
        }
        activity.runOnUiThread(OpenTabAction(action, this, socialMedia))
    }

    /**
     * Runnable that maps its integer action code to one view callback; an unknown code does
     * nothing.
     */
    private class OpenTabAction(
        private val action: Int,
        val controller: OpenTabController,
        val socialMedia: ItemRecord
    ): Runnable {
        companion object {
            const val SELECT_ITEM = 0
            const val CHECK_AND_OPEN_ITEM = 1
            const val CHECK_AND_CLOSE_ITEM = 2
        }

        override fun run() {
            when (action) {
                SELECT_ITEM -> controller.view.onItemSelected(socialMedia)
                CHECK_AND_OPEN_ITEM -> controller.view.onItemOpened(socialMedia)
                CHECK_AND_CLOSE_ITEM -> controller.view.onSocialMediaOpened(socialMedia)
            }
        }
    }
}
