package app.ui.dialog

import android.content.Context
import app.model.item.ItemRecord
import com.eldario.allsocialmedia.app.MyApplication

/**
 * The context's application must be MyApplication, or the property initializer throws on
 * construction.
 */
class PageLoader internal constructor(private val context: Context, private val listener: PageLoaderListener) {
    private val application: MyApplication = context.applicationContext as MyApplication
    var page: ItemRecord? = null

    interface PageLoaderListener {
        fun onPageAdded(page: ItemRecord?)
        fun onPageSelected(page: ItemRecord?)
        fun onPageRemoved(page: ItemRecord?)
        fun onPageUpdated(page: ItemRecord?)
        fun onPageClosed(page: ItemRecord?)
    }
}
