/*
 * Logs a cancel event to analytics when the dialog button is pressed; no sort setting is sent to
 * any listener.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;

public final class SortCancelClickListener implements DialogInterface.OnClickListener {
    public final SortDialogHelper host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AnalyticsLogger.logSortOption(host.context, "cancel");
    }

    public SortCancelClickListener(SortDialogHelper host) {
        this.host = host;
    }
}
