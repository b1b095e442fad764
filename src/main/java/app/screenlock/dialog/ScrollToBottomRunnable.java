/*
 * Scrolls the password screen's parent ScrollView fully down so its lowest views come into sight.
 * The view is looked up when run, so the activity's layout must be set by then.
 */
package app.screenlock.dialog;

import android.view.View;
import android.widget.ScrollView;

import com.eldario.allsocialmedia.socializing.R;

import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity;

public final class ScrollToBottomRunnable implements Runnable {

    public final ScreenLockPasswordActivity activity;

    public ScrollToBottomRunnable(ScreenLockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((ScrollView) activity.findViewById(R.id.scrollview_screen_lock_password_parent)).fullScroll(View.FOCUS_DOWN);
    }

}
