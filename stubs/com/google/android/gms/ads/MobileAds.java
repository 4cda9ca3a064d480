/*
 * Stand-in for Google Mobile Ads' MobileAds (not served; an ad service is not rebuilt): initialize
 * only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
