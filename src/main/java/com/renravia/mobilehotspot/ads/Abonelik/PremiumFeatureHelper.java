/*
 * Gates premium features. checkAccess calls onGranted at once when SubscriptionManager reports a
 * subscription or reward access; otherwise it shows a PremiumFeatureBottomSheet whose actions
 * route here. Choosing the ad goes through RewardedAdManager, and its callback stores a 60-minute
 * reward expiry and then shows a success dialog whose button calls onGranted. Choosing to
 * subscribe starts PaywallNewActivity for a result. Every method is static and keeps no state
 * between calls.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.RewardedAds.RewardedAdManager;

/**
 * Premium özelliklere erişim kontrolü için helper sınıf
 * Abone veya ödüllü erişim kontrolü yapar, yoksa bottom sheet gösterir
 */
public class PremiumFeatureHelper {
    private static final String TAG = "PremiumFeatureHelper";
    /**
     * The result for this request code is delivered to the calling activity's onActivityResult,
     * not to this class.
     */
    private static final int REQUEST_REWARDED_PAY = 1001;
    
    /**
     * Premium özellik türleri
     */
    public enum Feature {
        CUSTOM_TIMER("⏱️", 
            R.string.premium_title_custom_timer, 
            R.string.premium_msg_custom_timer),
        CUSTOM_DATA_LIMIT("📊", 
            R.string.premium_title_custom_data_limit, 
            R.string.premium_msg_custom_data_limit),
        CUSTOM_BATTERY_LIMIT("🔋", 
            R.string.premium_title_custom_battery_limit, 
            R.string.premium_msg_custom_battery_limit),
        WIDGET_ACCESS("📡", 
            R.string.premium_title_widget_access, 
            R.string.premium_msg_widget_access);
        
        public final String icon;
        public final int titleResId;
        public final int messageResId;
        
        Feature(String icon, int titleResId, int messageResId) {
            this.icon = icon;
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }
    }
    
    /**
     * Erişim callback interface'i
     */
    public interface OnAccessGranted {
        void onGranted();
    }
    
    /**
     * Özellik erişimini kontrol eder.
     * Erişim yoksa bottom sheet gösterir.
     */
    public static void checkAccess(final FragmentActivity activity, Feature feature, final OnAccessGranted onGranted) {
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(activity);
        
        // Abone veya geçerli ödüllü erişim var mı?
        if (subscriptionManager.isUserSubscribed() || subscriptionManager.checkRewardAccess()) {
            onGranted.onGranted();
            return;
        }
        
        // Erişim yok, bottom sheet göster
        showBottomSheet(activity, feature.icon,
                activity.getString(feature.titleResId),
                activity.getString(feature.messageResId),
                onGranted);
    }

    /**
     * Özel başlık ve mesaj ile erişim kontrolü
     */
    public static void checkAccess(final FragmentActivity activity, String icon, String title, String message,
                                   final OnAccessGranted onGranted) {
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(activity);
        
        // Same access rule as the Feature overload, but with caller-supplied texts.
        if (subscriptionManager.isUserSubscribed() || subscriptionManager.checkRewardAccess()) {
            onGranted.onGranted();
            return;
        }
        showBottomSheet(activity, icon, title, message, onGranted);
    }
    
    /**
     * Bottom sheet'i gösterir
     */
    private static void showBottomSheet(final FragmentActivity activity, String icon, String title, String message,
                                        final OnAccessGranted onGranted) {
        // Activity hazır değilse gösterme
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        PremiumFeatureBottomSheet bottomSheet = PremiumFeatureBottomSheet.newInstance(icon, title, message);
        
        // The listener captures activity and onGranted, so the later ad or paywall step works with
        // the same activity and callback.
        bottomSheet.setOnActionListener(new PremiumFeatureBottomSheet.OnActionListener() {
            @Override
            public void onWatchAd() {
                showRewardedAd(activity, onGranted);
            }
            
            @Override
            public void onSubscribe() {
                showPaywall(activity, onGranted);
            }
            
            @Override
            public void onDismiss() {
                // Dismissing only logs; onGranted is not called.
                Log.d(TAG, "User dismissed");
            }
        });
        
        // The tag lets the FragmentManager find this sheet again by name.
        bottomSheet.show(activity.getSupportFragmentManager(), "PremiumFeatureBottomSheet");
    }
    
    /**
     * Ödüllü reklam gösterir
     */
    private static void showRewardedAd(FragmentActivity activity, OnAccessGranted onGranted) {
        // One value drives the ad request, the stored expiry and the minutes shown in the success
        // dialog, so all three agree.
        int expiryMinutes = 60;
        
        try {
            RewardedAdManager.getInstance(activity)
                    .showSequentialAds(activity, 1, expiryMinutes, () -> {
                        try {
                            // Ödülü kaydet
                            SubscriptionManager.getInstance(activity).setRewardExpiry((long) expiryMinutes);
                            SubscriptionManager.getInstance(activity).showRemainingTimeInLogs();
                            Log.d(TAG, "Ödül kaydedildi: " + expiryMinutes + " dakika");
                            
                            // The activity may have finished while the ad was on screen, so the
                            // dialog is only built for a live activity.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
                                dialog.setContentView(R.layout.dialog_reward_success);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                TextView title = dialog.findViewById(R.id.reward_dialog_title);
                                TextView message = dialog.findViewById(R.id.reward_dialog_message);
                                Button button = dialog.findViewById(R.id.reward_dialog_button);
                                
                                title.setText(activity.getString(R.string.dialog_title_congratulations));
                                // The resource string is used as a format pattern with the minutes
                                // passed as text, "60" here.
                                message.setText(String.format(activity.getString(R.string.features_active), String.valueOf(expiryMinutes)));
                                
                                // Access is granted only through this button; cancelling the
                                // dialog with back, which a Dialog allows by default, closes it
                                // without calling onGranted.
                                button.setOnClickListener(v -> {
                                    dialog.dismiss();
                                    // The catch keeps an onGranted that touches a detached
                                    // fragment from crashing the click handler; the error is only
                                    // logged.
                                    try {
                                        onGranted.onGranted();
                                    } catch (IllegalStateException e) {
                                        Log.e(TAG, "Fragment not attached: " + e.getMessage());
                                    }
                                });
                                
                                dialog.show();
                            } else {
                                // Activity hazır değilse direkt callback çağır
                                try {
                                    // Without a usable activity there is no dialog, so access is
                                    // granted straight away.
                                    onGranted.onGranted();
                                } catch (IllegalStateException e) {
                                    Log.e(TAG, "Fragment not attached: " + e.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while saving or building the dialog is logged and
                            // swallowed; if it happens before onGranted, access is not granted in
                            // this call.
                            Log.e(TAG, "Reward save error: " + e.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown synchronously while requesting the ad reach this handler.
            Log.e(TAG, "Ad error: " + e.getMessage());
        }
    }
    
    /**
     * Paywall gösterir
     */
    private static void showPaywall(FragmentActivity activity, OnAccessGranted onGranted) {
        try {
            Intent intent = new Intent(activity, PaywallNewActivity.class);
            // A failure to start the activity is caught and logged, and nothing else happens.
            activity.startActivityForResult(intent, REQUEST_REWARDED_PAY);
        } catch (Exception e) {
            Log.e(TAG, "Paywall error: " + e.getMessage());
        }
    }
}
