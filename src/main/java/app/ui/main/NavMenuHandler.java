package app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.eldario.allsocialmedia.socializing.R;
import com.eldario.allsocialmedia.view.customView.MyNavigationView;

import app.analytics.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles toolbar menu clicks. For each of the five known items it logs a "menu_main" analytics
 * event whose "menu_item" value names the item, then posts a MenuActionTask with that item's code
 * to the activity's UI thread. Tapping About, for example, logs menu_item=about and runs
 * MenuActionTask(4, this), which calls onOpenAbout. Unknown item ids log nothing and post nothing.
 * The method always returns true, so every click counts as handled.
 */
public final class NavMenuHandler implements Toolbar.OnMenuItemClickListener {
  /**
   * MenuActionTask reaches the listener through this field, so the navigation view must have its
   * listener set by the time the task runs.
   */
  public final MyNavigationView navigationView;

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    Activity activity;
    Runnable task;
    // Throws if the toolbar passes a null item, before any analytics are logged.
    Intrinsics.checkExpressionValueIsNotNull(item, "it");
    switch (item.getItemId()) {
      case R.id.menu_main_expand:
        Context context = this.navigationView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Bundle bundle = new Bundle();
        bundle.putString("menu_item", "expand");
        AnalyticsLogger.logEvent(context, "menu_main", bundle);
        activity = this.navigationView.activity;
        task = new MenuActionTask(0, this);
        break;
      case R.id.menu_main_contract:
        context = this.navigationView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        bundle = new Bundle();
        // The logged label is "contract", but the posted code 1 calls the listener's onClose.
        bundle.putString("menu_item", "contract");
        AnalyticsLogger.logEvent(context, "menu_main", bundle);
        activity = this.navigationView.activity;
        task = new MenuActionTask(1, this);
        break;
      case R.id.menu_main_close_all:
        context = this.navigationView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        bundle = new Bundle();
        // This label differs from the menu item name; it is the value analytics receives for
        // close-all.
        bundle.putString("menu_item", "close_all_social_media");
        AnalyticsLogger.logEvent(context, "menu_main", bundle);
        activity = this.navigationView.activity;
        task = new MenuActionTask(2, this);
        break;
      case R.id.menu_main_settings:
        context = this.navigationView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        bundle = new Bundle();
        bundle.putString("menu_item", "settings");
        AnalyticsLogger.logEvent(context, "menu_main", bundle);
        activity = this.navigationView.activity;
        task = new MenuActionTask(3, this);
        break;
      case R.id.menu_main_about:
        context = this.navigationView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        bundle = new Bundle();
        bundle.putString("menu_item", "about");
        AnalyticsLogger.logEvent(context, "menu_main", bundle);
        activity = this.navigationView.activity;
        task = new MenuActionTask(4, this);
        break;
      // Unknown ids skip both logging and the task and still consume the click.
      default:
        return true;
    }
    // Each case branch assigns both activity and task, so they are always set here; the task runs
    // at once on the UI thread or is queued there.
    activity.runOnUiThread(task);
    return true;
  }

  public NavMenuHandler(MyNavigationView navigationView) {
    this.navigationView = navigationView;
  }
}
