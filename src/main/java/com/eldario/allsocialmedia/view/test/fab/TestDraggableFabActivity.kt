package com.eldario.allsocialmedia.view.test.fab

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.TransitionManager
import app.ui.fab.ToolbarHeightUpdater
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MovableFloatingActionButton
import com.eldario.allsocialmedia.view.customView.MyToolbar
import app.ui.fab.FabToolbarClickListener

/**
 * Test screen for the movable FAB and the toolbar height. A click on the FAB puts it back and
 * restores the toolbar, the button hides the toolbar, and a click on the toolbar switches it
 * between its height and a small one.
 */
class TestDraggableFabActivity : AppCompatActivity() {

    // The toolbar's height from the layout, saved once it is laid out.
    @JvmField
    var toolbarHeight: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_draggable_fab)

        val toolbar = findViewById<MyToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Posted to run later on the UI thread. Until it runs, toolbarHeight stays null.
        toolbar.post(ToolbarHeightUpdater(this))
        findViewById<MovableFloatingActionButton>(R.id.fab).setOnClickListener(FabToolbarClickListener(0, this))
        findViewById<Button>(R.id.buttonHideToolbar).setOnClickListener(FabToolbarClickListener(1, this))
        toolbar.setOnClickListener(FabToolbarClickListener(2, this))
    }

    /**
     * Hides the toolbar (height 0) and the hide button when the toolbar is shown, otherwise
     * restores the saved height and the button.
     */
    fun toggleToolbar() {
        // Started before the height change, so the height and the button's visibility animate
        // together.
        TransitionManager.beginDelayedTransition(findViewById<CoordinatorLayout>(R.id.layoutParent))
        val toolbar = findViewById<MyToolbar>(R.id.toolbar)
        val params = toolbar.layoutParams
        // Only a height of 0 counts as hidden. Any other height, including the small one set by a
        // toolbar click, counts as shown.
        val hide = params.height != 0
        // toolbarHeight!! throws NullPointerException if the toolbar is shown again before its
        // height was saved.
        params.height = if (hide) 0 else toolbarHeight!!
        toolbar.layoutParams = params
        findViewById<Button>(R.id.buttonHideToolbar).visibility = if (hide) View.GONE else View.VISIBLE
    }
}
