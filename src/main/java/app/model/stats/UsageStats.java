/*
 * Serializable holder of usage counts, first and last use dates, a hidden flag and a creation
 * date, with a constructor that takes a default bitmask.
 */
package app.model.stats;

import java.io.Serializable;
import java.util.Date;

/** Usage stats model. */
public final class UsageStats implements Serializable {
    public int clickCount;
    public int openCount;
    public Date firstUsed;
    public Date lastUsed;
    public boolean hidden;
    public Date createdAt;

    public UsageStats(
            int clickCount,
            int openCount,
            Date firstUsed,
            Date lastUsed,
            boolean hidden,
            Date createdAt,
            int mask
    ) {
        // Bits 0x1 to 0x10 each reset one argument. createdAt has no bit and is stored as passed.
        if ((mask & 1) != 0) clickCount = 0;
        if ((mask & 2) != 0) openCount = 0;
        if ((mask & 4) != 0) firstUsed = null;
        if ((mask & 8) != 0) lastUsed = null;
        if ((mask & 0x10) != 0) hidden = false;
        mask &= 0x20;
        this.clickCount = clickCount;
        this.openCount = openCount;
        this.firstUsed = firstUsed;
        this.lastUsed = lastUsed;
        this.hidden = hidden;
        this.createdAt = createdAt;
    }

    /**
     * 0x3F sets all five default bits, so counts are 0, both dates null and hidden false, and
     * createdAt is null as passed.
     */
    public UsageStats() {
        this(0, 0, null, null, false, null, 0x3F);
    }
}
