/*
 * Works exactly like PrimaryAdListener: load success and load failure go to optional callbacks
 * that must return non-null, and every other ad event is ignored. The separate class lets a second
 * ad use its own pair of callbacks.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class SecondaryAdListener extends AdListener {
  public final Function0 onLoaded;

  public final Function0 onFailed;

  @Override
  public void onAdFailedToLoad(int errorCode) {
    Function0 callback = this.onFailed;
    if (callback != null) {
      // A null result from the callback raises a NullPointerException.
      if (callback.invoke() == null) {
        Intrinsics.throwNpe();
      }

    }
  }

  @Override
  public void onAdLoaded() {
    Function0 callback = this.onLoaded;
    if (callback != null) {
      if (callback.invoke() == null) {
        Intrinsics.throwNpe();
      }

    }
  }

  @Override
  public void onAdClosed() {
  }

  @Override
  public void onAdLeftApplication() {
  }

  @Override
  public void onAdOpened() {
  }

  @Override
  public void onAdClicked() {
  }

  public SecondaryAdListener(Function0 onLoaded, Function0 onFailed) {
    super();
    this.onLoaded = onLoaded;
    this.onFailed = onFailed;
  }
}
