/*
 * Applies the "none" choice of the lock-type dialog: it logs the event, gives the helper's
 * listener a ScreenLockSetting built from LockType.NONE's code, then dismisses the dialog the
 * shared reference holds. The dialog is read from the reference at click time rather than
 * captured, so it can be filled in after this listener is built.
 */
package app.screenlock.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.screenlock.ScreenLockSetting;

import kotlin.jvm.internal.Ref;

public final class NoneClickListener implements View.OnClickListener {

    public final ChoiceDialogHelper helper;
    // holds the dialog that is currently shown
    public final Ref.ObjectRef dialog;

    public NoneClickListener(ChoiceDialogHelper helper, Ref.ObjectRef dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logScreenLock(helper.context, "none");
        // A click arrives on the UI thread, where runOnUiThread runs the action at once, so the
        // listener gets the result before the dialog is dismissed.
        helper.activity.runOnUiThread(
            new Runnable() {
                @Override
                public final void run() {
                    helper.listener.onResult(
                        new ScreenLockSetting(ScreenLockSetting.LockType.NONE.code)
                    );
                }
            }
        );
        Dialog openDialog = (Dialog) this.dialog.element;
        // A null reference means no dialog is held, so nothing is dismissed.
        if(openDialog != null) { openDialog.dismiss(); }
    }

}
