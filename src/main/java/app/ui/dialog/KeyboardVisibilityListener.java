/*
 * Keyboard visibility callback that hides the ad view while the keyboard is up and shows the
 * banner again once the keyboard closes.
 */
package app.ui.dialog;

import android.content.res.Configuration;

import com.eldario.allsocialmedia.view.main.MainActivity;

import mobile.android.common.utils.AndroidUtils;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class KeyboardVisibilityListener implements KeyboardVisibilityEventListener {
    public final MainActivity activity;

    public KeyboardVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(boolean keyboardVisible) {
        if (keyboardVisible) {
            this.activity.hideAdViewFromNav();
        } else if (AndroidUtils.getScreenOrientation(this.activity) == Configuration.ORIENTATION_PORTRAIT) {
            this.activity.showBannerUpdate();
        }

    }
}
