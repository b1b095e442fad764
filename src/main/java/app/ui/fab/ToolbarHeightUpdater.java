/*
 * Reads the declared height of the activity's toolbar view and stores it in the activity's
 * toolbarHeight field when run.
 */
package app.ui.fab;

import com.eldario.allsocialmedia.socializing.R;

import com.eldario.allsocialmedia.view.customView.MyToolbar;
import com.eldario.allsocialmedia.view.test.fab.TestDraggableFabActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarHeightUpdater implements Runnable {
    public final TestDraggableFabActivity activity;

    @Override
    public final void run() {
        TestDraggableFabActivity testDraggableFabActivity = this.activity;
        MyToolbar toolbar = (MyToolbar) testDraggableFabActivity.findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        // This is the layout-params height rather than a measured size, so a WRAP_CONTENT or
        // MATCH_PARENT toolbar stores that negative constant instead of pixels.
        testDraggableFabActivity.toolbarHeight = toolbar.getLayoutParams().height;
    }

    public ToolbarHeightUpdater(TestDraggableFabActivity testDraggableFabActivity) {
        this.activity = testDraggableFabActivity;
    }
}
