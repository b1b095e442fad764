/*
 * Handles clicks on settings entries, choosing the action from the type code given at construction
 * and casting the held activity to SettingsActivity. Type 0 builds a screen-lock chooser. It reads
 * the stored screen-lock setting, inflates the dialog layout, preselects the matching radio
 * button, gives each option its own listener and shows the dialog through AlertHelper. The option
 * listeners are created before the dialog exists, so they share a Ref.ObjectRef holder that is
 * filled with the dialog just before it is shown. Types 1 to 3 each call one SettingsActivity
 * dialog method.
 */
package app.screenlock.dialog

import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.settings.AppPrefs
import app.ui.theme.AlertHelper
import app.model.screenlock.ScreenLockSetting
import com.eldario.allsocialmedia.settings.SettingsActivity
import com.eldario.allsocialmedia.socializing.R
import kotlin.jvm.internal.Ref

/**
 * The activity is typed Any and cast inside each branch, so a value that is not a SettingsActivity
 * fails with ClassCastException only when the view is clicked.
 */
class ScreenLockClickListener(@JvmField val type: Int, @JvmField val activity: Any) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Only type codes 0 to 3 are handled; any other code throws NullPointerException at click
        // time.
        when (type)
        {
            0 ->
            {
                val activity = this.activity as SettingsActivity
                val context = activity // alias for passing as context
                val dialogHelper = ChoiceDialogHelper(activity, context)
                
                val screenLockSetting = AppPrefs.getScreenLock(context)
                
                // The holder starts empty; the three option listeners capture it now and can only
                // see the dialog once it is assigned below.
                val dialogHolder = Ref.ObjectRef<Dialog?>()
                
                val layoutInflater = dialogHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The layout is inflated with a null parent, so its root layout params are not
                // applied at inflation time.
                val childView = layoutInflater.inflate(R.layout.dialog_screen_lock, null)
                
                val lockType = screenLockSetting.type
                // None is the fallback, so a stored type code that matches none of the three
                // LockType codes still leaves None checked.
                var check = R.id.radiobutton_screen_lock_none
                if (lockType == ScreenLockSetting.LockType.NONE.code)
                    check = R.id.radiobutton_screen_lock_none
                else if (lockType == ScreenLockSetting.LockType.SYSTEM.code)
                    check = R.id.radiobutton_screen_lock_system
                else if (lockType == ScreenLockSetting.LockType.PASSWORD.code)
                    check = R.id.radiobutton_screen_lock_password
                
                val radioGroupScreenLock = childView.findViewById<RadioGroup>(R.id.radiogroup_screen_lock)
                // RadioGroup.check sets the initial selection without performing a click, so none
                // of the option listeners attached below run for it.
                radioGroupScreenLock.check(check)
                
                val noneRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_screen_lock_none)
                noneRadioButton.setOnClickListener(NoneClickListener(dialogHelper, dialogHolder))
                
                val systemRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_screen_lock_system)
                systemRadioButton.setOnClickListener(SystemClickListener(dialogHelper, dialogHolder))
                
                val passwordRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_screen_lock_password)
                passwordRadioButton.setOnClickListener(PasswordClickListener(dialogHelper, dialogHolder))
                
                val cancelClickListener = CancelClickListener(dialogHelper)
                
                val keyguardManager = dialogHelper.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                
                // isKeyguardSecure is false when the device has no secure lock set, so the System
                // option and its separator line are hidden; the preselection above has already run
                // by this point.
                if (!keyguardManager.isKeyguardSecure())
                { // user has not setup screen lock
                    systemRadioButton.visibility = View.GONE
                    childView.findViewById<View>(R.id.view_screen_lock_system_line).visibility = View.GONE
                }
                
                val dialog = AlertHelper.showDialog(
                    context,
                    true,
                    context.getString(R.string.screen_lock_title),
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    AlertHelper.LetterCase.NONE,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    dialogHelper.context.getString(R.string.cancel),
                    AlertHelper.LetterCase.NONE,
                    R.color.dark_red,
                    cancelClickListener,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    childView
                )
                
                // The dialog is stored before show, so by the time the user can tap an option the
                // shared holder already references this dialog.
                dialogHolder.element = dialog
                dialog.show()
            }
            
            1 -> (activity as SettingsActivity).showClearHistoryDialog()
            
            2 -> (activity as SettingsActivity).showRestoreDefaultsDialog()
            
            3 -> (activity as SettingsActivity).showDeleteStatisticsDialog()
            
            else -> throw NullPointerException()
        }
    }
}
