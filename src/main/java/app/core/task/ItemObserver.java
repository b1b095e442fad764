package app.core.task;

import app.model.item.ItemRecord;

import java.util.ArrayList;

/**
 * Receives item-level change events plus bulk refresh, replace and clear notifications.
 */
public interface ItemObserver {
  void onItemChanged(ItemRecord item);

  void onItemMoved(ItemRecord previous, ItemRecord item);

  void onItemAdded(ItemRecord item);

  void onItemRemoved(ItemRecord item);

  void onRefresh();

  void submitItems(ArrayList<ItemRecord> items);

  void onCleared();
}
