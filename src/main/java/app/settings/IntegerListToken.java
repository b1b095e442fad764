package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclass only to capture the generic list type for TypeToken.
 */
public final class IntegerListToken extends TypeToken<ArrayList<Integer>> {}
