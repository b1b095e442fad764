package app.model.item;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public final class ItemRecord implements Serializable {
    public int order;
    public String title;
    public String url;
    public int count;
    public int maxCount;
    public Integer iconRes;
    public Integer colorRes;
    public Integer parentId;
    public ArrayList<Integer> tagIds;
    public OpeningType openingType;
    public boolean enabled;
    public int clicks;
    public Date lastOpened;
    public Date firstOpened;
    public boolean pinned;
    public Date createdAt;

    public ItemRecord(
            int order,
            String title,
            String url,
            int count,
            int maxCount,
            Integer iconRes,
            Integer colorRes,
            final Integer parentId,
            ArrayList tagIds,
            OpeningType openingType,
            boolean enabled,
            int clicks,
            Date lastOpened,
            Date firstOpened,
            boolean pinned,
            Date createdAt,
            int mask
    ) {
        // Each mask bit resets one argument to its default. For example, 0x22 gives title "" and a
        // null iconRes. Bits 0x80, 0x100 and 0x8000 reset nothing here.
        if ((mask & 1) != 0) order = 0;
        if ((mask & 2) != 0) title = "";
        if ((mask & 4) != 0) url = "";
        if ((mask & 8) != 0) count = 0;
        if ((mask & 0x10) != 0) maxCount = 0;
        if ((mask & 0x20) != 0) iconRes = null;
        if ((mask & 0x40) != 0) colorRes = null;
        // Bit 0x200 sets DEFAULT, which passes the null check below.
        if ((mask & 0x200) != 0) openingType = OpeningType.DEFAULT;
        if ((mask & 0x400) != 0) enabled = false;
        if ((mask & 0x800) != 0) clicks = 0;
        if ((mask & 0x1000) != 0) lastOpened = null;
        if ((mask & 0x2000) != 0) firstOpened = null;
        if ((mask & 0x4000) != 0) pinned = false;
        mask &= 0x8000;
        // A null openingType is only accepted when bit 0x200 supplies a default. Otherwise it goes
        // to i.g and throws.
        if (openingType == null) {
            Intrinsics.checkParameterIsNotNull(openingType, "openingType");
            throw null;
        }
        this.order = order;
        this.title = title;
        this.url = url;
        this.count = count;
        this.maxCount = maxCount;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.parentId = parentId;
        this.tagIds = tagIds;
        this.openingType = openingType;
        this.enabled = enabled;
        this.clicks = clicks;
        this.lastOpened = lastOpened;
        this.firstOpened = firstOpened;
        this.pinned = pinned;
        this.createdAt = createdAt;
    }

    /** Enumeration holding the different opening types. */
    public enum OpeningType {
        DEFAULT,
        ONLY_CUSTOM_TABS;
    }
}
