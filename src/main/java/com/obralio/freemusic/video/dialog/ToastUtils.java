/*
 * Shows short, vertically centred toasts built from the custom toast layout. They use the
 * application context, so no activity is needed. showPlaybackError fills the message with the
 * playback_error string, and showToast fills it with the given text.
 */
package com.obralio.freemusic.video.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.app.AppContext;

public class ToastUtils {

    public static void showPlaybackError() {
        View toastRoot = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.tv_message);
        String text = AppContext.getAppContext().getString(R.string.playback_error);
        message.setText(text);
        // As with any Toast, call this from a thread that has a Looper, normally the main thread.
        Toast toast = new Toast(AppContext.getAppContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void showToast(String text) {
        View toastRoot = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.tv_message);
        message.setText(text);
        Toast toast = new Toast(AppContext.getAppContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
