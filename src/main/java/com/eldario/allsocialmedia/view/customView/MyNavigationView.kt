/*
 * Navigation drawer that works with a separate toolbar and app bar. Construction reads every pixel
 * size once from dimension resources. contract() narrows the drawer, doubles the app bar height
 * and leaves only the expand item visible in the toolbar menu, while expand() restores the hidden
 * items. The toolbar, app bar and listener are lateinit, so callers must assign them before either
 * method runs.
 */
package com.eldario.allsocialmedia.view.customView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.model.viewmode.ViewModeHolder.ViewMode
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import mobile.android.common.utils.AndroidUtils

class MyNavigationView(context: Context, attrs: AttributeSet?) : NavigationView(context, attrs) {
    enum class Status {
        INITIAL, EXPANDED, CONTRACTED
    }

    interface Listener {
        fun onExpand()
        fun onCloseAll()
        fun onOpenSettings()
        fun onClose()
        fun onOpenAbout()
    }

    lateinit var appBarAlternative: AppBarLayout
    @JvmField
    var activity: Activity
    @JvmField
    var myApplication: MyApplication
    var pxMargin: Int
    var pxMarginGrid: Int
    var pxNegativeMargin: Int
    var pxToolbarHeight: Int
    var pxToolbarDoubleHeight: Int
    var lastStatus: Status? = null
    /**
     * Starts as INITIAL, and within this class only contract() changes it.
     */
    var status = Status.INITIAL
    lateinit var listener: Listener
    lateinit var toolbarAlternative: Toolbar

    fun contract() {
        status = Status.CONTRACTED
        // Left margin is zero, and the app bar becomes pxToolbarDoubleHeight tall. The right
        // margin is pxMarginGrid when displayMode holds the GRID code and pxMargin in every other
        // mode.
        setMarginsAndHeight(
            0,
            if (myApplication.displayMode.value == ViewMode.GRID.code) pxMarginGrid else pxMargin,
            pxToolbarDoubleHeight
        )
        toolbarAlternative.menu.findItem(R.id.menu_main_contract).setVisible(false)
        toolbarAlternative.menu.setGroupVisible(R.id.group_main_close_all, false)
        toolbarAlternative.menu.setGroupVisible(R.id.group_main_other, false)
        toolbarAlternative.menu.findItem(R.id.menu_main_expand).setVisible(true)
    }

    /**
     * Expand only changes menu visibility and never sets status or margins. The contract item is
     * shown only when currentSocialMedia is not null.
     */
    fun expand() {
        toolbarAlternative.menu.findItem(R.id.menu_main_expand).setVisible(false)
        toolbarAlternative.menu.setGroupVisible(R.id.group_main_close_all, true)
        toolbarAlternative.menu.setGroupVisible(R.id.group_main_other, true)
        if (myApplication.currentSocialMedia == null) {
            toolbarAlternative.menu.findItem(R.id.menu_main_contract).setVisible(false)
        } else {
            toolbarAlternative.menu.findItem(R.id.menu_main_contract).setVisible(true)
        }
    }

    /**
     * Changes the drawer's current layout params object in place and always forces the top and
     * bottom margins to zero. The params have to be MarginLayoutParams, or the cast throws.
     */
    fun setMarginsAndHeight(left: Int, right: Int, height: Int) {
        val marginLayoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
        marginLayoutParams.setMargins(left, 0, right, 0)
        appBarAlternative.layoutParams.height = height
    }

    init {
        // The constructing context must be an Activity, or this cast throws ClassCastException.
        activity = context as Activity
        myApplication = activity.applicationContext as MyApplication
        pxMargin = AndroidUtils.getDimensionPixelSize(context, R.dimen.nav_view_right_margin)
        pxMarginGrid = AndroidUtils.getDimensionPixelSize(context, R.dimen.nav_view_right_margin_grid)
        // Simply the negated normal margin, so a pxMargin of 48 gives -48.
        pxNegativeMargin = -pxMargin
        pxToolbarHeight = AndroidUtils.getDimensionPixelSize(context, R.dimen.toolbar_default_height)
        pxToolbarDoubleHeight = AndroidUtils.getDimensionPixelSize(context, R.dimen.toolbar_double_height)
    }
}
