/*
 * Callbacks that announce item changes: added to or removed from favorites, opened, closed
 * together with the next item, refreshed, cleared, or replaced by a new list.
 */
package app.core.task;

import app.model.item.ItemRecord;

import java.util.ArrayList;

public interface ItemObserver {
  void onRemovedFromFavorites(ItemRecord item);

  void onSocialMediaClosed(ItemRecord item, ItemRecord nextItem);

  void onOpenRecorded(ItemRecord item);

  void onAddedToFavorites(ItemRecord item);

  void onRefresh();

  void submitItems(ArrayList<ItemRecord> items);

  void onCleared();
}
