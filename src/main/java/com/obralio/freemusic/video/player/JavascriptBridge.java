/*
 * Turns callbacks from the player page's script into EventBus events: time updates become a
 * Resolution holding the two values, and ready, error and state changes become a Caption holding a
 * short code string. WebPlayer registers an instance under the name the page script calls, so
 * these methods run when the page invokes them, on a WebView-owned background thread rather than
 * the main thread.
 */
package com.obralio.freemusic.video.player;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.obralio.freemusic.video.model.Caption;
import com.obralio.freemusic.video.model.Resolution;

import org.greenrobot.eventbus.EventBus;

public class JavascriptBridge {

    @JavascriptInterface
    public void onCurrentTimeChanged(String currentTime, String total) {
        EventBus.getDefault().post(new Resolution(currentTime, total));
    }

    @JavascriptInterface
    public void onPlayerError(String error) {
        // The error detail is dropped, so every error posts the same fixed code.
        EventBus.getDefault().post(new Caption("9"));
    }

    @JavascriptInterface
    public void onPlayerReady() {
        Log.d("JavaScriptInterface", "onPlayerReady: ");
        EventBus.getDefault().post(new Caption("10"));
    }

    @JavascriptInterface
    public void onPlayerStateChanged(String playerState) {

        // Only the listed state strings post an event, each passed through unchanged; any other
        // value posts nothing.
        switch (playerState) {
            case "-1":
                EventBus.getDefault().post(new Caption("-1"));
                break;
            case "0":
                EventBus.getDefault().post(new Caption("0"));
                break;
            case "1":
                EventBus.getDefault().post(new Caption("1"));
                break;
            case "2":
                EventBus.getDefault().post(new Caption("2"));
                break;
            case "3":
                EventBus.getDefault().post(new Caption("3"));
                break;
            case "5":
                EventBus.getDefault().post(new Caption("5"));
                break;
        }
    }
}
