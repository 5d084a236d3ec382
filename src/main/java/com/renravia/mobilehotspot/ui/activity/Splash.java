/*
 * Shows a sliding logo, stores campaign parameters taken from the launch URI and marks earlier
 * users as having finished onboarding. It then counts down a fixed number of seconds. When the
 * countdown ends, it either asks the application's app-open ad manager to show an ad before
 * continuing or continues directly. Continuing means incrementing a launch counter in the
 * `Constants.PREFS_KEY` preferences and routing to onboarding or the main screen, based on the
 * flag in "bcon_settings". The counter written on one launch is what `migrateExistingUsers` reads
 * on later launches.
 */
package com.renravia.mobilehotspot.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;

public class Splash extends AppCompatActivity {
    boolean isOnBackPressed;

    /**
     * Countdown length in seconds. `createTimer` multiplies it by 1000, so 5 gives 5000 ms.
     */
    private static long COUNTER_TIME = 5;

    private static final String MY_INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    boolean showAds;
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPrefs;
    private long secondsRemaining;
    private CountDownTimer countDownTimer;


    private static final String TAG = "Splash";

    GoogleMobileAdsConsentManager consentManager;
    private boolean isUserConsented;
    private boolean isActivityIsVisible = true;
    private MainEnableDisable mainEnableDisable;
    private AnalyticsHelper analyticsHelper;

    PreferenceManager pm;

