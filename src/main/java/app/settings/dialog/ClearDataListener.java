/*
 * Dialog button handler that wipes usage data. It resets each item's click count and open dates,
 * empties the statistics collection, saves it through AppPrefs and asks the listener to refresh
 * the list.
 */
package app.settings.dialog;

import android.content.DialogInterface;

import com.eldario.allsocialmedia.settings.SettingsActivity;

import app.model.item.ItemRecord;
import app.core.task.SocialMediaPresenter;
import app.mediaitems.MediaItemUpdater;
import app.settings.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class ClearDataListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SocialMediaPresenter socialMediaPresenter = this.activity.presenter;
        // If dataPresenter is null, throwUninitializedPropertyAccessException throws.
        if (socialMediaPresenter != null) {
            MediaItemUpdater mediaItemUpdater = socialMediaPresenter.getRepository();
            // Only clicks, lastOpened and firstOpened change, and opened, favorite and all other
            // fields keep their values.
            for (ItemRecord itemRecord : mediaItemUpdater.getApp().getSocialMedias()) {
                itemRecord.clicks = 0;
                itemRecord.lastOpened = null;
                itemRecord.firstOpened = null;
            }
            mediaItemUpdater.getApp().getStatistics().clear();
            // Saved after the clear, so the stored statistics are the emptied collection.
            AppPrefs.INSTANCE.setStatistics(mediaItemUpdater.getContext(), mediaItemUpdater.getApp().getStatistics());
            // Runs last, after both resets, so the refresh sees the cleared values.
            mediaItemUpdater.getListener().onListRefreshed();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataPresenter");
        throw null;
    }

    public ClearDataListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
