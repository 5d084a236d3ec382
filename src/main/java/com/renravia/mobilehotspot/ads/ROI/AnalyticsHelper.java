/*
 * Wraps one shared FirebaseAnalytics instance behind a lazily created singleton and reports two
 * revenue events. Ad impressions are logged as "ad_impression" with the paid value converted from
 * micros to currency units. Subscription starts are logged as "subscription_start" with the
 * caller's value passed unchanged. Both methods also write a debug log line.
 */
package com.renravia.mobilehotspot.ads.ROI;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";
    /**
     * Created once by getInstance; later calls return it and ignore their Context argument.
     */
    private static AnalyticsHelper instance;
    /**
     * Static but assigned only in the constructor, so it stays null until getInstance has run
     * once.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    private AnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    // Reklam görüntülendiğinde
    public void logAdImpression(AdValue adValue, String adFormat, String placement) {
        // AdValue veya değeri null/sıfır olmamalı
        if (adValue != null && adValue.getValueMicros() > 0) {
            Bundle params = new Bundle();
            params.putString("ad_platform", "admob");
            params.putString("ad_format", adFormat);
            params.putString("ad_unit_name", placement);
            // Micros are divided by 1,000,000 so the event carries whole currency units: 250000
            // micros is logged as 0.25.
            params.putDouble("value", adValue.getValueMicros() / 1000000.0);
            params.putString("currency", adValue.getCurrencyCode());

            mFirebaseAnalytics.logEvent("ad_impression", params);

            Log.d(TAG, String.format("Ad Revenue: %.4f %s", 
                adValue.getValueMicros() / 1000000.0, 
                adValue.getCurrencyCode(),
                adFormat,
                placement));
        } else {
            Log.w(TAG, "AdValue is null or value is zero, skipping ad_impression event");
        }
    }

    // Abonelik başlangıcı
    public void logSubscriptionStart(String subscriptionType, double value, String currency) {
        // Passing a new Exception makes the debug log include the stack trace of whoever called
        // this method.
        Log.d(TAG, "logSubscriptionStart called from: ", new Exception());
        Bundle params = new Bundle();
        params.putString("subscription_type", subscriptionType);
        params.putDouble("value", value);  // Sadece bu değeri geçiriyoruz
        params.putString("currency", currency);

        mFirebaseAnalytics.logEvent("subscription_start", params);

        Log.d(TAG, String.format("Subscription: %s - %.2f %s", 
            subscriptionType, value, currency));
    }
}
