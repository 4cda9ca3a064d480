package com.obralio.freemusic.video;

import com.obralio.freemusic.video.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import youtube.YoutubeStandIn;

/** Points the app's settings at the stand-ins on this machine, for the tests and the launcher. */
public final class StandIns {

    private StandIns() {
    }

    /** Starts the YouTube stand-in on the given catalogue; the app's three YouTube settings point at it. */
    public static YoutubeStandIn startYoutube(File catalogue) throws IOException {
        YoutubeStandIn standIn = new YoutubeStandIn(0, catalogue);
        standIn.start();
        String base = "http://localhost:" + standIn.getPort();
        Constants.youtubeApiBase = base + "/youtube/v3/";
        Constants.youtubeSiteBase = base;
        Constants.suggestUrl = base + "/complete/search?client=youtube&q=";
        return standIn;
    }

    /** The sample catalogue and Firebase data folder shipped beside the stand-ins. */
    public static YoutubeStandIn startSamples() throws IOException {
        Constants.firebaseDataDir = new File("stubs/firebase-data").getAbsolutePath();
        return startYoutube(new File("stubs/youtube/catalogue.json"));
    }

    /** Runs the main looper until the condition holds: network replies arrive from other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
