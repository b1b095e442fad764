/*
 * Runnable that logs a search_for analytics event carrying the captured search text under
 * search_content.
 */
package app.ui.dialog;

import android.os.Bundle;

import com.eldario.allsocialmedia.view.main.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class SearchLogRunnable implements Runnable {
    public final MainActivity activity;
    public final String searchContent;

    @Override
    public final void run() {
        MainActivity context = this.activity;
        String searchContent = this.searchContent;
        // Nulls are caught only when run executes, not at construction, so a runnable built with a
        // null activity or null text fails later, whenever it is run.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (searchContent == null) {
            Intrinsics.checkParameterIsNotNull(searchContent, "searchContent");
            throw null;
        }
        // The text goes into the event as given, without trimming.
        Bundle bundle = new Bundle();
        bundle.putString("search_content", searchContent);
        FirebaseAnalytics.getInstance(context).logEvent("search_for", bundle);
    }

    public SearchLogRunnable(MainActivity activity, String searchContent) {
        this.activity = activity;
        this.searchContent = searchContent;
    }
}
