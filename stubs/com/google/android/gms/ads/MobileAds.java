// Stand-in for the Google mobile ads SDK, an ad service that is not rebuilt here: it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Ignores both arguments, while the SDK starts its ad service here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
