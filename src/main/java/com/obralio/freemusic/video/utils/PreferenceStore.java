/*
 * Reads strings from a private SharedPreferences file named after the package. getInstance builds
 * a new wrapper on every call, and getString returns null for a missing key.
 */
package com.obralio.freemusic.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore{
    
    private SharedPreferences prefs;
    
    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_shared_services_", Context.MODE_PRIVATE);
    }
    
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }
    
    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
