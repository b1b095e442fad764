/*
 * Dialog button handler that asks the settings activity to restore its default settings. It then
 * shows a one-button confirmation with the settings title and a restore-done message.
 */
package app.settings.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.eldario.allsocialmedia.settings.SettingsActivity;
import com.eldario.allsocialmedia.socializing.R;

import app.ui.theme.AlertHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreDefaultsListener implements DialogInterface.OnClickListener {
    /**
     * The settings activity whose defaults are restored. onClick also reads its strings.
     */
    public final SettingsActivity activity;

    public RestoreDefaultsListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Settings are applied before the confirmation is built, so the dialog only shows once
        // restoreDefaultSettings has returned.
        this.activity.restoreDefaultSettings();
        AlertHelper alertHelper = AlertHelper.INSTANCE;
        // Passed to AlertHelper as a plain Activity and used for the title string.
        Activity settingsActivity = this.activity;
        String string = settingsActivity.getString(R.string.settings_title);
        // checkExpressionValueIsNotNull throws an IllegalStateException if the title string is
        // null, before any dialog is built.
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.settings_title)");
        // The message is settings_restore_default_done and the only label passed is ok. The later
        // slots get null values and default colours.
        alertHelper.showDialog(
                settingsActivity,
                false,
                string,
                AlertHelper.LetterCase.NONE,
                R.color.colorPrimary,
                this.activity.getString(R.string.settings_restore_default_done),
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
}
