/*
 * Handles the home-screen widget's broadcasts by turning the hotspot on or off and redrawing the
 * widget's single button to match. onReceive first throttles and guards the incoming action. It
 * then refreshes subscription and reward access, loads the data-limit and idle settings into
 * instance fields, and sets the button image and click intent. Next it calls handleWidgetActions,
 * which dispatches to the turn-on or turn-off routine. Those routines read the fields and the
 * preferences editor that onReceive filled, so they can only run after its setup steps. Finally
 * the stored switch state is synced with the hotspot's real state and the widget is pushed again.
 */
package com.renravia.mobilehotspot.features.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.StartData;
import com.renravia.mobilehotspot.oreo.MyOreoWifiManager;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

public class WidgetBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "WidgetBroadcastReceiver";
    /**
     * A turn-off arriving within 2000 ms of the last accepted one is dropped. For example, with
     * the last at t=10000, a request at 11500 gives 1500 < 2000 and is ignored, while one at 12000
     * gives 2000 and is accepted.
     */
    private static final long TURN_OFF_COOLDOWN = 2000L; // 2 saniye
    /**
     * Non-user broadcasts are skipped when they arrive within 1000 ms of the last processed
     * broadcast of any kind.
     */
    private static final long WIDGET_UPDATE_INTERVAL = 1000L; // 1 saniye
    /**
     * The comparison is strict, so the check runs only once more than 30000 ms have passed. On the
     * first broadcast lastSubscriptionCheck is 0, so the difference is the full epoch time and the
     * check always runs.
     */
    private static final long SUBSCRIPTION_CHECK_INTERVAL = 30000L; // 30 saniye - subscription check daha seyrek
    /**
     * These fields are static so the guard and the timestamps carry across broadcasts and receiver
     * instances. The flag is set only for TURN_OFF_AP, and the finally block clears it.
     */
    private static volatile boolean isHandlingTurnOff = false;
    private static long lastTurnOffTime = 0L;
    private static long lastWidgetUpdate = 0L;
    private static long lastSubscriptionCheck = 0L; // Subscription check timing
    /**
     * These fields hold per-broadcast state that onReceive fills and the handler methods read.
     * They have meaningful values only after onReceive's setup lines have run.
     */
    boolean dataLimitSwitchState = false;
    int incomingDataCase;
    long incomingDataValue;
    boolean idleSwitchState;
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPrefs;
    StartData mStartData;
    MainEnableDisable mainEnableDisable;
    WifiAPUtils mWifiAPUtils;
    String text;
    PreferenceManager bconSettings;
    MyOreoWifiManager myOreoWifiManager;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i(TAG, "onReceive: " + action);

        try {
            long currentTime = System.currentTimeMillis();
            
            // TURN_OFF_AP kilidi ve zaman kontrolü
            if (WidgetProvider.TURN_OFF_AP.equals(action)) {
                // Returns if another turn-off is still between setting this flag and clearing it
                // in finally.
                if (isHandlingTurnOff) {
                    Log.w(TAG, "TURN_OFF_AP zaten devam ediyor, döngü önlendi");
                    return;
                }

                if (currentTime - lastTurnOffTime < TURN_OFF_COOLDOWN) {
                    Log.w(TAG, "TURN_OFF_AP çok sık çağrılıyor, göz ardı ediliyor");
                    return;
                }

                // The timestamp is taken before any work, so the cooldown counts from the start of
                // the accepted request.
                lastTurnOffTime = currentTime;
                isHandlingTurnOff = true;
            }

            // Kullanıcı aksiyonu olmayan broadcast'ler çok sık gelirse update atlanır
            boolean isUserAction = WidgetProvider.TURN_ON_AP.equals(action) || 
                                   WidgetProvider.TURN_OFF_AP.equals(action);
            
            // TURN_ON_AP and TURN_OFF_AP always pass, while CHANGE_WIDGET_* and other actions are
            // throttled. For example, with the last update at 5000, a CHANGE_WIDGET_ON at 5600
            // gives 600 < 1000 and is skipped.
            if (!isUserAction && currentTime - lastWidgetUpdate < WIDGET_UPDATE_INTERVAL) {
                Log.d(TAG, "Widget update skipped - too frequent (non-user action)");
                return;
            }
            
            // This is updated for every processed broadcast, user taps included, so a tap also
            // suppresses non-user broadcasts for the next second.
            lastWidgetUpdate = currentTime;

            // Subscription check sadece belirli aralıklarla yapılır
            SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(context);
            
            boolean shouldCheckSubscription = (currentTime - lastSubscriptionCheck) > SUBSCRIPTION_CHECK_INTERVAL;
            
            if (shouldCheckSubscription) {
                Log.d(TAG, "Checking subscription status");
                subscriptionManager.checkSubscription();
                lastSubscriptionCheck = currentTime;
            } else {
                Log.d(TAG, "Subscription check skipped - using cached result");
            }
            
            // Reward access is re-evaluated on every processed broadcast, independent of the
            // 30-second subscription interval.
            subscriptionManager.checkRewardAccess();
            // The preferences and editor are reloaded on each broadcast, and handleTurnOnAction
            // and handleTurnOffAction write through this editor.
            mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
            editor = mSharedPrefs.edit();
            bconSettings = new PreferenceManager(context, "bcon_settings");

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.one_click_widget);

            dataLimitSwitchState = mSharedPrefs.getBoolean(Constants.DATALIMIT_SWITCH_STATE, false);
            idleSwitchState = bconSettings.getBool(Constants.IDLE_SWITCH, false);
            text = mSharedPrefs.getString(Constants.DATALIMIT_TEXT_LIMIT, "null2");

            Log.i(TAG, "onReceive: dataLimitSwitchDurumu : " + dataLimitSwitchState);

            mWifiAPUtils = new WifiAPUtils(context);
            mStartData = new StartData(context);

            // When nothing is stored these default to value 50 and case 1. They are only used when
            // the data-limit switch is on.
            incomingDataValue = mSharedPrefs.getLong(Constants.DATALIMIT_START_DATA_INCOMING_VALUE, 50L);
            incomingDataCase = mSharedPrefs.getInt(Constants.DATALIMIT_START_DATA_INCOMING_CASE, 1);
            mainEnableDisable = new MainEnableDisable(context);

            Log.i(TAG, "dataLimitSet: gelenSayiStartData :" + incomingDataValue);
            Log.i(TAG, "dataLimitSet: gelenCasesStartData :" + incomingDataCase);

            // The layout is made visible on every processed broadcast.
            remoteViews.setViewVisibility(R.id.widget_linearlayout, View.VISIBLE);

            // Erişim yetkisi kontrolü (abonelik veya ödüllü erişim)
            boolean hasAccess = subscriptionManager.isUserSubscribed() || subscriptionManager.checkRewardAccess();

            if (WidgetProvider.TURN_ON_AP.equals(action)) {
                // The write-settings permission is checked before access. Without it, the app is
                // opened with force_permission_check and the widget is pushed with no button
                // change.
                if (!Settings.System.canWrite(context)) {
                    Log.w(TAG, "Widget: Yazma izni yok, uygulama açılıyor...");
                    Toast.makeText(context, context.getString(R.string.widget_permission_required), Toast.LENGTH_LONG).show();
                    Intent activityIntent = new Intent(context, OreoActivityYeni.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activityIntent.putExtra("force_permission_check", true);
                    context.startActivity(activityIntent);
                    WidgetProvider.pushWidgetUpdate(context, remoteViews);
                    return;
                }
                // Without a subscription or reward access, the app is opened with
                // from_widget_no_access. If starting the activity throws, a toast is shown
                // instead, and in both cases no tethering is attempted.
                if (!hasAccess) {
                    try {
                        Intent activityIntent = new Intent(context, OreoActivityYeni.class);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activityIntent.putExtra("from_widget_no_access", true);
                        context.startActivity(activityIntent);
                        Log.d(TAG, "Widget TURN_ON engellendi - uygulama açılıyor, paywall gösterilecek");
                    } catch (Exception appOpenError) {
                        Log.e(TAG, "Uygulama açma hatası: " + appOpenError.getMessage());
                        Toast.makeText(context, context.getString(R.string.widget_no_access_toast), Toast.LENGTH_LONG).show();
                    }
                    WidgetProvider.pushWidgetUpdate(context, remoteViews);
                    return;
                }
                // Erişim var ve izin var -> buton görünümünü "kapat" moduna çevir
                remoteViews.setImageViewResource(R.id.widget_img, R.drawable.wifi_enabled);
                // The button is switched to its enabled look and turn-off click here, before
                // tethering is attempted, so it shows enabled whatever startTethering later
                // returns.
                remoteViews.setOnClickPendingIntent(R.id.widget_img, WidgetProvider.clickToTurnOffAP(context));
                WidgetProvider.pushWidgetUpdate(context, remoteViews);
            } else if (WidgetProvider.TURN_OFF_AP.equals(action)) {
                // Kapat isteği: erişim durumundan bağımsız kapat
                remoteViews.setImageViewResource(R.id.widget_img, R.drawable.wifi_disabled);
                // The turn-off view is drawn regardless of access, before the services and
                // tethering are stopped.
                remoteViews.setOnClickPendingIntent(R.id.widget_img, WidgetProvider.clickToTurnOnAP(context));
                WidgetProvider.pushWidgetUpdate(context, remoteViews);
            }

            // UI güncellemesini handle et - erişim yoksa TURN_ON işlenmesin
            if (WidgetProvider.TURN_ON_AP.equals(action) && hasAccess) {
                // Sadece erişim varken TURN_ON işle
                handleWidgetActions(context, intent, remoteViews);
            } else if (WidgetProvider.TURN_OFF_AP.equals(action)) {
                // TURN_OFF durumunda erişim durumundan bağımsız işle
                handleWidgetActions(context, intent, remoteViews);
            } else if (WidgetProvider.CHANGE_WIDGET_ON.equals(action) || WidgetProvider.CHANGE_WIDGET_OFF.equals(action)) {
                // Buton görünümü güncellemeleri erişim kontrolünden etkilenmesin
                handleWidgetActions(context, intent, remoteViews);
            }

            // Hotspot durumunu kontrol et ve sharedPrefs'e kaydet
            boolean hotspotState = mWifiAPUtils.isWifiApEnable();
            // Syncs the stored switch with the hotspot's actual state. After a turn-on the sync is
            // skipped, because tethering starts asynchronously and may not report enabled yet.
            boolean currentSwitchState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);

            // State değişikliği varsa kaydet
            if (hotspotState != currentSwitchState && !WidgetProvider.TURN_ON_AP.equals(action)) {
                // This writes only when the stored state and the actual state differ. apply()
                // commits asynchronously.
                editor.putBoolean(Constants.SWITCH_STATE, hotspotState).apply();
            }

            // Widget'ı güncelle
            WidgetProvider.pushWidgetUpdate(context, remoteViews);

        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the widget can keep whatever views were
            // last pushed.
            Log.e(TAG, "Error in onReceive: " + e.getMessage(), e);
        } finally {
            // This runs for every TURN_OFF_AP broadcast, including ones that returned early from
            // the guard or the cooldown.
            if (WidgetProvider.TURN_OFF_AP.equals(action)) {
                isHandlingTurnOff = false;
            }
        }
    }

    /**
     * Reads the action from the intent again and routes it. The CHANGE_WIDGET_* branches only
     * change the views, which onReceive's final pushWidgetUpdate then sends to the widget.
     */
    private void handleWidgetActions(Context context, Intent intent, RemoteViews remoteViews) {
        try {
            String mGelenAction = intent.getAction();

            if (WidgetProvider.TURN_ON_AP.equals(mGelenAction)) {
                handleTurnOnAction(context, remoteViews);
            } else if (WidgetProvider.TURN_OFF_AP.equals(mGelenAction)) {
                handleTurnOffAction(context, remoteViews);
            } else if (WidgetProvider.CHANGE_WIDGET_ON.equals(mGelenAction)) {
                Log.i(TAG, "onReceive: CHANGE_WIDGET_ON");
                remoteViews.setImageViewResource(R.id.widget_img, R.drawable.wifi_enabled);
                remoteViews.setOnClickPendingIntent(R.id.widget_img, WidgetProvider.clickToTurnOffAP(context));
            } else if (WidgetProvider.CHANGE_WIDGET_OFF.equals(mGelenAction)) {
                Log.i(TAG, "onReceive: CHANGE_WIDGET_OFF");
                remoteViews.setImageViewResource(R.id.widget_img, R.drawable.wifi_disabled);
                remoteViews.setOnClickPendingIntent(R.id.widget_img, WidgetProvider.clickToTurnOnAP(context));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error handling widget action: " + e.getMessage(), e);
        }
    }

    /**
     * Marks the switch on before tethering starts. It applies the data limit only if its switch is
     * on, then records the start time. HotspotService is started only when startTethering(true)
     * returns true.
     */
    private void handleTurnOnAction(Context context, RemoteViews remoteViews) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels every notification this app has posted.
            notificationManager.cancelAll();
            Log.i(TAG, "onReceive: MyServiceDeneme baslatildi");

            editor.putBoolean(Constants.SWITCH_STATE, true);
            editor.apply();
            Log.i(TAG, "onReceive: state-true");

            Log.i(TAG, "onReceive: dataLimitSwitchDurumu " + dataLimitSwitchState);
            Log.i(TAG, "onReceive: idleSwitchState : " + idleSwitchState);

            if (dataLimitSwitchState) {
                // Uses the value and case that onReceive read from preferences, or 50 and 1 when
                // none are stored.
                mStartData.dataLimitSet_iki(incomingDataValue, incomingDataCase);
            }

            // Hotspot başlangıç zamanını kaydet
            PreferenceManager preferenceManager = new PreferenceManager(context, "bcon_settings");
            // Stored as epoch milliseconds in bcon_settings; handleTurnOffAction resets it to 0.
            preferenceManager.editLong("hotspot_start_time", System.currentTimeMillis());

            myOreoWifiManager = new MyOreoWifiManager(context);

            if (myOreoWifiManager.startTethering(true)) {
                Log.i(TAG, "onReceive: myOreoWifiManager.startTethering(true)");

                Intent hotspotServiceIntent = new Intent(context, HotspotService.class);
                hotspotServiceIntent.setAction(Constants.ACTION_STARTFOREGROUND_ACTION);
                // The idle switch read in onReceive is passed to the service under the extra key
                // mIdleSwitch.
                hotspotServiceIntent.putExtra("mIdleSwitch", idleSwitchState);
                foregroundServiceLauncherGeneral.startHotspotService(context, hotspotServiceIntent, HotspotService.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in handleTurnOnAction: " + e.getMessage(), e);
        }
    }

    /**
     * Steps run in this order: mark the widget source, stop all services, clear the switch and
     * start time, notify the app, stop tethering, then re-enable Wi-Fi.
     */
    private void handleTurnOffAction(Context context, RemoteViews remoteViews) {
        try {

            Log.d(TAG, "✅ HOTSPOT_CLOSURE_REASON set to CLOSURE_REASON_MANUAL");

            // Kapatmanın widget'tan geldiğini işaretle
            SharedPreferences widgetPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            // This flag is written to app_prefs before stopAllServices runs.
            widgetPrefs.edit().putBoolean("widget_turning_off", true).apply();
            mainEnableDisable.stopAllServices();
            
            editor.putBoolean(Constants.SWITCH_STATE, false).apply();
            
            // Hotspot start zamanını temizle
            PreferenceManager preferenceManager = new PreferenceManager(context, "bcon_settings");
            preferenceManager.editLong("hotspot_start_time", 0L);

            // Widget'tan kapatma isteğini uygulama içine bildir
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("mobilehotspot.WIDGET_REQUESTS_OFF"));
            
            Log.i(TAG, "onReceive: state-false");
            Log.i(TAG, "onReceive: TURN_OFF_AP");

            myOreoWifiManager = new MyOreoWifiManager(context);
            myOreoWifiManager.stopTethering();
            // Wi-Fi is enabled only after stopTethering returns.
            mWifiAPUtils.enableWifi();

            Log.d(TAG, "handleTurnOffAction: Widget güncellendi - wifi_disabled");

        } catch (Exception e) {
            Log.e(TAG, "Error in handleTurnOffAction: " + e.getMessage(), e);
        }
    }

}
