package app.ads;

import a.d.b.b.a.i;

public final class InterstitialAdLoader extends a.d.b.b.a.b {
	@Override
	public void a() {
		AdManager.clickCount = 0;

		j.z.c.a_2 defaultRandom = j.z.c.b_4;
		AdManager.clickInterval = j.z.c.a.c(5, 11);
		i ad = AdManager.interstitialAd;
		if (ad != null) {
			ad.a((new a.d.b.b.a.d.a_2()).a());
		} else {
			// Throws when the interstitial was never set.
			j.x.c.i.h("mInterstitialAd");
		}
	}

	@Override
	public void b(int errorCode) {
	}

	@Override
	public void e() {
	}

	@Override
	public void d() {
	}

	@Override
	public void f() {
	}

	@Override
	public void p() {
	}
}
