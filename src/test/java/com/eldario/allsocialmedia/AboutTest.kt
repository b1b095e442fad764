/*
 * Robolectric tests of the about screen, the check screen and the share-target receiver, driven
 * from the launcher intent with the launch, next, start and idle helpers. No app on the test
 * device views URLs until browserFor registers one for an exact address. So the about links first
 * take the no-browser path, and then the path that starts an activity.
 */
package com.eldario.allsocialmedia

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.eldario.allsocialmedia.about.AboutActivity
import com.eldario.allsocialmedia.app.ApplicationSelectorReceiver
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.check.CheckActivity
import com.eldario.allsocialmedia.view.customView.MyToolbar
import com.eldario.allsocialmedia.view.main.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /** A browser that opens [url], so the app's "can open" check finds one. */
    private fun browserFor(url: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })

    @Test
    fun aboutShowsVersionRatesSharesAndOpensPrivacyPolicy() {
        val main = launch<MainActivity>()
        main.onOptionsItemSelected(main.findViewById<MyToolbar>(R.id.toolbar).menu.findItem(R.id.menu_sm_about))
        // The about screen must be the activity that the menu item started, because next fails
        // when nothing was started.
        val about = next<AboutActivity>(main)
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.textview_about_app_version).text.toString())
        // Each click idles afterwards, so any work the click posts has run before the checks.
        val click = { id: Int -> about.findViewById<View>(id).performClick(); idle() }

        // No app can open the links: the no-browser dialog, and nothing is started.
        click(R.id.textview_about_rate)
        assertEquals(about.getString(R.string.no_browser_description), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // The privacy link also finds no viewer, so a dialog shows again, and neither link starts
        // anything.
        click(R.id.textview_about_privacy_policy)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertNull(shadowOf(about).nextStartedActivity)

        // The rate link points to the store address, which is the string prefix followed by the
        // package name; only that exact address is registered.
        val store = about.getString(R.string.playstore_app_intent_prefix) + about.packageName
        browserFor(store)
        click(R.id.textview_about_rate)
        var intent = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action); assertEquals(store, intent.dataString)

        browserFor("https://example.com/privacy")
        click(R.id.textview_about_privacy_policy)
        intent = shadowOf(about).nextStartedActivity
        assertEquals(about.getString(R.string.privacy_policy_url), intent.dataString)

        click(R.id.textview_about_share)
        intent = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        // The chooser wraps the actual send intent, and that intent carries the shared text.
        val send = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must start with the app name, a blank line and the share description. It
        // must end with a blank line, then the store URL prefix plus the package name. Only these
        // two ends are checked.
        assertTrue(text, text.startsWith(about.getString(R.string.app_name) + "\n\n" + about.getString(R.string.about_share_app_description)))
        assertTrue(text, text.endsWith("\n\n" + about.getString(R.string.playstore_app_url_prefix) + about.packageName))
    }

    @Test
    fun checkScreenShowsItsContent() {
        launch<MainActivity>()
        val check = start<CheckActivity>(Intent(app, CheckActivity::class.java))
        assertEquals(View.GONE, check.findViewById<View>(R.id.layout_check_placeholder).visibility)
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.nested_scrollview_check).visibility)
        assertFalse(check.isFinishing)
    }

    @Test
    fun shareTargetReceiverLogsTheChosenAppOnly() {
        ShadowLog.clear()
        // The broadcast carries an unrelated extra beside the chosen component. The receiver must
        // log exactly once, with the app's name, and log nothing for the other extra.
        val intent = Intent(app, ApplicationSelectorReceiver::class.java)
            .putExtra("note", "not a component")
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName(app.packageName, AboutActivity::class.java.name))
        app.sendBroadcast(intent); idle()
        val logged = ShadowLog.getLogsForTag("Selected Application: ").map { it.msg }
        assertEquals(listOf(app.getString(R.string.app_name)), logged)
    }
}
