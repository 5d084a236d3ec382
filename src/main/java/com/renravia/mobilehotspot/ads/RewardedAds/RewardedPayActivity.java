/*
 * Paywall screen that offers temporary unlocks paid for by watching rewarded ads, or a premium
 * plan through PayDialog. Tapping the 30- or 60-minute card asks RewardedAdManager to play a run
 * of ads for that duration. handleReward is the public entry for recording a finished reward: it
 * sets the expiry in SubscriptionManager, shows a success dialog and counts the reward for
 * InAppReviewHelper. The result returned to the caller is RESULT_OK after a reward dialog closes
 * and RESULT_CANCELED when the close icon is tapped.
 */
package com.renravia.mobilehotspot.ads.RewardedAds;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PayDialog;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;

import java.text.NumberFormat;
import java.util.Locale;

public class RewardedPayActivity extends AppCompatActivity {
    private static final String TAG = "RewardedPayActivity";
    private static final String KEY_REWARD_COUNT = "reward_count";
    private static final int REWARD_THRESHOLD = 1;
    private InAppReviewHelper inAppReviewHelper;
    private PreferenceManager preferenceManager;
    private MaterialCardView crd30, crd60, crdPremium;
    private RewardedAdManager rewardedAdManager;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewarded_paywall);

        preferenceManager = new PreferenceManager(this, "bcon_settings");
        // The cast needs the manifest's Application class to be MyApplication, otherwise this
        // throws ClassCastException.
        inAppReviewHelper = ((MyApplication) getApplication()).getInAppReviewHelper();

        crd30 = findViewById(R.id.crd_30);
        crd60 = findViewById(R.id.crd_60);
        crdPremium = findViewById(R.id.crd_1_3);

        crd30.setOnClickListener(v -> handleCardClick(30));
        crd60.setOnClickListener(v -> handleCardClick(60));
        crdPremium.setOnClickListener(v -> handlePremiumClick());

        ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(v -> closePaywall());

        rewardedAdManager = RewardedAdManager.getInstance(this);
    }

    /**
     * The guard keeps ads from being attached to an activity whose window is going away, and any
     * exception from the ad manager is only logged.
     */
    private void handleCardClick(int minutes) {
        if (!isFinishing() && !isDestroyed()) {
            try {
                // Only 30 maps to 2 ads; every other value, including 60, needs 3, so 60 gives
                // showSequentialAds(this, 3, 60).
                int requiredViews = (minutes == 30) ? 2 : 3; // 30 dk: 2 reklam, 60 dk: 3 reklam
                RewardedAdManager.getInstance(this).showSequentialAds(this, requiredViews, minutes);
            } catch (Exception e) {
                Log.e(TAG, "Error showing RewardedAd: " + e.getMessage());
            }
        } else {
            Log.w(TAG, "Activity finishing/destroyed, RewardedAd not shown");
        }
    }

    private void handlePremiumClick() {
        if (!isFinishing() && !isDestroyed()) {
            try {
                PayDialog payDialog = new PayDialog(this);
                payDialog.showWeeklyPayDialog();
            } catch (Exception e) {
                Log.e(TAG, "Error showing PayDialog: " + e.getMessage());
            }
        } else {
            Log.w(TAG, "Activity finishing/destroyed, PayDialog not shown");
        }
    }

    /**
     * Public so code outside this activity can report a completed reward.
     */
    public void handleReward(int minutes) {
        Log.d(TAG, "handleReward: Tüm özellikler " + NumberFormat.getInstance(Locale.getDefault()).format(minutes) + " dakika boyunca aktif edildi.");
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);
        // The expiry is stored before any UI is shown, so the unlock is kept even if the dialog
        // below fails.
        subscriptionManager.setRewardExpiry(minutes); // Dakika cinsinden geçerlilik süresi
        subscriptionManager.showRemainingTimeInLogs(); // Test logunu göster
        showRewardDialog(getString(R.string.features_active, NumberFormat.getInstance(Locale.getDefault()).format(minutes)));
        // dialog.show() does not block, so the reward is counted immediately rather than after the
        // user dismisses the dialog.
        earnReward();

    }

    private void closePaywall() {
        Intent resultIntent = new Intent();
        // The empty intent carries no data, so the caller can only tell from RESULT_CANCELED that
        // nothing was earned.
        setResult(RESULT_CANCELED, resultIntent);
        finish(); // Aktiviteyi kapat
    }

    private void earnReward() {
        inAppReviewHelper.incrementAndCheckRewardedAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showRewardDialog(String message) {
        // If the activity is already finishing, no result is set here and no finish() is called.
        if (!isFinishing() && !isDestroyed()) {
            try {
                Dialog dialog = new Dialog(this, R.style.TransparentDialog);
                dialog.setContentView(R.layout.dialog_reward_success);
                // The window background is made transparent so only the layout's own drawing shows
                // around the dialog content.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView title = dialog.findViewById(R.id.reward_dialog_title);
                TextView messageView = dialog.findViewById(R.id.reward_dialog_message);
                Button btn = dialog.findViewById(R.id.reward_dialog_button);
                title.setText(getString(R.string.dialog_title_congratulations));
                messageView.setText(message);
                btn.setOnClickListener(v -> {
                    dialog.dismiss();
                    // RESULT_OK is set only when the user confirms, and then the paywall closes.
                    setResult(RESULT_OK);
                    finish();
                });
                dialog.show();
            } catch (Exception e) {
                Log.e(TAG, "Error showing RewardDialog: " + e.getMessage());
                // Hata durumunda da sonucu döndür ve kapat
                setResult(RESULT_OK);
                finish();
            }
        } else {
            Log.w(TAG, "Activity finishing/destroyed, RewardDialog not shown");
        }
    }
}
