/*
 * Ad listener that, when the interstitial is closed, resets AdManager's shared click count and
 * interval just as AdManager.reloadAd does, then requests the next ad; its other callbacks do
 * nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdLoader extends AdListener {
	@Override
	public void onAdClosed() {
		AdManager.clickCount = 0;

		// A new interval of 5 to 10 clicks, because the upper bound is exclusive.
		AdManager.clickInterval = Random.Default.nextInt(5, 11);
		InterstitialAd ad = AdManager.mInterstitialAd;
		if (ad != null) {
			ad.loadAd((new AdRequest.Builder()).build());
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdLoaded() {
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
}
