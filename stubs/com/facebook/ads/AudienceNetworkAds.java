/*
 * Stand-in for Facebook Audience Network's AudienceNetworkAds (not served; an ad service is not
 * rebuilt): initialize only logs.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize");
    }
}
