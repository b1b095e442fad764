/*
 * Row entry pairing an arbitrary payload with an int type code, which the adapter compares against
 * ItemType.typeCode to pick the layout.
 */
package app.ui.adapter;

public final class ListItem {
    public final Object data;
    public final int type;

    public ListItem(Object data, int type) {
        this.data = data;
        this.type = type;
    }

    public enum ItemType {
        ITEM(0),
        ITEM2(1),
        ITEM_GRID(2),
        ITEM_GRID2(2),
        SECTION(4),
        EMPTY(5);

        public final int typeCode;

        ItemType(int typeCode) {
            this.typeCode = typeCode;
        }
    }
}