    BillingClient billingClient;
    ImageView animationImageview;
    ViewModelGeneral viewModelGeneral;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        Log.i(TAG, "onCreate: ");

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );


        setContentView(R.layout.splash);
        consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        // Two stores are involved. This one holds "adCounter" and REMOVE_ADS, while `pm`
        // ("bcon_settings") holds consent, the onboarding flag and campaign data.
        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        pm = new PreferenceManager(getApplicationContext(), "bcon_settings");

        // Mainenabledisable tanımlama
        mainEnableDisable = new MainEnableDisable(this);

        // Mevcut kullanıcı migration: Onboarding yapılmamış ama daha önce uygulama kullanılmışsa, onboarding'i atla
        migrateExistingUsers();

        animationImageview = findViewById(R.id.imageView);

        // The image slides in from 1500 px to the left of its place over one second, once, and
        // does not keep its end transform.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                -1500, 0,
                0, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(false);
        animationImageview.startAnimation(translateAnimation);


        viewModelGeneral = ViewModelProviders.of(this).get(ViewModelGeneral.class);
        viewModelGeneral.getShowAdsState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                editor.putBoolean(Constants.REMOVE_ADS, false).commit();
            }
        });

        // Ensure showAds is initialized to true by default
        Log.i(TAG, "onCreate: showAds datalive"+ viewModelGeneral.getCustomDataCase());
        // Defaults to true when the key was never written. The timer's ad decision comes from
        // `shouldShowAds()` below, not from this field.
        showAds = mSharedPrefs.getBoolean(Constants.REMOVE_ADS, true);
        Log.i(TAG, "onCreate: show_ads : " + showAds);

        // Ensure subscription status is checked
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);

        subscriptionManager.checkSubscription();
        Log.i(TAG, "onCreate: subscriptionManager.isUserSubscribed() : " + subscriptionManager.isUserSubscribed());
        Log.i(TAG, "onCreate: showAds : " + showAds);
        
        

        // Reklamları gösterme gerekliliğini belirle
        boolean shouldShowAds = shouldShowAds();

        isUserConsented = pm.getBool(Constants.USERCONSENTED, false);
        Log.d(TAG, "onCreate: consentManager" + consentManager.canRequestAds());
        Log.d(TAG, "onCreate: shouldShowAds" + shouldShowAds);
        Log.d(TAG, "onCreate: isUserConsented:" + isUserConsented);

        // The ad decision is fixed now, when the timer is created, and is not re-evaluated when it
        // finishes.
        createTimer(COUNTER_TIME, shouldShowAds);

        // Initialize AnalyticsHelper
        analyticsHelper = ((MyApplication) getApplication()).getAnalyticsHelper();

        // Get campaign info from the intent
        getCampaignInfo();
    }

    /**
     * Mevcut kullanıcı migration: Daha önce uygulamayı kullanmış (AD_COUNTER > 0)
     * ama onboarding'i tamamlamamış kullanıcılar için onboarding'i atla.
     */
    private void migrateExistingUsers() {
        // Onboarding zaten tamamlanmışsa işlem yapma
        if (pm.getBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, false)) {
            return;
        }

        // Mevcut kullanıcı kontrolü:
        // AD_COUNTER daha önce artırılmışsa (uygulama daha önce açılmış) onboarding tamamlandı sayılır
        int adCounter = mSharedPrefs.getInt("adCounter", 0);
        // Each earlier launch that reached `startMainActivity` incremented this counter. A value
        // of 1 or more therefore marks a returning user and sets the flag, so onboarding is
        // skipped. On a first install the counter is 0 and the flag stays false.
        if (adCounter > 0) {
            pm.editBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, true);
            Log.i(TAG, "migrateExistingUsers: Mevcut kullanıcı (AD_COUNTER=" + adCounter + "), onboarding atlanıyor.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops `onFinish` from launching another screen after this activity is
        // destroyed.
        cancelTimer();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause: ");
        super.onPause();
        isActivityIsVisible = false;
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop: ");
        super.onStop();
    }


    private void createTimer(long seconds, boolean showAds) {
        Log.d(TAG, "createTimer: ");

        // The timer runs for the whole duration with a tick every second, and `onFinish` is where
        // navigation happens.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4200 ms gives 4 + 1 = 5.
                secondsRemaining = (millisUntilFinished / 1000) + 1;
            }

            @Override
            public void onFinish() {
                android.app.Application application = getApplication();

                // If the application is not a MyApplication, the ad step is skipped and navigation
                // proceeds, so the splash does not stay on screen.
                if (!(application instanceof MyApplication)) {
                    Log.e(TAG, "Failed to cast application to MyApplication.");
                    startMainActivity();
                    return;
                }
                Log.d(TAG, "onFinish: showAds" + showAds);
                // Show the ad if it's loaded
                if (showAds) {
                    ((MyApplication) getApplication())
                            .getAppOpenAdManager()
                            .showAdIfAvailable(
                                    Splash.this,
                                    () -> {
                                        startMainActivity();
                                    });
                } else {
                    // Proceed to main activity
                    startMainActivity();
                }
            }
        };
        countDownTimer.start();
    }


    /**
     * Every completed splash increments the launch counter exactly once, then routes to either
     * onboarding or the main screen.
     */
    public void startMainActivity() {
        Log.i(TAG, "startMainActivity: ");

        // AD_COUNTER'ı artır
        editor.putInt("adCounter", mSharedPrefs.getInt("adCounter", 0) + 1).apply();
        Log.i(TAG, "startMainActivity: " + mSharedPrefs.getInt("adCounter", 0));

        // Onboarding'i henüz görmemiş kullanıcı için tanıtım ekranını aç
        if (!pm.getBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, false)) {
            Log.i(TAG, "startMainActivity: Yeni kullanıcı → Onboarding gösterilecek");
            Intent onboarding = new Intent(this, OnboardingActivity.class);
            startActivity(onboarding);
            finish();
            return;
        }

        // Ana activity'yi başlatma intentini oluştur
        Intent mainIntent = new Intent(this, OreoActivityYeni.class);
        // Tells the main screen it was opened from the splash.
        mainIntent.putExtra("splash_screen", true);

        // Ana activity'yi başlat
        startActivity(mainIntent);
        finish();
    }



    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    void checkSubscription() {
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);
        subscriptionManager.checkSubscription();
    }

    /**
     * A new AdsGeneral is built on each call, and the decision is delegated to it entirely.
     */
    private boolean shouldShowAds() {
        AdsGeneral adsGeneral = new AdsGeneral(this);
        return adsGeneral.shouldShowAds();
    }


    private void getCampaignInfo() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Only launches carrying a URI are inspected, so an ordinary launcher start stores
        // nothing.
        if (data != null) {
            String campaignId = data.getQueryParameter("campaignId");
            String adGroup = data.getQueryParameter("adGroup");
            String keyword = data.getQueryParameter("keyword");
            // All three parameters must be present. A URI with campaignId and adGroup but no
            // keyword saves nothing.
            if (campaignId != null && adGroup != null && keyword != null) {
                saveCampaignInfo(campaignId, adGroup, keyword);
            }
        }
    }

    /**
     * Each call overwrites the values stored by any earlier campaign launch.
     */
    private void saveCampaignInfo(String campaignId, String adGroup, String keyword) {
        pm.editStr("campaign_id", campaignId);
        pm.editStr("ad_group", adGroup);
        pm.editStr("keyword", keyword);
    }


}
