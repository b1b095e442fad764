/*
 * Drives the four-character password screen from its text field. Each edit clears the message and
 * toggles the backspace button, and once exactly four characters are present it acts on the
 * activity's state. Defining or setting a new password starts another instance in CONFIRM_PASSWORD
 * that carries the first entry. Confirming saves the lock and finishes the tracked instances,
 * unlocking opens the main screen, and changing checks the current password before asking for a
 * new one. Every rejection calls onPasswordRejected and shows a message.
 */
package app.screenlock.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldario.allsocialmedia.app.MyApplication;
import com.eldario.allsocialmedia.socializing.R;
import com.eldario.allsocialmedia.view.main.MainActivity;
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity;

import app.model.screenlock.ScreenLockSetting;
import app.settings.AppPrefs;

public final class PasswordTextWatcher implements TextWatcher {

    public final ScreenLockPasswordActivity activity;

    public PasswordTextWatcher(ScreenLockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Clearing before each change makes an error message disappear as soon as the user edits
        // the entry again.
        ScreenLockPasswordActivity.clearMessage(activity);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // The backspace button is visible only while there is something to delete.
        if(String.valueOf(editable).length() == 0) {
            ((ImageButton) activity.findViewById(R.id.imagebutton_backspace)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageButton) activity.findViewById(R.id.imagebutton_backspace)).setVisibility(View.VISIBLE);
        }
        // Below four characters only the backspace toggle runs, and with more than four this test
        // fails too, so an entry is acted on only at exactly four.
        if(String.valueOf(editable).length() == 4) {
            ScreenLockPasswordActivity.State newPasswordState = ScreenLockPasswordActivity.State.NEW_PASSWORD;
            ((LinearLayout) activity.findViewById(R.id.layout_over_keyboard)).setVisibility(View.VISIBLE);
            // Set only on the three rejection paths that break out of the switch, because every
            // other path returns first.
            int messageId;
            // DEFINE_PASSWORD and NEW_PASSWORD both ask for a new password
            switch(activity.state) {
                case DEFINE_PASSWORD:
                case NEW_PASSWORD: {
                    // The field is read again instead of using the editable, and it must hold
                    // exactly four characters to be accepted.
                    String password = ((EditText) activity.findViewById(R.id.edittext_screen_lock_password)).getText().toString();
                    if(password.length() != 4) {
                        activity.onPasswordRejected();
                        messageId = R.string.screen_lock_password_invalid_password_size;
                        break;
                    }
                    // Only in the NEW_PASSWORD state must the new password differ from the stored
                    // one; DEFINE_PASSWORD accepts any.
                    if(activity.state == newPasswordState && password.equals(activity.app.getScreenLockPassword())) {
                        activity.onPasswordRejected();
                        messageId = R.string.screen_lock_password_password_equals_before;
                        break;
                    }
                    // The accepted entry goes to the confirmation screen under "first_password",
                    // and this instance is not finished here.
                    Bundle bundle = new Bundle();
                    bundle.putString("first_password", password);
                    Intent intent = new Intent(activity, ScreenLockPasswordActivity.class);
                    intent.putExtra(ScreenLockPasswordActivity.stateKey, ScreenLockPasswordActivity.State.CONFIRM_PASSWORD);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    return;
                }
                case CONFIRM_PASSWORD: {
                    ((TextView) activity.findViewById(R.id.textview_screen_lock_password_action)).setText(R.string.screen_lock_password_confirm);
                    String password = ((EditText) activity.findViewById(R.id.edittext_screen_lock_password)).getText().toString();
                    String firstPassword = activity.firstPassword;
                    // This equality tolerates a null first password: the entry from
                    // getText().toString() is non-null, so a missing first password never matches.
                    // Example: a first password of 1234 and an entry of 1243 give the mismatch
                    // message.
                    boolean matches = firstPassword == null ? password == null : firstPassword.equals(password);
                    if(!matches) {
                        activity.onPasswordRejected();
                        messageId = R.string.screen_lock_password_passwords_dont_match;
                        break;
                    }
                    MyApplication myApplication = activity.app;
                    // The lock type is stored before the password, each in memory and then in
                    // preferences, so both end with type PASSWORD and the confirmed entry.
                    myApplication.setScreenLock(new ScreenLockSetting(ScreenLockSetting.LockType.PASSWORD.code));
                    AppPrefs.INSTANCE.setScreenLock(activity, myApplication.getScreenLock());
                    myApplication.setScreenLockPassword(password);
                    AppPrefs.INSTANCE.setScreenLockPassword(activity, password);
                    // Each tracked instance that is still alive is finished, so the chain of
                    // password screens closes at once; ones already finishing or destroyed are
                    // skipped so finish is not called twice.
                    for(ScreenLockPasswordActivity instance : ScreenLockPasswordActivity.Companion.getActiveInstances()) {
                        if(!instance.isDestroyed() && !instance.isFinishing()) { instance.finish(); }
                    }
                    // Clearing after the loop drops the references to the finished screens, so the
                    // list starts empty next time.
                    ScreenLockPasswordActivity.Companion.getActiveInstances().clear();
                    return;
                }
                case UNLOCK: {
                    ((TextView) activity.findViewById(R.id.textview_screen_lock_password_action)).setText(R.string.message_unlock_the_app);
                    String password = ((EditText) activity.findViewById(R.id.edittext_screen_lock_password)).getText().toString();
                    // A correct entry opens the main screen and finishes this one, so going back
                    // does not return to the lock screen.
                    if(password.equals(activity.app.getScreenLockPassword())) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                        return;
                    }
                    // UNLOCK and CHANGE_PASSWORD show their own message and return, skipping the
                    // shared showMessage below.
                    activity.onPasswordRejected();
                    activity.showMessage(R.string.screen_lock_password_invalid_password);
                    return;
                }
                case CHANGE_PASSWORD: {
                    ((TextView) activity.findViewById(R.id.textview_screen_lock_password_action)).setText(R.string.screen_lock_password_change);
                    String password = ((EditText) activity.findViewById(R.id.edittext_screen_lock_password)).getText().toString();
                    if(password.equals(activity.app.getScreenLockPassword())) {
                        Intent intent = new Intent(activity, ScreenLockPasswordActivity.class);
                        // Once the current password is verified, a fresh instance asks for the new
                        // one in NEW_PASSWORD, which refuses to reuse the old value.
                        intent.putExtra(ScreenLockPasswordActivity.stateKey, newPasswordState);
                        activity.startActivity(intent);
                        return;
                    }
                    activity.onPasswordRejected();
                    activity.showMessage(R.string.screen_lock_password_invalid_password);
                    return;
                }
                // Any other state ignores a four-character entry.
                default:
                    return;
            }
            // Reached only from a rejected entry in DEFINE_PASSWORD, NEW_PASSWORD or CONFIRM_PASSWORD.
            activity.showMessage(messageId);
        }
    }

}
