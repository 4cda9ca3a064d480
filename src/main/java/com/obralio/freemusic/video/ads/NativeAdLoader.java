/*
 * Loads one unified native ad and places it in a caller's container. loadNativeAd builds an
 * AdLoader with a loaded-ad callback and a failure callback, then starts one request. When an ad
 * arrives, it is inflated into the admob_native_bottom layout, filled in by populateAdView, put in
 * place of the container's children, and the listener is told. A failed load is only logged, so
 * the container keeps its content and the listener is not called.
 */
package com.obralio.freemusic.video.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obralio.freemusic.video.R;

public class NativeAdLoader {

    /**
     * Holds the loader from the latest loadNativeAd call; the loaded-ad callback reads this field,
     * so a newer call replaces the loader that it checks.
     */
    AdLoader adLoader;

    /**
     * The callback captures context, container and listener and uses them when the ad arrives,
     * which may be after this method returns.
     */
    public void loadNativeAd(final Context context, final String adUnitId, final ViewGroup container,final AdReadyListener listener) {
        adLoader =  new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                     @Override
                     public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                         Log.d("fsfsdfsd","success");
                          // The ad is shown only while adLoader.isLoading() is false; otherwise the
                          // loaded ad is dropped and the listener is not called.
                          if (!adLoader.isLoading()) {
                              UnifiedNativeAdView adView =  (UnifiedNativeAdView)LayoutInflater.from(context).inflate(
                                      R.layout.admob_native_bottom, null);
                                  populateAdView(adView,ad);
                                    // Clearing the container first leaves the ad view as its only
                                    // child, so repeated loads replace ads rather than stack them.
                                    container.removeAllViews();
                                  container.addView(adView);
                                  listener.onAdReady();
                          }
                     }
                 })
                .withAdListener(new AdListener() {
                     @Override
                     public void onAdFailedToLoad(int errorCode) {
                         Log.d("fsfsdfsd","error"+errorCode);

                     }
                 })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Sets the headline, body, icon and call-to-action text from the ad and registers each view
     * with the ad view. setNativeAd comes last, so the views registered are the ones bound to the
     * ad.
     */
    private void populateAdView(UnifiedNativeAdView view,UnifiedNativeAd nativeAd) {
        TextView headlineView = view.findViewById(R.id.native_title);
        headlineView.setText(nativeAd.getHeadline());
        view.setHeadlineView(headlineView);

        TextView bodyView =  view.findViewById(R.id.native_text);
        bodyView.setText(nativeAd.getBody());
        view.setBodyView(bodyView);

        ImageView imageView =  view.findViewById(R.id.native_icon_image);
        // The icon view is registered only when getIcon() is non-null; otherwise the icon stays
        // as the layout left it.
        if (nativeAd.getIcon() != null) {
            imageView.setImageDrawable(((nativeAd.getIcon()).getDrawable()));
            view.setIconView(imageView);
        }

        TextView callToAction =  view.findViewById(R.id.native_cta);
        callToAction.setText(nativeAd.getCallToAction());
        view.setCallToActionView(callToAction);

        view.setNativeAd(nativeAd);
    }

}
