/*
 * Runnable that calls one navigation-listener action picked by a numeric code. NavMenuHandler
 * builds it and posts it to the UI thread.
 */
package app.ui.main;

public final class MenuActionTask implements Runnable {
  public final int action;

  /**
   * Must be a NavMenuHandler; any other object makes run throw ClassCastException.
   */
  public final Object handler;

  @Override
  public final void run() {
    // Codes match those NavMenuHandler assigns: 0 expand, 1 contract (onClose), 2 close all, 3
    // settings, 4 about.
    switch(this.action) {
      case 0:
        ((NavMenuHandler) this.handler).navigationView.getListener().onExpand();
        return;
      case 1:
        ((NavMenuHandler) this.handler).navigationView.getListener().onClose();
        return;
      case 2:
        ((NavMenuHandler) this.handler).navigationView.getListener().onCloseAll();
        return;
      case 3:
        ((NavMenuHandler) this.handler).navigationView.getListener().onOpenSettings();
        return;
      case 4:
        ((NavMenuHandler) this.handler).navigationView.getListener().onOpenAbout();
        return;
      // Any code outside 0 to 4 throws a NullPointerException through throw null.
      default:
        throw null;
    }
  }

  public MenuActionTask(int action, Object handler) {
    this.action = action;
    this.handler = handler;
  }
}
