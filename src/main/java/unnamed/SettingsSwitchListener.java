package unnamed;

import app.settings.AppPrefs;

import app.core.AppResourceIds;

import android.widget.CompoundButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eldario.allsocialmedia.settings.SettingsActivity;

import misc.android.view.util.ColorUtils;

/**
 * Saves one settings switch; target must be a SettingsActivity.
 */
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
                // The application field is set first and the stored preference is written from it,
                // so memory and storage hold the same value.
                SettingsActivity.getMyApplication(((SettingsActivity) target)).contractedToolbar = checked;
                AppPrefs.shared.setContractedToolbar(
                        ((SettingsActivity) target),
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).contractedToolbar);
                break;
            case 1:
                SettingsActivity.getMyApplication(((SettingsActivity) target)).useMainCollapsingToolbar = checked;
                AppPrefs.shared.setUseMainCollapsingToolbar(
                        ((SettingsActivity) target),
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).useMainCollapsingToolbar);
                break;
            case 2:
                // This setting also rebuilds the ad layout and controls whether the open-current
                // option is visible.
                SettingsActivity.getMyApplication(((SettingsActivity) target)).loadPreviousSocialMedias = checked;
                AppPrefs.shared.setLoadPreviousSocialMedias(
                        ((SettingsActivity) target),
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).loadPreviousSocialMedias);
                // The ad layout inside layout_settings is reset after the new value has been
                // saved.
                ColorUtils.resetAdLayout(((SettingsActivity) target),
                        ((CoordinatorLayout) ((SettingsActivity) target)._$_findCachedViewById(AppResourceIds.layout_settings)));

                ((SettingsActivity) target).setOpenCurrentSocialMediaVisible(
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).loadPreviousSocialMedias);
                break;
            case 3:
                SettingsActivity.getMyApplication(((SettingsActivity) target)).openCurrentSocialMedia = checked;
                AppPrefs.shared.setOpenCurrentSocialMedia(
                        ((SettingsActivity) target),
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).openCurrentSocialMedia);
                break;
            case 4:
                SettingsActivity.getMyApplication(((SettingsActivity) target)).showCloseConfirmation = checked;
                AppPrefs.shared.setShowCloseConfirmation(
                        ((SettingsActivity) target),
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).showCloseConfirmation);
                break;
            case 5:
                SettingsActivity.getMyApplication(((SettingsActivity) target)).openAfterClosing = checked;
                AppPrefs.shared.setOpenAfterClosing(
                        ((SettingsActivity) target),
                        SettingsActivity.getMyApplication(((SettingsActivity) target)).openAfterClosing);
                break;
            default:
                // Any kind outside 0 to 5 throws NullPointerException.
                throw null;
        }
    }
}
