/*
 * Keeps one preloaded interstitial ad for the whole app and decides whether a show request may
 * actually display it. The shared instance holds the loaded ad, three state flags and the time the
 * last ad was dismissed; every show path reads them through the same checks: app-open cooldown,
 * valid activity, no subscription or ad removal, a 60-second gap, and a ready ad. A show either
 * runs at once or waits 500 ms behind a loading dialog. Dismissal, failure or an exception clears
 * the ad and starts the next load. A skipped request runs the caller's onAdClosed at once, so the
 * caller's next step still happens.
 */
package com.renravia.mobilehotspot.ads.InterstitialAds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.AdRequestHelper;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

public class UnifiedInterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    /**
     * Built from the application context and cleared by destroyInstance, after which getInstance
     * builds a new manager.
     */
    private static UnifiedInterstitialAdManager instance;

    /**
     * An ad is used for one show only: dismissal, a show failure or an exception nulls it and
     * starts a new load.
     */
    private InterstitialAd interstitialAd;
    /**
     * isAdReady and isAdLoading together keep loadInterstitialAd from starting a second request
     * while one is pending or an ad is waiting.
     */
    private boolean isAdReady = false;
    private boolean isAdLoading = false;
    /**
     * Set before the ad appears and cleared on dismissal, failure or exception; while true, every
     * show request and canShowAdNow is rejected.
     */
    private boolean isAdShowing = false;
    /**
     * Zero means no ad has been dismissed yet, so the first interval check always passes; only
     * dismissal updates it.
     */
    private long lastAdShownTime = 0;
    private static final long MIN_AD_INTERVAL = 60 * 1000; // 60 saniye
    /**
     * Delay in milliseconds between showing the loading dialog and calling show on the ad.
     */
    private static final int READY_AD_PROGRESS_TIME = 500; // 500ms
    private Handler handler;
    private SubscriptionManager subscriptionManager;
    private CounterManager counterManager;
    private PreferenceManager prefManager;
    private Context applicationContext;
    private GoogleMobileAdsConsentManager consentManager;
    private AnalyticsHelper analyticsHelper;
    /**
     * The context is cast to MyApplication, so it must be the app's Application object;
     * getInstance passes getApplicationContext for this.
     */
    public UnifiedInterstitialAdManager(Context context) {
        this.applicationContext = context;
        this.handler = new Handler(Looper.getMainLooper());
        // These preferences hold last_app_open_shown_at, which every show path and canShowAdNow
        // read for the app-open cooldown.
        this.prefManager = new PreferenceManager(context, "bcon_settings");
        this.analyticsHelper = ((MyApplication) context).getAnalyticsHelper();

        // Managerlar
        subscriptionManager = SubscriptionManager.getInstance(context);
        counterManager = CounterManager.getInstance(context);
        // Starting the load at construction makes an ad more likely to be ready by the first show
        // request.
        loadInterstitialAd();
        // Onay yöneticisini al
        consentManager = GoogleMobileAdsConsentManager.getInstance(context);

    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static UnifiedInterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UnifiedInterstitialAdManager.class) {
                if (instance == null) {
                    instance = new UnifiedInterstitialAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void loadInterstitialAd() {
        if (!isAdLoading && !isAdReady) {
            isAdLoading = true;
            Log.d(TAG, "Interstitial reklam yükleniyor...");


            // 🔧 AdRequest
            AdRequest adRequest = AdRequestHelper.createAdRequest(applicationContext, consentManager);

            InterstitialAd.load(applicationContext,
                    "ca-app-pub-0000000000000000/0000000000",
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The ad object and both flags are updated together, so the show
                            // paths' check on interstitialAd and isAdReady sees a consistent
                            // state.
                            interstitialAd = ad;
                            isAdReady = true;
                            isAdLoading = false;
                            interstitialAd.setOnPaidEventListener(adValue -> {
                                if (analyticsHelper != null) {
                                    // Revenue arrives in micros and is divided by 1,000,000, so
                                    // 2,500 micros is logged as 0.002500.
                                    Log.d(TAG, String.format("Interstitial Ad Revenue: %.6f %s",
                                            adValue.getValueMicros() / 1000000.0,
                                            adValue.getCurrencyCode()));
                                }
                            });

                            Log.d(TAG, "Interstitial reklam başarıyla yüklendi");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // No retry starts here; the next load happens when a show request
                            // finds no ad ready or when a new manager is built.
                            interstitialAd = null;
                            isAdReady = false;
                            isAdLoading = false;
                            Log.e(TAG, "Reklam yükleme hatası: " + loadAdError.getMessage());
                        }
                    });
        } else {
            Log.d(TAG, "Reklam zaten yükleniyor veya hazır durumda");
        }
    }

    // --- Abonelik veya reklam kaldırma durumunu kontrol eden yardımcı metod ---
    private boolean shouldShowAds() {
        boolean isSubscribed = subscriptionManager.isUserSubscribed();
        SharedPreferences prefs = applicationContext.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        // A missing REMOVE_ADS key defaults to true, which means ads are allowed; only an explicit
        // false counts as ads removed.
        boolean canShowAds = prefs.getBoolean(Constants.REMOVE_ADS, true);
        boolean removeAdsPurchased = !canShowAds; // REMOVE_ADS false ise true
        return !isSubscribed && !removeAdsPurchased;
    }

    public void showInterstitialAdWithProgress(Activity activity, String actionName, Runnable onAdClosed) {
        Log.d(TAG, "showInterstitialAdWithProgress çağrıldı: " + actionName);
        // A stored time of 0 means no app-open ad has been recorded; otherwise, for example, an
        // app-open ad shown 20,000 ms ago makes the difference less than 60,000, so the
        // interstitial is skipped.
        long appOpenShownAt = prefManager.getLong("last_app_open_shown_at", 0L);
        if (appOpenShownAt > 0 && System.currentTimeMillis() - appOpenShownAt < 60_000L) {
            Log.d(TAG, "App-Open sonrası 60 sn dolmadı, interstitial atlandı: " + actionName);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.d(TAG, "Activity geçersiz, reklam gösterilemez: " + actionName);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }

        // The handler is needed for the delayed show below; dispose leaves it in place, but this
        // rebuilds it on the main looper if it is null.
        if (handler == null) {
            Log.w(TAG, "Handler is null, recreating...");
            handler = new Handler(Looper.getMainLooper());
        }

        if (!shouldShowAds()) {
            Log.d(TAG, "Kullanıcı abone veya reklamlar kaldırılmış, reklam gösterilemez: " + actionName);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }
        long currentTime = System.currentTimeMillis();
        // With an ad dismissed at time t, a request at t + 30,000 gives 30,000, which is below
        // 60,000, and is skipped; one at t + 61,000 passes.
        if (currentTime - lastAdShownTime < MIN_AD_INTERVAL || isAdShowing) {
            Log.d(TAG, "Reklam çakışması önlendi: Zaman farkı=" + (currentTime - lastAdShownTime) + ", Gösterimde=" + isAdShowing);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }

        if (interstitialAd == null || !isAdReady) {
            Log.d(TAG, "Reklam hazır değil, yükleniyor: " + actionName);
            // The caller is not kept waiting for the load; it continues without an ad and a later
            // request can use the new one.
            if (!isAdLoading) loadInterstitialAd();
            if (onAdClosed != null) onAdClosed.run();
            return;
        }

        // Setting the flag before the delay makes a second request within the 500 ms wait fail the
        // isAdShowing check instead of showing twice.
        isAdShowing = true;
        Log.d(TAG, "Reklam hazır, gösterim sıraya alındı: " + actionName);

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.startLoadingDialog();

        // Reklam gösterimini bir Handler ile sıraya al
        handler.postDelayed(() -> {
            // Handler çalıştığı anda activity hala geçerli mi kontrol et
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                Log.d(TAG, "Aktivite geçersiz, reklam gösterimi iptal edildi: " + actionName);
                loadingDialog.dismissDialog();
                // No ad was shown, so the flag is cleared here; otherwise every later request
                // would be rejected as already showing.
                isAdShowing = false;
                if (onAdClosed != null) onAdClosed.run();
                return;
            }

            try {
                Log.d(TAG, "Reklam gösteriliyor: " + actionName);
                // The callback is attached before show so that this request's dialog and
                // onAdClosed receive the dismissal or failure events.
                this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Reklam kapatıldı: " + actionName);
                        loadingDialog.dismissDialog();
                        // Only a dismissed ad starts the 60-second gap; a failed show leaves
                        // lastAdShownTime alone so the next request is not blocked.
                        lastAdShownTime = System.currentTimeMillis();
                        UnifiedInterstitialAdManager.this.interstitialAd = null;
                        isAdReady = false;
                        isAdShowing = false;
                        // isAdReady was cleared just above, which the load guard requires before
                        // it will start a new request.
                        UnifiedInterstitialAdManager.this.loadInterstitialAd();
                        if (onAdClosed != null) onAdClosed.run();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.e(TAG, "Reklam gösterim hatası: " + adError.getMessage());
                        loadingDialog.dismissDialog();
                        UnifiedInterstitialAdManager.this.interstitialAd = null;
                        isAdReady = false;
                        isAdShowing = false;
                        UnifiedInterstitialAdManager.this.loadInterstitialAd();
                        if (onAdClosed != null) onAdClosed.run();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.d(TAG, "Interstitial ad progress shown successfully");
                    }
                });

                this.interstitialAd.show(activity);
                Log.d(TAG, "Reklam gösterimi başlatıldı: " + actionName);
            } catch (Exception e) {
                Log.e(TAG, "Reklam gösterimi sırasında hata: " + e.getMessage());
                loadingDialog.dismissDialog();
                this.interstitialAd = null;
                isAdReady = false;
                isAdShowing = false;
                this.loadInterstitialAd();
                if (onAdClosed != null) onAdClosed.run();
            }
        }, READY_AD_PROGRESS_TIME);
    }

    /**
     * Uses the action name "default" and no close callback.
     */
    public void showInterstitialAdWithProgress(Activity activity) {
        showInterstitialAdWithProgress(activity, "default", null);
    }

    public void showInterstitialAdWithProgress(Activity activity, String actionName) {
        showInterstitialAdWithProgress(activity, actionName, null);
    }

    /**
     * Delegates to the shared CounterManager; this class keeps no counter state of its own.
     */
    public void incrementCounter(CounterManager.CounterType type) {
        counterManager.incrementCounter(type);
    }

    public boolean shouldShowEveryNCount(CounterManager.CounterType type, int count) {
        return counterManager.shouldShowEveryNCount(type, count);
    }

    /**
     * Increments first, then checks the threshold; if the check passes but canShowAdNow refuses,
     * the counter is rolled back by one. For example, 4 becomes 5, the check passes, an ad was
     * dismissed 10 seconds ago, so the counter is set back to 4 and the next call lands on 5
     * again.
     */
    public boolean incrementAndCheckCounter(CounterManager.CounterType type, int threshold, String actionName) {
        counterManager.incrementCounter(type);
        boolean shouldShow = counterManager.shouldShowEveryNCount(type, threshold);
        if (shouldShow) {
            if (!canShowAdNow()) {
                // Zaman guardı engelliyor - counter'ı geri çek
                int current = counterManager.getCounter(type);
                // The rollback keeps the counter on the value just before the threshold, so the
                // next eligible call triggers the ad instead of waiting a full cycle.
                counterManager.setCounter(type, current - 1);
                Log.d(TAG, type.key + " " + threshold + " eşiğine ulaştı ama zaman guard engelledi, counter geri çekildi: " + (current - 1) + " — " + actionName);
                return false;
            }
            Log.d(TAG, type.key + " " + threshold + " eşiğine ulaştı, reklam gösterilecek: " + actionName);
        }
        return shouldShow;
    }

    /**
     * Runs the same gates as the show methods but changes nothing: it starts no load and runs no
     * callback, so it can be used as a pure pre-check.
     */
    private boolean canShowAdNow() {
        long appOpenShownAt = prefManager.getLong("last_app_open_shown_at", 0L);
        if (appOpenShownAt > 0 && System.currentTimeMillis() - appOpenShownAt < 60_000L) {
            Log.d(TAG, "canShowAdNow: App-Open sonrası 60 sn dolmadı");
            return false;
        }
        if (System.currentTimeMillis() - lastAdShownTime < MIN_AD_INTERVAL || isAdShowing) {
            Log.d(TAG, "canShowAdNow: MIN_AD_INTERVAL veya isAdShowing engeli");
            return false;
        }
        if (!shouldShowAds()) {
            Log.d(TAG, "canShowAdNow: Kullanıcı abone veya reklamlar kaldırılmış");
            return false;
        }
        if (interstitialAd == null || !isAdReady) {
            Log.d(TAG, "canShowAdNow: Reklam hazır değil");
            return false;
        }
        return true;
    }

    /**
     * Same gates and cleanup as the progress variant, but the ad is shown at once with no loading
     * dialog and no handler delay.
     */
    public void showInterstitialAd(Activity activity, String actionName, Runnable onAdClosed) {
        Log.d(TAG, "showInterstitialAd çağrıldı (progresssiz): " + actionName);
        long appOpenShownAt = prefManager.getLong("last_app_open_shown_at", 0L);
        if (appOpenShownAt > 0 && System.currentTimeMillis() - appOpenShownAt < 60_000L) {
            Log.d(TAG, "App-Open sonrası 60 sn dolmadı, interstitial atlandı: " + actionName);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.d(TAG, "Activity geçersiz, reklam gösterilemez: " + actionName);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }

        if (!shouldShowAds()) {
            Log.d(TAG, "Kullanıcı abone veya reklamlar kaldırılmış, reklam gösterilemez: " + actionName);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastAdShownTime < MIN_AD_INTERVAL || isAdShowing) {
            Log.d(TAG, "Reklam çakışması önlendi: Zaman farkı=" + (currentTime - lastAdShownTime) + ", Gösterimde=" + isAdShowing);
            if (onAdClosed != null) onAdClosed.run();
            return;
        }

        if (interstitialAd == null || !isAdReady) {
            Log.d(TAG, "Reklam hazır değil, yükleniyor: " + actionName);
            // The isAdLoading check here duplicates the guard inside loadInterstitialAd, which
            // also logs and returns when a load is already running.
            if (!isAdLoading) loadInterstitialAd();
            if (onAdClosed != null) onAdClosed.run();
            return;
        }

        isAdShowing = true;
        Log.d(TAG, "Reklam hazır, hemen gösteriliyor: " + actionName);

        try {
            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Reklam kapatıldı: " + actionName);
                    // As in the progress variant, only dismissal stamps the time that the
                    // 60-second interval check reads.
                    lastAdShownTime = System.currentTimeMillis();
                    UnifiedInterstitialAdManager.this.interstitialAd = null;
                    isAdReady = false;
                    isAdShowing = false;
                    UnifiedInterstitialAdManager.this.loadInterstitialAd();
                    if (onAdClosed != null) onAdClosed.run();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.e(TAG, "Reklam gösterim hatası: " + adError.getMessage());
                    UnifiedInterstitialAdManager.this.interstitialAd = null;
                    isAdReady = false;
                    isAdShowing = false;
                    UnifiedInterstitialAdManager.this.loadInterstitialAd();
                    if (onAdClosed != null) onAdClosed.run();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d(TAG, "Interstitial ad shown successfully");
                }
            });

            // show needs a live activity, which the earlier isFinishing and isDestroyed checks
            // confirm.
            this.interstitialAd.show(activity);
            Log.d(TAG, "Reklam gösterimi başlatıldı (progresssiz): " + actionName);
        } catch (Exception e) {
            Log.e(TAG, "Reklam gösterimi sırasında hata: " + e.getMessage());
            this.interstitialAd = null;
            isAdReady = false;
            isAdShowing = false;
            this.loadInterstitialAd();
            if (onAdClosed != null) onAdClosed.run();
        }
    }

    /**
     * Passes "default" as the action name and no close callback.
     */
    public void showInterstitialAd(Activity activity) {
        showInterstitialAd(activity, "default");
    }

    public void showInterstitialAd(Activity activity, String actionName) {
        showInterstitialAd(activity, actionName, null);
    }

    /**
     * Removing all handler messages drops a show still waiting in its 500 ms delay, so that
     * request's onAdClosed and dialog dismissal never run. lastAdShownTime is kept, so the
     * 60-second gap still applies if this instance is used again.
     */
    public void dispose() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        interstitialAd = null;
        isAdLoading = false;
        isAdReady = false;
        isAdShowing = false;
    }

    /**
     * After this call, the next getInstance builds a new manager, which starts a fresh load in its
     * constructor.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.dispose();
            instance = null;
        }
    }
}
