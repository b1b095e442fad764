/*
 * Click handler for the mutable display choice, following the same steps as the grid and list
 * listeners: it logs "mutable", sends a ViewModeHolder with the MUTABLE code to the listener, and
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.viewmode.ViewModeHolder;

import kotlin.jvm.internal.Ref;

public final class MutableModeClickListener implements View.OnClickListener {
    public final ActivityDialogHelper helper;
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logDisplayOption(helper.context, "mutable");
        // The listener call runs at once when the click is on the UI thread, so it comes before
        // the dismiss below; from another thread it would be queued instead.
        this.helper.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MutableModeClickListener.this.helper.listener.onViewModeSelected(new ViewModeHolder(ViewModeHolder.ViewMode.MUTABLE.code));
            }
        });
        Dialog dialog = (Dialog) this.dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public MutableModeClickListener(ActivityDialogHelper helper, Ref.ObjectRef dialogRef) {
        this.helper = helper;
        this.dialogRef = dialogRef;
    }
}
