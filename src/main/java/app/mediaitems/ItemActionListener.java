package app.mediaitems;

import app.model.item.ItemRecord;

/**
 * Callbacks for item interactions and whole-list changes.
 */
public interface ItemActionListener {
    void onItemClick(ItemRecord item);

    void onItemLongClick(ItemRecord item);

    void onItemPinned(ItemRecord item);

    void onListCleared();

    void onListRefreshed();

    /**
     * Reports two items that traded places.
     */
    void onItemsSwapped(ItemRecord item, ItemRecord other);
}
