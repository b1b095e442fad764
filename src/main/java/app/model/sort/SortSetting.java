package app.model.sort;

/** Class holding the settings for sorting presented items. */
public final class SortSetting {

    public final int sortType;

    public SortSetting(final int sortType) {
        this.sortType = sortType;
    }

    /** Enumeration holding the different sort options. */
    public enum SortOption {
        DEFAULT(0),
        A_Z(1),
        MOST_USED(2),
        RECENT_USED(3);

        public final int code;

        SortOption(final int code) {
            this.code = code;
        }
    }
}
