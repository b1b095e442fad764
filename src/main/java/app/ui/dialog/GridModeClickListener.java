/*
 * Click handler for the grid display choice: it logs "grid" as a display_mode event, hands a
 * ViewModeHolder with the GRID code to the helper's listener through the activity's UI thread, and
 * then dismisses the dialog from dialogRef.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.viewmode.ViewModeHolder;

import kotlin.jvm.internal.Ref;

public final class GridModeClickListener implements View.OnClickListener {
    public final ActivityDialogHelper helper;
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logDisplayOption(this.helper.context, "grid");
        this.helper.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                GridModeClickListener.this.helper.listener.onViewModeSelected(new ViewModeHolder(ViewModeHolder.ViewMode.GRID.code));
            }
        });
        // The ref is read at click time and may still be empty, in which case the dialog stays
        // open.
        Dialog dialog = (Dialog) this.dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public GridModeClickListener(ActivityDialogHelper helper, Ref.ObjectRef dialogRef) {
        this.helper = helper;
        this.dialogRef = dialogRef;
    }
}
