/*
 * Draws a drawable as a horizontal divider beneath each visible row of a RecyclerView, spanning
 * the width inside its left and right padding.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import mobile.android.common.utils.AndroidUtils

class DividerItemDecoration(context: Context, drawableId: Int) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = AndroidUtils.getDrawableCompat(context, drawableId)!!

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0..<childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts just below the child's bottom margin; e.g. bottom 200, margin 8 and intrinsic
            // height 2 give bounds 208 to 210. No item offsets are reserved, so it paints into the
            // space below the row.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
