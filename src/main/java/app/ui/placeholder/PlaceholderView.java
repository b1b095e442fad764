/*
 * Fills and shows a placeholder that stands in for content in states such as no connection, failed
 * load, no results or empty favorites. All the work happens in the constructor. It first wires the
 * optional click and refresh listeners, making the content area, the image and the swipe refresh
 * active or inactive to match. It then sets the alignment, image, texts and text color for the
 * state, hides one group of the caller's views, shows another, and makes the placeholder visible.
 * The placeholder must hold the layout, image, title, description and swipe-refresh children
 * looked up by id, or the casts and calls fail.
 */
package app.ui.placeholder;


import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldario.allsocialmedia.socializing.R;

import mobile.android.common.utils.AndroidUtils;

public final class PlaceholderView {
    public final Context context;
    public final PlaceholderState state;
    public final View placeholder;
    public final View.OnClickListener onActionClick;
    public final View.OnClickListener onImageClick;
    public final SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Views set to GONE when the placeholder appears; null skips this step.
     */
    public final View[] hiddenViews;
    /**
     * Views set to VISIBLE after the hidden ones, so a view found in both arrays ends up visible.
     */
    public final View[] shownViews;

    /**
     * The mask works like default arguments: bits 0x8 to 0x80 each clear one of the five trailing
     * optional arguments, and the low three bits are ignored. For example, mask 0x48 is 0x40 plus
     * 0x08, so it clears hiddenViews and onActionClick and keeps the rest as passed.
     */
    public PlaceholderView(Context context, PlaceholderState state, View placeholderView, View.OnClickListener onActionClick, View.OnClickListener onImageClick, SwipeRefreshLayout.OnRefreshListener onRefreshListener, View[] hiddenViews, View[] shownViews, int mask) {
        // each set bit of mask resets the matching optional argument to null
        if ((mask & 8) != 0) {
            onActionClick = null;
        }
        if ((mask & 0x10) != 0) {
            onImageClick = null;
        }
        if ((mask & 0x20) != 0) {
            onRefreshListener = null;
        }
        if ((mask & 0x40) != 0) {
            hiddenViews = null;
        }
        if ((mask & 0x80) != 0) {
            shownViews = null;
        }
        // The fields are assigned after the mask checks, so they hold the cleared values.
        this.onRefreshListener = onRefreshListener;
        this.hiddenViews = hiddenViews;
        this.shownViews = shownViews;

        this.context = context;
        this.state = state;
        this.placeholder = placeholderView;
        this.onActionClick = onActionClick;
        this.onImageClick = onImageClick;
        LinearLayout placeholderLayoutView = (LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views);
        // Hidden first and made visible again only once its content is set, unless the state is
        // BLANK.
        placeholderLayoutView.setVisibility(View.GONE);
        // Without an action listener the whole content area stops being clickable and loses its
        // background, so a touch shows no press feedback.
        if (this.onActionClick == null) {
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setClickable(false);
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setBackground(null);
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setOnClickListener(null);
        } else {
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectableItemBackground to a resource id, so the clickable
            // area shows the standard touch feedback; the final true follows references through to
            // the end value.
            this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setClickable(true);
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setBackgroundResource(typedValue.resourceId);
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setOnClickListener(this.onActionClick);
        }
        // The image is handled on its own, so it can have a listener that differs from the one on
        // the surrounding layout, or none at all.
        if (this.onImageClick == null) {
            ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setClickable(false);
            ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setBackground(null);
            ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setOnClickListener(null);
        } else {
            TypedValue typedValue = new TypedValue();
            this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setClickable(true);
            ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setBackgroundResource(typedValue.resourceId);
            ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setOnClickListener(this.onImageClick);
        }
        // Swipe refresh is enabled only when a refresh listener was given, so the pull gesture is
        // off on placeholders that cannot reload.
        if (this.onRefreshListener != null) {
            ((SwipeRefreshLayout) this.placeholder.findViewById(R.id.swiperefresh_placeholder)).setEnabled(true);
        } else {
            ((SwipeRefreshLayout) this.placeholder.findViewById(R.id.swiperefresh_placeholder)).setEnabled(false);
        }
        // Passing null also clears any listener set on this view before.
        if (this.onRefreshListener == null) {
            ((SwipeRefreshLayout) this.placeholder.findViewById(R.id.swiperefresh_placeholder)).setOnRefreshListener(null);
        } else {
            ((SwipeRefreshLayout) this.placeholder.findViewById(R.id.swiperefresh_placeholder)).setOnRefreshListener(this.onRefreshListener);
        }
        // A null state throws NullPointerException here, after the listeners are already wired.
        // Each non-blank state sets the alignment, image, title, description and both text colors.
        switch (this.state) {
            case NO_INTERNET_CONNECTION:
                ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setGravity(Gravity.CENTER);
                ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setImageResource(R.drawable.ic_portable_wifi_off_128dp);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title)).setText(R.string.placeholder_no_connection_title);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description)).setText(R.string.placeholder_no_connection_description);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title), R.color.grey_light_text);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description), R.color.grey_light_text);
                break;
            case FAILED_TO_LOAD:
                ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setGravity(Gravity.CENTER);
                ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setImageResource(R.drawable.ic_do_not_disturbed_128dp);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title)).setText(R.string.placeholder_failed_to_load_title);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description)).setText(R.string.placeholder_failed_to_load_description);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title), R.color.grey_light_text);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description), R.color.grey_light_text);
                break;
            // Not-found and empty-favorites align to the top with white text, while the other
            // content states are centered with light grey text.
            case NOT_FOUND:
                ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setImageResource(R.drawable.ic_not_found_64dp);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title)).setText(R.string.placeholder_not_found_title);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description)).setText(R.string.placeholder_not_found_description);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title), R.color.white);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description), R.color.white);
                break;
            // Sets no content; the layout stays GONE from the step before the switch.
            case BLANK:
                break;
            case ONLY_CUSTOM_TABS:
                ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setGravity(Gravity.CENTER);
                ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setImageResource(R.drawable.ic_open_in_browser_grey_128dp);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title)).setText(R.string.placeholder_only_custom_tabs_title);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description)).setText(R.string.placeholder_only_custom_tabs_description);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title), R.color.grey_light_text);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description), R.color.grey_light_text);
                break;
            case EMPTY_FAVORITES:
                ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                ((ImageView) this.placeholder.findViewById(R.id.imageview_placeholder_image)).setImageResource(R.drawable.ic_not_found_64dp);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title)).setText(R.string.placeholder_empty_favorites_title);
                ((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description)).setText(R.string.placeholder_empty_favorites_description);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_title), R.color.white);
                AndroidUtils.setTextColorRes((TextView) this.placeholder.findViewById(R.id.textview_placeholder_description), R.color.white);
                break;
        }
        // a blank placeholder keeps its content layout hidden
        if (this.state != PlaceholderState.BLANK) {
            ((LinearLayout) this.placeholder.findViewById(R.id.layout_placeholder_views)).setVisibility(View.VISIBLE);
        }
        if (this.hiddenViews != null) {
            for (View view : this.hiddenViews) {
                // A null element in the array would throw here.
                view.setVisibility(View.GONE);
            }
        }
        // Runs after the hidden group, so being shown wins for any view in both arrays.
        if (this.shownViews != null) {
            for (View view : this.shownViews) {
                view.setVisibility(View.VISIBLE);
            }
        }
        // The placeholder root is shown last, after its content and the caller's views are set.
        this.placeholder.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the image, texts, alignment and color in the constructor's switch. BLANK shows the
     * placeholder with its content hidden, leaving only the swipe refresh, which is active only
     * when a refresh listener was given.
     */
    public enum PlaceholderState {
        NO_INTERNET_CONNECTION,
        FAILED_TO_LOAD,
        NOT_FOUND,
        BLANK,
        ONLY_CUSTOM_TABS,
        EMPTY_FAVORITES
    }
}
