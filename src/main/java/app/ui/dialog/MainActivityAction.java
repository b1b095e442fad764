/*
 * Runs callbacks from the main activity as no-argument Kotlin functions returning Unit, one
 * instance per action chosen by kind. Kind 0 reloads the social media list, while kinds 1 and 2
 * show and hide the soft keyboard for the navigation search field. The target must be the
 * MainActivity, and an unknown kind throws a NullPointerException.
 */
package app.ui.dialog;

import com.eldario.allsocialmedia.socializing.R;

import com.eldario.allsocialmedia.view.customView.SearchEditTextSimple;
import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import mobile.android.common.utils.AndroidUtils;

public final class MainActivityAction extends Lambda<Unit> implements Function0<Unit> {

    // Selects which action on the main activity this callback runs.
    public final int kind;
    public final Object target;

    public MainActivityAction(int kind, Object target) {
        // super(0) records the arity of zero that Function0 expects.
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override public final Unit invoke() {
        switch (kind) {
            case 0:
                ((MainActivity) target).reloadSocialMedias();
                return Unit.INSTANCE;
            case 1:
                SearchEditTextSimple searchEditTextSimple = (SearchEditTextSimple) ((MainActivity) target).findViewById(R.id.searchedittext_nav_social_media);
                // Both search branches act on the same navigation search field: a tap on it shows
                // the keyboard, Enter hides it.
                AndroidUtils.showKeyboard(((MainActivity) target), searchEditTextSimple);
                return Unit.INSTANCE;
            case 2:
                SearchEditTextSimple mainSearchEditText = (SearchEditTextSimple) ((MainActivity) target).findViewById(R.id.searchedittext_nav_social_media);
                // The field is looked up on each call, so it must exist in the activity's current
                // layout.
                AndroidUtils.hideKeyboard(((MainActivity) target), mainSearchEditText);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
