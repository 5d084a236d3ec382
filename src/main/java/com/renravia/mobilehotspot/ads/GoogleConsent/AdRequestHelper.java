/*
 * Turns the app's EEA decision and the stored personalized-ads purposes into one AdRequest; every
 * ad load in AdsGeneral goes through createAdRequest.
 */
package com.renravia.mobilehotspot.ads.GoogleConsent;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.renravia.mobilehotspot.ads.MyApplication;

/**
 * Builds ad requests for the consent state: inside the EEA without personalized-ads consent the
 * request asks for non-personalized ads (npa=1).
 */
public class AdRequestHelper {

    public static AdRequest createAdRequest(Context context, GoogleMobileAdsConsentManager consentManager) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Outside the EEA the request is never marked npa. Inside it, npa is added only when
        // purposes 1, 3 and 4 are not all granted.
        if (isInEuropeanEconomicArea(context) && !consentManager.isConsentForPersonalizedAds()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    // The app's own rule (network or locale country).
    public static boolean isInEuropeanEconomicArea(Context context) {
        // The application object must be a MyApplication, otherwise the cast throws
        // ClassCastException.
        return ((MyApplication) context.getApplicationContext()).isInEuropeanEconomicArea();
    }
}
