package com.eldario.allsocialmedia.view.customView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The main screen's drawer. DrawerToggle slides layoutContentParent with the drawer and reports
 * the slide, open and close to listener on activity's UI thread; all four properties must be set
 * before the drawer moves.
 */
class MyDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs) {

    interface Listener {
        fun onDrawerSlide(slideOffset: Float)
        fun onDrawerOpened()
        fun onDrawerClosed()
    }

    /**
     * These are lateinit: reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    lateinit var listener: Listener
    lateinit var toolbar: MyToolbar
    lateinit var layoutContentParent: View

    // Set when back should open the drawer instead of leaving the screen.
    var openOnBackPressed = false

    /** Whether the start drawer (the navigation view) is open. */
    fun isDrawerOpen(): Boolean = isDrawerOpen(GravityCompat.START)
}
