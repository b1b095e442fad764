/*
 * Logs a "cancel" screen-lock analytics event when the dialog's cancel button is pressed, and does
 * not call the helper's ResultListener.
 */
package app.screenlock.dialog;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final ChoiceDialogHelper helper;

    public CancelClickListener(ChoiceDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logScreenLock(helper.context, "cancel");
    }

}
