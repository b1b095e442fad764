package com.eldario.allsocialmedia.view.customView

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh around one item's web view (partial_my_refreshlayout); the web view is its
 * direct child, so a pull starts only when the page is scrolled to its top.
 */
class MySwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs)
