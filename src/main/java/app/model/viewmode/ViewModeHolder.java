package app.model.viewmode;

/**
 * Holds the selected view mode.
 *
 */
public final class ViewModeHolder {

    /**
     * Expected to hold one of the ViewMode codes, though nothing here checks it.
     */
    public final int value;

    public ViewModeHolder(final int value) {
        this.value = value;
    }

    /** Enumeration holding the different view modes. */
    public enum ViewMode {
        LIST(0),
        GRID(1),
        MUTABLE(2);

        public final int code;

        ViewMode(final int code) {
            this.code = code;
        }
    }
}
