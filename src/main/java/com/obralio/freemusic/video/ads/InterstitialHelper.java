/*
 * Keeps one interstitial ad loaded and shows it on request. The first call to getInstance builds
 * the ad with the given activity and starts loading. The listener callbacks post DISPLAY and
 * DISMISS VisibilityEvents on the default EventBus, record when the ad opened and reload after it
 * closes. A failed load sets reloadPending, which showIfReady turns into a new load.
 */
package com.obralio.freemusic.video.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obralio.freemusic.video.model.VisibilityEvent;

import org.greenrobot.eventbus.EventBus;

public class InterstitialHelper {

    /**
     * The time in milliseconds when an ad last opened, set in onAdOpened; it is zero until then.
     */
    public    static  long lastShownTime = 0;
    private boolean reloadPending = false;
    private static InterstitialHelper instance;
    private static InterstitialAd interstitialAd;

    /**
     * The activity is used only on the first call; later calls return the existing helper and
     * ignore their argument.
     */
    public static  InterstitialHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialHelper(activity);
        }
        return instance;
    }

    private InterstitialHelper(Activity activity){
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AdUnitIds.rewardedAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                reloadPending = true;
            }
            @Override
            public void onAdOpened() {
                VisibilityEvent event = new VisibilityEvent(VisibilityEvent.Action.DISPLAY);
                EventBus.getDefault().post(event);
                lastShownTime = System.currentTimeMillis();

            }
            @Override
            public void onAdClosed() {
                VisibilityEvent event = new VisibilityEvent(VisibilityEvent.Action.DISMISS);
                EventBus.getDefault().post(event);
                // Loading right after close gets the next ad ready for the next showIfReady call.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }
        });

    }

    /**
     * Returns true when a loaded ad was shown. The outer check passes whenever the clock is not
     * earlier than lastShownTime.
     */
    public boolean showIfReady() {
      boolean adDisplayed=false;
      long current = System.currentTimeMillis();
       if(current - lastShownTime >= 0){
           if(interstitialAd.isLoaded()){
               interstitialAd.show();
               adDisplayed = true;
           }
           // a pending reload reports the ad as not shown
           if (reloadPending){
               reloadPending = false;
               adDisplayed = false;
               interstitialAd.loadAd(new AdRequest.Builder().build());
           }
       }
       return adDisplayed;
    }

}
