/*
 * Base RecyclerView adapter over a list of ListItem entries, where each entry's type code also
 * serves as its view type. getItemViewType reports that code, onCreateViewHolder inflates a
 * section row for the SECTION code and an empty row for anything else, and onBindViewHolder passes
 * data only to section items. The list is kept by reference, so changes the owner makes to it
 * appear only after the adapter is notified.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eldario.allsocialmedia.socializing.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final ArrayList<ListItem> items;

    public ItemAdapter(ArrayList<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }
        ListItem listItem = this.items.get(position);
        // The cast holds because this position's view type was the SECTION code, and
        // onCreateViewHolder built a SectionViewHolder for that code; EMPTY and every other code
        // get nothing bound.
        if (listItem.type == ListItem.ItemType.SECTION.typeCode) {
            ((SectionViewHolder) holder).bind(listItem);
        } else if (listItem.type == ListItem.ItemType.EMPTY.typeCode) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        if (viewType == ListItem.ItemType.SECTION.typeCode) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_section, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new SectionViewHolder(view);
        } else {
            // Every other view type falls back to the empty layout
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_empty, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new EmptyViewHolder(view);
        }
    }
}
