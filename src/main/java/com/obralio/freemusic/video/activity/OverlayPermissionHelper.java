package com.obralio.freemusic.video.activity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionHelper {

    /**
     * Overlay permission is checked at runtime only from API 23. Earlier versions always report
     * true.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
