/*
 * Wraps one ConsentInformation for the whole process. gatherConsent runs from an activity: it
 * refreshes the consent status, then shows the form if one is needed, after which canRequestAds
 * and the stored TCF purposes reflect the user's choice. AdsGeneral and AdRequestHelper only read
 * that state.
 */
package com.renravia.mobilehotspot.ads.GoogleConsent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's ad consent through the User Messaging Platform and answers whether ads may be
 * requested.
 */
public class GoogleMobileAdsConsentManager {

    private static final String TAG = "GoogleMobileAdsConsentManager";
    private static GoogleMobileAdsConsentManager instance;
    private final Context context;
    private final ConsentInformation consentInformation;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
        this.context = context;
        // The UMP consent state is kept here, and canRequestAds answers from its stored status.
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * Personalized ads need TCF purposes 1, 3 and 4, which the consent form stores in the default
     * SharedPreferences as IABTCF_PurposeConsents ("1" per granted purpose).
     */
    public boolean isConsentForPersonalizedAds() {
        String purposes = tcfPreferences(context).getString("IABTCF_PurposeConsents", "");
        // Indexes 0, 2 and 3 hold purposes 1, 3 and 4. "1011" gives true, because purpose 2 is not
        // needed; "1101" gives false. A string shorter than 4, including the empty default before
        // any form has stored one, gives false.
        return purposes.length() >= 4 && purposes.charAt(0) == '1'
                && purposes.charAt(2) == '1' && purposes.charAt(3) == '1';
    }

    /**
     * Updates the consent information and shows the consent form where it is required. The
     * listener gets the error of either step, or null.
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // The status update runs first because the form decision depends on it; the form step runs
        // only when the update succeeds.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                    Log.d(TAG, "gatherConsent: canRequestAds " + consentInformation.canRequestAds());
                    // formError is null when no form was needed or the form closed without error.
                    listener.consentGatheringComplete(formError);
                }),
                requestConsentError -> listener.consentGatheringComplete(requestConsentError));
    }

    static SharedPreferences tcfPreferences(Context context) {
        // The package name plus "_preferences" is the file Android uses for the default
        // SharedPreferences, which is where the TCF keys are written.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
