/*
 * Decides, on each tracked screen visit, whether to show an interstitial ad, a one-time rate
 * prompt or a weekly paywall. The constructor gathers two preference stores, the shared
 * subscription manager and the shared ad manager. showAdsAndRateDialog refreshes the subscription,
 * bumps a persisted visit count and the ad manager's ACTIVITY counter, then tries the 5, 7 and 13
 * checks in that order. showRateDialogNew advances the same ACTIVITY counter on its own path and
 * can only lead to the rate prompt.
 */
package com.renravia.mobilehotspot.ads.InterstitialAds;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PayDialog;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

public class ShowRateAndAds {
    private static final String TAG = "ShowRateAndAds";

    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences mSharedPrefs;
    private PreferenceManager pm;
    private SubscriptionManager subscriptionManager;
    /**
     * Mirrors the persisted "genaralOnCreateInstertitial" value; it is only logged and never
     * drives the ad, rate or paywall choice.
     */
    private int displayCount;
    
    // Sayaç tabanlı reklam yöneticisi
    private UnifiedInterstitialAdManager adManager;

    public ShowRateAndAds(Context context) {
        this.context = context;
        pm = new PreferenceManager(context, "bcon_settings");
        mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        subscriptionManager = SubscriptionManager.getInstance(context);
        // Loaded here, but showAdsAndRateDialog rereads the stored value before incrementing, so
        // increments made through another instance are kept.
        displayCount = pm.getInt("genaralOnCreateInstertitial", 0);
        
        // Reklam yöneticisini başlat
        adManager = UnifiedInterstitialAdManager.getInstance(context);
    }


    /**
     * The isRateDialogShowNew flag is set only by tapping an icon, so closing by an outside touch
     * leaves it false and the prompt can return at a later threshold.
     */
    private void showRateDialog() {
        boolean isRateDialogShow = pm.getBool(Constants.isRateDialogShowNew, false);
        if (!isRateDialogShow) {
            final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.rate_dialog);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            ImageView imgLike = dialog.findViewById(R.id.imgLike);
            ImageView imgDislike = dialog.findViewById(R.id.imgDislike);
            imgLike.setOnClickListener(v -> {
                // The flag is stored before navigateToStore runs, so the prompt stays suppressed
                // even if the store launch fails.
                pm.editBool(Constants.isRateDialogShowNew, true);
                navigateToStore();
                dialog.dismiss();
            });
            imgDislike.setOnClickListener(v -> {
                pm.editBool(Constants.isRateDialogShowNew, true);
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    public void showAdsAndRateDialog() {
        // 1. Önce aboneliği güncelle
        subscriptionManager.checkSubscription();
        
        // 2. Sayacı artır
        displayCount = pm.getInt("genaralOnCreateInstertitial", 0);
        // Kept apart from the ad manager's ACTIVITY counter, which has its own storage and is the
        // one the threshold checks read.
        displayCount++;
        pm.editInt("genaralOnCreateInstertitial", displayCount);
        Log.d(TAG, "showAdsAndRateDialog: " + displayCount);
        
        // ACTIVITY sayacını artır
        adManager.incrementCounter(CounterManager.CounterType.ACTIVITY);
        
        // 3. 5'li reklam kontrolü
        if (adManager.shouldShowEveryNCount(CounterManager.CounterType.ACTIVITY, 5)) {
            Log.d(TAG, "ACTIVITY 5 eşiğine ulaşıldı, reklam gösterilecek");
            showAdIfNeeded();
        }
        // 4. 7'li puanlama kontrolü
        else if (adManager.shouldShowEveryNCount(CounterManager.CounterType.ACTIVITY, 7)) {
            Log.d(TAG, "ACTIVITY 7 eşiğine ulaşıldı, puanlama diyaloğu gösterilecek");
            showRateDialog();
        }
        // 5. 13'lü ödeme kontrolü - sadece abone olmayan kullanıcılar için
        else if (!subscriptionManager.isUserSubscribed() && 
                adManager.shouldShowEveryNCount(CounterManager.CounterType.ACTIVITY, 13)) {
            Log.d(TAG, "ACTIVITY 13 eşiğine ulaşıldı, ödeme diyaloğu gösterilecek");
            showPaywallDialogIfNeeded();
        }
        // Reklam veya puanlama göstermemişsek, ekstra işlem yok
    }
    
    /**
     * ACTIVITY sayacını artırır ve 7'nin katlarında puanlama diyaloğunu gösterir.
     */
    public boolean showRateDialogNew() {
        // This is the same counter showAdsAndRateDialog advances, so calling both for one visit
        // moves it forward twice.
        adManager.incrementCounter(CounterManager.CounterType.ACTIVITY);
        
        // Puanlama diyaloğunu göster
        if (adManager.shouldShowEveryNCount(CounterManager.CounterType.ACTIVITY, 7)) {
            Log.d(TAG, "ACTIVITY 7 eşiğine ulaşıldı (showRateDialogNew), puanlama diyaloğu gösterilecek");
            showRateDialog();
            
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Yapılacak işlem yok
            }, 2000);
            
            // True means the threshold was reached, not that a dialog appeared; showRateDialog
            // shows nothing once the flag is set.
            return true;
        }
        return false;
    }
    
    /**
     * showRateDialogNew için sarmalayıcı
     */
    private boolean showRateDialogIfNeeded() {
        return showRateDialogNew();
    }

    private void navigateToStore() {
        String packageName = context.getPackageName();
        try {
            // The market scheme targets an installed store app; when no app handles it,
            // ActivityNotFoundException triggers the web URL instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + packageName)));
        }
    }

    private void showAdIfNeeded() {
        // remove_ads false ise ve context bir Activity ise reklam göster
        if (!mSharedPrefs.getBoolean(Constants.REMOVE_ADS, true) && context instanceof Activity) {
            // İlerleme çubuklu reklam göster
            adManager.showInterstitialAdWithProgress((Activity) context, TAG, null);
        }
    }

    private void showPaywallDialogIfNeeded() {
        // Yerel PayDialog ile haftalık ödeme diyaloğunu göster
        PayDialog payDialog = new PayDialog(context);
        // A new PayDialog is built on each call, with no check here on whether one is already
        // showing.
        payDialog.showWeeklyPayDialog();
    }
}
