// Stand-in for the Google Mobile Ads SDK, which is not served here: initialising does nothing,
// since no ad is ever fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
