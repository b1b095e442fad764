/*
 * Row view holder that keeps the listener and exposes the context as an Activity and its
 * application as MyApplication; other contexts make construction throw.
 */
package app.screenlock.actions

import android.app.Activity
import android.content.Context
import android.view.View

import app.ui.adapter.ItemViewHolder

import com.eldario.allsocialmedia.app.MyApplication

class ActivityActions(val context: Context, view: View, val listener: SocialMediaAdapter.SocialMediaListener): ItemViewHolder(view) {
    var app: MyApplication = context.applicationContext as MyApplication
    var activity: Activity = context as Activity
}
