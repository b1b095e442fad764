package app.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.view.customView.webview.MyWebView
import java.util.HashMap

/**
 * Maps ids to container views, each expected to hold a MyWebView among its direct children.
 */
class WebViewMap(private val context: Context) : HashMap<Int, View>() {


    private val application: MyApplication = context.applicationContext as MyApplication

    // Returns the first MyWebView among the children of the view stored under the given id.
    fun getWebView(id: Int): MyWebView? {
        var result: MyWebView? = null
        val view = this[id]
        if (view != null) {
            var index = 0
            // A stored view must be a ViewGroup, or the cast throws. An absent id returns null.
            while (index < (view as ViewGroup).childCount) {
                val child = view.getChildAt(index)

                if (child is MyWebView) {
                    result = child
                    // Setting index to childCount ends the loop after the increment, so the first
                    // match is kept.
                    index = (view.childCount)
                }
                index++
            }
        }
        return result
    }


    companion object {
        var idsWithoutRefresh: IntArray = intArrayOf(44, 45, 46, 47, 48, 49, 50, 53, 54)
    }
}
