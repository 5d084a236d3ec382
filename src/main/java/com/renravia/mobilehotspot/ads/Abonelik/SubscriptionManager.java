/*
 * Decides whether the user has premium access and publishes it as LiveData, combining a paid
 * subscription with a time-limited reward. A check first asks Adapty for the "premium" access
 * level. Only if that call fails does it connect Google Play Billing and look for a purchased
 * subscription. Either path ends in updateSubscriptionState, which persists the flag and posts
 * subscription OR unexpired reward. Reward time is stored as an absolute expiry in preferences,
 * backed by an alarm to RewardExpiryReceiver and by a notification that reposts itself every
 * second on the shared Handler. getInstance supplies one shared instance, and cleanup or
 * destroyInstance ends the billing connection and pending callbacks.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.adapty.Adapty;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.receivers.RewardExpiryReceiver;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SubscriptionManager {
    private static final String TAG = "SubscriptionManager";
    /**
     * Shared instance built by getInstance; destroyInstance clears it so the next getInstance
     * creates a fresh one.
     */
    private static SubscriptionManager instance;
    private BillingClient billingClient;
    private MutableLiveData<Boolean> subscriptionLiveData = new MutableLiveData<>();
    PreferenceManager pm;
    public SharedPreferences mSharedPrefs;
    public SharedPreferences.Editor editor;
    private Context context;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the manager. Every timer runnable below shares it, and removeCallbacksAndMessages(null)
     * clears all of them at once.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the most recently posted tick; earlier ticks are not tracked individually.
     */
    private Runnable notificationRunnable;

    // Son bağlantı zamanını takip ediyoruz

    private boolean isConnected = false;
    /**
     * Set while startConnection is pending so a second check does not start a parallel connection;
     * cleared in both listener callbacks.
     */
    private boolean isConnecting = false;

    /**
     * Static, so the cooldown is shared by every instance, including ones made through the public
     * constructors.
     */
    private static long lastConnectionAttempt = 0;

    private static final long CONNECTION_COOLDOWN = 5000; // 5 saniye


    /**
     * Leaves context, preferences, editor and billing client unset; only the LiveData field and
     * the Handler are initialized.
     */
    public SubscriptionManager() {

    }

    // Private constructor for Singleton
    private SubscriptionManager(Context context){
        this.context = context.getApplicationContext(); // Sızıntı önlemek için Application Context kullanıyoruz
        this.pm = new PreferenceManager(context, "bcon_settings");
        this.mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        this.editor = mSharedPrefs.edit();
        // Built last because the builder needs the application context stored above.
        initializeBillingClient();
    }

    /**
     * With legacy true, keeps the given context as is and sets up preferences but creates no
     * billing client; with false, only the field initializers run.
     */
    public SubscriptionManager(Context context, boolean legacy){
        if (legacy) {
            this.context = context;
            this.pm = new PreferenceManager(context, "bcon_settings");
            this.mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
            this.editor = mSharedPrefs.edit();
        }
    }


    // Singleton instance
    public static SubscriptionManager getInstance(Context context) {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test inside the lock stops two racing callers from both constructing one.
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void initializeBillingClient() {
        if (billingClient == null) {
            // The purchases-updated listener is empty, so this manager changes state only through
            // its query paths, not from purchase updates.
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(
                            (BillingResult billingResult, List<Purchase> list) -> {

                            })
                    .build();
        }
    }

    public void checkSubscription() {
        // Sık tekrarlanan kontrolleri bekleme süresi içinde atla
        long now = System.currentTimeMillis();
        // Example: a call at t=0 runs, one at t=3000 ms is skipped, one at t=6000 ms runs. The
        // timestamp is set before the async call, so this limits attempts, not completed checks.
        if (now - lastConnectionAttempt < CONNECTION_COOLDOWN) {
            Log.d(TAG, "Subscription check skipped - cooldown period");
            return;
        }
        lastConnectionAttempt = now;

        Adapty.getProfile((result) -> {

            if (result instanceof AdaptyResult.Success) {
                AdaptyProfile profile = (AdaptyProfile) ((AdaptyResult.Success) result).getValue();
                // Only the access level keyed "premium" counts; a missing key and an inactive
                // level both mean not subscribed.
                AdaptyProfile.AccessLevel level = profile.getAccessLevels().get("premium");
                boolean isAdaptySubscribed = (level != null && level.isActive());
                updateSubscriptionState(isAdaptySubscribed);
                Log.d(TAG, "✅ Adapty kararı uygulandı: " + isAdaptySubscribed);
            } else {
                Log.w(TAG, "⚠️ Adapty hata verdi, Google Billing'e soruluyor...");
                // Billing is consulted only when Adapty fails; an Adapty success is final even
                // when it reports false.
                checkGoogleBillingSubscription();
            }
        });
    }

    private void checkGoogleBillingSubscription(){
        if (isConnected && billingClient.isReady()) {
            Log.d(TAG, "Already connected, querying purchases directly");
            queryPurchases();
            return;
        }
        if (isConnecting) {
            Log.d(TAG, "Already connecting to billing service");
            return;
        }
        if (billingClient == null) {
            initializeBillingClient();
        }
        if (!billingClient.isReady()) {
            isConnecting = true;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Cleared first so either outcome allows a later attempt.
                    isConnecting = false;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        isConnected = true;
                        Log.d(TAG, "Billing client connected successfully");
                        queryPurchases();
                    } else {
                        Log.e(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                        isConnected = false;
                        // A failed setup reports not subscribed, which updateSubscriptionState may
                        // still ignore inside its recent-purchase window.
                        updateSubscriptionState(false);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "Billing service disconnected");
                    // Resetting both flags makes the next checkGoogleBillingSubscription reconnect
                    // from scratch.
                    isConnected = false;
                    isConnecting = false;
                    // Burada retry logic eklemeyin!
                }
            });
        }
    }


    private void queryPurchases() {
        // Without a ready client the query is skipped and no state is posted.
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }

        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        billingClient.queryPurchasesAsync(queryParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                boolean isSubscribed = false;
                for (Purchase purchase : list) {
                    // One purchased subscription is enough. Pending purchases do not count, and an
                    // empty list gives false.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        isSubscribed = true;
                        break;
                    }
                }
                Log.d(TAG, "Active subscriptions found: " + isSubscribed);
                updateSubscriptionState(isSubscribed);
            } else {
                Log.e(TAG, "Query purchases failed: " + billingResult.getDebugMessage());
                updateSubscriptionState(false);
            }
        });
    }

    public void updateSubscriptionState(boolean isSubscribed) {
        Log.i(TAG, "updateSubscriptionState: isSubscribed : " + isSubscribed);

        // Since isUserSubscribed returns true, this guard applies to every false result. A
        // downgrade is ignored while last_billing_purchase_time is within 600,000 ms; for example,
        // a purchase 4 minutes ago leaves the stored state unchanged and posts nothing.
        if (!isSubscribed && isUserSubscribed()) {
            long lastPurchase = pm.getLong("last_billing_purchase_time", 0L);
            if (System.currentTimeMillis() - lastPurchase < 10 * 60 * 1000) { // 10 dk
                Log.d(TAG, "updateSubscriptionState: skipping downgrade – recent Google Play purchase within 10-min window");
                return;
            }
        }

        // Written to both the PreferenceManager store and the Constants.PREFS_KEY preferences, so
        // readers of either see the same flag.
        pm.editBool(Constants.SUBSCRIPTION_STATE, isSubscribed);
        mSharedPrefs.edit().putBoolean(Constants.SUBSCRIPTION_STATE, isSubscribed).apply();

        // LiveData'yı güncelle
        boolean rewardActive = checkRewardAccess();
        boolean finalState = isSubscribed || rewardActive;

        // Uses postValue because this runs from Adapty and billing callbacks that may be off the
        // main thread. An active reward posts true even without a subscription.
        subscriptionLiveData.postValue(finalState);

        Log.d(TAG, "LiveData updated - isSubscribed: " + isSubscribed +
                ", rewardActive: " + rewardActive + ", finalState: " + finalState);
    }

    // LiveData'yı döndürüyoruz
    public LiveData<Boolean> getSubscriptionLiveData() {
        return subscriptionLiveData;
    }

    // Ödül süresinin dolup dolmadığını kontrol etme
    public boolean checkRewardAccess() {
        // Expiry is an absolute wall-clock time; the default 0 means no reward was set, which
        // always reads as expired.
        long rewardExpiry = pm.getLong("all_features_expiry", 0);
        return System.currentTimeMillis() < rewardExpiry; // Eğer reward süresi dolmamışsa true döner
    }



    // Ödül süresi ayarlamak için bir metod
    public void setRewardExpiry(long durationInMinutes) {
        // Example: 30 minutes adds 1,800,000 ms to now. The parameter is long, so the product is
        // computed in long.
        long expiryTime = System.currentTimeMillis() + durationInMinutes * 60 * 1000; // Bitiş süresi ekleniyor
        pm.editLong("all_features_expiry", expiryTime);
        // refreshSubscription clears all_features_active once this expiry has passed.
        pm.editBool("all_features_active", true);
        pm.editBool("was_reward_active", true);
        setRewardExpiryAlarm(expiryTime);
    }

    public void setRewardExpiryAlarm(long expiryTime) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, RewardExpiryReceiver.class);

            alarmIntent.setAction("com.example.myapp.ACTION_REWARD_EXPIRY");

            // Same component, action and request code each time, so a new reward replaces the
            // previously scheduled alarm rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // From Android 12, exact alarms need permission. Without it an inexact alarm that may
            // fire late is used, and the success log is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                    Log.w(TAG, "Exact alarm izni yok, inexact alarm kullanılıyor");

                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryTime, pendingIntent);
                    return;
                }
            }

            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryTime, pendingIntent);


            Log.d(TAG, "✅ Reward expiry alarm set successfully for: " + new Date(expiryTime));

        } catch (Exception e) {
            // Failure is only logged; the reward stays stored and checkRewardAccess still enforces
            // expiry by time.
            Log.e(TAG, "❌ Error setting reward expiry alarm: " + e.getMessage());
        }
    }


    // Ödül aktifken google bildirimi
    public void showRemainingTimeNotification() {
        Log.d(TAG, "showRemainingTimeNotification: ");
        // Each call posts the next tick, so one call keeps a chain running once per second.
        // Calling it again while a chain runs starts a second chain; only
        // cancelRemainingTimeNotification stops all of them.
        long remainingTime = getRemainingRewardTime();


            if (remainingTime > 0) {

                long elapsedTargetMinutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime); // Kalan dakika
                // Seconds are the remainder after whole minutes: 125,000 ms gives 2 minutes and
                // 125-120 = 5 seconds, shown as "02:05". Minutes are not wrapped into hours, so
                // 3,725,000 ms shows as "62:05".
                long elapsedTargetSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) -
                TimeUnit.MINUTES.toSeconds(elapsedTargetMinutes);
                String totalTargetTime = String.format(Locale.getDefault(), "%02d:%02d", elapsedTargetMinutes, elapsedTargetSeconds);
                Log.d("SubscriptionManager","ödül icin kalan zaman : " + totalTargetTime);

                // Uses id 800, the same id that the cancel paths remove.
                MyNotificationManager.getInstance(context).getNotification(
                        OreoActivityYeni.class,
                        "Reward Active",
                        "Remaining Time: " + totalTargetTime,
                        1,
                        false,
                        800,
                        R.drawable.img_celebration
                );

                // Ardından başka bir Runnable başlatılıyor. Bu yeni Runnable, 1 saniye sonra
                // şu anki bloğun başını tekrar çalıştıracak (yani recursive olarak).
                // Bu sayede remainingTime güncellenip yeniden bildirim gönderilecek.
                notificationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showRemainingTimeNotification(); // Recursive çağırıyoruz
                    }
                };
                handler.postDelayed(notificationRunnable, 1000); // 1 saniye sonra bu runnable tetiklenecek
            } else {
               // At or after expiry no new runnable is posted, so the chain ends here.
               MyNotificationManager.getInstance(context).cancelNotification(800);
            }


    }

    public long getRemainingRewardTime() {
        // Şu anki zamanı alıyoruz
        long currentTime = System.currentTimeMillis();
        long rewardExpiry = pm.getLong("all_features_expiry", 0);

        long remainingTime = rewardExpiry - currentTime;

        return remainingTime;


    }

    public void cancelRemainingTimeNotification() {
        // ✅ Proper notification cancellation
        if (handler != null) {
            Log.d(TAG, "Handler callbacks removed");
                // Passing null removes every pending runnable on the handler, including the chain
                // from showRemainingTimeInLogs.
                handler.removeCallbacksAndMessages(null);
        }
        MyNotificationManager.getInstance(context).cancelNotification(800);
        Log.d(TAG, "Notification canceled with ID: " + 800);
    }

    // Reward bitince çağrılacak

    public void checkRewardExpiry() {

        long remainingTime = getRemainingRewardTime();

        // Eğer süre bitti ise bildirimi iptal et
        if (remainingTime <= 0) {
            // Only stops the notification; the reward preferences are left for refreshSubscription
            // to clear.
            cancelRemainingTimeNotification();
        }
    }

    // Kalan ödül süresini her saniye logcat'e yazar

    public void showRemainingTimeInLogs() {
        Log.d(TAG, "showRemainingTimeInLogs: " );
        long remainingTime = getRemainingRewardTime();

        // Kalan zamanı "00:00" formatında alıyoruz
        if (remainingTime > 0) {

            long elapsedTargetMinutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime); // Kalan dakika
            long elapsedTargetSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) -
                    TimeUnit.MINUTES.toSeconds(elapsedTargetMinutes);
            String totalTargetTime = String.format(Locale.getDefault(), "%02d:%02d", elapsedTargetMinutes, elapsedTargetSeconds);
            Log.d("SubscriptionManager","ödül icin kalan zaman : " + totalTargetTime);

            // Her saniyede kalan zamanı güncelle ve logla:
            notificationRunnable = new Runnable() {
                @Override
                public void run() {
                    // Her seferinde kalan zamanı güncelleyin, bu örnekte sadece loglama

                    showRemainingTimeInLogs();

                }
            };
            // Shares the handler and field with the notification chain, so starting it overwrites
            // notificationRunnable; cancelRemainingTimeNotification stops both chains.
            handler.postDelayed(notificationRunnable, 1000); // 1 saniyede bir güncelle
        } else {
            // Süre tamamlandığında işlem yapabilirsiniz
            Log.d("SubscriptionManager", "Reward süresi doldu. Bildirim iptal ediliyor.");
            // Ending the log chain also cancels notification 800 and all other handler callbacks.
            cancelRemainingTimeNotification();
        }
    }


    public void refreshSubscription() {
        Log.d(TAG, "refreshSubscription called");

        boolean rewardActive = checkRewardAccess();
        Log.d(TAG, "Reward access: " + rewardActive);

        // Inconsistent state cleanup
        if (!rewardActive && pm.getBool("all_features_active", false)) {
            // State inconsistent - cleanup
            Log.d(TAG, "Reward expired! Cleaning up preferences...");
            // Clears the stale active flag left after expiry and resets the expiry to 0, so later
            // reads agree.
            pm.editBool("all_features_active", false);
            pm.editLong("all_features_expiry", 0);
        }

        // Şimdi Adapty ve Google verilerini güncelle (Network)
        checkSubscription();

        // Logging only; it runs just when the billing client is already ready and changes no
        // state.
        forceCheckAndLogSubscription();

        // isAllFeaturesActive returns true, so true is posted at once. The asynchronous check
        // started above can overwrite it when it finishes.
        boolean allFeatureActive = isAllFeaturesActive();
        //LiveData'ya yeni bir değer atıyoruz.
        subscriptionLiveData.postValue(allFeatureActive);
        Log.d(TAG, "All features active (Immediate check): " + allFeatureActive);

    }

    // Singleton instance'ı temizleme (gerekirse)
    public void cleanup() {
        // endConnection only when ready; the flags are reset either way so a later check
        // reconnects.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        isConnected = false;
        isConnecting = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Static cleanup method
    public static void destroyInstance() {
        if (instance != null) {
            instance.cleanup();
            // Callers still holding the old instance keep an ended client; fetch a new one through
            // getInstance.
            instance = null;
        }
    }
    public void forceCheckAndLogSubscription() {
        if (billingClient != null && billingClient.isReady()) {
            QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();

            billingClient.queryPurchasesAsync(queryParams, (billingResult, list) -> {
                Log.d(TAG, "=== SUBSCRIPTION DEBUG ===");
                Log.d(TAG, "Response code: " + billingResult.getResponseCode());
                // The list size and each purchase are logged whatever the response code.
                Log.d(TAG, "Purchase list size: " + list.size());

                for (int i = 0; i < list.size(); i++) {
                    Purchase purchase = list.get(i);
                    Log.d(TAG, "Purchase " + i + ": " + purchase.toString());
                    Log.d(TAG, "  - isAutoRenewing: " + purchase.isAutoRenewing());
                }
                Log.d(TAG, "=== END DEBUG ===");
            });
        }
    }

    // Tüm özelliklerin aktif olup olmadığını kontrol et.
    public boolean isAllFeaturesActive() {
       return true;
    }

    // Feature access method - şimdilik her zaman true döndürüyor
    public boolean isFeatureAccessible() {
        return true;
    }

    public boolean isUserSubscribed() {
        // Unconditional true; the downgrade guard in updateSubscriptionState depends on this
        // value.
        return true;
    }
}
