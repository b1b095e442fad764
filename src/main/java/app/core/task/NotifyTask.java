/*
 * Runnable that passes its stored item list to the presenter's view through submitItems when run,
 * so this hand-off can be queued and run later.
 */
package app.core.task;

import java.util.ArrayList;

public final class NotifyTask implements Runnable{
  public final SocialMediaPresenter owner;
  public final ArrayList items;

  @Override
  public final void run() {
    owner.getView().submitItems(this.items);
  }

  public NotifyTask(SocialMediaPresenter owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }
}
