/*
 * Sets up a title-less screen that runs MyApplication.redirectToSplashIfEmpty, titles itself from
 * a string resource, and then hides the placeholder layout and shows the scrolling content
 * instead.
 */
package com.eldario.allsocialmedia.view.check

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.ui.adapter.BaseActivity
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R

class CheckActivity: BaseActivity() {
    lateinit var myApplication: MyApplication


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, so this call
        // must stay ahead of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_check)
        this.myApplication = applicationContext as MyApplication
        MyApplication.redirectToSplashIfEmpty(this, myApplication)
        setHomeButtonEnabled(false)
        setTitle(getString(R.string.context_menu_add_to_favorites))

        findViewById<LinearLayout>(R.id.layout_check_placeholder).visibility = View.GONE

        findViewById<NestedScrollView>(R.id.nested_scrollview_check).visibility = View.VISIBLE
    }
}
