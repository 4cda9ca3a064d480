/*
 * Builds WindowManager LayoutParams for the player's floating windows. Each builder returns a
 * params object it is given unchanged, and fills in size, window type, flags, pixel format and
 * gravity only when given null. Passing an existing object therefore applies none of these
 * defaults. All but defaultParams use an overlay window type chosen by SDK level, which requires
 * the draw-over-other-apps permission.
 */
package com.obralio.freemusic.video.player;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

public class WindowParamsHelper {

    public static LayoutParams defaultTopStartParams(LayoutParams params) {
        // FLAG_NOT_FOCUSABLE leaves key input with the window behind and lets touches outside this
        // window reach other windows, while WATCH_OUTSIDE_TOUCH still reports those touches as
        // ACTION_OUTSIDE.
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    getOverlayType(),
                    LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
        }
        return params;
    }

    public static LayoutParams defaultCenterParams(LayoutParams params) {
        // Unlike the other builders, this one adds KEEP_SCREEN_ON and uses the legacy overlay type
        // below API 26.
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    getLegacyOverlayType(),
                    LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
        }
        return params;
    }

    public static LayoutParams fullScreenParams(LayoutParams params) {
        // Fills the parent and dims whatever lies behind; no gravity is set.
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    getOverlayType(),
                    LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
        }
        return params;
    }

    public static LayoutParams defaultLandscapeParams(LayoutParams params) {
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    getOverlayType(),
                    LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
            // Asks the system to show landscape while this window is visible, and FLAG_FULLSCREEN
            // hides the status bar.
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        return params;
    }

    /**
     * Lets touch events outside the window pass to the windows behind it.
     *
     * @param params The {@link LayoutParams} to update
     * @return The {@link LayoutParams} with new params (if null was supplied)
     */
    public static LayoutParams wideTopParams(LayoutParams params) {
        // This builder has no NOT_FOCUSABLE flag, so the window can take key focus.
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    getOverlayType(),
                    LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        }
        return params;
    }

    public static LayoutParams defaultParams(LayoutParams params) {
        if (params == null) {
            // The two-argument constructor gives an ordinary application window with no flags and
            // an opaque format, not an overlay.
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        return params;
    }
    
    public static LayoutParams bottomParams(LayoutParams params) {
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    getOverlayType(),
                    LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Spans the full width, is sized to its content and is anchored to the bottom edge.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        return params;
    }

    public static int getOverlayType() {
        // SDK 25 gives TYPE_PHONE, and SDK 26 or later gives TYPE_APPLICATION_OVERLAY, which apps
        // must use from API 26 in place of the older overlay types.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? LayoutParams.TYPE_PHONE : LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    public static int getLegacyOverlayType() {
        // Uses the same SDK split as getOverlayType, with TYPE_SYSTEM_ERROR below API 26.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? LayoutParams.TYPE_SYSTEM_ERROR : LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
}
