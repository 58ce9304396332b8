/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves and which is not rebuilt:
 * it only lets ActivitySplash's call run. It shows no ads and contacts no server.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing in this stub, unlike the real SDK, which initializes itself here.
     */
    public static void initialize(Context context, String applicationCode) {
    }

}
