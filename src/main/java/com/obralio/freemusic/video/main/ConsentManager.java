package com.obralio.freemusic.video.main;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;
import com.obralio.freemusic.video.settings.AppPreferences;

/**
 * Asks the consent service for the user's ad consent and stores the answer in AppPreferences:
 * whether the user is from the consent region, whether the user has chosen, and whether ads may be
 * personalized. The answer arrives later, so a callback set after checkConsentStatus still hears it.
 */
public class ConsentManager {

    private final Context context;
    private ConsentCallback callback;

    public ConsentManager(Context context) {
        this.context = context;
    }

    public void setCallback(ConsentCallback callback) {
        this.callback = callback;
    }

    public void checkConsentStatus() {
        final ConsentInformation information = ConsentInformation.getInstance(context);
        information.requestConsentInfoUpdate(new ConsentInformation.ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentInformation.ConsentStatus status) {
                boolean fromRegion = information.isRequestLocationInEeaOrUnknown();
                AppPreferences.setPersonalizedUserFrom(context, fromRegion);
                AppPreferences.setPersonalizedUserSetting(context, status != ConsentInformation.ConsentStatus.UNKNOWN);
                // Outside the region ads are personalized without asking.
                AppPreferences.setPersonalizedAdsKey(context, !fromRegion || status == ConsentInformation.ConsentStatus.PERSONALIZED);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public interface ConsentCallback {
        void onSuccess();

        void onFailure();
    }
}
