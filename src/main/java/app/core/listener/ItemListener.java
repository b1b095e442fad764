/*
 * Callbacks an item list uses to report that items were opened, selected or closed, and to ask for
 * the drawer to close.
 */
package app.core.listener;

import app.model.item.ItemRecord;

public interface ItemListener {
  void onSocialMediaOpened(ItemRecord item);

  void onItemOpened(ItemRecord item);

  void onItemSelected(ItemRecord item);

  void closeDrawer();

  void closeSocialMedia(ItemRecord item, boolean openAnother);
}
