package app.ui.dialog;

import com.eldario.allsocialmedia.view.main.MainActivity;

/**
 * Reacts to keyboard visibility changes for the main activity.
 */
public final class KeyboardVisibilityListener implements s.a.a.a.d {
    public final MainActivity activity;

    public KeyboardVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(boolean keyboardVisible) {
        if (keyboardVisible) {
            MainActivity.onKeyboardShown(this.activity);
        } else if (m.a.a.a.a_2.E(this.activity) == 1) {
            MainActivity.onKeyboardHidden(this.activity);
        }

    }
}
