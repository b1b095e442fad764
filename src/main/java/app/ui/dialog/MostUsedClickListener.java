/*
 * Handles a tap on the most-used sort choice: it logs the choice to analytics, hands a most-used
 * sort setting to the host's listener on the UI thread, and then closes the dialog held in the
 * shared reference.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.sort.SortSetting;
import kotlin.jvm.internal.Ref;

public final class MostUsedClickListener implements View.OnClickListener {
    public final SortDialogHelper host;
    public final Ref.ObjectRef dialogHolder;

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logSortOption(this.host.context, "most_used");
        // Click callbacks already run on the UI thread, where runOnUiThread runs the task at once,
        // so the listener gets the setting before the dialog closes.
        this.host.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                MostUsedClickListener.this.host.listener.onSortSelected(new SortSetting(SortSetting.SortOption.MOST_USED.code));
            }
        });
        // The reference may still be empty when the tap arrives; then nothing is dismissed.
        Dialog dialog = (Dialog) this.dialogHolder.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public MostUsedClickListener(SortDialogHelper host, Ref.ObjectRef dialogHolder) {
        this.host = host;
        this.dialogHolder = dialogHolder;
    }
}
