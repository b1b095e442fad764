/*
 * Item decoration that paints one drawable, loaded from a resource id at construction, as a
 * vertical strip to the right of each laid-out child of a RecyclerView. The constructor fails at
 * once if the context is null or the resource gives no drawable, so onDraw can use divider without
 * checking it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import mobile.android.common.utils.AndroidUtils;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DividerDecoration(Context context, int dividerResId) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }

        Drawable drawable = AndroidUtils.getDrawableCompat(context, dividerResId);
        if (drawable == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            this.divider = drawable;
        }
    }

    // Draws the divider along the right edge of every child
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "c");
            throw null;
        }
        if (state == null) {
            Intrinsics.checkParameterIsNotNull(state, "state");
            throw null;
        }
        int childCount = parent.getChildCount();

        // The single drawable is reused for every child, so setBounds has to come before each
        // draw; for example, a child with top 0, bottom 120 and right 300, and an intrinsic width
        // of 2, gets bounds (300, 0, 302, 120).
        for (int index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            Intrinsics.checkExpressionValueIsNotNull(child, "child");
            int top = child.getTop();
            int bottom = child.getBottom();
            int left = child.getRight();
            int right = child.getRight() + this.divider.getIntrinsicWidth();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

    }
}
