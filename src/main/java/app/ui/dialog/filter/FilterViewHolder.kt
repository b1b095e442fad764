/*
 * Holds, for each filter row, the listener, the application object that supplies the current
 * filter id, and the icon padding read when the row is bound.
 */
package app.ui.dialog.filter

import android.app.Activity
import android.content.Context
import android.view.View
import app.ui.adapter.ItemViewHolder
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R
import mobile.android.common.utils.AndroidUtils

class FilterViewHolder(
    val context: Context,
    itemView: View,
    val listener: FilterAdapter.FilterListener
) : ItemViewHolder(itemView) {

    var app = context.applicationContext as MyApplication
    /**
     * The cast throws ClassCastException unless the given context is an Activity.
     */
    var activity = context as Activity
    var padding = AndroidUtils.getDimension(context, R.dimen.tiny_padding_margin).toInt()

}
