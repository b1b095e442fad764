/*
 * Click handler for the A–Z sort choice: it logs the option, passes a SortSetting with the A_Z
 * code to the helper's listener on the UI thread, and then dismisses the dialog held in dialogRef.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.sort.SortSetting;

import kotlin.jvm.internal.Ref;

public final class AzSortClickListener implements View.OnClickListener {
    public final SortDialogHelper helper;
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logSortOption(this.helper.context, "a_z");
        this.helper.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AzSortClickListener.this.helper.listener.onSortSelected(new SortSetting(SortSetting.SortOption.A_Z.code));
            }
        });
        // dialogRef is read at click time, so the dialog can be stored in it after this listener
        // is built; if the ref is still empty, the dismiss is skipped.
        Dialog dialog = (Dialog) this.dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public AzSortClickListener(SortDialogHelper helper, Ref.ObjectRef dialogRef) {
        this.helper = helper;
        this.dialogRef = dialogRef;
    }
}
