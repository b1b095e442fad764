/*
 * Dialog button handler that opens the password screen in its change-password state and then
 * dismisses the dialog stored in a shared reference.
 */
package app.settings.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldario.allsocialmedia.settings.SettingsActivity;
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChangePasswordListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    /**
     * Shared holder read at click time. Its element must be a Dialog or null, since onClick casts
     * it.
     */
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        // A null activity goes to checkParameterIsNotNull and throws before any screen is started.
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        }
        ScreenLockPasswordActivity.State state = ScreenLockPasswordActivity.State.CHANGE_PASSWORD;
        Intent intent = new Intent(activity, ScreenLockPasswordActivity.class);
        // The State enum value is sent under stateKey so the opened screen can read which mode to
        // use.
        intent.putExtra(ScreenLockPasswordActivity.stateKey, state);
        activity.startActivity(intent);
        // The dialog is dismissed only after startActivity, and an empty holder just skips the
        // dismissal.
        Dialog dialog = (Dialog) this.dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ChangePasswordListener(SettingsActivity activity, Ref.ObjectRef dialogHolder) {
        this.activity = activity;
        this.dialogRef = dialogHolder;
    }
}
