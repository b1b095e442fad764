package com.eldario.allsocialmedia.utils.recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.DividerDecoration
import app.ui.adapter.DividerItemDecoration

/**
 * Shows the adapter's rows as a vertical list, with the dividerRes drawable under each row when
 * given. Then contractableViews are hidden (GONE) and expandableViews shown.
 */
fun RecyclerView.setListAdapter(
        context: Context,
        adapter: RecyclerView.Adapter<*>,
        dividerRes: Int?,
        contractableViews: Array<View?>? = null,
        expandableViews: Array<View?>? = null
) {
    // Replaces any earlier layout manager, so a grid set before becomes a list.
    layoutManager = LinearLayoutManager(context)
    showAdapter(adapter, dividerRes?.let { DividerItemDecoration(context, it) }, contractableViews, expandableViews)
}

/**
 * Shows the adapter's rows in spanCount columns, with the dividerRes drawable beside each cell
 * when given. Then contractableViews are hidden (GONE) and expandableViews shown.
 */
fun RecyclerView.setGridAdapter(
        context: Context,
        adapter: RecyclerView.Adapter<*>,
        dividerRes: Int?,
        spanCount: Int,
        contractableViews: Array<View?>? = null,
        expandableViews: Array<View?>? = null
) {
    layoutManager = GridLayoutManager(context, spanCount)
    showAdapter(adapter, dividerRes?.let { DividerDecoration(context, it) }, contractableViews, expandableViews)
}

/**
 * Removes every item decoration, including ones added elsewhere, before adding divider.
 */
private fun RecyclerView.showAdapter(
        adapter: RecyclerView.Adapter<*>,
        divider: RecyclerView.ItemDecoration?,
        contractableViews: Array<View?>?,
        expandableViews: Array<View?>?
) {
    // Dividers of an earlier call are removed, so rebuilding the list never stacks them.
    while (itemDecorationCount > 0) {
        // Index 0 is removed each pass because the rest shift down, and the count falls by one, so
        // the loop ends.
        removeItemDecorationAt(0)
    }
    divider?.let { addItemDecoration(it) }
    this.adapter = adapter
    // Null arrays and null entries are skipped. A view in both arrays ends up VISIBLE, because
    // expandable views are set last.
    contractableViews?.forEach { it?.visibility = View.GONE }
    expandableViews?.forEach { it?.visibility = View.VISIBLE }
}
