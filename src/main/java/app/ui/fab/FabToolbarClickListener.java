/*
 * Click handlers for a test screen with a draggable floating button and a toolbar whose height can
 * change, one listener per button chosen by kind. Each branch reaches the views through the
 * TestDraggableFabActivity held in target and uses its saved toolbarHeight. The resizing branches
 * call beginDelayedTransition on the parent layout before changing layout params, so the change
 * animates, and kind 1 defers to toggleToolbar.
 */
package app.ui.fab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.TransitionManager;


import com.eldario.allsocialmedia.socializing.R;
import com.eldario.allsocialmedia.view.customView.MovableFloatingActionButton;
import com.eldario.allsocialmedia.view.customView.MyToolbar;
import com.eldario.allsocialmedia.view.test.fab.TestDraggableFabActivity;

import mobile.android.common.utils.AndroidUtils;

public final class FabToolbarClickListener implements View.OnClickListener {

    // Selects which of the click handlers below this instance runs.
    public final int kind;
    public final Object target;

    public FabToolbarClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:
                ViewGroup layoutParent = ((CoordinatorLayout) ((TestDraggableFabActivity) target).findViewById(R.id.layoutParent));
                // Starting the transition before the reset and the height change lets one
                // animation cover both; passing null uses the default transition.
                TransitionManager.beginDelayedTransition(layoutParent, null);

                ((MovableFloatingActionButton) ((TestDraggableFabActivity) target).findViewById(R.id.fab))
                        .reset();

                MyToolbar toolbar = ((MyToolbar) ((TestDraggableFabActivity) target).findViewById(R.id.toolbar));
                ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
                // Restoring the saved height returns the toolbar to full size, and the hide button
                // is made visible again to match.
                toolbarParams.height = ((TestDraggableFabActivity) target).toolbarHeight;
                ((MyToolbar) ((TestDraggableFabActivity) target).findViewById(R.id.toolbar)).setLayoutParams(toolbarParams);

                Button buttonHideToolbar = (Button) ((TestDraggableFabActivity) target).findViewById(R.id.buttonHideToolbar);
                buttonHideToolbar.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((TestDraggableFabActivity) target).toggleToolbar();
                break;
            case 2:
                TransitionManager.beginDelayedTransition((CoordinatorLayout) ((TestDraggableFabActivity) target).findViewById(R.id.layoutParent), null);

                // The params object is changed in place and then set back, which makes the toolbar
                // request a new layout with the new height.
                ViewGroup.LayoutParams toolbarLayoutParams = ((MyToolbar) ((TestDraggableFabActivity) target).findViewById(R.id.toolbar)).getLayoutParams();
                // For example, with a saved height of 168 and a current height of 168 the small
                // dimension is chosen; with a current height of 84 the toolbar goes back to 168.
                final Integer toolbarHeight = ((TestDraggableFabActivity) target).toolbarHeight;
                // Switches between the saved toolbar height and the small one; a missing saved height fails.
                toolbarLayoutParams.height = toolbarHeight == null || toolbarLayoutParams.height != toolbarHeight
                        ? toolbarHeight
                        : (int) AndroidUtils.getDimension(((TestDraggableFabActivity) target), R.dimen.toolbar_small_height);
                ((MyToolbar) ((TestDraggableFabActivity) target).findViewById(R.id.toolbar)).setLayoutParams(toolbarLayoutParams);
                break;
            default:
                throw null;
        }
    }
}
