/*
 * Shows a ready interstitial ad over a bare screen and closes once the user returns from it, or at
 * once when none is ready.
 */
package com.obralio.freemusic.video.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.InterstitialHelper;

public class ShowAd extends Activity {

    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ad);
        boolean show = InterstitialHelper.getInstance(this).showIfReady();
        if (!show) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Close once the user comes back from the ad.
        resumeCount++;
        // The first onResume follows onCreate directly, so a count of two means the activity came
        // back to the front after the ad covered it.
        if (resumeCount >= 2) {
            finish();
        }
    }

    public static void relaunch(Context context) {
        Intent intent = new Intent(context, ShowAd.class);
        // NEW_TASK lets contexts other than an activity start it; SINGLE_TOP reuses an instance
        // already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(
                context, 0, intent, 0);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
