/*
 * Holds the context, activity and SortSelectListener shared by the sort click listeners, which log
 * through context, call onSortSelected on activity's UI thread and dismiss their dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import app.model.sort.SortSetting;

import kotlin.jvm.internal.Intrinsics;

public final class SortDialogHelper {
    public final Context context;
    public final SortSelectListener listener;
    public Activity activity;

    public interface SortSelectListener {
        void onSortSelected(SortSetting sortSetting);
    }

    public SortDialogHelper(Context context, SortSelectListener listener) {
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
        // context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }
}
