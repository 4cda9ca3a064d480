/*
 * Sends a named event to Firebase Analytics and rejects a null bundle with a RuntimeException, so
 * callers with no parameters must pass an empty Bundle.
 */
package com.obralio.freemusic.video.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

    public static void logEvent(Context context, String event, Bundle bundle) {

        if (bundle == null) {
            throw new RuntimeException("bundle must not be null!");
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        firebaseAnalytics.logEvent(event, bundle);

    }
}
