/*
 * Decides on each call whether ads may load, then fills a banner, a native-ad container or an
 * inline adaptive banner. Every entry point first asks canLoadAds, which combines the stored
 * purchase state with the shared consent manager, and hides the target view when the answer is no.
 * All requests are built by AdRequestHelper, so the consent-dependent extras are applied in one
 * place.
 */
package com.renravia.mobilehotspot.ads.Genel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.AdRequestHelper;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.databinding.AdUnifinedBinding;

/**
 * Banner and native ads of the screens. Ads load only for users without a subscription or the
 * remove-ads purchase, and only when consent allows ad requests.
 */
public class AdsGeneral {

    private static final String TAG = "AdsGeneral";
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private final Context context;
    private final GoogleMobileAdsConsentManager consentManager;

    public AdsGeneral(Context context) {
        this.context = context;
        // The consent manager is the process-wide instance, so every AdsGeneral sees the same
        // consent state.
        consentManager = GoogleMobileAdsConsentManager.getInstance(context);
    }

    // REMOVE_ADS ("show_ads") stays true until the remove-ads purchase stores false.
    public boolean shouldShowAds() {
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        boolean isSubscribed = SubscriptionManager.getInstance(context).isUserSubscribed();
        // An active subscription wins over the stored flag. Subscribed gives false even if the
        // flag is still true; unsubscribed with the key never written gives true.
        return !isSubscribed && prefs.getBoolean(Constants.REMOVE_ADS, true);
    }

    private boolean canLoadAds() {
        // Both checks run on every call, so a purchase or consent change takes effect at the next
        // load without recreating this object.
        boolean canLoad = shouldShowAds() && consentManager.canRequestAds();
        Log.d(TAG, "canLoadAds: " + canLoad);
        return canLoad;
    }

    public void bannerAds(AdView adView) {
        if (!canLoadAds()) {
            // The view is hidden rather than left empty, so no blank banner space stays on screen.
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(AdRequestHelper.createAdRequest(context, consentManager));
    }

    public void loadNativeAds(Activity activity, NativeAdView adView, FrameLayout adContainerView) {
        if (!canLoadAds()) {
            adContainerView.setVisibility(View.GONE);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, NATIVE_AD_UNIT_ID)
                .forNativeAd(nativeAd -> {
                    // Binds the passed NativeAdView each time an ad arrives, so adView's layout
                    // must contain the headline, body and call-to-action views.
                    AdUnifinedBinding binding = AdUnifinedBinding.bind(adView);
                    binding.adHeadline.setText(nativeAd.getHeadline());
                    adView.setHeadlineView(binding.adHeadline);
                    binding.adBody.setText(nativeAd.getBody());
                    adView.setBodyView(binding.adBody);
                    binding.adCallToAction.setText(nativeAd.getCallToAction());
                    adView.setCallToActionView(binding.adCallToAction);
                    // The asset views are registered before setNativeAd, so the ad is attached
                    // with its views already in place.
                    adView.setNativeAd(nativeAd);
                    // A view can have only one parent; clearing the container first lets the same
                    // adView be added again on a later load.
                    adContainerView.removeAllViews();
                    adContainerView.addView(adView);
                    // The container becomes visible only in this callback, so it stays as it was
                    // until an ad is delivered.
                    adContainerView.setVisibility(View.VISIBLE);
                })
                .build();
        adLoader.loadAd(AdRequestHelper.createAdRequest(context, consentManager));
    }

    public void inLineAdoptiveBannerAdsYeni(FrameLayout adContainerView, String adUnitId) {
        if (!canLoadAds()) {
            adContainerView.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in dp. For example, 1080 px at density 2.625 gives 411.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        adView.setAdSize(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth));
        // Any earlier banner in the container is removed, so only the new one is shown.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd(AdRequestHelper.createAdRequest(context, consentManager));
    }
}
