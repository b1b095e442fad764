/*
 * Static helpers that turn UI actions into analytics events: each builds a Bundle carrying one
 * string parameter and hands it, with an event name, to logEvent, which sends it through the
 * FirebaseAnalytics instance for the given context. logNavClick, logScreenLock, logSortOption and
 * logDisplayOption use fixed event names and reject a null context before building anything.
 * logMenuEvent and logSocialMediaEvent take the event name from the caller and pass the context on
 * without checking it.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.model.item.ItemRecord;

public final class AnalyticsLogger {
    public static final void logNavClick(Context context, String buttonName) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("button_clicked", buttonName);
            logEvent(context, "nav_view", bundle);
        } else {
            // checkParameterIsNotNull throws when given the null argument, so the throw null after
            // it is never reached and only ends the branch.
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    public static final void logMenuEvent(Context context, String logName, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_item", itemName);
        logEvent(context, logName, bundle);
    }

    // Sends the event through the analytics client's internal logging call
    public static final void logEvent(Context context, String logName, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(logName, bundle);
    }

    public static final void logSocialMediaEvent(Context context, String logName, ItemRecord item) {
        Bundle bundle = new Bundle();
        // Only the item's title is sent, and a null item fails here before any event is logged.
        bundle.putString("social_media_name", item.title);
        logEvent(context, logName, bundle);
    }

    public static final void logScreenLock(Context context, String optionSelected) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_lock_option_selected", optionSelected);
            logEvent(context, "screen_lock", bundle);
        } else {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    public static final void logSortOption(Context context, String optionSelected) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("sort_option_selected", optionSelected);
            logEvent(context, "sort_by", bundle);
        } else {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    public static final void logDisplayOption(Context context, String optionSelected) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("display_option_selected", optionSelected);
            logEvent(context, "display_mode", bundle);
        } else {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }
}
