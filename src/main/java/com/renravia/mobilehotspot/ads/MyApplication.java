/*
 * Application entry point that, on process start, creates the app-wide helpers and registers the
 * notification channel. It then configures and starts Google Mobile Ads, begins loading an
 * app-open ad, initializes Firebase and Adapty, and fetches the purchase profile. Activity
 * lifecycle callbacks keep currentActivity and isActivityIsVisible up to date. When the process
 * comes to the foreground, that activity is used to show the app-open ad, unless onboarding or the
 * paywall is on screen. The Adapty profile is fetched again on each activity resume, limited by a
 * 30 second cooldown, and the result is written to shared preferences.
 */
package com.renravia.mobilehotspot.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.multidex.MultiDexApplication;

import com.adapty.Adapty;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyLogLevel;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ImmutableList;
import com.adapty.utils.ImmutableMap;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.FirebaseApp;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PaywallNewActivity;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.AppOpenAds.AppOpenAdManager;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.IPAndMacModel;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.ui.activity.OnboardingActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver
{
    private static final String TAG = "MyApplication";
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;
    private InAppReviewHelper inAppReviewHelper;
    private PreferenceManager pm;
    private CounterManager counterManager;
    /**
     * Set to this application in onCreate; it is an instance field, so it is reachable only
     * through an existing MyApplication reference.
     */
    public MyApplication instance;
    Context context;
    ViewModelGeneral viewModelGeneral;
    private static final String KEY_TOTAL_EVENT_COUNT = "total_event_count";
    private static final int TOTAL_EVENT_THRESHOLD = 50;
    private AnalyticsHelper analyticsHelper;
    /**
     * Starts at 0, so the first non-forced check always passes the cooldown test, because the
     * current time minus 0 is far above 30000.
     */
    private long lastCheckTime = 0;

    /**
     * Cooldown in milliseconds (30 seconds) between non-forced Adapty profile fetches.
     */
    private static final long CHECK_COOLDOWN = 30000;

    /**
     * Static, so getMyAppsNotificationManager can return it without an application reference; it
     * stays null until onCreate runs.
     */
    public static MyNotificationManager notificationManager;

    /**
     * Set to true when an activity starts or resumes and false when one pauses; onMoveToForeground
     * shows an ad only while it is true.
     */
    boolean isActivityIsVisible = true;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Hands the application resources to IPAndMacModel at startup, before any activity is
        // created.
        IPAndMacModel.setResources(getResources()); // <- App başında çağır (örneğin MyApplication içinde)
        // Registers this class for activity callbacks; they begin only after onCreate returns, so
        // appOpenAdManager is set before onActivityStarted reads it.
        registerActivityLifecycleCallbacks(this);
        Log.i(TAG, "onCreate: ");
        counterManager = CounterManager.getInstance(this);
        pm = new PreferenceManager(this, "bcon_settings");
        inAppReviewHelper = new InAppReviewHelper(this, pm, counterManager);
        notificationManager = MyNotificationManager.getInstance(this);
        // The channel id comes from a string resource, and both the name and the description are
        // "BackgroundService".
        MyApplication.notificationManager.registerNotificationChannelChannel(this.getString(R.string.channelId), "BackgroundService",
                "BackgroundService");


        // The factory only instantiates the view model, so it is not tied to any ViewModelStore
        // and lives as long as this application object.
        viewModelGeneral = new ViewModelProvider.AndroidViewModelFactory(this).create(ViewModelGeneral.class);



        // --- TEST CİHAZI AYARLARI ---
        List<String> testDeviceIds = Arrays.asList(
                "9D5B4FD1CEE6E52C91B3F5A16DBE3189",
                "8248B429106A8CB0F5279CABD45734D7",
                "DDF76B31A56370EA5CC6990A02411FE0",
                "2B3EE04FE7721A4D99ECE1CEC7B4D64F"
        );

        // The request configuration is set before MobileAds.initialize so that it applies to every
        // ad request made afterwards.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build());

        try {
            MobileAds.initialize(this, initializationStatus -> {
            });
        } catch (final Exception e) {
        }


        // Observes the whole process lifecycle, which delivers ON_START to onMoveToForeground and
        // ON_PAUSE to onMovePause.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = AppOpenAdManager.getInstance(this);

        initializeAppOpenAds();

        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);
        // The subscription manager is created here, before any Adapty result arrives, and it logs
        // its remaining time.
        subscriptionManager.showRemainingTimeInLogs();

        analyticsHelper = AnalyticsHelper.getInstance(this);

        FirebaseApp.initializeApp(this);

        Adapty.activate(this, "YOUR_ADAPTY_PUBLIC_SDK_KEY");
        Adapty.setLogLevel(AdaptyLogLevel.VERBOSE);

        // Forced at startup, so the cooldown is bypassed and lastCheckTime gets its first real
        // value.
        checkAdaptyStatus(true);

        // A second callbacks object, separate from this class's own callbacks, used only to start
        // the throttled profile check on every activity resume.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityResumed(Activity activity)
            {
                // Uygulama arka plandan döndüğünde veya ekran değiştiğinde (örn: Paywall kapandı)
                checkAdaptyStatus(false);
            }

            // Diğer boş metodlar (Interface gereği)
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    // --- YARDIMCI METOD: Adapty'den Durumu Çek ve Kaydet ---
    private void checkAdaptyStatus(boolean forceCheck) {
        // Example: last check at 100000 and a resume at 120000 gives a gap of 20000, which is
        // below 30000, so the method returns; a resume at 131000 gives 31000 and the fetch
        // proceeds.
        long currentTime = System.currentTimeMillis();
        // Eğer zorlama yoksa ve son kontrolden bu yana 30 saniye geçmediyse işlemi durdur
        if (!forceCheck && (currentTime - lastCheckTime < CHECK_COOLDOWN)) {
            return;
        }

        // The timestamp is stored before the asynchronous fetch, so a fetch that fails still
        // starts the cooldown.
        lastCheckTime = currentTime;
        Adapty.getProfile(result -> {
            // Only a successful result is handled; on an error, the stored preference keeps its
            // previous value.
            if (result instanceof AdaptyResult.Success) {
                com.adapty.models.AdaptyProfile profile = ((AdaptyResult.Success<com.adapty.models.AdaptyProfile>) result).getValue();

                // 1. ABONELİK KONTROLÜ
                com.adapty.models.AdaptyProfile.AccessLevel premiumAccess = profile.getAccessLevels().get("premium");
                // Premium counts only if the "premium" access level exists and is active; an
                // absent level is treated as not premium.
                boolean isProfilePremium = (premiumAccess != null && premiumAccess.isActive());
                // Aboneliği SubscriptionManager'a yaz
                SubscriptionManager.getInstance(MyApplication.this).updateSubscriptionState(isProfilePremium);

                // 2. REKLAM KALDIRMA KONTROLÜ
                boolean hasRemoveAdsProduct = false;
                ImmutableMap<String, ImmutableList<AdaptyProfile.NonSubscription>> nonSubs = profile.getNonSubscriptions();

                if (nonSubs != null) {
                    // A "remove_ads" key counts as owned no matter what its purchase list holds;
                    // other product ids are ignored.
                    for (String productId : nonSubs.keySet()) {
                        if (productId.equals("remove_ads")) {
                            hasRemoveAdsProduct = true;
                            break;
                        }
                    }
                }

                // 3. SONUCU KAYDET
                boolean usersPremiumStatus = isProfilePremium || hasRemoveAdsProduct;

                // Mode 0 is MODE_PRIVATE, and commit writes synchronously on the callback's
                // thread.
                SharedPreferences prefs = getSharedPreferences(Constants.PREFS_KEY, 0);

                if (usersPremiumStatus) {
                    // KULLANICI PREMIUM/REKLAMSIZ -> remove_ads: false
                    prefs.edit().putBoolean(Constants.REMOVE_ADS, false).commit();
                    Log.d(TAG, "Durum: REKLAMSIZ (Güncellendi)");
                } else {
                    // KULLANICI FREE -> remove_ads: true
                    prefs.edit().putBoolean(Constants.REMOVE_ADS, true).commit();
                    Log.d(TAG, "Durum: REKLAMLI (Güncellendi)");
                }

            }
        });
    }


    public void initializeAppOpenAds() {
        // Looks up the singleton again, so this method also works when called later from the
        // ad-completion callback.
        appOpenAdManager = AppOpenAdManager.getInstance(this);

        // AppOpenAdManager kendi consent kontrolünü yapıyor
        appOpenAdManager.loadAdBasedOnConsent();

        Log.d(TAG, "initializeAppOpenAds: App Open Ad yükleme süreci başlatıldı (GDPR uyumlu)");
    }

    /**
     * Tells whether the device is in the EEA, the EU, Switzerland or the UK. It checks the network
     * country first and falls back to the default locale's country.
     */
    public boolean isInEuropeanEconomicArea() {
        // AEA, EU ülkeleri ve İzlanda, Lihtenştayn, Norveç, İsviçre, İngiltere
        Set<String> eaCountries = new HashSet<>(Arrays.asList(
                "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
                "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU",
                "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
                "CH", "GB"
        ));

        // Ağ ülkesini kontrol et
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The network country is a two-letter ISO code, often lower case (for example "de"), and
        // it can be empty when there is no network.
        String simCountry = tm.getNetworkCountryIso();

        if (simCountry != null && !simCountry.isEmpty()) {
            // Upper-cased to match the set; for example, "de" becomes "DE", which returns true.
            return eaCountries.contains(simCountry.toUpperCase());
        }

        // Ağ ülkesi yoksa locale'e bak
        String locale = Locale.getDefault().getCountry();
        // If the locale has no country, the empty string is not in the set, so the result is
        // false.
        return eaCountries.contains(locale.toUpperCase());
    }


    public AnalyticsHelper getAnalyticsHelper() {
        return analyticsHelper;
    }


    /**
     * Runs when the process moves to the foreground. The ad is shown only if an activity is
     * visible and known.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground()
    {
        // App Open Ad'ı göster
        Log.i(TAG, "onMoveToForeground: ");
        if (isActivityIsVisible)
        {
            if (currentActivity != null)
            {
                // Onboarding and paywall screens are excluded so that an ad never covers them.
                if (currentActivity instanceof OnboardingActivity || currentActivity instanceof PaywallNewActivity)
                {
                    Log.d(TAG, "onMoveToForeground: Onboarding/Paywall aktif, AppOpen reklam engellendi.");
                    return;
                }
                // When the ad flow ends, the next ad is loaded only if consent still allows ad
                // requests.
                appOpenAdManager.showAdIfAvailable(currentActivity, () ->
                {
                    Log.d(TAG, "App open ad completed");
                    // Only load new ads if consent is given
                    GoogleMobileAdsConsentManager consentManager =
                            GoogleMobileAdsConsentManager.getInstance(MyApplication.this);

                    if (consentManager.canRequestAds())
                    {
                        initializeAppOpenAds();
                    }
                });
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onMovePause()
    {
        Log.i(TAG, "onMovePause: ");
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }


    @Override
    public void onActivityStarted(Activity activity)
    {
        Log.i(TAG, "onActivityStarted: ");
        // Start and resume set the flag; pause clears it.
        isActivityIsVisible = true;

        // While an app-open ad is showing, its own activity starts. Skipping it here keeps
        // currentActivity pointing at the app's screen.
        if (!appOpenAdManager.isShowingAd())
        {
            currentActivity = activity;
        }
    }


    @Override
    public void onActivityResumed(Activity activity)
    {
        Log.i(TAG, "onActivityResumed: ");
        // Every resume records the activity, so it is known for the next foreground ad.
        currentActivity = activity;
        isActivityIsVisible = true;

    }


    @Override
    public void onActivityPaused(Activity activity)
    {
        Log.i(TAG, "onActivityPaused: ");
        // Between a pause and the next start or resume, onMoveToForeground will not show an ad.
        isActivityIsVisible = false;
    }


    @Override
    public void onActivityStopped(Activity activity)
    {
        Log.i(TAG, "onActivityStopped: ");

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

        Log.i(TAG, "onActivitySaveInstanceState: ");
    }


    @Override
    public void onActivityDestroyed(Activity activity)
    {
        Log.i(TAG, "onActivityDestroyed: ");
        // Clears the reference when any activity is destroyed, so the application never holds a
        // destroyed activity; the next start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Consent-checked entry point for showing an app-open ad from a caller's activity.
     */
    public void showAdIfAvailable(
            Activity activity,
            AppOpenAdManager.OnShowAdCompleteListener onShowAdCompleteListener) {

        // Check if consent allows ad requests
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(this);

        if (!consentManager.canRequestAds()) {
            Log.d(TAG, "showAdIfAvailable: GDPR consent alınmadı, AppOpen reklam engellendi.");
            // The listener is still called when ads are blocked, so the caller's flow continues as
            // if the ad had finished.
            onShowAdCompleteListener.onShowAdComplete();
            return;
        }

        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }


    public static MyNotificationManager getMyAppsNotificationManager()
    {
        Log.d(TAG, "getMyAppsNotificationManager: ");
        return notificationManager;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();

        // Static instance'ları temizle
        UnifiedInterstitialAdManager.destroyInstance();
        // Releases the app's singletons. The platform calls onTerminate only on emulated
        // processes, never on production devices.
        SubscriptionManager.destroyInstance();
        MyNotificationManager.destroyInstance();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // On low memory, the interstitial manager's resources are released while its singleton is
        // kept.
        UnifiedInterstitialAdManager.getInstance(this).dispose();
        // Memory warning - temizlik yap
        Log.d(TAG, "onLowMemory: UnifiedInterstitialAdManager temizlendi");

    }

    public CounterManager getCounterManager()
    {
        return counterManager;
    }


    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener
    {

        /**
         * The single callback method, so lambdas can implement this interface.
         */
        void onShowAdComplete();
    }

    public AppOpenAdManager getAppOpenAdManager()
    {
        return appOpenAdManager;
    }


    public InAppReviewHelper getInAppReviewHelper()
    {
        return inAppReviewHelper;
    }

}
