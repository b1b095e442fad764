/*
 * Robolectric tests of the ad banners, the interstitial pacing kept in AdManager, and the
 * analytics events. The banner and interstitial checks rely on every ad request failing in the
 * test run, so they exercise the failure paths. Those paths are banners hidden with their padding
 * removed, and a fresh interstitial request each time the click interval is reached.
 */
package com.eldario.allsocialmedia

import android.content.Intent
import android.view.View
import app.ads.AdManager
import com.eldario.allsocialmedia.about.AboutActivity
import com.eldario.allsocialmedia.settings.SettingsActivity
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MyToolbar
import com.eldario.allsocialmedia.view.main.MainActivity
import com.google.android.gms.ads.AdListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsAnalyticsTest {
    @Test
    fun bannersHideAndUnpadWhenNoAdLoads() {
        val main = launch<MainActivity>()
        // The main screen shows the banner row, then hides it when its ad fails to load.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layout_banner_navigation_view_parent).visibility)
        assertEquals(0, main.findViewById<View>(R.id.recyclerview_social_media).paddingBottom)

        val settings = start<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        // After showAdView, the screen is sent a configuration change that carries its current
        // configuration. Idling lets the ad load fail before the checks run.
        settings.showAdView()
        settings.onConfigurationChanged(settings.resources.configuration); idle()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.adview_banner_settings).visibility)
        assertEquals(0, settings.findViewById<View>(R.id.nested_scrollview_settings).paddingBottom)

        val about = start<AboutActivity>(Intent(app, AboutActivity::class.java))
        about.showAdView()
        about.onConfigurationChanged(about.resources.configuration); idle()
        assertEquals(View.GONE, about.findViewById<View>(R.id.adview_banner_about).visibility)
        assertEquals(0, about.findViewById<View>(R.id.nested_scrollview_about).paddingBottom)
    }

    @Test
    fun interstitialIsRequestedEveryFiveToTenCountedActionsAndNeverShownUnready() {
        val main = launch<MainActivity>()
        // The app's own listener is kept and called from the wrapper, so counting requests does
        // not change what the app does on a failed load.
        val appListener = AdManager.mInterstitialAd.adListener
        var requests = 0
        AdManager.mInterstitialAd.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) { requests++; appListener.onAdFailedToLoad(errorCode) }
        }
        val about = main.findViewById<MyToolbar>(R.id.toolbar).menu.findItem(R.id.menu_sm_about)
        // The interval is read again each round because it is expected to change after every
        // reset, always within 5 to 10. For example, with an interval of 7, six selections leave
        // the count at 6 and the requests at the round number. The seventh selection resets the
        // count to 0 and adds one request.
        repeat(3) { round ->
            val interval = AdManager.clickInterval
            assertTrue("$interval", interval in 5..10)
            assertEquals(0, AdManager.clickCount)
            repeat(interval - 1) { main.onOptionsItemSelected(about); idle() }
            assertEquals(interval - 1, AdManager.clickCount)
            assertEquals(round, requests)
            // The interval is reached with no ad ready: the count restarts and a new ad is requested.
            main.onOptionsItemSelected(about); idle()
            assertEquals(0, AdManager.clickCount)
            assertEquals(round + 1, requests)
        }
        assertTrue(AdManager.clickInterval in 5..10)
    }

    @Test
    fun loggedActionsReachTheAnalyticsLog() {
        val main = launch<MainActivity>()
        // Logs from launching are dropped, so the checks see only this test's actions; each event
        // is logged as the event name followed by param=value.
        ShadowLog.clear()
        main.onOptionsItemSelected(main.findViewById<MyToolbar>(R.id.toolbar).menu.findItem(R.id.menu_sm_about))
        val about = next<AboutActivity>(main)
        about.findViewById<View>(R.id.textview_about_share).performClick(); idle()
        val logs = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(logs.toString(), logs.contains("menu_social_media menu_item=about"))
        assertTrue(logs.toString(), logs.contains("about_screen item_clicked=share"))
    }
}
