/*
 * Follows the same flow as NativeAdLoader, but with a layout chosen by the caller and a media
 * view. loadNativeAdWithMedia starts one request; a loaded ad is inflated from layoutId, filled in
 * by populateAdView, put in place of the container's children, and the listener is told. Failures
 * are only logged, which leaves the container and the listener untouched.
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
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obralio.freemusic.video.R;

public class NativeAdWithMediaLoader {

    /**
     * Holds the latest loader; a newer call replaces the one that the loaded-ad callback checks.
     */
    AdLoader adLoader;

    /**
     * layoutId must inflate to a UnifiedNativeAdView holding the native_title, native_text,
     * native_icon_image, native_cta and ad_media views, because the cast and the lookups depend on
     * them.
     */
    public void loadNativeAdWithMedia(final Context context, final String adUnitId, final ViewGroup container, final int layoutId, final AdReadyListener listener) {
        adLoader =  new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        Log.d("fsfsdfsd","success");
                        // The ad is shown only while adLoader.isLoading() is false; otherwise it is
                        // dropped and the listener is not called.
                        if (!adLoader.isLoading()) {
                            UnifiedNativeAdView adView =  (UnifiedNativeAdView)LayoutInflater.from(context).inflate(
                                    layoutId, null);
                            populateAdView(adView,ad);
                            // Removing the old children first means each ad that arrives replaces
                            // the previous one instead of stacking on it.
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
     * Fills in the headline, body, icon and call-to-action from the ad and registers each view.
     * Unlike NativeAdLoader, it also registers the ad_media MediaView. setNativeAd comes last so
     * that all registered views are bound.
     */
    private void populateAdView(UnifiedNativeAdView view, UnifiedNativeAd nativeAd) {
        TextView headlineView = view.findViewById(R.id.native_title);
        headlineView.setText(nativeAd.getHeadline());
        view.setHeadlineView(headlineView);

        TextView bodyView =  view.findViewById(R.id.native_text);
        bodyView.setText(nativeAd.getBody());
        view.setBodyView(bodyView);

        ImageView imageView =  view.findViewById(R.id.native_icon_image);
        // The icon view is registered only when getIcon() is non-null.
        if (nativeAd.getIcon() != null) {
            imageView.setImageDrawable(((nativeAd.getIcon()).getDrawable()));
            view.setIconView(imageView);
        }

        TextView callToAction =  view.findViewById(R.id.native_cta);
        callToAction.setText(nativeAd.getCallToAction());
        view.setCallToActionView(callToAction);

        // No content is set on the media view here; the ad view fills it once setNativeAd runs.
        MediaView mediaView = view.findViewById(R.id.ad_media);
        view.setMediaView(mediaView);
        view.setNativeAd(nativeAd);
    }

}
