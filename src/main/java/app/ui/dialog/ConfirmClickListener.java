/*
 * Click handler that has its WebPageController show the placeholder when the network is down, and
 * otherwise opens the URL of the application's current social media in a custom tab.
 */
package app.ui.dialog;

import android.view.View;

import app.model.item.ItemRecord;
import com.eldario.allsocialmedia.view.utils.CustomTabsOpener;
import mobile.android.common.utils.AndroidUtils;

public final class ConfirmClickListener implements View.OnClickListener {
    public final WebPageController owner;

    @Override
    public final void onClick(View view) {
        if (!AndroidUtils.isNetworkAvailable(this.owner.context)) {
            this.owner.showPlaceholder();
        } else {
            WebPageController owner = this.owner;
            ItemRecord item = owner.application.getCurrentSocialMedia();
            // When there is no current item, nothing opens and nothing else happens.
            if (item != null) {
                CustomTabsOpener.open(owner.context, item.url);
            }
        }

    }

    public ConfirmClickListener(WebPageController owner) {
        this.owner = owner;
    }
}
