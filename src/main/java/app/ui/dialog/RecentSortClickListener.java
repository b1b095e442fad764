package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.sort.SortSetting;

import j.x.c.s_2;

/**
 * Handles the recently-used sort option: reports RECENT_USED and closes the dialog.
 */
public final class RecentSortClickListener implements View.OnClickListener {
    public final SortDialogHelper helper;
    public final s_2 dialogRef;

    @Override
    public final void onClick(View view) {
        // This option is logged as "sort_by", not by its own option name.
        AnalyticsLogger.logSortOption(this.helper.context, "sort_by");
        this.helper.activity.runOnUiThread((Runnable) (new Runnable() {
            @Override
            public final void run() {
                RecentSortClickListener.this.helper.listener.onSortSelected(new SortSetting(SortSetting.SortOption.RECENT_USED.code));

            }
        }));
        // The dialog may not be stored yet, so a null check guards the dismiss.
        Dialog dialog = (Dialog) this.dialogRef.e;

        if (dialog != null) {
            dialog.dismiss();

        }
    }

    public RecentSortClickListener(SortDialogHelper helper, s_2 dialogRef) {

        this.helper = helper;
        this.dialogRef = dialogRef;
    }
}
