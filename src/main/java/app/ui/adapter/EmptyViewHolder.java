/*
 * Holder for empty rows; it inherits the no-op bind, so these rows show no data.
 */
package app.ui.adapter;

import android.view.View;

public final class EmptyViewHolder extends ItemViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
