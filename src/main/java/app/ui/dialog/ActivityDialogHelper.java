package app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import app.model.viewmode.ViewModeHolder;

import j.x.c.i;

/**
 * Holds the display-mode dialog's context, listener and activity for the option click handlers.
 */
public final class ActivityDialogHelper {
    public final Context context;
    public final ItemSelectListener listener;
    public Activity activity;

    public ActivityDialogHelper(Context context, ItemSelectListener listener) {
        if (context == null) {
            i.g("context");
            throw null;
        }
        if (listener == null) {
            i.g("listener");
            throw null;
        }
        this.context = context;
        this.listener = listener;
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
    }

    public interface ItemSelectListener {
        void onItemSelected(ViewModeHolder viewMode);
    }
}
