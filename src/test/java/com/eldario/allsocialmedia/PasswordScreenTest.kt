/*
 * Robolectric tests of the PIN screen. One test walks from the main screen's menu through settings
 * to the define step and the confirm step, then checks the stored lock. The other opens the screen
 * straight in the confirm state, and then as an unlock screen. Both press the keypad through type,
 * which maps each character to a button and clicks it. Results are read back from AppPrefs, from
 * the activity's state and isFinishing, and from the static activeInstances set. Each test builds
 * its own activities, so the helpers must be given the screen currently shown.
 */
package com.eldario.allsocialmedia

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.model.screenlock.ScreenLockSetting
import app.model.screenlock.ScreenLockSetting.LockType
import app.settings.AppPrefs
import com.eldario.allsocialmedia.settings.SettingsActivity
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.customView.MyNavigationView
import com.eldario.allsocialmedia.view.main.MainActivity
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PasswordScreenTest {
    /**
     * Indexed by digit, so keys[d] is the button for digit d; the order must stay 0 to 9 for type
     * to press the right one.
     */
    private val keys = listOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
        R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)

    /** Presses the keypad: a digit, or '<' for delete. */
    private fun type(screen: ScreenLockPasswordActivity, keysTyped: String) = keysTyped.forEach {
        // it - '0' turns a digit into its index, e.g. '7' - '0' = 7; any character other than a
        // digit or '<' gives an index outside 0..9 and throws.
        screen.findViewById<View>(if (it == '<') R.id.imagebutton_backspace else keys[it - '0']).performClick()
    }

    /**
     * The text view where the screen writes its messages; both tests compare it with string
     * resources.
     */
    private fun message(screen: ScreenLockPasswordActivity) =
        screen.findViewById<TextView>(R.id.textview_screen_lock_password_message)

    /** Settings -> screen lock -> password defines the PIN: typed (delete removes one), confirmed, saved. */
    @Test
    fun definePasswordFromSettings() {
        val main = launch<MainActivity>()
        main.findViewById<MyNavigationView>(R.id.nav_view).toolbarAlternative.menu
            .performIdentifierAction(R.id.menu_main_settings, 0)
        val settings = next<SettingsActivity>(main)
        settings.findViewById<View>(R.id.textview_settings_screen_lock).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.radiobutton_screen_lock_password).performClick()
        idle()
        val define = next<ScreenLockPasswordActivity>(settings)
        assertEquals(State.DEFINE_PASSWORD, define.state)
        // Three digits then one delete: "129" loses its last digit and leaves "12", which the next
        // line checks.
        type(define, "129<")
        assertEquals("12", define.findViewById<EditText>(R.id.edittext_screen_lock_password).text.toString())
        // Typing 47 makes the field 1247, four digits; the test expects the define screen to move
        // on to confirmation here, with no other button pressed.
        type(define, "47")
        val confirm = next<ScreenLockPasswordActivity>(define)
        assertEquals(State.CONFIRM_PASSWORD, confirm.state)
        // Confirming with the same four digits is what must save the lock type and PIN and finish
        // both screens.
        type(confirm, "1247")
        assertEquals(LockType.PASSWORD.code, AppPrefs.getScreenLock(app).type)
        assertEquals("1247", AppPrefs.getScreenLockPassword(app))
        assertTrue(define.isFinishing && confirm.isFinishing)
    }

    /** A confirmation that differs is refused and nothing is saved; a wrong PIN does not unlock. */
    @Test
    fun mismatchAndWrongPinAreRefused() {
        launch<MainActivity>()
        // Built directly with the extras the confirm step receives, so the first PIN 1234 is given
        // and the define step is skipped.
        val screen = Robolectric.buildActivity(ScreenLockPasswordActivity::class.java, Intent(app, ScreenLockPasswordActivity::class.java)
            .putExtra("state", State.CONFIRM_PASSWORD).putExtra("first_password", "1234")).setup()
        val confirm = screen.get()
        idle()
        // The same digits in another order: 1243 against 1234 must count as a mismatch.
        type(confirm, "1243")
        assertEquals(app.getString(R.string.screen_lock_password_passwords_dont_match), message(confirm).text.toString())
        assertEquals(LockType.NONE.code, AppPrefs.getScreenLock(app).type)
        assertNull(AppPrefs.getScreenLockPassword(app))
        assertFalse(confirm.isFinishing)
        // A password screen the user leaves is no longer held; an unlock screen is never held.
        assertTrue(ScreenLockPasswordActivity.activeInstances.contains(confirm))
        // Driving the lifecycle through to destroy is what must drop the screen from
        // activeInstances.
        screen.pause().stop().destroy()
        assertFalse(ScreenLockPasswordActivity.activeInstances.contains(confirm))

        // With a password lock stored, a plain launch opens the screen as an unlock screen.
        AppPrefs.setScreenLock(app, ScreenLockSetting(LockType.PASSWORD.code))
        AppPrefs.setScreenLockPassword(app, "1234")
        val unlock = launch<ScreenLockPasswordActivity>()
        assertFalse(ScreenLockPasswordActivity.activeInstances.contains(unlock))
        // A wrong four-digit PIN must show the invalid message, empty the field, start no next
        // screen and leave the screen open.
        type(unlock, "4321")
        assertEquals(app.getString(R.string.screen_lock_password_invalid_password), message(unlock).text.toString())
        assertEquals("", unlock.findViewById<EditText>(R.id.edittext_screen_lock_password).text.toString())
        assertNull(shadowOf(unlock).nextStartedActivity)
        assertFalse(unlock.isFinishing)
    }
}
