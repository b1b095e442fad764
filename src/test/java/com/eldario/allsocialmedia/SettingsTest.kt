/*
 * Robolectric tests of the settings screen opened from the main toolbar menu. They cover its
 * switches, the screen-lock chooser, the clear history, delete statistics and restore defaults
 * actions, the back behaviour, and the AlertHelper dialog builder. Each test opens settings
 * through openSettings, acts on views and answers dialogs through dialogButton. Outcomes are
 * checked in the preferences read by prefs, in fields of app, and in the intents the screen
 * starts.
 */
package com.eldario.allsocialmedia

import android.app.KeyguardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.widget.CompoundButton
import android.widget.TextView
import app.model.screenlock.ScreenLockSetting
import app.model.screenlock.ScreenLockSetting.LockType
import app.model.stats.UsageStats
import app.settings.AppPrefs
import app.ui.theme.AlertHelper
import com.eldario.allsocialmedia.settings.SettingsActivity
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MyToolbar
import com.eldario.allsocialmedia.view.main.MainActivity
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity
import com.eldario.allsocialmedia.view.splash.SplashScreenActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so every read fetches the preferences again and sees what the screen has just
     * written; mode 0 is private mode.
     */
    private val prefs get() = app.getSharedPreferences("allsocialmedia_prefs", 0)
    /**
     * linkedMapOf keeps insertion order; the first test relies on it to pair each switch and key
     * with the stored array by index.
     */
    private val switches = linkedMapOf(
        R.id.switch_settings_contracted_toolbar to "contracted_toolbar",
        R.id.switch_settings_use_main_collapsing_toolbar to "use_main_collapsing_toolbar",
        R.id.switch_settings_open_current_social_media to "open_current_social_media",
        R.id.switch_settings_show_close_confirmation to "show_close_confirmation",
        R.id.switch_settings_open_after_closing to "open_after_closing",
        R.id.switch_settings_load_social_medias to "load_previous_social_media")

    /** The main screen's toolbar menu "settings", as its user opens it. */
    private fun openSettings(): SettingsActivity {
        val main = launch<MainActivity>()
        val item = main.findViewById<MyToolbar>(R.id.toolbar).menu.findItem(R.id.menu_sm_settings)
        // onOptionsItemSelected must report the item as handled before the settings screen it
        // started is taken.
        assertTrue(main.onOptionsItemSelected(item))
        return next(main)
    }

    private fun dialogButton(which: Int) {
        // Always takes the newest alert dialog, so it must be called while the dialog to press is
        // the latest one shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick(); idle()
    }

    private fun doneMessage(id: Int) =
        assertEquals(app.getString(id), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

    /**
     * Pops the next started intent, so a second call sees the one after; each intent can be read
     * only once.
     */
    private fun started(from: SettingsActivity): Intent = shadowOf(from).nextStartedActivity

    @Test
    fun switchesShowAndSaveEachItsOwnPreference() {
        // Alternating stored values: a switch bound to a neighbour's preference shows or writes the wrong one.
        val stored = booleanArrayOf(true, false, false, true, false, true)
        // Writes stored[i] under the i-th key, e.g. contracted_toolbar true and
        // use_main_collapsing_toolbar false; commit makes the writes land before the screen reads
        // them.
        prefs.edit().apply { switches.values.forEachIndexed { i, k -> putBoolean(k, stored[i]) } }.commit()
        val s = openSettings()
        // The preference key is the assertion message, so a failure names the switch.
        switches.keys.forEachIndexed { i, id -> assertEquals(switches[id], stored[i], s.findViewById<CompoundButton>(id).isChecked) }
        // A snapshot of all six switch preferences, each read as false when missing.
        val read = { switches.values.associateWith { prefs.getBoolean(it, false) } }
        for ((id, key) in switches) {
            val before = read()
            s.findViewById<CompoundButton>(id).performClick()
            val after = read()
            // The clicked preference must flip from its value before the click.
            assertEquals(key, !before[key]!!, after[key])
            // Turning restore off also hides and turns off "open current"; nothing else changes.
            val expect = if (key == "load_previous_social_media") before - key + ("open_current_social_media" to false) else before - key
            // Compares every preference except the clicked one, so a write to any other key fails
            // here.
            assertEquals(key, expect, after - key)
        }
        // After the loop the restore switch is off, so open-current must be hidden; app's fields
        // follow the clicks, since contracted_toolbar went from true to false.
        assertEquals(View.GONE, s.findViewById<View>(R.id.switch_settings_open_current_social_media).visibility)
        assertFalse(app.loadPreviousSocialMedias)
        assertFalse(app.contractedToolbar)
    }

    @Test
    fun screenLockRowChoosesNoneSystemOrPassword() {
        val s = openSettings()
        val row = s.findViewById<TextView>(R.id.textview_settings_screen_lock)
        // Opens the chooser from the row and clicks one radio button, first checking that it is
        // visible.
        fun choose(radio: Int) {
            row.performClick(); idle()
            val option = ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(radio)
            assertEquals(View.VISIBLE, option.visibility)
            option.performClick(); idle()
        }
        // No secure keyguard: the system option is hidden.
        row.performClick(); idle()
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.radiobutton_screen_lock_system).visibility)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // A secure keyguard makes the system option visible; a password is stored in both prefs
        // and app beforehand, so the test can see the system choice clear it.
        shadowOf(s.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        AppPrefs.setScreenLockPassword(s, "1234"); app.screenLockPassword = "1234"
        choose(R.id.radiobutton_screen_lock_system)
        assertEquals(LockType.SYSTEM.code, AppPrefs.getScreenLock(s).type)
        assertNull(AppPrefs.getScreenLockPassword(s))
        // The row text is the settings_screen_lock format filled with the chosen type's name.
        assertEquals(s.getString(R.string.settings_screen_lock, s.getString(R.string.screen_lock_system)), row.text.toString())
        choose(R.id.radiobutton_screen_lock_none)
        assertEquals(LockType.NONE.code, AppPrefs.getScreenLock(s).type)

        choose(R.id.radiobutton_screen_lock_password)
        // With no password lock in app.screenLock, choosing password starts the define screen at
        // once.
        var intent = started(s)
        assertEquals(ScreenLockPasswordActivity::class.java.name, intent.component!!.className)
        assertEquals(ScreenLockPasswordActivity.State.DEFINE_PASSWORD, intent.getSerializableExtra("state"))
        // With a password lock already set, the user is asked first and changes the password.
        app.screenLock = ScreenLockSetting(LockType.PASSWORD.code)
        choose(R.id.radiobutton_screen_lock_password)
        // Nothing is started until the question dialog is answered.
        assertNull(shadowOf(s).nextStartedActivity)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        intent = started(s)
        assertEquals(ScreenLockPasswordActivity.State.CHANGE_PASSWORD, intent.getSerializableExtra("state"))
    }

    @Test
    fun clearHistoryDeleteStatisticsRestoreDefaultsAndBack() {
        val s = openSettings()
        // Back with nothing changed simply leaves.
        s.onBackPressed(); idle()
        assertTrue(s.isFinishing)
        assertNull(shadowOf(s).nextStartedActivity)

        // A fresh settings screen, since the first one has finished.
        val s2 = start<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        // A cookie is set before clearing, so its absence afterwards shows that the CookieManager
        // store was emptied.
        CookieManager.getInstance().setCookie("https://example.com", "a=b")
        s2.findViewById<View>(R.id.textview_settings_clear_history).performClick(); idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertNull(CookieManager.getInstance().getCookie("https://example.com"))
        doneMessage(R.string.settings_clear_history_done)

        val item = app.socialMedias[0]
        item.clicks = 7
        // A usage entry and a click count of 7, stored in both app and prefs; deleting must set
        // clicks to 0, empty the list and store the string "[]".
        app.statistics.add(UsageStats(item.itemId, 7, null, null, false, null, 0))
        AppPrefs.setStatistics(s2, app.statistics)
        s2.findViewById<View>(R.id.textview_settings_delete_statistics).performClick(); idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, item.clicks)
        assertTrue(app.statistics.isEmpty())
        assertEquals("[]", prefs.getString("arr_statistics", null))
        doneMessage(R.string.settings_delete_statistics_done)

        // Non-default values plus an unknown key xyz; the restore must write the defaults back and
        // drop xyz.
        prefs.edit().putBoolean("contracted_toolbar", true).putInt("filter_category_id", 1001)
            .putBoolean("load_previous_social_media", false).putString("xyz", "1234").commit()
        // app's fields are set too, so the test also sees the restore reset the in-memory values
        // and the switches.
        app.contractedToolbar = true; app.loadPreviousSocialMedias = false
        s2.findViewById<View>(R.id.textview_settings_restore_default).performClick(); idle()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(prefs.getBoolean("contracted_toolbar", true))
        assertEquals(1000, prefs.getInt("filter_category_id", -1))
        assertTrue(prefs.getBoolean("load_previous_social_media", false))
        assertFalse(prefs.contains("xyz"))
        doneMessage(R.string.settings_restore_default_done)
        assertFalse(app.contractedToolbar); assertTrue(app.loadPreviousSocialMedias)
        assertFalse(s2.findViewById<CompoundButton>(R.id.switch_settings_contracted_toolbar).isChecked)
        assertTrue(s2.findViewById<CompoundButton>(R.id.switch_settings_load_social_medias).isChecked)

        // Back after a change restarts from the splash.
        s2.onBackPressed(); idle()
        // After a restore, back must start the splash with FLAG_ACTIVITY_CLEAR_TASK set, checked
        // by masking the flags, and must finish settings.
        val restart = started(s2)
        assertEquals(SplashScreenActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(s2.isFinishing)
    }

    /** The dialog helper: a neutral button gets its text, case and listener; word case takes a doubled space. */
    @Test
    fun dialogHelperNeutralButtonAndWordCase() {
        val s = openSettings()
        var neutral = false
        // The title has a leading space and a double space between its words; word case must
        // capitalise each word, drop the leading space and keep the double space, giving "Top
        // Title".
        AlertHelper.showDialog(s, title = " top  title", titleLetterCaseType = AlertHelper.LetterCase.CAMMEL_CASE_WORDS,
            neutralText = "later", neutralLetterCase = AlertHelper.LetterCase.UPPER_CASE,
            neutralListener = DialogInterface.OnClickListener { _, _ -> neutral = true }).show()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Top  Title", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        // Upper case applies to the neutral button's text, so "later" becomes "LATER".
        assertEquals("LATER", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        dialogButton(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(neutral)
    }
}
