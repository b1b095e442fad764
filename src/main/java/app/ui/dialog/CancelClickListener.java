/*
 * Dialog button handler that only logs a display_mode event with the option "cancel"; it sends no
 * view mode to the helper's listener.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final ActivityDialogHelper helper;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logDisplayOption(this.helper.context, "cancel");
    }

    public CancelClickListener(ActivityDialogHelper helper) {
        this.helper = helper;
    }
}
