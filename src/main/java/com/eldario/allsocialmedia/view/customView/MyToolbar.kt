package com.eldario.allsocialmedia.view.customView

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

/**
 * The main screen's toolbar. It can be hidden by setting its height to 0 and shown again at
 * expandedHeight, the height it was given by its layout; lineView is the line under it that is
 * hidden and shown with it.
 */
class MyToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    var isToolbarShown = true
    var lineView: View? = null
    var expandedHeight: Int? = null

    /**
     * Only the first non-null params are recorded. Later heights, including the 0 used to hide,
     * never change expandedHeight.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // The first params are the ones from the layout, so they hold the full height.
        if (expandedHeight == null && params != null) {
            // Stored as it is, so a MATCH_PARENT (-1) or WRAP_CONTENT (-2) height is kept as -1 or
            // -2.
            expandedHeight = params.height
        }
        super.setLayoutParams(params)
    }

    /** Light title and icons, for a dark toolbar background. */
    fun applyDarkTheme() {
        applyForegroundColor(Color.WHITE)
    }

    /** Dark title and icons, for a light toolbar background. */
    fun applyLightTheme() {
        applyForegroundColor(Color.BLACK)
    }

    private fun applyForegroundColor(color: Int) {
        setTitleTextColor(color)
        setSubtitleTextColor(color)
        // SRC_ATOP keeps each icon's shape and alpha and paints it in color. An icon that is not
        // set is skipped.
        navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        overflowIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
