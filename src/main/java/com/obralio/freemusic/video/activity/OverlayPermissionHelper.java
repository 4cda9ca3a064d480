/*
 * Manages permission to draw over other apps with three static methods that share no state:
 * hasOverlayPermission reads the platform setting, requestOverlayPermission asks the user in a
 * confirm dialog and passes the answer to the caller's listener, and openOverlaySettings opens the
 * system page where the permission is granted.
 */
package com.obralio.freemusic.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.utils.ConfirmDialogFragment;

public class OverlayPermissionHelper {

    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so older devices skip the call and are
        // reported as allowed, because there the permission is granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Asks yes or no in a ConfirmDialogFragment; the answer goes to the listener.
     */
    public static void requestOverlayPermission(AppCompatActivity activity, ConfirmDialogFragment.OnConfirmListener listener) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                activity.getString(R.string.overlay_permission_title),
                activity.getString(R.string.overlay_permission_content));
        dialog.setListener(listener);
        // The tag lets the fragment manager find this dialog again by name.
        dialog.show(activity.getSupportFragmentManager(), "overlay_permission");
    }

    /**
     * Opens the system page where the user lets this app draw over other apps.
     */
    public static void openOverlaySettings(Activity activity) {
        // The "package:" uri limits the settings screen to this app instead of listing every app.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
