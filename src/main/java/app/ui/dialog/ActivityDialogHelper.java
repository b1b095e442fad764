/*
 * Holds the context and ItemSelectListener shared by the display-mode click listeners, which log
 * through context, run the listener on activity's UI thread and then dismiss their dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import app.model.viewmode.ViewModeHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDialogHelper {
    public final Context context;
    public final ItemSelectListener listener;
    public Activity activity;

    public ActivityDialogHelper(Context context, ItemSelectListener listener) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        }
        this.context = context;
        this.listener = listener;
        // The cast needs context to be an Activity; any other Context throws ClassCastException
        // here.
        this.activity = (Activity) context;
    }

    public interface ItemSelectListener {
        void onViewModeSelected(ViewModeHolder viewMode);
    }
}
