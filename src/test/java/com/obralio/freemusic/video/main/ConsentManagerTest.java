/*
 * Checks that the about screen, opened while the system property consent.status holds a given
 * answer, finishes its consent request with the progress row hidden, and that a FAILED answer
 * leaves the personalized-user preference unset.
 */
package com.obralio.freemusic.video.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.AboutusActivity;
import com.obralio.freemusic.video.settings.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @After
    public void clearAnswer() {
        // The property is process-wide, so clearing it after each test keeps one answer from
        // reaching the next test.
        System.clearProperty("consent.status");
    }

    private AboutusActivity openAbout(String answer) {
        // The answer is set before the activity is built so that the consent request made during
        // setup can read it.
        System.setProperty("consent.status", answer);
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // Posted work runs only when the main looper idles, so the progress row is checked after
        // this call, not before.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_progress).getVisibility());
        return activity;
    }

    @Test
    public void failedRequestStoresNothing() {
        assertFalse(AppPreferences.isPersonalizedUserFrom(openAbout("FAILED")));
    }
}
