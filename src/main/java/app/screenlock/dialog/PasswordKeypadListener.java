/*
 * Handles taps on the screen lock keypad, one listener instance per key, with kind telling which
 * key it is. Digit keys forward to the activity's appendDigit, while kind 1 edits the password
 * field directly. Kinds map to digits with an offset: 0 enters 9, and any kind k from 2 to 10
 * enters digit k - 2, so 2 is 0 and 10 is 8. The target must be the ScreenLockPasswordActivity,
 * and an unknown kind throws a NullPointerException through throw null.
 */
package app.screenlock.dialog;

import android.view.View;
import android.widget.EditText;

import com.eldario.allsocialmedia.socializing.R;

import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity;

import kotlin.text.StringsKt;

public final class PasswordKeypadListener implements View.OnClickListener {

    // Selects the keypad key this listener handles.
    public final int kind;
    public final Object target;

    public PasswordKeypadListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 9);
                break;
            case 1:
                // Removes the last entered character.
                EditText editTextPassword = (EditText) ((ScreenLockPasswordActivity) target).findViewById(R.id.edittext_screen_lock_password);
                String existingPassword = editTextPassword.getText().toString();
                // An empty field has nothing to delete, and substring(0, -1) would throw
                // StringIndexOutOfBoundsException, so the handler returns early.
                if (existingPassword.length() <= 0) {
                    return;
                }
                // getLastIndex is length - 1, so "1234" becomes "123"; the field is looked up
                // again to write the shortened text back.
                String substring = existingPassword.substring(0, StringsKt.getLastIndex(existingPassword));
                ((EditText) ((ScreenLockPasswordActivity) target).findViewById(R.id.edittext_screen_lock_password)).setText(substring);
                break;
            case 2:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 0);
                break;
            case 3:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 1);
                break;
            case 4:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 2);
                break;
            case 5:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 3);
                break;
            case 6:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 4);
                break;
            case 7:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 5);
                break;
            case 8:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 6);
                break;
            case 9:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 7);
                break;
            case 10:
                ScreenLockPasswordActivity.appendDigit(((ScreenLockPasswordActivity) target), 8);
                break;
            default:
                throw null;
        }
    }
}
