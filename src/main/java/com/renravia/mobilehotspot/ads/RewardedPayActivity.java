/*
 * Offers the user a 30 or 60 minute rewarded-ad option, a pay card that opens the weekly
 * PayDialog, and a close button that finishes with RESULT_CANCELED. requestReward passes the
 * choice to the shared AdManager. The public handleReward does the granting: it activates
 * PremiumManager for the given minutes, opens RewardDialogActivity with a localized message, and
 * notifies MyApplication. It then updates the reward counter that drives the in-app review request
 * and finishes the activity.
 */
package com.renravia.mobilehotspot.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.services.AppServices;
import review.InAppReviewManager;
import preferences.PrefsStore;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Bu activity, kullanıcıya seçtiği bir sürenin ücretsiz (rewarded) versiyonunu sunar
 * ya da PayDialog üzerinden abonelik satın almasını sağlar.
 */
public class RewardedPayActivity extends AppCompatActivity {

    private InAppReviewManager reviewManager;
    private MaterialCardView durationCard30, durationCard60, payCard;
    private PrefsStore settingsPrefs;

    /**
     * Kept so onDestroy can release it. requestReward gets the instance again through getInstance
     * rather than reading this field.
     */
    private AdManager adManager;

    AppServices appServices = AppServices.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_pay);

        settingsPrefs = new PrefsStore(this, "bcon_settings");
        reviewManager = new InAppReviewManager(this, settingsPrefs);

        durationCard30 = findViewById(R.id.duration_30);
        durationCard60 = findViewById(R.id.duration_60);
        payCard = findViewById(R.id.pay_card);

        durationCard30.setOnClickListener(this::onDuration30Click);
        durationCard60.setOnClickListener(this::onDuration60Click);
        payCard.setOnClickListener(this::onPayClick);

        // Kapat butonu
        ImageView closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this::onCloseClick);

        adManager = AdManager.getInstance(this);
    }

    private void requestReward(int durationMinutes) {
        // The second argument is 2 for exactly 30 minutes and 3 for any other value, so the
        // 60-minute card passes 3.
        AdManager.getInstance(this).showRewardedAd(this, durationMinutes == 30 ? 2 : 3, durationMinutes);
    }

    private void incrementRewardCountAndReview() {
        // Stored in "bcon_settings" and read as 0 when the key is missing.
        int rewardCount = settingsPrefs.getInt("reward_count", 0);
        rewardCount++;
        settingsPrefs.putInt("reward_count", rewardCount);

        Log.d("RewardedPayActivity", "RewardedPayActivity reward count: " + rewardCount);

        // After the increment the count is at least 1, so this branch runs on every call and
        // resets the counter. Example: a stored 0 becomes 1, triggers a review request, then is
        // written back as 0.
        if (rewardCount >= 1) {
            reviewManager.requestReview(new InAppReviewManager.ReviewContextCallback() {
                @Override
                public Context getContext() {
                    // Supplies this activity as the context the review flow runs in.
                    return RewardedPayActivity.this;
                }
            });

            settingsPrefs.putInt("reward_count", 0);
            Log.d("RewardedPayActivity", "In-App Review tetiklendi RewardedPayActivity'de.");
        }
    }

    /**
     * Rewarded reklam ödülü alındığında çağrılır.
     */
    public void handleReward(int durationMinutes) {
        // Uses the default locale's digit grouping, e.g. 60 stays "60" while 1500 becomes "1,500"
        // in US English.
        String durationText = NumberFormat.getInstance(Locale.getDefault()).format(durationMinutes);
        Log.d("RewardedPayActivity", "handleReward: Tüm özellikler " + durationText + " dakika boyunca aktif edildi.");

        PremiumManager premiumManager = new PremiumManager(this);
        // A fresh PremiumManager is given the duration before activate is called on it.
        premiumManager.setDurationMinutes((long) durationMinutes);
        premiumManager.activate();

        final String rewardMessage = getString(R.string.reward_message_activity, durationText);
        Intent rewardDialogActivity = new Intent(RewardedPayActivity.this, RewardDialogActivity.class);
        rewardDialogActivity.putExtra("rewardMessage", rewardMessage);
        startActivity(rewardDialogActivity);

        // The cast requires the application class to be MyApplication. Any other class would throw
        // ClassCastException here.
        MyApplication app = (MyApplication) getApplication();
        app.onRewardGranted(this);

        incrementRewardCountAndReview();

        // Kullanıcı ödülü aldı, activity kapanır
        finish();
    }

    private void showPayDialog() {
        PayDialog payDialog = new PayDialog(this);
        payDialog.showWeeklyDialog();
    }

    private void cancelAndFinish() {
        // The empty Intent lets a caller that started this screen for a result receive a cancel
        // together with a non-null data Intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    // Tıklamalar
    private void onDuration30Click(View v) {
        requestReward(30);
    }

    private void onDuration60Click(View v) {
        requestReward(60);
    }

    private void onPayClick(View v) {
        showPayDialog();
    }

    private void onCloseClick(View v) {
        cancelAndFinish();
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            // release runs before super.onDestroy. The null check covers a destroy that happens
            // before onCreate reached getInstance.
            adManager.release();
        }
        super.onDestroy();
    }
}
