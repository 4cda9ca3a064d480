/*
 * Stand-in for MoPub (not served; an ad service is not rebuilt): initializeSdk only logs.
 */
package com.mopub.common;

import android.content.Context;
import android.util.Log;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
        Log.i("MoPub", "initializeSdk " + sdkConfiguration.adUnitId);
    }
}
