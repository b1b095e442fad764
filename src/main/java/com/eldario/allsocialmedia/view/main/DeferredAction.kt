/*
 * Runnable that performs one deferred MainActivity action, chosen by an integer kind, whenever it
 * is run. Kind 0 reloads the social media list and kinds 1 and 3 both dismiss loading. Kind 2 is
 * traced below, and any other kind throws NullPointerException. The target must be a MainActivity.
 */
package com.eldario.allsocialmedia.view.main

import android.view.View as AndroidView
import androidx.core.widget.NestedScrollView
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MyDrawerLayout

class DeferredAction(
        private val kind: Int,
        private val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as MainActivity).reloadSocialMedias()
            1 -> (target as MainActivity).dismissLoading()
            // Kind 2 reloads the social media list and then makes the nav scroll view and drawer
            // layout visible, in that order.
            2 -> {
                (target as MainActivity).reloadSocialMedias()

                // These views are looked up only after the reload has returned.
                val drawerNavLayout = target
                    .findViewById<NestedScrollView>(R.id.nested_scrollview_nav)

                drawerNavLayout.visibility = AndroidView.VISIBLE

                val drawerLayout = target.findViewById<MyDrawerLayout>(R.id.drawer_layout)
                drawerLayout.visibility = AndroidView.VISIBLE
            }
            3 -> (target as MainActivity)
                    .dismissLoading()
            else -> throw NullPointerException()
        }
    }

}
