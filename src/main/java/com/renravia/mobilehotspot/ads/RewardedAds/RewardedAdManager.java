/*
 * Manages one preloaded rewarded ad for the whole app: the shared instance holds at most one
 * loaded ad, starts loading it at construction, and requests a new one after the shown ad is
 * dismissed or fails to show. Callers go through showSequentialAds, which checks connectivity and
 * then shows the ready ad through showAdWithDelay, tells the user a load is still running, or
 * starts a fresh background load. showAdWithDelay covers the screen with a blocking loading
 * overlay, waits one second on the main-thread handler, installs its own full-screen callbacks and
 * shows the ad. A reward is delivered on dismissal only if the SDK's reward callback fired. The
 * rewardedAd, isLoadingAd and isDialogShown fields are shared by all these paths and decide
 * whether loads start and whether dialogs appear.
 */
package com.renravia.mobilehotspot.ads.RewardedAds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.RewardListener;
import com.renravia.mobilehotspot.ads.GoogleConsent.AdRequestHelper;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

import java.lang.ref.WeakReference;

public class RewardedAdManager {
    /**
     * The one loaded ad ready to show; null while none is ready, and cleared when an ad is
     * dismissed or fails to show, which is what lets loadRewardedAd start again.
     */
    private RewardedAd rewardedAd;
    /**
     * Holds the application context when one was given, so the singleton does not keep an Activity
     * alive.
     */
    private Context context;
    private PreferenceManager preferenceManager;
    /**
     * The most recent timeout task, kept so both load callbacks can cancel it before it fires.
     */
    private Runnable adLoadTimeoutRunnable; // Timeout runnable'ı için değişken
    /**
     * Bound to the main looper so timeout and delayed-show tasks run on the UI thread; stays null
     * if the constructor got a null Context.
     */
    private Handler handler;
    /**
     * Set while the timeout or no-internet dialog is up and reset by each dialog's dismiss
     * listener; it prevents a second dialog from stacking on the first.
     */
    private boolean isDialogShown = false; // Dialog görüntülenme durumunu izle
    /**
     * True from the start of a load until a load callback or an exception ends it; it blocks
     * overlapping loads.
     */
    private boolean isLoadingAd = false; // Reklam yükleme durumunu izle
    private static final String TAG = "RewardedAdManager";
    private GoogleMobileAdsConsentManager consentManager;

    /**
     * Counts timeout dialogs shown since the last showSequentialAds call, which resets it to 0;
     * showTimeoutDialog shows a dialog only while the count is 0.
     */
    private int timeoutDialogCount = 0;

    private static RewardedAdManager instance;

