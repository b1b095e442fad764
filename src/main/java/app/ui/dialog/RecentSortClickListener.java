/*
 * Click handler for the recently-used sort choice: it logs "recent_used", delivers a SortSetting
 * with the RECENT_USED code through the activity's UI thread, and then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.sort.SortSetting;

import kotlin.jvm.internal.Ref;

public final class RecentSortClickListener implements View.OnClickListener {
    public final SortDialogHelper helper;
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logSortOption(this.helper.context, "recent_used");
        this.helper.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                RecentSortClickListener.this.helper.listener.onSortSelected(new SortSetting(SortSetting.SortOption.RECENT_USED.code));

            }
        });
        // The ref is read only now, so it can be filled after construction; if it is still unset,
        // the dialog stays open even though the sort choice has already been delivered.
        Dialog dialog = (Dialog) this.dialogRef.element;

        if (dialog != null) {
            dialog.dismiss();

        }
    }

    public RecentSortClickListener(SortDialogHelper helper, Ref.ObjectRef dialogRef) {

        this.helper = helper;
        this.dialogRef = dialogRef;
    }
}
