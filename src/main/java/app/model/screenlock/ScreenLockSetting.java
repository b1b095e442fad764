/*
 * Wraps an int lock code and turns it into a localized label by comparing it with the LockType
 * codes.
 */
package app.model.screenlock;

import android.content.Context;

import com.eldario.allsocialmedia.socializing.R;

import kotlin.jvm.internal.Intrinsics;

/** Holds the selected screen lock type. */
public final class ScreenLockSetting {

    public final int type;

    /**
     * Checks type against NONE, SYSTEM and PASSWORD in that order. For example, type 2 matches
     * PASSWORD and returns the screen_lock_password string.
     */
    public final String getLabel(Context context) {
        String string;
        if (type == LockType.NONE.code) {
            string = context.getString(R.string.screen_lock_none);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.screen_lock_none)");
        } else if (type == LockType.SYSTEM.code) {
            string = context.getString(R.string.screen_lock_system);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.screen_lock_system)");
        } else if (type == LockType.PASSWORD.code) {
            string = context.getString(R.string.screen_lock_password);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.screen_lock_password)");
        } else {
            string = context.getString(R.string.screen_lock_none);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.screen_lock_none)");
        }
        return string;
    }

    /**
     * The code is stored without validation, and getLabel handles values outside 0 to 2.
     */
    public ScreenLockSetting(final int type) {
        this.type = type;
    }

    /** Enumeration of the possible screen lock types. */
    public enum LockType {
        NONE(0),
        SYSTEM(1),
        PASSWORD(2);

        public final int code;

        LockType(final int code) {
            this.code = code;
        }
    }
}
