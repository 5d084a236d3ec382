// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): a billing service that answers "not paid".
// The profile has no active access level and no non-subscription purchase; no paywall is available; a purchase fails.
// Only a test may change the profile, through setProfile. Every answer is posted to the main looper.
package com.adapty;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adapty.errors.AdaptyError;
import com.adapty.errors.AdaptyErrorCode;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyLogLevel;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ErrorCallback;
import com.adapty.utils.ImmutableList;
import com.adapty.utils.ImmutableMap;
import com.adapty.utils.ResultCallback;

import java.util.Collections;
import java.util.List;

public final class Adapty {

    private static final AdaptyProfile UNPAID_PROFILE = new AdaptyProfile(
            new ImmutableMap<String, AdaptyProfile.AccessLevel>(Collections.emptyMap()),
            new ImmutableMap<String, ImmutableList<AdaptyProfile.NonSubscription>>(Collections.emptyMap()));

    private static AdaptyProfile profile = UNPAID_PROFILE;

    private Adapty() {
    }

    /** For tests only: the profile that getProfile and restorePurchases answer from now on; null brings back the unpaid one. */
    public static void setProfile(AdaptyProfile newProfile) {
        profile = newProfile != null ? newProfile : UNPAID_PROFILE;
    }

    /**
     * Both arguments are ignored, whereas the Adapty SDK uses them to set itself up. The calls
     * below answer without any activation.
     */
    public static void activate(Context context, String apiKey) {
    }

    /**
     * The level is ignored, and this stub logs nothing.
     */
    public static void setLogLevel(AdaptyLogLevel logLevel) {
    }

    public static void getProfile(ResultCallback<AdaptyProfile> callback) {
        answer(callback, new AdaptyResult.Success<>(profile));
    }

    public static void restorePurchases(ResultCallback<AdaptyProfile> callback) {
        answer(callback, new AdaptyResult.Success<>(profile));
    }

    public static void getPaywall(String placementId, String locale, ResultCallback<AdaptyPaywall> callback) {
        answer(callback, new AdaptyResult.Error<>(noBilling("no paywall for placement " + placementId)));
    }

    public static void getPaywallProducts(AdaptyPaywall paywall, ResultCallback<List<AdaptyPaywallProduct>> callback) {
        answer(callback, new AdaptyResult.Error<>(noBilling("no products")));
    }

    public static void logShowPaywall(AdaptyPaywall paywall, ErrorCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(null));
    }

    public static void makePurchase(Activity activity, AdaptyPaywallProduct product, ResultCallback<AdaptyProfile> callback) {
        answer(callback, new AdaptyResult.Error<>(noBilling("cannot buy " + product.getVendorProductId())));
    }

    private static AdaptyError noBilling(String what) {
        return new AdaptyError(AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE, "Adapty stand-in: " + what);
    }

    private static <T> void answer(ResultCallback<T> callback, AdaptyResult<T> result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
