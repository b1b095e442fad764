package app.ads;

import a.d.b.b.a.i;
import a.d.b.b.c.n.p_2;
import a.d.b.b.f.a.ve2;

import android.os.RemoteException;

public final class AdManager {
    public static i interstitialAd;
    public static int clickInterval = 10;

    public static int clickCount;
    public static final AdManager INSTANCE;

    public final void reloadAd() {
        clickCount = 0;

        j.z.c.a_2 defaultRandom = j.z.c.b_4;
        // Picks the next interval, within 5 to 10 if the upper bound is exclusive.
        clickInterval = j.z.c.a.c(5, 11);
        i ad = interstitialAd;
        if (ad != null) {
            ad.a((new a.d.b.b.a.d.a_2()).a());
        } else {
            j.x.c.i.h("mInterstitialAd");
        }
    }

    public final void countAndShow() {
        // Shows the ad only once the count reaches the interval; otherwise only counts.
        ++clickCount;
        if (clickCount >= clickInterval) {
            i ad = interstitialAd;
            if (ad == null) {
                j.x.c.i.h("mInterstitialAd");
                throw null;
            }

            ve2 adImpl = ad.a_6;
            if (adImpl == null) {
                throw null;
            } else {
                boolean loaded = false;
                try {
                    if (adImpl.e != null) {
                        loaded = adImpl.e.t0();
                    }
                } catch (RemoteException e) {
                    // Failure to query readiness is logged and treated as not loaded.
                    p_2.J3("#008 Must be called on the main UI thread.", e);
                }

                if (loaded) {
                    ad = interstitialAd;
                    if (ad != null) {
                        ad.e();
                    } else {
                        j.x.c.i.h("mInterstitialAd");
                    }
                } else {
                    // Not ready yet: resets the count and requests a new ad instead of showing
                    // one.
                    reloadAd();
                }

            }
        }
    }

    static {
        INSTANCE = new AdManager();
    }
}
