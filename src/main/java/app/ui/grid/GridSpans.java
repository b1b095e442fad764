/*
 * Four mutable static span counts, shared by any code that reads them.
 */
package app.ui.grid;

public final class GridSpans {
    public static int gridSpanMax = 5;
    public static int gridSpanPhone = 3;
    public static int gridSpanTablet = 4;
    public static int gridSpanWide = 4;
}
