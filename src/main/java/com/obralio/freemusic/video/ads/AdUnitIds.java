/*
 * Holds the ad unit IDs; testMode picks one of two strings for each when the class is initialized.
 */
package com.obralio.freemusic.video.ads;

public class AdUnitIds {
    public static boolean testMode = false;
    /**
     * testMode is read once, at class initialization, so changing it later leaves these final IDs
     * unchanged.
     */
    public static final String interstitialAdUnitId = testMode ? "ca-app-pub-3940256099942544/2247696110": "YOUR_AD_UNIT_ID_1";
    public static final String rewardedAdUnitId = testMode ? "ca-app-pub-3940256099942544/1033173712" :"YOUR_AD_UNIT_ID_3";
    public static final String nativeAdUnitId = testMode ? "ca-app-pub-3940256099942544/2247696110" :"YOUR_AD_UNIT_ID_2";
}
