package app.ui.main;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.eldario.allsocialmedia.view.customView.MyDrawerLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer toggle that shifts the main content along with the sliding drawer and relays slide, open
 * and close events to the drawer's listener on the UI thread. drawer supplies the content parent,
 * the activity and the listener. container holds the drawer view and is laid out again on every
 * slide step.
 */
public final class DrawerToggle extends ActionBarDrawerToggle {
  @Override
  public void onDrawerSlide(final View drawerView, float slideOffset) {
    // A null drawerView makes checkParameterIsNotNull throw, so the lines below never see null.
    if(drawerView == null) Intrinsics.checkParameterIsNotNull(drawerView, "drawerView");

    // Calling super first keeps ActionBarDrawerToggle's own slide handling for the toolbar toggle.
    super.onDrawerSlide(drawerView, slideOffset);
    // Content moves by drawer width times offset: a 300 px drawer at offset 0.5 moves it 150 px,
    // and offset 0 puts it back at 0.
    this.drawer.getLayoutContentParent().setTranslationX(drawerView.getWidth() * slideOffset);
    // Bringing the drawer to the front keeps it drawn above the shifted content, and the new child
    // order needs requestLayout to take effect.
    this.container.bringChildToFront(drawerView);
    this.container.requestLayout();
    // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts it
    // there.
    this.drawer.getActivity().runOnUiThread(new Runnable() {
      public final void run() {
        DrawerToggle.this.drawer.getListener().onDrawerSlide(slideOffset);
      }
    });
  }

  @Override
  public void onDrawerOpened(final View drawerView) {
    this.drawer.getActivity().runOnUiThread(new Runnable() {
      public final void run() {
        DrawerToggle.this.drawer.getListener().onDrawerOpened();
      }
    });
  }

  @Override
  public void onDrawerClosed(final View drawerView) {
    this.drawer.getActivity().runOnUiThread(new Runnable() {
      public final void run() {
        DrawerToggle.this.drawer.getListener().onDrawerClosed();
      }
    });
  }

  public final MyDrawerLayout drawer;
  public final MyDrawerLayout container;

  public DrawerToggle(MyDrawerLayout drawer, MyDrawerLayout container, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.drawer = drawer;
    this.container = container;
  }
}
