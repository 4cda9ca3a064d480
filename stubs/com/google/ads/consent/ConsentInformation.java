// Stand-in for the ad services' consent SDK (not rebuilt): answers a consent-status request on
// the main thread with the answer that the system property "consent.status" chooses:
// PERSONALIZED, NON_PERSONALIZED or UNKNOWN (the default), or FAILED for a request that fails;
// "consent.eea" (default true) says whether the user is in the consent region.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

    public interface ConsentInfoUpdateListener {
        void onConsentInfoUpdated(ConsentStatus status);

        void onFailedToUpdateConsentInfo(String reason);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(ConsentInfoUpdateListener listener) {
        String answer = System.getProperty("consent.status", "UNKNOWN");
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("FAILED".equals(answer)) {
                listener.onFailedToUpdateConsentInfo("consent service unavailable");
            } else {
                listener.onConsentInfoUpdated(ConsentStatus.valueOf(answer));
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return Boolean.parseBoolean(System.getProperty("consent.eea", "true"));
    }
}
