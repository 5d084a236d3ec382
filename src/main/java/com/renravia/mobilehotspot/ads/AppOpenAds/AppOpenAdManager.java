/*
 * Keeps one cached app open ad per process, loads it with a consent-aware request, and shows it
 * over an activity while limiting how often ads appear. A load stores the ad and its load time. A
 * show first checks the activity, any show in progress, a five-minute gap read from preferences,
 * and a four-hour freshness window. Dismissal or a failed show clears the cached ad and starts a
 * preload, so the next show usually finds a fresh ad. The completion listener is called on every
 * early return and on dismissal or show failure. The state fields are shared without locking.
 */
package com.renravia.mobilehotspot.ads.AppOpenAds;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renravia.mobilehotspot.ads.GoogleConsent.AdRequestHelper;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

public class AppOpenAdManager {
    private static final String TAG = "AppOpenAdManager";
    // Global app open ad frequency guard (5 minutes = 300000 ms)
    private static final long MIN_INTERVAL_MS = 5 * 60 * 1000L;
    /**
     * Volatile together with the double-checked block in getInstance ensures only one manager is
     * built; later getInstance calls ignore their context argument.
     */
    private static volatile AppOpenAdManager instance;

    /**
     * The application context is kept so the singleton does not hold on to the Activity passed to
     * getInstance.
     */
    private final Context context;
    private final PreferenceManager pm;

    /**
     * A non-null ad is ready to show only while it is less than four hours old; see isAdAvailable.
     */
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Zero until the first successful load.
     */
    private long loadTime = 0;

    private AppOpenAdManager(Context context) {
        this.context = context.getApplicationContext();
        // The "bcon_settings" preferences hold the last-show timestamps that the frequency cap
        // reads, so the cap still applies after a process restart.
        this.pm = new PreferenceManager(context, "bcon_settings");
    }

