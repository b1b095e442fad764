/*
 * Mutable, serializable record of one item: its id, title, url, icon resources, parent and tag
 * ids, opening type, favourite flag, and usage counters and dates. The full constructor takes
 * every value plus a default bitmask, and it assigns the fields only after the defaults and the
 * openingType check.
 */
package app.model.item;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public final class ItemRecord implements Serializable {
    public int itemId;
    public String title;
    public String url;
    public int resIcon;
    public int resIconBackground;
    public Integer resIconIndicator;
    public Integer resIconIndicatorBackground;
    public Integer parentId;
    /**
     * Stored exactly as passed, like parentId and createdAt. No mask bit gives these three a
     * default, so a null argument stays null.
     */
    public ArrayList<Integer> tagIds;
    /**
     * The constructor never stores null here, but the field is public and not final, so later code
     * can still change it.
     */
    public OpeningType openingType;
    public boolean opened;
    /**
     * ClearDataListener resets clicks to 0 and sets lastOpened and firstOpened to null for every
     * item when usage data is cleared.
     */
    public int clicks;
    public Date lastOpened;
    public Date firstOpened;
    public boolean favorite;
    public Date createdAt;

    public ItemRecord(
            int itemId,
            String title,
            String url,
            int resIcon,
            int resIconBackground,
            Integer resIconIndicator,
            Integer resIconIndicatorBackground,
            final Integer parentId,
            ArrayList tagIds,
            OpeningType openingType,
            boolean opened,
            int clicks,
            Date lastOpened,
            Date firstOpened,
            boolean favorite,
            Date createdAt,
            int mask
    ) {
        // Each mask bit resets one argument to its default. For example, 0x22 gives title "" and a
        // null resIconIndicator. Bits 0x80, 0x100 and 0x8000 reset nothing here.
        if ((mask & 1) != 0) itemId = 0;
        if ((mask & 2) != 0) title = "";
        if ((mask & 4) != 0) url = "";
        if ((mask & 8) != 0) resIcon = 0;
        if ((mask & 0x10) != 0) resIconBackground = 0;
        if ((mask & 0x20) != 0) resIconIndicator = null;
        if ((mask & 0x40) != 0) resIconIndicatorBackground = null;
        if ((mask & 0x200) != 0) openingType = OpeningType.DEFAULT;
        if ((mask & 0x400) != 0) opened = false;
        if ((mask & 0x800) != 0) clicks = 0;
        if ((mask & 0x1000) != 0) lastOpened = null;
        if ((mask & 0x2000) != 0) firstOpened = null;
        if ((mask & 0x4000) != 0) favorite = false;
        mask &= 0x8000;
        // A null openingType is only accepted when bit 0x200 supplies a default. Otherwise it goes
        // to checkParameterIsNotNull and throws.
        if (openingType == null) {
            Intrinsics.checkParameterIsNotNull(openingType, "openingType");
            throw null;
        }
        // Assignment happens only after the openingType check, so a throwing call never reaches
        // these stores.
        this.itemId = itemId;
        this.title = title;
        this.url = url;
        this.resIcon = resIcon;
        this.resIconBackground = resIconBackground;
        this.resIconIndicator = resIconIndicator;
        this.resIconIndicatorBackground = resIconIndicatorBackground;
        this.parentId = parentId;
        this.tagIds = tagIds;
        this.openingType = openingType;
        this.opened = opened;
        this.clicks = clicks;
        this.lastOpened = lastOpened;
        this.firstOpened = firstOpened;
        this.favorite = favorite;
        this.createdAt = createdAt;
    }

    /** Enumeration holding the different opening types. */
    public enum OpeningType {
        DEFAULT,
        ONLY_CUSTOM_TABS;
    }
}
