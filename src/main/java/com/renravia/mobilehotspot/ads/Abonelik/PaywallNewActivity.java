/*
 * Runs a paywall screen that offers a yearly or a weekly subscription, a purchase restore, and a
 * rewarded ad that unlocks features for a number of minutes. onCreate either goes straight to the
 * ad when the intent carries open_ad_directly, or builds the screen, wires the clicks, starts
 * looping animations and loads the prices. Prices arrive through this activity's PriceCallback
 * methods, which fetch the weekly price first and the yearly one second. Purchase success, a
 * restore that finds an active "premium" level, and the reward dialog's button all end the screen
 * with RESULT_OK. onDestroy calls endBillingConnection on the AbonelikBes_iki instance.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adapty.Adapty;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.GoogleConsent.AdRequestHelper;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.ads.RewardedAds.RewardedAdManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The activity passes itself as the PriceCallback to getPrice_iki and implements RewardListener
 * through handleReward, so results come back into its own methods.
 */
public class PaywallNewActivity extends AppCompatActivity implements RewardListener, PriceCallback {

    private static final String TAG = "PaywallNewActivity";

    // Views - Wi-Fi İkonu
    private View wifiWave1, wifiWave2, wifiWave3, wifiDot;
    private View glowView;
    private View node1, node2, node3, node4, node5, node6;

    // Views - Paket Seçim
    private LinearLayout yearlyPlanLayout, weeklyPlanLayout;
    private View yearlyRadioOuter, yearlyRadioInner;
    private View weeklyRadioOuter, weeklyRadioInner;
    private TextView yearlyPriceText, weeklyPriceText;

    // Views - Butonlar
    private ImageView closeButton;
    private Button ctaButton;
    private TextView watchAdButton, restoreText, autoRenewText;

    // State
    private String selectedPlan = "yearly";
    /**
     * These ids are compared by equals in onPriceReceived, so a callback carrying any other id
     * changes nothing on screen.
     */
    private String yearlyProductId = "mobile_hotspot_abonelik_yillik";
    private String weeklyProductId = "mobile_hotspot_weekly_new";
    /**
     * Set to true only after the yearly price has been shown, which in turn happens only after the
     * weekly price came back.
     */
    private boolean pricesLoaded = false;