    public static AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager(context);
                }
            }
        }
        return instance;
    }


    public void loadAdBasedOnConsent() {
        // Prevents duplicate requests while one is in flight, and skips reloading while a fresh ad
        // is already cached.
        if (isLoadingAd || isAdAvailable()) return;

        isLoadingAd = true;

        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(context);
        AdRequest adRequest = AdRequestHelper.createAdRequest(context, consentManager);

        // Only labels log messages. The request itself comes from AdRequestHelper, which decides
        // personalization.
        boolean isNonPersonalized = AdRequestHelper.isInEuropeanEconomicArea(context)
                && !consentManager.isConsentForPersonalizedAds();

        String adType = isNonPersonalized ? "non-personalized" : "personalized";

        loadAdWithRequest(adRequest, adType);
    }

    public void loadNextAd() {
        // Basit wrapper - consent durumuna göre uygun reklamı yükle
        loadAdBasedOnConsent();
    }

    private void loadAdWithRequest(AdRequest adRequest, String adType) {
        // Requests a portrait ad. Both callbacks clear isLoadingAd so a later call can try again.
        AppOpenAd.load(
                context,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = System.currentTimeMillis();

                        // PAID EVENT LISTENER EKLE
                        appOpenAd.setOnPaidEventListener(adValue -> {
                            if (AnalyticsHelper.getInstance(context) != null) {
                                // Revenue arrives in micros. For example, 1500 micros divided by
                                // 1,000,000 gives 0.0015 in the reported currency.
                                double revenue = adValue.getValueMicros() / 1_000_000.0;
                                String currency = adValue.getCurrencyCode();
                                Log.d(TAG, String.format("App Open Ad Revenue: %.6f %s", revenue, currency));
                            } else {
                                Log.e(TAG, "AnalyticsHelper is null, ad_impression event not logged");
                            }
                        });

                        Log.d(TAG, adType + " App Open Ad loaded successfully");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(TAG, "Failed to load " + adType + " app open ad: " + loadAdError.getMessage());
                    }
                }
        );
    }

    /**
     * The listener must be non-null: every exit path calls it, either at once or from the
     * full-screen callback.
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        if (activity.isFinishing()) {
            onShowAdCompleteListener.onShowAdComplete();
            return;
        }

        if (isShowingAd) {
            Log.d(TAG, "Ad is already showing.");
            onShowAdCompleteListener.onShowAdComplete();
            return;
        }

        // Global frequency cap — don't show if less than 5 min since last shown
        long last = pm.getLong("APP_OPEN_LAST_SHOW_TIME", 0L);
        long now = System.currentTimeMillis();
        // Example: last shown at 1,000,000 ms and now 1,200,000 ms gives a 200,000 ms gap, below
        // 300,000, so the show is blocked.
        if (now - last < MIN_INTERVAL_MS) {
            Log.d(TAG, "App Open Ad - 5 dakika dolmadı. Reklam engellendi.");
            onShowAdCompleteListener.onShowAdComplete();
            // Blocked shows still warm the cache so an ad is ready once the interval passes.
            loadAdBasedOnConsent();
            return;
        }

        if (!isAdAvailable()) {
            Log.d(TAG, "Ad is not ready yet.");
            onShowAdCompleteListener.onShowAdComplete();
            loadAdBasedOnConsent();
            return;
        }

        // Any callback already set on the ad is wrapped and called first, so its behavior is kept.
        final FullScreenContentCallback existingCallback = appOpenAd.getFullScreenContentCallback();

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (existingCallback != null) {
                    existingCallback.onAdDismissedFullScreenContent();
                }
                // An app open ad is shown only once, so the reference is dropped and
                // preloadAdIfNeeded can start a new load.
                appOpenAd = null;
                isShowingAd = false;
                onShowAdCompleteListener.onShowAdComplete();
                preloadAdIfNeeded();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (existingCallback != null) {
                    existingCallback.onAdFailedToShowFullScreenContent(adError);
                }
                appOpenAd = null;
                isShowingAd = false;
                Log.e(TAG, "Failed to show ad: " + adError.getMessage());
                onShowAdCompleteListener.onShowAdComplete();
                preloadAdIfNeeded();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (existingCallback != null) {
                    existingCallback.onAdShowedFullScreenContent();
                }
                // The timestamps are written only after a real display, so failed shows do not
                // start the five-minute cap.
                isShowingAd = true;

                AnalyticsHelper.getInstance(context);
                // Gösterim zamanını iki anahtara da kaydet
                pm.editLong("APP_OPEN_LAST_SHOW_TIME", System.currentTimeMillis());
                pm.editLong("last_app_open_shown_at", System.currentTimeMillis());
            }

            @Override
            public void onAdClicked() {
                if (existingCallback != null) {
                    existingCallback.onAdClicked();
                }
                super.onAdClicked();
            }
        });

        // Set before show() so a second call made while the ad is opening returns early.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    private boolean isAdAvailable() {
        // Four hours is the freshness limit; an older cached ad counts as unavailable and is
        // replaced on the next load.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, below 14,400,000 for four hours,
        // so it is still valid.
        long dateDifference = System.currentTimeMillis() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * @deprecated Use AdRequestHelper.isInEuropeanEconomicArea() instead
     */
    @Deprecated
    private boolean isInEuropeanEconomicArea(Context context) {
        return AdRequestHelper.isInEuropeanEconomicArea(context);
    }

    /**
     * @deprecated Artık AdRequestHelper otomatik olarak consent durumunu belirliyor
     */
    @Deprecated
    public void setPersonalizedAdsEnabled(boolean enabled) {
        // Artık bu metod kullanılmıyor, AdRequestHelper otomatik karar veriyor
        Log.d(TAG, "setPersonalizedAdsEnabled artık kullanılmıyor. AdRequestHelper otomatik karar veriyor.");
    }

    /**
     * Arka planda reklamı önbelleğe alır (reklam yoksa veya süresi dolduysa)
     */
    public void preloadAdIfNeeded() {
        // Uses the same conditions as the guard in loadAdBasedOnConsent, so it only logs when a
        // load actually starts.
        if (!isAdAvailable() && !isLoadingAd) {
            loadAdBasedOnConsent();
            Log.d(TAG, "Reklam önbelleğe alınıyor...");
        }
    }

    // =========================
    // COMPATIBILITY METHODS
    // =========================

    /**
     * @deprecated Use loadAdBasedOnConsent() instead
     */
    @Deprecated
    public void loadPersonalizedAd() {
        // Both legacy entry points make the same consent-based request; the method name does not
        // affect personalization.
        loadAdBasedOnConsent();
    }

    /**
     * @deprecated Use loadAdBasedOnConsent() instead
     */
    @Deprecated
    public void loadNonPersonalizedAd() {
        loadAdBasedOnConsent();
    }

    /**
     * Lets callers continue their flow, for example leaving a splash screen, whether or not an ad
     * was shown.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
