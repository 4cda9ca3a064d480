/*
 * Runs the whole start under Robolectric. It loads the sample catalogue and data, builds the
 * splash screen, advances the main looper past the splash delay, then builds whichever activity
 * the splash asked for from that same intent. After giving network replies time to arrive, it
 * prints every visible text on that screen and saves a drawing of its view tree as a PNG. The
 * sample server is stopped in finally, even when a step fails.
 */
package com.obralio.freemusic.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralio.freemusic.video.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import youtube.YoutubeStandIn;

/**
 * The start, hosted by Robolectric (not a test: surefire runs it only when named, see README):
 * SplashActivity as Android builds it, its timeout, the activity it asks for, then what that
 * screen shows, printed, and a PNG of it in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        YoutubeStandIn youtube = StandIns.startSamples();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Nine seconds of looper time must cover the splash's wait; if no activity had been
            // started, getNextStartedActivity would give null and the next line would fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash started " + next.getComponent().getClassName());

            Class<?> screen = Class.forName(next.getComponent().getClassName());
            View root = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next)
                    .setup().visible().get().getWindow().getDecorView();
            // A hundred rounds of 50 ms looper time, each with a real 30 ms sleep, take about 3 s
            // of wall time and give replies arriving on other threads time to post back to the
            // main thread.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(30);
            }
            System.out.println("The main screen shows:");
            print(root);

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            youtube.stop();
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any of its ancestors is hidden, so hidden branches
        // are skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
