/*
 * Activity for a four-digit password screen, started with a State extra that sets the action text
 * and whether the instance joins activeInstances. The password field rejects keyboard input, so
 * digits reach it only through code such as appendDigit. Each digit button and the backspace get a
 * PasswordKeypadListener, and PasswordTextWatcher is told of each text change. clearMessage and
 * showMessage hide and show the shared message line. onCreate, onResume and onPasswordRejected all
 * hide the overlay over the keypad, and the last two also empty the field.
 */
package com.eldario.allsocialmedia.view.screenLock

import android.os.Bundle
import android.view.View as AndroidView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import app.screenlock.dialog.PasswordTextWatcher
import app.screenlock.dialog.ScrollToBottomRunnable
import app.ui.adapter.BaseActivity
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R
import app.screenlock.dialog.PasswordKeypadListener

class ScreenLockPasswordActivity : BaseActivity() {

    @JvmField var state: State = State.DEFINE_PASSWORD
    /**
     * Taken from the "first_password" extra, and null when the intent has none.
     */
    @JvmField var firstPassword: String? = null
    lateinit var app: MyApplication

    companion object {
        /**
         * Intent extra key under which a caller passes a State value.
         */
        const val stateKey = "state"
        private val EMPTY: ScreenLockPasswordActivity? = null

        /**
         * Instances are added here in onCreate and removed in onDestroy.
         */
        val activeInstances = ArrayList<ScreenLockPasswordActivity>()

        /**
         * Password length is always 4 digits; appendDigit uses the same limit.
         */
        val passwordLength: Int
            get() = 4

        /**
         * INVISIBLE keeps the line's space, so the layout does not shift when showMessage reveals
         * it again.
         */
        @JvmStatic fun clearMessage(act: ScreenLockPasswordActivity) {
            act.findViewById<TextView>(R.id.textview_screen_lock_password_message).setText("")
            act.findViewById<TextView>(R.id.textview_screen_lock_password_message).setVisibility(AndroidView.INVISIBLE)
        }

        /**
         * Digits past passwordLength are dropped: "123" plus 7 gives "1237", and "1237" plus 5
         * stays "1237".
         */
        @JvmStatic fun appendDigit(act: ScreenLockPasswordActivity, digit: Int) {
            val length = act.findViewById<EditText>(R.id.edittext_screen_lock_password).text.length
            if (length < passwordLength)
                act.findViewById<EditText>(R.id.edittext_screen_lock_password).text.append(digit.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before every findViewById call that follows.
        setContentView(R.layout.activity_screen_lock_password)

        // The state is taken from the intent, so only password-setting instances are registered.
        when (intent.extras?.get(stateKey) as State) {
            ScreenLockPasswordActivity.State.DEFINE_PASSWORD,
            ScreenLockPasswordActivity.State.CONFIRM_PASSWORD,
            ScreenLockPasswordActivity.State.CHANGE_PASSWORD,
            ScreenLockPasswordActivity.State.NEW_PASSWORD -> {
                activeInstances.add(this)
            }
            else -> {}
        }

        // The cast requires MyApplication to be the app's application class, and a
        // ClassCastException follows otherwise.
        app = applicationContext as MyApplication
        MyApplication.redirectToSplashIfEmpty(this, app)

        state = intent.extras?.get(stateKey) as State

        firstPassword = intent.extras?.getString("first_password")

        // A null result leaves the action text that the layout defines.
        @StringRes val actionStringId = when (state) {
            ScreenLockPasswordActivity.State.DEFINE_PASSWORD -> R.string.screen_lock_password_define
            ScreenLockPasswordActivity.State.CONFIRM_PASSWORD -> R.string.screen_lock_password_confirm
            ScreenLockPasswordActivity.State.UNLOCK -> R.string.message_unlock_the_app
            ScreenLockPasswordActivity.State.CHANGE_PASSWORD -> R.string.screen_lock_password_change
            ScreenLockPasswordActivity.State.NEW_PASSWORD -> R.string.screen_lock_password_define_new
            else -> null
        }

        if (actionStringId != null) {
            findViewById<TextView>(R.id.textview_screen_lock_password_action).setText(actionStringId)
        }

        // The message line starts empty and hidden.
        clearMessage(this)

        with (findViewById<EditText>(R.id.edittext_screen_lock_password)) {
            // A null key listener blocks typing from soft and hardware keyboards, so the watcher
            // sees only changes made in code.
            keyListener = null
            this.addTextChangedListener(PasswordTextWatcher(this@ScreenLockPasswordActivity))
        }

        hideKeypadOverlay()

        // Each button gets the first argument exactly as written: button0 to button8 get 2 to 10,
        // button9 gets 0 and backspace gets 1.
        findViewById<Button>(R.id.button0).setOnClickListener(PasswordKeypadListener(2, this))
        findViewById<Button>(R.id.button1).setOnClickListener(PasswordKeypadListener(3, this))
        findViewById<Button>(R.id.button2).setOnClickListener(PasswordKeypadListener(4, this))
        findViewById<Button>(R.id.button3).setOnClickListener(PasswordKeypadListener(5, this))
        findViewById<Button>(R.id.button4).setOnClickListener(PasswordKeypadListener(6, this))
        findViewById<Button>(R.id.button5).setOnClickListener(PasswordKeypadListener(7, this))
        findViewById<Button>(R.id.button6).setOnClickListener(PasswordKeypadListener(8, this))
        findViewById<Button>(R.id.button7).setOnClickListener(PasswordKeypadListener(9, this))
        findViewById<Button>(R.id.button8).setOnClickListener(PasswordKeypadListener(10, this))
        findViewById<Button>(R.id.button9).setOnClickListener(PasswordKeypadListener(0, this))

        with (findViewById<ImageButton>(R.id.imagebutton_backspace)) {
            // The backspace starts hidden, but its listener is still attached below.
            setVisibility(AndroidView.INVISIBLE)
        }

        findViewById<ImageButton>(R.id.imagebutton_backspace).setOnClickListener(PasswordKeypadListener(1, this))

        // Posted, not run directly, so it runs on a later main-thread pass after onCreate returns.
        findViewById<ScrollView>(R.id.scrollview_screen_lock_password_parent).post(ScrollToBottomRunnable(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        activeInstances.remove(this)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground starts with an empty field and no overlay, so partly
        // entered digits do not survive leaving the screen.
        hideKeypadOverlay()
        findViewById<EditText>(R.id.edittext_screen_lock_password).text.clear()
    }

    /** Lets the user try again: the overlay goes and the entered digits are cleared. */
    fun onPasswordRejected() {
        hideKeypadOverlay()
        findViewById<EditText>(R.id.edittext_screen_lock_password).text.clear()
    }

    private fun hideKeypadOverlay() {
        // GONE also frees the overlay's layout space; nothing in this class makes it visible
        // again.
        findViewById<LinearLayout>(R.id.layout_over_keyboard).setVisibility(AndroidView.GONE)
    }

    /**
     * Counterpart of clearMessage: the text is set first, then the line is made visible.
     */
    fun showMessage(@StringRes messageId: Int) {
        findViewById<TextView>(R.id.textview_screen_lock_password_message).setText(messageId)
        findViewById<TextView>(R.id.textview_screen_lock_password_message).setVisibility(AndroidView.VISIBLE)
    }

    /**
     * UNLOCK is the only value that onCreate does not add to activeInstances.
     */
    enum class State {
        DEFINE_PASSWORD,
        CONFIRM_PASSWORD,
        UNLOCK,
        CHANGE_PASSWORD,
        NEW_PASSWORD
    }

}
