package app.settings;

import java.util.ArrayList;

import app.model.stats.UsageStats;

/**
 * Subclass only to capture the generic list type for a.d.d.d0.a_2.
 */
public final class ResultListToken extends a.d.d.d0.a_2<ArrayList<UsageStats>> {}
