package app.ui.placeholder

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Shows the placeholder for state, as the PlaceholderView constructor does, with every listener
 * and view array optional (null when left out): contractableViews are hidden and
 * expandableViews shown.
 */
fun PlaceholderView(
        context: Context,
        state: PlaceholderView.PlaceholderState,
        placeholderView: View,
        onActionClick: View.OnClickListener? = null,
        onImageClick: View.OnClickListener? = null,
        onRefreshListener: SwipeRefreshLayout.OnRefreshListener? = null,
        contractableViews: Array<View?>? = null,
        expandableViews: Array<View?>? = null
): PlaceholderView = PlaceholderView(context, state, placeholderView, onActionClick, onImageClick,
        onRefreshListener, contractableViews, expandableViews, 0)
