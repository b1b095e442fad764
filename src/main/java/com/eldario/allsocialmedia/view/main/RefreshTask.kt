package com.eldario.allsocialmedia.view.main

import androidx.recyclerview.widget.RecyclerView
import com.eldario.allsocialmedia.socializing.R

/**
 * Kind 0 reloads the social media list, kind 1 refreshes the social media list; other kinds
 * throw.
 */
class RefreshTask(
    private val kind: Int,
    private val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The cast smart-casts target, so the calls below need no further cast.
                target as MainActivity
                target.reloadSocialMedias()
            }
            1 -> {
                target as MainActivity

                // No adapter set means nothing is refreshed.
                target.findViewById<RecyclerView>(R.id.recyclerview_social_media).adapter?.notifyDataSetChanged()
            }
            else -> throw NullPointerException()
        }
    }

}
