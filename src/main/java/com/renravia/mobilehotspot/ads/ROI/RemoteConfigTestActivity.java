/*
 * Provides a manual test screen for the ad, purchase and ROI tracking code. onCreate sets up
 * Remote Config, the ad helpers and RoiTracker, stores a fixed campaign ID in the "bcon_settings"
 * preferences, and wires the buttons. The fetch button shows the per-format costs and the target
 * ROI from Remote Config for that campaign. The metrics button combines RoiTracker revenue,
 * impression and purchase figures with those costs into a revenue, cost and ROI summary. The extra
 * buttons, added only on Android N and later, show ads, start purchase flows or record sample
 * revenue directly, so the summary has data to display.
 */
package com.renravia.mobilehotspot.ads.ROI;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.AbonelikBes_iki;
import com.renravia.mobilehotspot.ads.AdManager;
import com.renravia.mobilehotspot.ads.InterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyRemoveAds;
import com.renravia.mobilehotspot.ads.PayDialog;

import preferences.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemoteConfigTestActivity extends AppCompatActivity {
    /**
     * Assigned in initAds. Its settings are applied with an async call that is not awaited, so a
     * fetch can start before that call completes.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Holds only the most recent test banner. Each banner test removes the previous view from the
     * container before creating a new one.
     */
    private AdView bannerAd;
    private InterstitialAdManager interstitialAdManager;
    /**
     * Shared instance. init runs only on Android N and later, and every use of it in this class is
     * reachable only on those versions: the metrics handler checks the version, and the other uses
     * sit behind test buttons that are added only on N and later.
     */
    private RoiTracker roiTracker;
    private PrefsStore settingsPrefs;
    private AbonelikBes_iki subscription;
    private AdManager rewardAds;
    private MyRemoveAds removeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_config_test);

        // initAds assigns the fields that every click handler reads, so it runs before any
        // listener is attached.
        initAds();
        setupViews();

        // Test butonları için yeni bölüm
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same version gate as RoiTracker.init in initAds, so buttons that record revenue
            // exist only where the tracker was initialised.
            addTestButtons();
        }
    }

    private void initAds() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .e(0L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        interstitialAdManager = new InterstitialAdManager(this);
        rewardAds = AdManager.getInstance(this);

        // Android N ve üzeri için yeni özellikler
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            subscription = new AbonelikBes_iki(this);
        }

        roiTracker = RoiTracker.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            roiTracker.init(this);
        }

        // Test için settings güncelleme
        settingsPrefs = new PrefsStore(this, "bcon_settings");
        // Overwrites any stored campaign ID on every onCreate. Each lookup on this screen
        // therefore uses "test_campaign_all", and the Remote Config keys end in that suffix, e.g.
        // "campaign_cost_banner_test_campaign_all".
        settingsPrefs.putString("campaign_id", "test_campaign_all");
    }

    private void setupViews() {
        // Both listeners are method references, so the handlers receive the clicked view and
        // ignore it.
        findViewById(R.id.fetch_remote_config_button).setOnClickListener(this::onFetchRemoteConfigClick);
        findViewById(R.id.revenue_metrics_button).setOnClickListener(this::onRevenueMetricsClick);

        TextView resultText = findViewById(R.id.test_result_text);
        // The start header is written only when the result view is found.
        if (resultText != null) {
            String timestamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                    .format(new Date());
            // Day, month, four-digit year and 24-hour time in the default locale, followed by a
            // blank line that later results overwrite.
            resultText.setText(String.format("Test Başlangıç: %s\n\n", timestamp));
        }
    }

    private void showRemoteConfigValues() {
        // With a null default, a missing campaign ID skips the whole display, and only the
        // caller's toast is shown.
        String campaignId = settingsPrefs.getString("campaign_id", null);
        if (campaignId != null) {
            // Each key is a metric prefix plus the campaign ID. getDouble returns 0 for a key with
            // no fetched or default value, so a missing cost shows as $0.00.
            double interstitialCost = remoteConfig.getDouble("campaign_cost_interstitial_" + campaignId);
            double rewardedCost = remoteConfig.getDouble("campaign_cost_rewarded_" + campaignId);
            double appOpenCost = remoteConfig.getDouble("campaign_cost_app_open_" + campaignId);
            double bannerCost = remoteConfig.getDouble("campaign_cost_banner_" + campaignId);
            double targetROI = remoteConfig.getDouble("campaign_target_roi_" + campaignId);

            // Locale.US keeps a dot as the decimal separator on every device. The target ROI is
            // printed as an already scaled percentage with one decimal, e.g. 150 shows as
            // "150.0%".
            String configInfo = String.format(Locale.US,
                    "Remote Config Değerleri:\n\n" +
                            "Kampanya ID: %s\n" +
                            "Interstitial Maliyet: $%.2f\n" +
                            "Rewarded Maliyet: $%.2f\n" +
                            "App Open Maliyet: $%.2f\n" +
                            "Banner Maliyet: $%.2f\n" +
                            "Hedef ROI: %.1f%%\n",
                    campaignId, interstitialCost, rewardedCost, appOpenCost, bannerCost, targetROI);

            Log.d("RemoteConfigTest", configInfo);

            // UI'yi güncelle
            TextView resultText = findViewById(R.id.test_result_text);
            // Replaces the start header from setupViews instead of appending to it.
            resultText.setText(configInfo);

            Log.d("RemoteConfigTest", "Remote Config değerleri yüklendi: \n" +
                    "Interstitial: " + interstitialCost + "\n" +
                    "Rewarded: " + rewardedCost + "\n" +
                    "App Open: " + appOpenCost + "\n" +
                    "Banner: " + bannerCost + "\n" +
                    "Hedef ROI: " + targetROI);
        }
    }

    private void onFetchRemoteConfigClick(View v) {
        Log.d("RemoteConfigTest", "Fetching remote configs...");
        Toast.makeText(this, "Remote Config güncelleniyor...", Toast.LENGTH_SHORT).show();

        // The completion listener is scoped to this activity, so it is removed when the activity
        // stops and the result does not reach a stopped screen.
        remoteConfig.i()
                .addOnCompleteListener(this, this::onFetchComplete);
    }

    private void onFetchComplete(Task<Boolean> task) {
        if (task.o()) {
            Log.d("RemoteConfigTest", "Remote config fetch successful");
            showRemoteConfigValues();  // Değerleri göster
            Toast.makeText(this, "Remote Config güncellendi", Toast.LENGTH_SHORT).show();
        } else {
            // The task's exception can be null even on failure, so the message falls back to a
            // fixed text.
            Log.e("RemoteConfigTest", "Remote config fetch failed: " +
                    (task.getException() != null ? task.getException().getMessage() : "unknown error"));
            Toast.makeText(this, "Remote Config güncelleme hatası", Toast.LENGTH_SHORT).show();
        }
    }

    private void onRevenueMetricsClick(View v) {
        Log.d("RemoteConfigTest", "Checking revenue metrics...");
        // RoiTracker is initialised only on N and later, so older versions get a toast instead of
        // a summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showRevenueMetrics();
            Toast.makeText(this, "Metrikler güncellendi", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Bu özellik Android N ve üzeri gerektirir", Toast.LENGTH_SHORT).show();
        }
    }

    private void showRevenueMetrics() {
        // Called before any getter, so all reads below follow the refresh.
        roiTracker.refreshMetrics();

        String campaignId = settingsPrefs.getString("campaign_id", null);
        if (campaignId != null) {
            // Reklam metrikleri
            double interstitialRevenue = roiTracker.getAdRevenue(campaignId, RoiTracker.AdFormat.INTERSTITIAL);
            double bannerRevenue = roiTracker.getAdRevenue(campaignId, RoiTracker.AdFormat.BANNER);
            double rewardedRevenue = roiTracker.getAdRevenue(campaignId, RoiTracker.AdFormat.REWARDED);
            double appOpenRevenue = roiTracker.getAdRevenue(campaignId, RoiTracker.AdFormat.APP_OPEN);
            double nativeRevenue = roiTracker.getAdRevenue(campaignId, RoiTracker.AdFormat.NATIVE);

            // Gösterim sayıları
            int interstitialImpressions = roiTracker.getImpressionCount(campaignId, RoiTracker.AdFormat.INTERSTITIAL);
            int bannerImpressions = roiTracker.getImpressionCount(campaignId, RoiTracker.AdFormat.BANNER);
            int rewardedImpressions = roiTracker.getImpressionCount(campaignId, RoiTracker.AdFormat.REWARDED);
            int appOpenImpressions = roiTracker.getImpressionCount(campaignId, RoiTracker.AdFormat.APP_OPEN);
            int nativeImpressions = roiTracker.getImpressionCount(campaignId, RoiTracker.AdFormat.NATIVE);

            // Revenue and impressions are summed over five formats, including NATIVE, but only
            // four cost keys are read further down.
            double totalAdRevenue = interstitialRevenue + bannerRevenue + rewardedRevenue +
                    appOpenRevenue + nativeRevenue;
            int totalImpressions = interstitialImpressions + bannerImpressions + rewardedImpressions +
                    appOpenImpressions + nativeImpressions;

            // Remove Ads metrikleri
            int removeAdsPurchases = roiTracker.getRemoveAdsPurchaseCount(campaignId);
            // Remove Ads revenue is not read from the tracker. It is derived from the purchase
            // count at a fixed 4.99 each, e.g. 3 purchases give 14.97.
            double removeAdsRevenue = removeAdsPurchases * 4.99;

            // Abonelik metrikleri
            int weeklyPurchases = roiTracker.getSubscriptionCount(campaignId, RoiTracker.SubscriptionPeriod.WEEKLY);
            int yearlyPurchases = roiTracker.getSubscriptionCount(campaignId, RoiTracker.SubscriptionPeriod.YEARLY);

            double weeklySubRevenue = roiTracker.getSubscriptionRevenue(campaignId, RoiTracker.SubscriptionPeriod.WEEKLY);
            double yearlySubRevenue = roiTracker.getSubscriptionRevenue(campaignId, RoiTracker.SubscriptionPeriod.YEARLY);

            // Unlike Remove Ads, subscription revenue comes straight from the tracker. The weekly
            // and yearly purchase counts are only displayed and do not enter any sum.
            double totalSubRevenue = weeklySubRevenue + yearlySubRevenue;

            // Toplam gelir hesaplama
            double totalRevenue = totalAdRevenue + totalSubRevenue + removeAdsRevenue;

            // Maliyet metrikleri
            double interstitialCost = remoteConfig.getDouble("campaign_cost_interstitial_" + campaignId);
            double rewardedCost = remoteConfig.getDouble("campaign_cost_rewarded_" + campaignId);
            double appOpenCost = remoteConfig.getDouble("campaign_cost_app_open_" + campaignId);
            double bannerCost = remoteConfig.getDouble("campaign_cost_banner_" + campaignId);
            // Covers interstitial, rewarded, app open and banner costs only.
            double totalCost = interstitialCost + rewardedCost + appOpenCost + bannerCost;

            // Detaylı metrikler
            String metricsInfo = String.format(Locale.US,
                    "Kampanya Metrikleri:\n" +
                            "Campaign ID: %s\n\n" +
                            "Reklam Metrikleri:\n" +
                            "Interstitial: $%.2f (%d gösterim)\n" +
                            "Banner: $%.2f (%d gösterim)\n" +
                            "Rewarded: $%.2f (%d gösterim)\n" +
                            "App Open: $%.2f (%d gösterim)\n" +
                            "Native: $%.2f (%d gösterim)\n" +
                            "Toplam Reklam Geliri: $%.2f\n" +
                            "Toplam Gösterim: %d\n\n" +
                            "Remove Ads Metrikleri:\n" +
                            "Remove Ads Satın Alma: %d adet\n" +
                            "Remove Ads Geliri: $%.2f\n\n" +
                            "Abonelik Metrikleri:\n" +
                            "Haftalık Abonelikler: %d adet ($%.2f)\n" +
                            "Yıllık Abonelikler: %d adet ($%.2f)\n" +
                            "Toplam Abonelik Geliri: $%.2f\n\n" +
                            "Genel Toplam:\n" +
                            "Toplam Gelir: $%.2f\n\n" +
                            "Maliyet Analizi:\n" +
                            "Reklam Maliyetleri:\n" +
                            "- Interstitial: $%.2f\n" +
                            "- Rewarded: $%.2f\n" +
                            "- App Open: $%.2f\n" +
                            "- Banner: $%.2f\n" +
                            "Toplam Maliyet: $%.2f\n\n" +
                            "ROI Analizi:\n" +
                            "Net Kazanç: $%.2f\n" +
                            "ROI: %.1f%%",
                    campaignId,
                    interstitialRevenue, interstitialImpressions,
                    bannerRevenue, bannerImpressions,
                    rewardedRevenue, rewardedImpressions,
                    appOpenRevenue, appOpenImpressions,
                    nativeRevenue, nativeImpressions,
                    totalAdRevenue, totalImpressions,
                    removeAdsPurchases, removeAdsRevenue,
                    weeklyPurchases, weeklySubRevenue,
                    yearlyPurchases, yearlySubRevenue,
                    totalSubRevenue,
                    totalRevenue,
                    interstitialCost, rewardedCost, appOpenCost, bannerCost,
                    totalCost,
                    totalRevenue - totalCost,
                    totalCost > 0 ? (totalRevenue / totalCost) * 100 : 0);

            Log.d("RemoteConfigTest", metricsInfo);

            TextView resultText = findViewById(R.id.test_result_text);
            // Overwrites whatever the result view showed before, including the Remote Config
            // listing.
            resultText.setText(metricsInfo);
        }
    }

    private void addTestButtons() {
        // Buttons are appended in the order below, after any children the layout already puts in
        // the container.
        LinearLayout container = findViewById(R.id.test_buttons_container);

        // Interstitial test
        Button interstitialButton = new Button(this);
        interstitialButton.setText("Test Interstitial Reklam");
        interstitialButton.setOnClickListener(v -> onTestInterstitialClick(v));
        container.addView(interstitialButton);

        // Rewarded test
        Button rewardedButton = new Button(this);
        rewardedButton.setText("Test Rewarded Reklam");
        rewardedButton.setOnClickListener(v -> onTestRewardedClick(v));
        container.addView(rewardedButton);

        // App Open test
        Button appOpenButton = new Button(this);
        appOpenButton.setText("Test App Open Ad");
        appOpenButton.setOnClickListener(v -> onTestAppOpenClick(v));
        container.addView(appOpenButton);

        // Remove Ads test
        Button removeAdsButton = new Button(this);
        removeAdsButton.setText("Test Remove Ads Satın Alma");
        removeAdsButton.setOnClickListener(v -> onTestRemoveAdsClick(v));
        container.addView(removeAdsButton);

        // Subscription test
        Button subscriptionButton = new Button(this);
        subscriptionButton.setText("Test Abonelik");
        subscriptionButton.setOnClickListener(v -> onTestSubscriptionClick(v));
        container.addView(subscriptionButton);

        // Banner test
        Button bannerButton = new Button(this);
        bannerButton.setText("Test Banner Ad");
        bannerButton.setOnClickListener(v -> onTestBannerClick(v));
        container.addView(bannerButton);
    }

    // Test metodları
    private void onTestInterstitialClick(View v) {
        showInterstitialAd();
    }

    private void onTestRewardedClick(View v) {
        showRewardedAd();
    }

    private void onTestAppOpenClick(View v) {
        String campaignId = settingsPrefs.getString("campaign_id", null);
        if (campaignId != null) {
            // Records a fixed 0.50 of revenue and one impression for APP_OPEN at placement
            // "app_start" without showing any ad, so the summary gains app-open figures on each
            // click.
            roiTracker.trackAdRevenue(campaignId, 0.50, RoiTracker.AdFormat.APP_OPEN, "app_start");
            roiTracker.trackImpression(campaignId, RoiTracker.AdFormat.APP_OPEN, "app_start");
        }
    }

    private void onTestRemoveAdsClick(View v) {
        testRemoveAdsPurchase();
    }

    private void onTestSubscriptionClick(View v) {
        testSubscription();
    }

    private void onTestBannerClick(View v) {
        loadBannerAd();
    }

    private void loadBannerAd() {
        // Removing the previous banner first keeps repeated clicks from stacking several banners
        // in the container.
        ViewGroup adContainer = findViewById(R.id.ad_container);
        if (bannerAd != null) {
            adContainer.removeView(bannerAd);
        }

        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.i);
        bannerAd.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adContainer.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so the callback for this request is not missed.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void n() {
                super.n();
                // Each time this callback runs with a stored campaign ID, it records one BANNER
                // impression and 0.25 of revenue at "main_screen". The log then reads the count
                // back after tracking.
                String campaignId = settingsPrefs.getString("campaign_id", null);
                if (campaignId != null) {
                    // ROI için gerekli tüm metrikleri güncelle
                    RoiTracker.AdFormat format = RoiTracker.AdFormat.BANNER;

                    // Gösterim sayısını artır
                    roiTracker.trackImpression(campaignId, format, "main_screen");

                    // Gelir güncelle
                    roiTracker.trackAdRevenue(campaignId, 0.25, format, "main_screen");

                    Log.d("RemoteConfigTest",
                            String.format(Locale.US,
                                    "%s Ad loaded - Revenue: $%.2f, Campaign: %s, Impression Count: %d",
                                    format.getLabel(),
                                    0.25,
                                    campaignId,
                                    roiTracker.getImpressionCount(campaignId, format)));
                }
                // Shown even when no campaign ID is stored and nothing was tracked.
                Toast.makeText(RemoteConfigTestActivity.this,
                        "Banner Ad yüklendi", Toast.LENGTH_SHORT).show();
            }
        });
        // Loading starts only after the view is in the container and the listener is set.
        bannerAd.loadAd(adRequest);
    }

    private void showInterstitialAd() {
        interstitialAdManager.showAd();
    }

    private void showRewardedAd() {
        Log.d("RemoteConfigTest", "Showing test rewarded ad...");
        Toast.makeText(this, "Ödüllü reklam yükleniyor...", Toast.LENGTH_SHORT).show();

        // The arguments go to AdManager unchanged. RewardedPayActivity calls the same method with
        // 30 minutes but passes 2 as the second argument, not 1.
        rewardAds.showRewardedAd(this, 1, 30);
    }

    private void testRemoveAdsPurchase() {
        Log.d("RemoteConfigTest", "Testing remove ads purchase...");
        Toast.makeText(this, "Remove Ads satın alma test ediliyor...", Toast.LENGTH_SHORT).show();

        // MyRemoveAds is created on the first click and kept. Later clicks only log and show the
        // toast.
        if (removeAds == null) {
            removeAds = new MyRemoveAds(this);
        }
    }

    private void testSubscription() {
        Log.d("RemoteConfigTest", "Testing subscription...");
        Toast.makeText(this, "Abonelik test ediliyor...", Toast.LENGTH_SHORT).show();

        // A new PayDialog is built on every click. RewardedPayActivity uses the same class but
        // calls showWeeklyDialog.
        PayDialog payDialog = new PayDialog(this);
        payDialog.showPayDialog();
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }
}
