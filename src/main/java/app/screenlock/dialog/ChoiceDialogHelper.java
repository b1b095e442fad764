/*
 * Holds the context and result callback that the lock-type choice listeners share. They read these
 * fields to log events, post to the UI thread and deliver the chosen ScreenLockSetting.
 */
package app.screenlock.dialog;

import android.app.Activity;
import android.content.Context;

import app.model.screenlock.ScreenLockSetting;

public final class ChoiceDialogHelper {

    public interface ResultListener { void onResult(ScreenLockSetting screenLock); }

    public final Context context;
    public final ResultListener listener;
    public Activity activity;

    public ChoiceDialogHelper(Context context, ResultListener listener) {
        if(context == null) { throw new NullPointerException("context"); }
        if(listener == null) { throw new NullPointerException("listener"); }
        this.context = context;
        this.listener = listener;
        // The context must be an Activity; any other Context passes the null checks but makes this
        // cast throw ClassCastException.
        this.activity = (Activity) context;
    }

}