    /**
     * Only the first caller's Context is used; Contexts passed by later callers are ignored.
     */
    public static synchronized RewardedAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAdManager(context);
        }
        return instance;
    }

    /**
     * With a null Context the handler and consent manager stay null and the error is logged. The
     * remaining steps still run inside the try, and any exception they throw is logged instead of
     * propagating.
     */
    private RewardedAdManager(Context context) {
        try {
            if (context != null) {
                this.context = context.getApplicationContext();
                this.handler = new Handler(Looper.getMainLooper());
                consentManager = GoogleMobileAdsConsentManager.getInstance(context);
            } else {
                Log.e(TAG, "Context passed to RewardedAdManager is null.");
            }
            this.preferenceManager = new PreferenceManager(context, "bcon_settings");
            // Starts the first load with no Activity, so no timeout dialog is armed for it.
            loadRewardedAd(null); // Preload the first ad
        } catch (Exception e) {
            Log.e(TAG, "Error initializing RewardedAdManager: " + e.getMessage());
        }
    }

    // Yükleme overlay'ini kaldır
    private void removeOverlay(Activity activity) {
        // Skipping finishing or destroyed activities avoids touching a view hierarchy that is
        // being torn down.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            // Removes the first view carrying the tag that addLoadingOverlay sets.
            View overlay = rootView.findViewWithTag("ad_loading_overlay");
            if (overlay != null) {
                rootView.removeView(overlay);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error removing overlay: " + e.getMessage());
        }
    }

    // Reklam yüklenirken overlay ekle
    private void addLoadingOverlay(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            // Tam ekran şeffaf arka plan
            FrameLayout overlay = new FrameLayout(activity);
            // This tag is how removeOverlay later finds and removes the view.
            overlay.setTag("ad_loading_overlay");
            overlay.setBackgroundColor(0x80000000); // Yarı saydam siyah
            
            // Loading gösteren kutucuk (ortalanmış)
            LinearLayout loadingBox = new LinearLayout(activity);
            loadingBox.setOrientation(LinearLayout.VERTICAL);
            loadingBox.setGravity(Gravity.CENTER);
            loadingBox.setPadding(64, 48, 64, 48);
            
            // Arka plan rengi ve köşeleri yuvarlatılmış
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFEE5E79);
            bg.setCornerRadius(32f);
            loadingBox.setBackground(bg);
            
            // Loading spinner
            ProgressBar spinner = new ProgressBar(activity);
            spinner.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(80, 80);
            loadingBox.addView(spinner, spinnerParams);
            
            // Loading text
            TextView loadingText = new TextView(activity);
            loadingText.setText(R.string.ad_loading);
            loadingText.setTextColor(0xFFFFFFFF);
            loadingText.setTextSize(14);
            loadingText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            textParams.topMargin = 24;
            loadingBox.addView(loadingText, textParams);
            
            // Loading box'ı overlay'e ekle
            FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            boxParams.gravity = Gravity.CENTER;
            overlay.addView(loadingBox, boxParams);
            
            // Tıklamaları engelle
            overlay.setClickable(true);
            overlay.setFocusable(true);
            
            // Overlay'i activity'ye ekle
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            // Added last to android.R.id.content with MATCH_PARENT, so it sits above the
            // activity's own views and covers the whole content area.
            rootView.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } catch (Exception e) {
            Log.e(TAG, "Error adding loading overlay: " + e.getMessage());
        }
    }

    /**
     * Overload with no reward callback; a reward then reaches only an Activity that implements
     * RewardListener.
     */
    public void showSequentialAds(final Activity activity, int adCount, int durationInMinutes) {
        showSequentialAds(activity, adCount, durationInMinutes, null);
    }

    public void showSequentialAds(final Activity activity, int adCount, int durationInMinutes, final Runnable onRewardEarned) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        // Resets the one-timeout-dialog limit so each new request can show that dialog again.
        timeoutDialogCount = 0;

        if (!isInternetAvailable()) {
            showInternetErrorDialog(activity);
            return;
        }

        // There are three outcomes. A ready ad is shown. A load that is already running only
        // produces a toast, so the user must tap again once it finishes. Otherwise the user is
        // told the ad failed and a silent background load is started for a later tap.
        if (rewardedAd != null) {
            Log.d(TAG, "showSequentialAds: preload hazır, reklam gösteriliyor");
            showAdWithDelay(activity, durationInMinutes, onRewardEarned);
        } else if (isLoadingAd) {
            Log.d(TAG, "showSequentialAds: yükleme devam ediyor, kullanıcı bekleyecek");
            Toast.makeText(activity, activity.getString(R.string.ad_loading), Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "showSequentialAds: reklam yok, arka planda yeni yükleme tetikleniyor");
            Toast.makeText(activity, activity.getString(R.string.toast_ad_failed), Toast.LENGTH_SHORT).show();
            loadRewardedAd(null); // Sessizce yeni yükleme başlat
        }
    }

    private void loadRewardedAd(Activity activity) {
        // This guard keeps at most one ad loaded or loading, so callers may call this freely after
        // each show or failure.
        if (rewardedAd != null || isLoadingAd) {
            Log.d(TAG, "loadRewardedAd: hazır veya yükleniyor, atlanıyor");
            return;
        }

        // Set before any early return, so the no-internet branch and the catch must reset it;
        // otherwise every later load would be skipped.
        isLoadingAd = true;

        try {
            Log.d(TAG, "loadRewardedAd: Reklam yükleme başladı");
            if (!isInternetAvailable()) {
                Log.d(TAG, "İnternet bağlantısı yok");
                isLoadingAd = false;
                // When activity is null the dialog method returns at once, so a background load
                // without connectivity just stops.
                showInternetErrorDialog(activity);
                return;
            }

            AdRequest rewardedAdRequest = AdRequestHelper.createAdRequest(context, consentManager);

            // The 7-second timeout is armed only when an Activity is supplied. It shows the
            // timeout dialog only if no ad has arrived and no other dialog is up.
            if (activity != null) {
                adLoadTimeoutRunnable = () -> {
                    if (rewardedAd == null && !isDialogShown && !activity.isFinishing() && !activity.isDestroyed()) {
                        isDialogShown = true;
                        showTimeoutDialog(activity);
                    }
                };
                if (handler != null) {
                    handler.postDelayed(adLoadTimeoutRunnable, 7000L);
                }
            }

            // The SDK reports back through one of the two callbacks below. Each cancels the
            // pending timeout first so it cannot fire after the outcome is known.
            RewardedAd.load(context, "ca-app-pub-0000000000000000/0000000000", rewardedAdRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd loadedAd) {
                    if (handler != null && adLoadTimeoutRunnable != null) {
                        handler.removeCallbacks(adLoadTimeoutRunnable);
                    }

                    Log.d(TAG, "onAdLoaded: Reklam başarıyla yüklendi");
                    // Storing the ad and clearing isLoadingAd together lets the next
                    // showSequentialAds call take the ready-ad branch.
                    rewardedAd = loadedAd;
                    isLoadingAd = false;
                    isDialogShown = false;

                    // Revenue is only logged here, with micros divided by 1,000,000, so 1500
                    // micros prints as 0.001500.
                    rewardedAd.setOnPaidEventListener(adValue -> {
                        if (AnalyticsHelper.getInstance(context) != null) {
                            Log.d(TAG, String.format("Rewarded Ad Revenue: %.6f %s",
                                adValue.getValueMicros() / 1000000.0,
                                adValue.getCurrencyCode()));
                        }
                    });

                    // Default callbacks for the preloaded ad; showAdWithDelay installs its own
                    // before showing, replacing these.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            rewardedAd = null;
                            loadRewardedAd(null);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            rewardedAd = null;
                            loadRewardedAd(null);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    if (handler != null && adLoadTimeoutRunnable != null) {
                        handler.removeCallbacks(adLoadTimeoutRunnable);
                    }
                    Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    // Leaves both fields idle, so the next showSequentialAds call takes the
                    // start-a-new-load branch.
                    rewardedAd = null;
                    isLoadingAd = false;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Reklam yükleme hatası: " + e.getMessage(), e);
            // Resetting here is needed because an exception skips both load callbacks that would
            // otherwise clear the flag.
            isLoadingAd = false;
        }
    }

    /**
     * Called only from the timeout task. Clearing isDialogShown on each exit that leaves no
     * visible dialog keeps showInternetErrorDialog and later timeouts from being blocked.
     */
    private void showTimeoutDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "Activity not valid, cannot show timeout dialog");
            isDialogShown = false;
            return;
        }

        // Dialog zaten 1 kez gösterilmişse, bir daha gösterme
        if (timeoutDialogCount >= 1) {
            Log.d(TAG, "Timeout dialog zaten gösterildi, tekrar gösterilmiyor");
            removeOverlay(activity);
            return;
        }
        
        // Counted before showing, so even a dialog that fails with an exception uses up the single
        // allowance for this request.
        timeoutDialogCount++;
        
        // Dialog gösterilirken overlay'i kaldır
        removeOverlay(activity);

        try {
            Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
            // Reuses the no-internet layout, replacing its title and message with the timeout
            // texts.
            dialog.setContentView(R.layout.dialog_no_internet);
            // A transparent window background means only the layout's own drawing is visible,
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setOnDismissListener(dialog1 -> isDialogShown = false);
            // Not cancelable, so the OK button is the way out; its dismiss triggers the listener
            // that clears isDialogShown.
            dialog.setCancelable(false);

            TextView titleTextView = dialog.findViewById(R.id.no_internet_dialog_title);
            TextView messageTextView = dialog.findViewById(R.id.no_internet_dialog_message);
            Button okButton = dialog.findViewById(R.id.no_internet_dialog_button);

            // Timeout mesajları
            titleTextView.setText(R.string.ad_load_failed_title);
            messageTextView.setText(R.string.ad_load_failed_message);

            okButton.setOnClickListener(v -> {
                dialog.dismiss();
                // Only a RewardedPayActivity is finished on OK; other activities stay open.
                if (activity instanceof RewardedPayActivity) {
                    activity.finish();
                }
            });

            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Failed to show timeout dialog - bad window token", e);
            isDialogShown = false;
        } catch (Exception e) {
            Log.e(TAG, "Failed to show timeout dialog", e);
            isDialogShown = false;
        }
    }

    /**
     * Reads the active network info and returns true only when a network exists and reports
     * connected; a null context or any exception counts as offline.
     */
    public boolean isInternetAvailable() {
        try {
            Log.d(TAG, "isInternetAvailable: ");
            if (context == null) {
                Log.e(TAG, "Context is null in isInternetAvailable method");
                return false;
            }
            
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e(TAG, "Error checking internet availability: " + e.getMessage());
            return false;
        }
    }

    private void showInternetErrorDialog(Activity activity) {
        try {
            Log.d(TAG, "showInternetErrorDialog: ");
            // Returns early while another dialog is up, so this dialog is not stacked over it.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDialogShown) {
                return;
            }
            
            // Set before the dialog is built and cleared by the dismiss listener below.
            isDialogShown = true;

            Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setOnDismissListener(dialog1 -> isDialogShown = false);
            dialog.setCancelable(false);

            TextView titleTextView = dialog.findViewById(R.id.no_internet_dialog_title);
            TextView messageTextView = dialog.findViewById(R.id.no_internet_dialog_message);
            Button okButton = dialog.findViewById(R.id.no_internet_dialog_button);

            titleTextView.setText(R.string.no_internet_title);
            messageTextView.setText(R.string.no_internet_message);
            // Same OK behavior as the timeout dialog: dismiss, then finish the activity only if it
            // is a RewardedPayActivity.
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (activity instanceof RewardedPayActivity) {
                    activity.finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing internet error dialog: " + e.getMessage());
        }
    }

    /**
     * Writes true under "first_view_<adType>" (for example "first_view_rewarded") the first time;
     * later calls find it already set and write nothing.
     */
    private void trackFirstAdView(String adType) {
        String key = "first_view_" + adType;
        boolean isFirstView = preferenceManager.getBool(key, false);
        if (!isFirstView) {
            preferenceManager.editBool(key, true);
        }
    }

    /**
     * Cancels every pending task on the handler, including the timeout and the delayed show, drops
     * the loaded ad and returns all flags to idle. The singleton itself is kept and no new load is
     * started.
     */
    public void cleanup() {
        Log.d(TAG, "cleanup() called");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        rewardedAd = null;
        adLoadTimeoutRunnable = null;
        isDialogShown = false;
        isLoadingAd = false;
    }

    // Hazır reklamı kısa bir gecikmeyle, yükleme overlay'i eşliğinde göster
    private void showAdWithDelay(Activity activity, int durationInMinutes, final Runnable onRewardEarned) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        // A missing ad gets the failure toast and a background reload instead of an overlay.
        if (rewardedAd == null) {
            Log.e(TAG, "showAdWithDelay: rewardedAd null, gösterilemedi");
            Toast.makeText(activity, activity.getString(R.string.toast_ad_failed), Toast.LENGTH_SHORT).show();
            loadRewardedAd(null); // Sonraki hamleler için arka planda tekrar yükle
            return;
        }
        
        // Kullanıcıya anlık geri bildirim: loading overlay göster
        addLoadingOverlay(activity);

        // WeakReference kullanımı memory leak önlemek için
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // Runs one second later on the main handler. By then the activity may have finished, so
        // both it and the ad are checked again before showing.
        Runnable showRunnable = () -> {
            Activity currentActivity = activityRef.get();
            if (currentActivity != null && !currentActivity.isFinishing()) {
                if (rewardedAd == null) {
                    Log.e(TAG, "showRunnable: rewardedAd null");
                    removeOverlay(currentActivity);
                    return;
                }
            // A one-element array is used because the lambda can only capture effectively final
            // locals, yet it must record the reward for the dismissal callback to read.
            boolean[] odul = {false}; // Bayrak listener’a capture edilir.

            try {
                // Replaces the preload callbacks, so this request's overlay removal, reward
                // delivery and reload are the ones that run.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Reklam tam ekran gösterildi.");
                        removeOverlay(activityRef.get()); // Reklam gösterildiğinde overlay'i kaldır
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Reklam kapatıldı");
                        Activity activity = activityRef.get();
                        // Cleared and reloaded before the activity check, so the next ad is
                        // requested even if the user has left the activity.
                        rewardedAd = null; // Reklam kapandıktan sonra null yap
                        loadRewardedAd(null); // Yeni bir reklam yükle

                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        if (odul[0]) { // Kullanıcı gerçekten ödülü kazandı mı?
                            // onRewardEarned is posted to the main looper rather than run inline,
                            // so the handleReward call below runs before it.
                            if (onRewardEarned != null) {
                                // Ana thread'e dön
                                new Handler(Looper.getMainLooper()).post(onRewardEarned);
                            }
                            if (activity instanceof RewardListener) {
                                ((RewardListener) activity).handleReward(durationInMinutes);
                            }
                        } else {
                            // No reward is given when the user closed the ad before the reward
                            // callback set the flag.
                            Toast.makeText(activity, "Ödül kazanmak için reklamı tam izlemelisiniz.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(TAG, "Reklam gösterilemedi: " + adError.getMessage());
                        Activity activity = activityRef.get();
                        // The overlay must be removed here because onAdShowedFullScreenContent,
                        // which normally removes it, never ran.
                        removeOverlay(activity); // Hata durumunda overlay'i kaldır
                        rewardedAd = null;
                        loadRewardedAd(null); // Yeni bir reklam yükle
                        if (activity != null && !activity.isFinishing()) {
                            Toast.makeText(activity, activity.getString(R.string.toast_ad_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Reklamı göster, kullanıcı “ödül kazandı” callback’i yaptı mı diye dinle:
                rewardedAd.show(currentActivity, rewardItem -> {
                    // Bu callback yalnızca kullanıcı gerçekten ödülü hak ettiğinde (tam izleyince) çağrılır.
                    Activity rewardActivity = activityRef.get();
                    // The flag is set and the first view recorded only while the activity is still
                    // alive.
                    if (rewardActivity != null && !rewardActivity.isFinishing()) {
                        odul[0] = true;
                        trackFirstAdView("rewarded");
                    }
                });

            } catch (Exception e) {
                // An exception from setup or show clears the ad, removes the overlay and requests
                // a new ad, the same as the show-failure callback.
                Log.e(TAG, "Reklam gösterme hatası: " + e.getMessage());
                rewardedAd = null;
                removeOverlay(currentActivity); // Hata durumunda overlay'i kaldır
                loadRewardedAd(null); // Yeni bir reklam yükle
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    Toast.makeText(currentActivity, currentActivity.getString(R.string.toast_ad_failed), Toast.LENGTH_SHORT).show();
                }
            }
            } else {
                // Activity artık geçerli değil; overlay'i kaldırmaya çalış (no-op)
                removeOverlay(currentActivity);
            }
        };

        // The task is posted on the shared handler, so cleanup removes it if called within that
        // second.
        handler.postDelayed(showRunnable, 1000); // 1 saniye gecikmeyle göster
    }
}
