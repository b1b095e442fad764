package app.mediaitems;

import app.model.item.ItemRecord;

/**
 * Callbacks for item interactions and whole-list changes.
 */
public interface ItemActionListener {
    void onOpenRecorded(ItemRecord item);

    void onAddedToFavorites(ItemRecord item);

    void onRemovedFromFavorites(ItemRecord item);

    void onListCleared();

    void onListRefreshed();

    /**
     * Reports a closed item and the item to open next, or null.
     */
    void onSocialMediaClosed(ItemRecord item, ItemRecord nextItem);
}
