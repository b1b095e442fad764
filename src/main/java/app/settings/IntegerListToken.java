package app.settings;

import java.util.ArrayList;

/**
 * Subclass only to capture the generic list type for a.d.d.d0.a_2.
 */
public final class IntegerListToken extends a.d.d.d0.a_2<ArrayList<Integer>> {}
