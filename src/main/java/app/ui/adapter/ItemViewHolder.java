package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base so one adapter can return section and empty holders alike.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }

    // Fills the row from item; holders whose rows need no data keep this empty one.
    public void bind(ListItem item) {
    }
}
