/*
 * Applies one color scheme to whichever views of a screen have been assigned: toolbar, app bar,
 * background view, swipe-refresh spinner, loading dialog, status bar and floating action button.
 * Callers fill the public fields first, then call applyColors or the defaults helper. Unassigned
 * views are skipped. activity, though, must be set whenever a drawable background, status bar
 * coloring or a FAB is involved, otherwise a NullPointerException is thrown. An optional
 * background drawable replaces the plain color on the three bar views. An optional accent color
 * replaces the main color for the status bar and FAB.
 */
package app.ui.theme;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldario.allsocialmedia.socializing.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;
import mobile.android.common.utils.AndroidUtils;

public final class ThemeApplier {
    /**
     * Used to resolve colors and drawables and to reach the window. Any path that needs it throws
     * if it is null.
     */
    public Activity activity;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public View backgroundView;
    public FloatingActionButton fab;
    public SwipeRefreshLayout swipeRefresh;
    public LoadingDialog progressDialog;
    public View contentView;

    // Bit 4 of defaults drops the background, bit 8 turns status bar coloring on.
    public static void applyColorsWithDefaults$default(
            ThemeApplier themeApplier, int colorRes, Integer accentColorRes, Integer backgroundRes,
            boolean colorStatusBar, int defaults) {
        // Example: with defaults 12, both bits are set, so the call becomes applyColors(colorRes,
        // accentColorRes, null, true) whatever background and flag were passed.
        if ((defaults & 4) != 0) {
            backgroundRes = null;
        }
        if ((defaults & 8) != 0) {
            colorStatusBar = true;
        }
        themeApplier.applyColors(colorRes, accentColorRes, backgroundRes, colorStatusBar);
    }

    /**
     * colorRes and accentColorRes are color resource ids, and backgroundRes is a drawable resource
     * id. A non-null backgroundRes switches the toolbar, app bar and background view from a solid
     * color to that drawable. The spinner and dialog always use colorRes.
     */
    public final void applyColors(int colorRes, Integer accentColorRes, Integer backgroundRes, boolean colorStatusBar) {
        if (backgroundRes != null) {
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                Activity activity = this.activity;
                if (activity != null) {
                    // The toolbar's null check comes first, so a missing toolbar never needs the
                    // activity.
                    toolbar.setBackground(AndroidUtils.getDrawableCompat(activity, backgroundRes));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            AppBarLayout appBarLayout = this.appBarLayout;
            if (appBarLayout != null) {
                Activity activity = this.activity;
                if (activity != null) {
                    appBarLayout.setBackground(AndroidUtils.getDrawableCompat(activity, backgroundRes));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            View view = this.backgroundView;
            if (view != null) {
                Activity activity = this.activity;
                if (activity != null) {
                    view.setBackground(AndroidUtils.getDrawableCompat(activity, backgroundRes));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                // Without a background drawable, all three bar views get the same solid colorRes.
                AndroidUtils.setBackgroundColorRes(toolbar, colorRes);
            }
            AppBarLayout appBarLayout = this.appBarLayout;
            if (appBarLayout != null) {
                AndroidUtils.setBackgroundColorRes(appBarLayout, colorRes);
            }
            View view = this.backgroundView;
            if (view != null) {
                AndroidUtils.setBackgroundColorRes(view, colorRes);
            }
        }
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null) {
            // The refresh spinner cycles through a single color.
            swipeRefreshLayout.setColorSchemeResources(colorRes);
        }
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            // This only takes effect if the dialog has already been shown once.
            loadingDialog.tintIndeterminate(colorRes);
        }
        if (colorStatusBar) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Leave the translucent status bar and let the window draw the status bar background.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Required for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity!!.window");
            activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int statusBarColor;
            // Without an accent, the status bar color is derived from colorRes together with
            // grey2. With an accent, the accent color is used directly.
            if (accentColorRes == null) {
                int color = AndroidUtils.getColorCompat(activity, colorRes);
                activity = this.activity;
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                statusBarColor = AndroidUtils.getColorCompat(activity, R.color.grey2) + color;
            } else {
                statusBarColor = AndroidUtils.getColorCompat(activity, accentColorRes);
            }
            // setStatusBarColor only shows because of the two window flag changes above.
            window.setStatusBarColor(statusBarColor);
        }
        FloatingActionButton floatingActionButton = this.fab;
        if (floatingActionButton != null) {
            int fabColor;
            // The FAB follows the same accent-or-main choice as the status bar, but uses the plain
            // colorRes color.
            if (accentColorRes == null) {
                Activity activity = this.activity;
                if (activity != null) {
                    fabColor = AndroidUtils.getColorCompat(activity, colorRes);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Activity activity = this.activity;
                if (activity != null) {
                    fabColor = AndroidUtils.getColorCompat(activity, accentColorRes);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(fabColor));
        }
    }
}
