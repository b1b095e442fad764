/*
 * Shows the about screen. It sends the user to the splash screen when no social medias are loaded,
 * attaches click listeners to three text views, colors the toolbar from the current social media,
 * and shows the app version. A banner ad loads only in portrait, and its listener receives
 * showAdView and hideAdView, which switch the ad and the scroll view's bottom padding together.
 * Rotating the screen runs the same ad logic again, and pressing back also asks the shared ad
 * manager to count and show.
 */
package com.eldario.allsocialmedia.about

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.ui.adapter.BaseActivity
import app.ads.AdManager
import app.ads.SecondaryAdListener
import app.ui.theme.ThemeApplier
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import mobile.android.common.utils.AndroidUtils

class AboutActivity : BaseActivity() {
    lateinit var myApplication: MyApplication

    override fun onConfigurationChanged(newConfig: Configuration) {
        // This runs before super, so the ad and padding match the new orientation. For example,
        // turning to landscape hides the banner and sets the padding to zero.
        updateAdVisibility(newConfig.orientation)

        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        myApplication = applicationContext as MyApplication
        // When socialMedias is empty, this starts the splash screen in a cleared task and finishes
        // this activity.
        MyApplication.redirectToSplashIfEmpty(this, myApplication)
        setTitle(R.string.about_title)

        setHomeButtonEnabled()

        // Each view gets its own listener, built with this activity and a distinct index of 0, 1
        // or 2.
        findViewById<TextView>(R.id.textview_about_rate).setOnClickListener(AboutItemClickListener(0, this))
        findViewById<TextView>(R.id.textview_about_share).setOnClickListener(AboutItemClickListener(1, this))
        findViewById<TextView>(R.id.textview_about_privacy_policy).setOnClickListener(AboutItemClickListener(2, this))

        val themeApplier = ThemeApplier()
        themeApplier.activity = this
        themeApplier.toolbar = findViewById(R.id.toolbar)
        themeApplier.appBarLayout = findViewById(R.id.app_bar_about)

        // With no current social media the fallback colors use black and the default gradient.
        myApplication.currentSocialMedia?.let { item ->
            themeApplier.applyColors(
                    item.resIconBackground,
                    item.resIconIndicator,
                    item.resIconIndicatorBackground, true)
        } ?: themeApplier.applyColors(R.color.black, null, R.drawable.default_gradient, false)

        // This sets the ad state for the starting orientation, because onConfigurationChanged
        // fires only on later changes.
        updateAdVisibility(resources.configuration.orientation)

        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // The about_version string is a format pattern that receives versionName. If the
            // package lookup fails, the text view keeps its layout text.
            val version = String.format(getString(R.string.about_version), packageInfo.versionName)
            findViewById<TextView>(R.id.textview_about_app_version).text = version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    fun updateAdVisibility(orientation: Int) {
        // Any other orientation value, such as undefined, leaves the ad view as it is.
        when(orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val adView = findViewById<AdView>(R.id.adview_banner_about)
                // Each portrait call builds a new ad request, including every rotation back to
                // portrait.
                adView.loadAd(AdRequest.Builder().build())
                adView.setAdListener(SecondaryAdListener(::showAdView, ::hideAdView))
            }
            Configuration.ORIENTATION_LANDSCAPE -> hideAdView()
        }
    }

    fun hideAdView() {
        findViewById<NestedScrollView>(R.id.nested_scrollview_about).setPadding(0, 0, 0, 0)
        findViewById<AdView>(R.id.adview_banner_about).visibility = View.GONE
    }

    fun showAdView() {
        // The bottom padding equals the large-banner dimension, so the end of the scroll content
        // can still be reached while the ad is visible.
        val padding = AndroidUtils.getDimension(this, R.dimen.padding_for_large_banner).toInt()
        findViewById<NestedScrollView>(R.id.nested_scrollview_about).setPadding(0, 0, 0, padding)
        findViewById<AdView>(R.id.adview_banner_about).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        super.onBackPressed()

        AdManager.instance.countAndShow()
    }
}
