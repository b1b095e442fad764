package com.eldario.allsocialmedia.view.main

import android.view.View as AndroidView
import androidx.core.widget.NestedScrollView
import app.core.AppResourceIds
import com.eldario.allsocialmedia.view.customView.MyDrawerLayout

/**
 * Runnable that calls back into MainActivity, chosen by kind; target must be a MainActivity or the
 * cast throws ClassCastException.
 */
class DeferredAction(
        private val kind: Int,
        private val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as MainActivity).quickstartChat()
            1 -> (target as MainActivity).quickstartQuote()
            // Kind 2 starts the chat quickstart and then makes the nav scroll view and drawer
            // layout visible, in that order.
            2 -> {
                (target as MainActivity).quickstartChat()

                val drawerNavLayout = (target as MainActivity)
                    .findViewById<NestedScrollView>(AppResourceIds.nested_scrollview_nav)

                drawerNavLayout.visibility = AndroidView.VISIBLE

                val drawerLayout = (target as MainActivity).findViewById<MyDrawerLayout>(AppResourceIds.drawer_layout)
                drawerLayout.visibility = AndroidView.VISIBLE
            }
            3 -> (target as MainActivity)
                    .quickstartQuote()
            else -> throw NullPointerException()
        }
    }

}
