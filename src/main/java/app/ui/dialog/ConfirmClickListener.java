package app.ui.dialog;

import android.view.View;

import app.model.item.ItemRecord;
import app.ui.theme.CustomTabsHelper;

/**
 * Opens the current item only when the check passes; otherwise shows the offline message.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmOwner owner;

    @Override
    public final void onClick(View view) {
        if (!m.a.a.a.a_2.b0(this.owner.context)) {
            this.owner.showOfflineMessage();
        } else {
            ConfirmOwner owner = this.owner;
            ItemRecord item = owner.state.currentItem;
            // With no current item, nothing happens and no message is shown.
            if (item != null) {
                CustomTabsHelper.openUrl(owner.context, item.url);
            }
        }

    }

    public ConfirmClickListener(ConfirmOwner owner) {
        this.owner = owner;
    }
}
