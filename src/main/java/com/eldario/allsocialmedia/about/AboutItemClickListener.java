/*
 * Handles taps on the about screen's items, one listener per item, with kind choosing rate, share
 * or privacy policy. Every branch first logs an about_screen analytics event whose item_clicked
 * value names the item, then builds an intent from string resources and starts it from the
 * AboutActivity in target. Where a link may have no handler, AndroidUtils.canOpenUrl is checked
 * first, and the no-browser dialog from AlertHelper is shown instead. An unknown kind throws a
 * NullPointerException.
 */
package com.eldario.allsocialmedia.about;

import app.analytics.AnalyticsLogger;

import app.ui.theme.AlertHelper;

import mobile.android.common.utils.AndroidUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.eldario.allsocialmedia.socializing.R;

public final class AboutItemClickListener implements View.OnClickListener {

    // Selects the about screen item: rate, share or privacy policy.
    public final int kind;
    public final Object target;

    public AboutItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:
                Bundle rateParams = new Bundle();
                rateParams.putString("item_clicked", "rate");
                AnalyticsLogger.logEvent((AboutActivity) target, "about_screen", rateParams);

                // Both store links are built by appending the running app's own package name to a
                // resource prefix, so they follow whatever package is installed.
                final String appPackageName = ((AboutActivity) target).getPackageName();
                String storeIntentPrefix = ((AboutActivity) target).getString(R.string.playstore_app_intent_prefix);
                String targetStoreIntent = storeIntentPrefix + appPackageName;
                String storeUrlPrefix = ((AboutActivity) target).getString(R.string.playstore_app_url_prefix);
                String targetStoreUrl = storeUrlPrefix + appPackageName;
                // The store-app intent is tried first and the web URL second; only when neither
                // can be opened does the no-browser dialog appear.
                if (AndroidUtils.canOpenUrl(((AboutActivity) target), targetStoreIntent)) {
                    ((AboutActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetStoreIntent)));
                } else if (AndroidUtils.canOpenUrl(((AboutActivity) target), targetStoreUrl)) {
                    ((AboutActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetStoreUrl)));
                } else {
                    AlertHelper.INSTANCE.createNoBrowserDialog(((AboutActivity) target)).show();
                }
                break;
            case 1:
                Bundle shareParams = new Bundle();
                shareParams.putString("item_clicked", "share");
                AnalyticsLogger.logEvent((AboutActivity) target, "about_screen", shareParams);

                String playstoreUrlPrefix = ((AboutActivity) target).getString(R.string.playstore_app_url_prefix);
                String appStoreUrl = playstoreUrlPrefix + ((AboutActivity) target).getPackageName();
                // The shared text is the app name, the description and the store link, each
                // separated by a blank line.
                String shareLinkText = ((AboutActivity) target).getString(R.string.app_name) + "\n\n" + ((AboutActivity) target).getString(R.string.about_share_app_description)
                        + "\n\n" + appStoreUrl;
                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the target app
                // each time, and the app name also goes in as the subject.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, ((AboutActivity) target).getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLinkText);
                ((AboutActivity) target).startActivity(Intent.createChooser(shareIntent, ((AboutActivity) target).getString(R.string.title_share_via)));
                break;
            case 2:
                Bundle privacyParams = new Bundle();
                privacyParams.putString("item_clicked", "privacy_policy");
                AnalyticsLogger.logEvent((AboutActivity) target, "about_screen", privacyParams);

                final String privacyPolicyUrl = ((AboutActivity) target).getString(R.string.privacy_policy_url);
                // Unlike rating, this branch has a single URL and no fallback before the
                // no-browser dialog.
                if (!AndroidUtils.canOpenUrl(((AboutActivity) target), privacyPolicyUrl)) {
                    AlertHelper.INSTANCE.createNoBrowserDialog(((AboutActivity) target)).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                    ((AboutActivity) target).startActivity(intent);
                }
                break;
            default:
                throw null;
        }
    }
}
