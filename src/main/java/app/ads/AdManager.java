/*
 * Shows an interstitial ad only after a random number of counted clicks, using static state shared
 * with InterstitialAdLoader. Each countAndShow call adds one to clickCount; once the count reaches
 * clickInterval, the ad is shown if it has loaded, and otherwise reloadAd starts over. reloadAd
 * resets the count, draws a new interval and requests a fresh ad. mInterstitialAd must be assigned
 * before either method reaches it, or a Kotlin uninitialized-property exception is thrown.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import kotlin.random.Random;

import kotlin.jvm.internal.Intrinsics;

public final class AdManager {
    public static InterstitialAd mInterstitialAd;
    public static int clickInterval = 10;

    public static int clickCount;
    public static final AdManager instance;

    public final void reloadAd() {
        clickCount = 0;

        // nextInt's upper bound is exclusive, so the interval is 5 to 10; with 7, the seventh
        // countAndShow call tries to show the ad.
        clickInterval = Random.Default.nextInt(5, 11);
        InterstitialAd ad = mInterstitialAd;
        if (ad != null) {
            ad.loadAd((new AdRequest.Builder()).build());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
        }
    }

    public final void countAndShow() {
        ++clickCount;
        // Showing does not reset clickCount, so with a loaded ad every later call shows it again
        // until the count is reset here or in InterstitialAdLoader.onAdClosed.
        if (clickCount >= clickInterval) {
            InterstitialAd ad = mInterstitialAd;
            if (ad == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                throw null;
            }

                if (ad.isLoaded()) {
                    ad = mInterstitialAd;
                    if (ad != null) {
                        ad.show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                    }
                } else {
                    // An ad that is not ready yet resets the count, so the next try waits a whole
                    // new interval.
                    reloadAd();
                }

        }
    }

    static {
        instance = new AdManager();
    }

    /**
     * Counts the back navigations taken through the toolbar's home button.
     */
    public static final class NavigationHistory {
        /**
         * Only recordBack changes it, and only upward; nothing in this class resets it.
         */
        public static int backCount;

        public static void recordBack() {
            ++backCount;
        }
    }
}
