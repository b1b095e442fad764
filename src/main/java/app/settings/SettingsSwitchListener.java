/*
 * Reacts to the settings screen's switches, one listener per switch, with kind naming the setting.
 * Each branch writes the new state to the activity's myApplication object first, then reads it
 * back from there and persists it through AppPrefs. The target must be the SettingsActivity, and
 * an unknown kind throws a NullPointerException.
 */
package app.settings;

import android.widget.CompoundButton;

import com.eldario.allsocialmedia.settings.SettingsActivity;


public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    // Selects which setting this switch stores.
    public final int kind;
    public final Object target;

    public SettingsSwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (kind) {
            case 0:
                ((SettingsActivity) target).myApplication.setContractedToolbar(checked);
                // The value saved is read back from myApplication rather than taken from checked,
                // so the stored preference mirrors the in-memory setting.
                AppPrefs.INSTANCE.setContractedToolbar(
                        ((SettingsActivity) target),
                        ((SettingsActivity) target).myApplication.getContractedToolbar());
                break;
            case 1:
                ((SettingsActivity) target).myApplication.setUseMainCollapsingToolbar(checked);
                AppPrefs.INSTANCE.setUseMainCollapsingToolbar(
                        ((SettingsActivity) target),
                        ((SettingsActivity) target).myApplication.getUseMainCollapsingToolbar());
                break;
            case 2:
                ((SettingsActivity) target).myApplication.setLoadPreviousSocialMedias(checked);
                // Besides saving, this branch resets the ad layout and passes the new value to
                // setOpenCurrentSocialMediaVisible, tying the open-current option's display to
                // this switch.
                AppPrefs.INSTANCE.setLoadPreviousSocialMedias(
                        ((SettingsActivity) target),
                        ((SettingsActivity) target).myApplication.getLoadPreviousSocialMedias());
                ((SettingsActivity) target).resetAdLayout();

                ((SettingsActivity) target).setOpenCurrentSocialMediaVisible(
                        ((SettingsActivity) target).myApplication.getLoadPreviousSocialMedias());
                break;
            // Case 3 stores the option whose visibility case 2 controls.
            case 3:
                ((SettingsActivity) target).myApplication.setOpenCurrentSocialMedia(checked);
                AppPrefs.INSTANCE.setOpenCurrentSocialMedia(
                        ((SettingsActivity) target),
                        ((SettingsActivity) target).myApplication.getOpenCurrentSocialMedia());
                break;
            case 4:
                ((SettingsActivity) target).myApplication.setShowCloseConfirmation(checked);
                AppPrefs.INSTANCE.setShowCloseConfirmation(
                        ((SettingsActivity) target),
                        ((SettingsActivity) target).myApplication.getShowCloseConfirmation());
                break;
            case 5:
                ((SettingsActivity) target).myApplication.setOpenAfterClosing(checked);
                AppPrefs.INSTANCE.setOpenAfterClosing(
                        ((SettingsActivity) target),
                        ((SettingsActivity) target).myApplication.getOpenAfterClosing());
                break;
            default:
                throw null;
        }
    }
}