    // Managers
    private PreferenceManager preferenceManager;
    private InAppReviewHelper inAppReviewHelper;
    private RewardedAdManager rewardedAdManager;
    /**
     * Created in both onCreate paths, so onDestroy can call endBillingConnection on it whichever
     * path ran.
     */
    private AbonelikBes_iki abonelikBes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paywall_new_design);

        // Direkt reklam modu: paywall arayüzü kurulmadan reklam gösterilir
        boolean openAdDirectly = getIntent().getBooleanExtra("open_ad_directly", false);
        // In direct ad mode no views are looked up, no click listeners are set and
        // inAppReviewHelper stays null. earnReward checks for that null, and the reward dialog has
        // its own layout, so the reward path still works without the paywall screen.
        if (openAdDirectly) {
            Log.d(TAG, "Direkt reklam modu aktif. Paywall arayüzü yüklenmeyecek.");

            preferenceManager = new PreferenceManager(this, "bcon_settings");
            rewardedAdManager = RewardedAdManager.getInstance(this);

            abonelikBes = new AbonelikBes_iki(this);

            showRewardedAd();
            return;
        }

        // This second layout replaces the one set just above, so the findViewById calls in
        // initViews resolve against paywall_new_design_dort.
        setContentView(R.layout.paywall_new_design_dort);
        preferenceManager = new PreferenceManager(this, "bcon_settings");
        inAppReviewHelper = ((MyApplication) getApplication()).getInAppReviewHelper();
        rewardedAdManager = RewardedAdManager.getInstance(this);
        abonelikBes = new AbonelikBes_iki(this);

        // The listener has to be set before any purchase starts, because onPurchaseSuccess is the
        // only shown route that records a bought subscription.
        abonelikBes.setPurchaseListener(new AbonelikBes_iki.PurchaseListener() {
            @Override
            public void onPurchaseSuccess() {
                // runOnUiThread makes the preference write, the result and finish happen on the
                // main thread, whatever thread the listener is called on.
                runOnUiThread(() -> {
                    // Save subscription state locally and notify manager
                    getSharedPreferences(com.renravia.mobilehotspot.common.Constants.PREFS_KEY, MODE_PRIVATE).edit()
                            .putBoolean(com.renravia.mobilehotspot.common.Constants.SUBSCRIPTION_STATE, true)
                            .apply();
                    // The subscription flag is stored twice: once as a boolean under
                    // Constants.SUBSCRIPTION_STATE in the PREFS_KEY preferences, and once through
                    // SubscriptionManager.
                    SubscriptionManager.getInstance(PaywallNewActivity.this).updateSubscriptionState(true);
                    setResult(RESULT_OK);
                    finish();
                });
            }
        });

        // The order matters. initViews must fill the fields before setupClickListeners and
        // startAnimations use them, and loadPrices writes into the price TextViews that initViews
        // found.
        initViews();
        setupClickListeners();
        startAnimations();
        loadPrices();
    }

    /**
     * After the lookups it calls updatePlanSelection, so the default "yearly" plan is drawn as
     * selected before the user taps anything.
     */
    private void initViews() {
        // Close button
        closeButton = findViewById(R.id.closeButton);

        // Wi-Fi animation views
        wifiWave1 = findViewById(R.id.wifiWave1);
        wifiWave2 = findViewById(R.id.wifiWave2);
        wifiWave3 = findViewById(R.id.wifiWave3);
        wifiDot = findViewById(R.id.wifiDot);
        glowView = findViewById(R.id.glowView);
        node1 = findViewById(R.id.node1);
        node2 = findViewById(R.id.node2);
        node3 = findViewById(R.id.node3);
        node4 = findViewById(R.id.node4);
        node5 = findViewById(R.id.node5);
        node6 = findViewById(R.id.node6);

        // Plan selection
        yearlyPlanLayout = findViewById(R.id.yearlyPlanLayout);
        weeklyPlanLayout = findViewById(R.id.weeklyPlanLayout);
        yearlyRadioOuter = findViewById(R.id.yearlyRadioOuter);
        yearlyRadioInner = findViewById(R.id.yearlyRadioInner);
        weeklyRadioOuter = findViewById(R.id.weeklyRadioOuter);
        weeklyRadioInner = findViewById(R.id.weeklyRadioInner);
        yearlyPriceText = findViewById(R.id.yearlyPriceText);
        weeklyPriceText = findViewById(R.id.weeklyPriceText);

        // Buttons
        ctaButton = findViewById(R.id.ctaButton);
        watchAdButton = findViewById(R.id.watchAdButton);
        restoreText = findViewById(R.id.restoreText);
        autoRenewText = findViewById(R.id.autoRenewText);

        // Initial selection
        updatePlanSelection();
    }

    private void setupClickListeners() {
        // The close button only finishes the activity and sets no result, so the caller sees the
        // default canceled result.
        closeButton.setOnClickListener(v -> finish());

        yearlyPlanLayout.setOnClickListener(v -> {
            selectedPlan = "yearly";
            updatePlanSelection();
        });

        weeklyPlanLayout.setOnClickListener(v -> {
            selectedPlan = "weekly";
            updatePlanSelection();
        });

        ctaButton.setOnClickListener(v -> purchaseSubscription());

        watchAdButton.setOnClickListener(v -> showRewardedAd());

        restoreText.setOnClickListener(v -> restorePurchases());
    }

    /**
     * Only the first request is started here; onPriceReceived starts the second one, so the two
     * fetches never run at the same time.
     */
    private void loadPrices() {
        // Önce haftalık fiyat çekilir; yıllık fiyat onPriceReceived içinde çekilir
        abonelikBes.getPrice_iki(weeklyProductId, this);
    }

    // ========== PriceCallback Interface Implementation ==========
    @Override
    public void onPriceReceived(String productId, String formattedPrice, double price) {
        // The callback can carry either product id, so the branches below decide which TextView it
        // updates.
        Log.d(TAG, "onPriceReceived: " + productId + " -> " + formattedPrice);

        runOnUiThread(() -> {
            try {
                // Inside this lambda, this is still the activity, so the yearly request below
                // reuses the same PriceCallback. If the weekly request fails and only onError is
                // called, the yearly request is never made and both rows keep their layout text.
                if (productId.equals(weeklyProductId)) {
                    // Weekly fiyatını güncelle
                    if (weeklyPriceText != null) {
                        weeklyPriceText.setText(formattedPrice);
                    }
                    // Yearly fiyatını çekmeye başla
                    abonelikBes.getPrice_iki(yearlyProductId, this);

                } else if (productId.equals(yearlyProductId)) {
                    // Yearly fiyatını güncelle
                    if (yearlyPriceText != null) {
                        yearlyPriceText.setText(formattedPrice);
                    }
                    // The yearly branch ends the chain and starts no new request.
                    pricesLoaded = true;
                    Log.d(TAG, "✅ Tüm fiyatlar yüklendi");
                }

            } catch (Exception e) {
                Log.e(TAG, "Fiyat UI güncelleme hatası: " + e.getMessage());
            }
        });
    }

    /**
     * Errors are only logged. Neither the price text nor pricesLoaded changes, and no retry is
     * made.
     */
    @Override
    public void onError(String error) {
        Log.e(TAG, "Fiyat çekme hatası: " + error);
    }

    private void purchaseSubscription() {
        // Any selectedPlan other than "yearly" maps to the weekly product. For example, "weekly"
        // gives mobile_hotspot_weekly_new.
        String currentProductId = selectedPlan.equals("yearly") ? yearlyProductId : weeklyProductId;

        // Only exceptions thrown at once by establishConnection reach this catch and its failure
        // toast; success comes back later through the purchase listener set in onCreate.
        try {
            abonelikBes.establishConnection(currentProductId);
        } catch (Exception e) {
            Log.e(TAG, "Satın alma hatası: " + e.getMessage());
            Toast.makeText(this, getString(R.string.toast_purchase_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void restorePurchases() {
        Toast.makeText(this, getString(R.string.toast_restoring), Toast.LENGTH_SHORT).show();

        // The toast is shown before the call, so the user gets feedback while the restore request
        // is pending.
        Adapty.restorePurchases((adaptyResult) -> {
            // A success result with no active "premium" entry gets the same failure toast as an
            // error result. An example is a profile whose access levels map has no "premium" key.
            if (adaptyResult instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) adaptyResult).getValue();

                // Premium erişim kontrolü
                AdaptyProfile.AccessLevel premium = profile.getAccessLevels().get("premium");

                // Unlike the purchase path, a restore updates only SubscriptionManager and does
                // not write the PREFS_KEY boolean.
                if (premium != null && premium.isActive()) {
                    // Premium üye - özellikleri aktif et
                    SubscriptionManager.getInstance(this).updateSubscriptionState(true);
                    Toast.makeText(this, getString(R.string.toast_restore_success), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Aboneliği yok
                    Toast.makeText(this, getString(R.string.toast_restore_failed), Toast.LENGTH_SHORT).show();
                }
            } else if (adaptyResult instanceof AdaptyResult.Error) {
                Log.e(TAG, "Restore hatası: " + ((AdaptyResult.Error<AdaptyProfile>) adaptyResult).getError().getMessage());
                Toast.makeText(this, getString(R.string.toast_restore_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * selectedPlan takes only "yearly" or "weekly" from the click listeners. Each branch marks one
     * plan with the selected background, a visible inner dot and full alpha, and dims the other
     * plan to alpha 0.5.
     */
    private void updatePlanSelection() {
        if (selectedPlan.equals("yearly")) {
            // Yıllık seçili
            yearlyPlanLayout.setBackgroundResource(R.drawable.plan_selected_background);
            yearlyRadioInner.setVisibility(View.VISIBLE);
            yearlyRadioOuter.setBackgroundResource(R.drawable.radio_outer_selected);
            yearlyPlanLayout.setAlpha(1f);

            weeklyPlanLayout.setBackgroundResource(R.drawable.plan_unselected_background);
            weeklyRadioInner.setVisibility(View.INVISIBLE);
            weeklyRadioOuter.setBackgroundResource(R.drawable.radio_outer_unselected);
            weeklyPlanLayout.setAlpha(0.5f);

            // Both branches set the same call-to-action text, so only the plan rows change on
            // selection.
            ctaButton.setText(R.string.paywall_subscribe_now);
        } else {
            // Haftalık seçili
            yearlyPlanLayout.setBackgroundResource(R.drawable.plan_unselected_background);
            yearlyRadioInner.setVisibility(View.INVISIBLE);
            yearlyRadioOuter.setBackgroundResource(R.drawable.radio_outer_unselected);
            yearlyPlanLayout.setAlpha(0.5f);

            weeklyPlanLayout.setBackgroundResource(R.drawable.plan_selected_background);
            weeklyRadioInner.setVisibility(View.VISIBLE);
            weeklyRadioOuter.setBackgroundResource(R.drawable.radio_outer_selected);
            weeklyPlanLayout.setAlpha(1f);

            ctaButton.setText(R.string.paywall_subscribe_now);
        }
    }

    // ========== ANIMASYONLAR ==========
    private void startAnimations() {
        // Wi-Fi dalga animasyonları
        animateWifiWave(wifiWave1, 0);
        // The wave delays step by 200 ms (0, 200, 400), so the three waves pulse one after another
        // instead of together.
        animateWifiWave(wifiWave2, 200);
        animateWifiWave(wifiWave3, 400);
        animateGlow();

        // Floating nodes (tüm node'lar yukarı-aşağı süzülme)
        animateFloatingNode(node1, 4000, 0);
        animateFloatingNode(node2, 4500, 300);
        animateFloatingNode(node3, 4200, 600);
        animateFloatingNode(node4, 5000, 200);
        animateFloatingNode(node5, 4800, 500);
        animateFloatingNode(node6, 4300, 800);

        // Close butonunu göster
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setAlpha(1f);
        }
    }

    /**
     * Every animator repeats forever in REVERSE mode over 2000 ms. A wave therefore grows from
     * 0.85 to 1.0 scale for 2 s, then shrinks back for 2 s, and keeps doing so.
     */
    private void animateWifiWave(View wave, int delay) {
        if (wave == null) return;

        // Scale and alpha share one AnimatorSet, so they stay in step: the wave is largest exactly
        // when it is most opaque (0.9).
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(wave, "scaleX", 0.85f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(wave, "scaleY", 0.85f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(wave, "alpha", 0.3f, 0.9f);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(2000);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // The start delay applies once, to the set; the repeats that follow run back to back.
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * Same pulse pattern as the waves, but slower at 4000 ms per direction and with no delay,
     * between scale 1.0 and 1.15 and alpha 0.4 and 0.7.
     */
    private void animateGlow() {
        if (glowView == null) return;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(glowView, "scaleX", 1.0f, 1.15f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(glowView, "scaleY", 1.0f, 1.15f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(glowView, "alpha", 0.4f, 0.7f);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(4000);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    /**
     * Each node gets its own duration and delay from startAnimations. For example, node2 rises 15
     * pixels over 4500 ms after a 300 ms delay, then sinks back, so the nodes drift out of phase.
     */
    private void animateFloatingNode(View node, int duration, int delay) {
        if (node == null) return;

        // Sadece yukarı-aşağı süzülme (translationY)
        ObjectAnimator translationY = ObjectAnimator.ofFloat(node, "translationY", 0f, -15f);
        // translationY is measured in pixels, so the 15-pixel rise looks smaller on denser
        // screens.
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        translationY.setRepeatMode(ObjectAnimator.REVERSE);

        // Hafif alpha değişimi
        ObjectAnimator alpha = ObjectAnimator.ofFloat(node, "alpha", 0.4f, 0.9f);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, alpha);
        set.setDuration(duration);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * The sheet's watch-ad action runs the same consent check as the watch-ad button, and
     * dismissing the sheet finishes the activity with no result.
     */
    private void showGiftBottomSheet() {
        GiftBottomSheet sheet = new GiftBottomSheet();
        sheet.setOnActionListener(new GiftBottomSheet.OnActionListener() {
            @Override
            public void onWatchAd() {
                showRewardedAd();
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        sheet.show(getSupportFragmentManager(), "GiftBottomSheet");
    }

    /**
     * The consent check applies only inside the European Economic Area; elsewhere the ad flow
     * starts at once.
     */
    private void showRewardedAd() {
        // AB ülkelerinde consent kontrolü
        if (AdRequestHelper.isInEuropeanEconomicArea(this)) {
            GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(this);
            if (!consentManager.canRequestAds()) {
                // The consent callback ignores formError and always tries the ad flow. Whether an
                // ad is then requested is up to RewardedAdManager.
                consentManager.gatherConsent(this, formError -> startRewardedAdFlow());
                return;
            }
        }
        startRewardedAdFlow();
    }

    private void startRewardedAdFlow() {
        // Consent gathering runs asynchronously, so the activity may have closed before this
        // point; this check stops an ad from being shown over a dead activity.
        if (isFinishing() || isDestroyed()) {
            Log.w(TAG, "Activity finishing/destroyed, RewardedAd not shown");
            return;
        }

        try {
            RewardedAdManager.getInstance(this).showSequentialAds(this, 1, 60);
        } catch (Exception e) {
            Log.e(TAG, "Error showing RewardedAd: " + e.getMessage());
            Toast.makeText(this, getString(R.string.toast_ad_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The duration is formatted in the default locale both for the log and for the dialog. For
     * example, 1500 minutes shows as "1,500" in an English locale.
     */
    @Override
    public void handleReward(int durationInMinutes) {
        Log.d(TAG, "handleReward: Tüm özellikler " + NumberFormat.getInstance(Locale.getDefault()).format(durationInMinutes) + " dakika boyunca aktif edildi.");

        // The reward expiry is saved in SubscriptionManager before the dialog opens, so the unlock
        // takes effect even if the dialog fails.
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);
        subscriptionManager.setRewardExpiry(durationInMinutes);
        subscriptionManager.showRemainingTimeInLogs();

        String formattedMinutes = NumberFormat.getInstance(Locale.getDefault()).format(durationInMinutes);
        showRewardDialog(getString(R.string.features_active, formattedMinutes));
        // earnReward does nothing in direct ad mode, because inAppReviewHelper is only set on the
        // full paywall path.
        earnReward();
    }

    /**
     * Whether the user taps OK or building the dialog throws, the activity always finishes with
     * RESULT_OK, so the caller learns the reward was granted either way.
     */
    private void showRewardDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            Log.w(TAG, "Activity finishing/destroyed, RewardDialog not shown");
            return;
        }

        try {
            // The window background is made transparent after setContentView, so only the layout's
            // own drawables show around the dialog.
            Dialog rewardDialog = new Dialog(this, R.style.TransparentDialog);
            rewardDialog.setContentView(R.layout.dialog_reward_success);
            rewardDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView title = rewardDialog.findViewById(R.id.reward_dialog_title);
            TextView msg = rewardDialog.findViewById(R.id.reward_dialog_message);
            Button ok = rewardDialog.findViewById(R.id.reward_dialog_button);

            title.setText(getString(R.string.dialog_title_congratulations));
            msg.setText(message);

            // Dismissing before finish() lets the dialog's window close before the activity is
            // torn down.
            ok.setOnClickListener(v -> {
                rewardDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            });

            rewardDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing RewardDialog: " + e.getMessage());
            // This fallback makes a failure to show the dialog still close the screen with a
            // success result.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The null check covers direct ad mode, where inAppReviewHelper is never assigned.
     */
    private void earnReward() {
        if (inAppReviewHelper != null) {
            inAppReviewHelper.incrementAndCheckRewardedAd(this);
        }
    }

    /**
     * The connection is ended before super.onDestroy, while the activity is still a valid context.
     */
    @Override
    protected void onDestroy() {

        // Billing bağlantısını kapat
        if (abonelikBes != null) {
            // abonelikBes is non-null on both onCreate paths, so this check guards only against
            // onCreate failing before it was assigned.
            abonelikBes.endBillingConnection();
        }
        super.onDestroy();
    }

    /**
     * Required by PriceCallback. This class takes weekly prices through onPriceReceived instead,
     * so this method is left empty.
     */
    @Override
    public void onPriceReceivedWeeekly(String formattedPrice) {
    }
}
