/*
 * Holds a context, the selected record and a listener for item actions such as open, close,
 * shortcuts and favorites; nothing here calls the listener.
 */
package app.ui.dialog

import android.content.Context
import app.model.item.ItemRecord
import com.eldario.allsocialmedia.app.MyApplication

class PageLoader internal constructor(val context: Context, val actions: PageLoaderListener) {
    /**
     * Throws unless the application is MyApplication.
     */
    val app: MyApplication = context.applicationContext as MyApplication
    var selected: ItemRecord? = null

    interface PageLoaderListener {
        fun onOpen(item: ItemRecord)
        fun onCloseItem(item: ItemRecord)
        fun onAddShortcut(item: ItemRecord)
        fun onAddToFavorites(item: ItemRecord)
        fun onRemoveFromFavorites(item: ItemRecord)
    }
}
