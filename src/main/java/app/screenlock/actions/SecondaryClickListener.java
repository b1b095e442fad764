/*
 * Handles a click on an item's close control by passing the clicked view and its ItemRecord to the
 * holder's listener through onSocialMediaCloseClick, on the holder activity's UI thread.
 */
package app.screenlock.actions;

import android.view.View;

import app.model.item.ItemRecord;

public final class SecondaryClickListener implements View.OnClickListener {

    public final ActivityActions holder;
    public final ItemRecord item;

    public SecondaryClickListener(ActivityActions holder, ItemRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Posting through the activity makes the listener run on the UI thread, whatever thread
        // delivers the click.
        holder.getActivity().runOnUiThread(
            new Runnable() {
                @Override
                public final void run() {
                    holder.getListener().onSocialMediaCloseClick(view, item);
                }
            }
        );
    }

}
