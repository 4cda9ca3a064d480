/*
 * Callback that the native ad loaders call once a loaded ad has been placed in its container.
 */
package com.obralio.freemusic.video.ads;

public interface AdReadyListener {
    public void onAdReady();
}
