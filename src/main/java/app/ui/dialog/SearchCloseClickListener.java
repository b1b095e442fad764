/*
 * Click handler for closing the navigation search. It logs a search_close event, turns off the
 * search field's perform-clear setting, empties the field, hides the search row and shows the
 * navigation buttons again. Both branches do the same view work and differ only in that a
 * non-blank query also calls reloadSocialMedias, while a blank one leaves the list alone.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eldario.allsocialmedia.socializing.R;

import com.eldario.allsocialmedia.view.customView.SearchEditTextSimple;
import com.eldario.allsocialmedia.view.main.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class SearchCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity context = this.activity;
        String name = "search_close";
        // A null activity fails here, before any event is logged.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        Bundle bundle = new Bundle();
        // The event is logged with an empty Bundle, so it carries only its name.
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
        ((SearchEditTextSimple) this.activity.findViewById(R.id.searchedittext_nav_social_media)).setPerformClearMethod(false);
        // setPerformClearMethod(false) has already been applied to this same field before either
        // branch clears its text.
        EditText searchInput = (SearchEditTextSimple) this.activity.findViewById(R.id.searchedittext_nav_social_media);
        Intrinsics.checkExpressionValueIsNotNull(searchInput, "searchedittext_nav_social_media");
        Editable searchText = searchInput.getText();
        // isBlank also counts whitespace-only text: "   " takes this branch and skips the reload,
        // while "abc" takes the other branch and reloads. A null Editable is treated the same as
        // blank text.
        if (searchText == null || kotlin.text.StringsKt.isBlank(searchText)) {
            searchInput = (SearchEditTextSimple) this.activity.findViewById(R.id.searchedittext_nav_social_media);
            Intrinsics.checkExpressionValueIsNotNull(searchInput, "searchedittext_nav_social_media");
            searchInput.getText().clear();
            LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.layout_nav_search);
            Intrinsics.checkExpressionValueIsNotNull(layout, "layout_nav_search");
            // Gone, so the hidden search row takes no space.
            layout.setVisibility(View.GONE);
            layout = (LinearLayout) this.activity.findViewById(R.id.layout_nav_buttons);
            Intrinsics.checkExpressionValueIsNotNull(layout, "layout_nav_buttons");
            layout.setVisibility(View.VISIBLE);

        } else {
            searchInput = (SearchEditTextSimple) this.activity.findViewById(R.id.searchedittext_nav_social_media);
            Intrinsics.checkExpressionValueIsNotNull(searchInput, "searchedittext_nav_social_media");
            searchInput.getText().clear();
            LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.layout_nav_search);
            Intrinsics.checkExpressionValueIsNotNull(layout, "layout_nav_search");
            layout.setVisibility(View.GONE);
            layout = (LinearLayout) this.activity.findViewById(R.id.layout_nav_buttons);
            Intrinsics.checkExpressionValueIsNotNull(layout, "layout_nav_buttons");
            layout.setVisibility(View.VISIBLE);
            this.activity.reloadSocialMedias();
        }
    }

    public SearchCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
