package unnamed;

import app.core.AppResourceIds;

import com.eldario.allsocialmedia.view.customView.SearchEditTextSimple;
import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import misc.android.view.util.ColorUtils;

/**
 * Zero-argument callback running an action on MainActivity, chosen by kind.
 */
public final class MainActivityAction extends Lambda implements Function0<Unit> {

    // Selects which action on the main activity this callback runs.
    public final int kind;
    public final Object target;

    public MainActivityAction(int kind, Object target) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override public final Unit invoke() {
        switch (kind) {
            case 0:
                MainActivity.runAction(((MainActivity) target));
                return Unit.INSTANCE;
            case 1:
                SearchEditTextSimple searchEditTextSimple = (SearchEditTextSimple) ((MainActivity) target)._$_findCachedViewById(AppResourceIds.searchedittext_nav_social_media);
                // Both search branches act on the same navigation search field, one clearing focus
                // and the other requesting it.
                ColorUtils.clearSearchFocus(((MainActivity) target), searchEditTextSimple);
                return Unit.INSTANCE;
            case 2:
                SearchEditTextSimple mainSearchEditText = (SearchEditTextSimple) ((MainActivity) target)._$_findCachedViewById(AppResourceIds.searchedittext_nav_social_media);
                ColorUtils.focusSearch(((MainActivity) target), mainSearchEditText);
                return Unit.INSTANCE;
            default:
                // An unknown kind throws NullPointerException.
                throw null;
        }
    }
}
