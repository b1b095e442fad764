package app.settings.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.eldario.allsocialmedia.settings.SettingsActivity;
import com.eldario.allsocialmedia.socializing.R;

import app.ui.theme.AlertHelper;

import j.x.c.i;

public final class RestoreDefaultsListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public RestoreDefaultsListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Settings are applied before the confirmation is built, so the dialog only shows once
        // applySettings has returned.
        SettingsActivity.applySettings(this.activity);
        AlertHelper alertHelper = AlertHelper.INSTANCE;
        Activity settingsActivity = this.activity;
        String string = settingsActivity.getString(R.string.settings_title);
        j.x.c.i.b(string, "getString(R.string.settings_title)");
        // The trailing 1047898 is a mask that picks which arguments buildDialog replaces with its
        // defaults. It must match the positions of the null and 0 arguments passed here.
        AlertHelper.buildDialog(
                alertHelper,
                settingsActivity,
                false,
                string,
                null,
                0,
                this.activity.getString(R.string.settings_restore_default_done),
                null,
                this.activity.getString(R.string.ok),
                null,
                R.color.dark_blue,
                null,
                null,
                null,
                0,
                null,
                null,
                null,
                0,
                null,
                null,
                1047898
        ).show();
    }
}
