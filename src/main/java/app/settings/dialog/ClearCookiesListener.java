/*
 * Dialog button handler that removes all WebView cookies, marks the settings activity as having a
 * pending change, and shows a one-button confirmation dialog.
 */
package app.settings.dialog;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldario.allsocialmedia.settings.SettingsActivity;
import com.eldario.allsocialmedia.socializing.R;

import app.ui.theme.AlertHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ClearCookiesListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsActivity context = this.activity;
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        // CookieSyncManager is created for the context before CookieManager is used, as older
        // Android versions require.
        CookieSyncManager.createInstance(context);
        // No callback is passed, so removal runs without any notice of completion and the
        // confirmation can appear before it finishes.
        CookieManager.getInstance().removeAllCookies(null);
        SettingsActivity settingsActivity = this.activity;
        // The flag is set on the activity, and this listener only ever sets it to true.
        settingsActivity.setHasPendingChange(true);
        AlertHelper alertHelper = AlertHelper.INSTANCE;
        String string = settingsActivity.getString(R.string.settings_title);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.settings_title)");
        // The title is settings_title, the message is settings_clear_history_done and the only
        // label given is ok. The later slots receive null or default values.
        alertHelper.showDialog(
                settingsActivity,
                false,
                string,
                AlertHelper.LetterCase.NONE,
                R.color.colorPrimary,
                this.activity.getString(R.string.settings_clear_history_done),
                AlertHelper.LetterCase.NONE,
                this.activity.getString(R.string.ok),
                AlertHelper.LetterCase.NONE,
                R.color.dark_blue,
                null,
                null,
                AlertHelper.LetterCase.NONE,
                R.color.colorPrimary,
                null,
                null,
                AlertHelper.LetterCase.NONE,
                R.color.colorPrimary,
                null,
                null
        ).show();
    }

    public ClearCookiesListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
