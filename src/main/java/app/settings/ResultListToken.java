package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.stats.UsageStats;

/**
 * Subclass only to capture the generic list type for TypeToken.
 */
public final class ResultListToken extends TypeToken<ArrayList<UsageStats>> {}
