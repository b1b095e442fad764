/*
 * Base activity that installs the layout's toolbar as the action bar and adds slide animations to
 * navigation. Each title or home-button call looks the toolbar up again, so the layout holding it
 * must be set first. Back presses, including the toolbar home button, are tracked and end with a
 * right-slide animation when transitionEnabled is set, while every startActivity plays a
 * left-slide one.
 */
package app.ui.adapter

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ads.AdManager
import com.eldario.allsocialmedia.socializing.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Only controls the back animation; startActivity animates regardless of it.
     */
    var transitionEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    open fun setHomeButtonEnabled(enabled: Boolean = true) {
        setupToolbar()
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(enabled)
        actionBar?.setDisplayShowHomeEnabled(enabled)
    }

    private fun setupToolbar(toolbarId: Int = R.id.toolbar) {
        // Throws if no view has this id or the view is not a Toolbar.
        val toolbar = this.findViewById<View>(toolbarId) as Toolbar
        setSupportActionBar(toolbar)
    }

    override fun setTitle(titleId: Int) {
        setupToolbar()
        val actionBar = supportActionBar
        actionBar?.setTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        setupToolbar()
        val actionBar = supportActionBar
        actionBar?.setTitle(title)
    }

    override fun onBackPressed() {
        BackPressTracker.trackBackPress()
        super.onBackPressed()
        if (transitionEnabled)
            // Runs after super because the pending transition applies to the finish that super
            // triggers.
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
    }

    /**
     * Treats the toolbar's home button as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            // Home taps are logged here and again by BackPressTracker inside onBackPressed.
            AdManager.NavigationHistory.recordBack()
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
