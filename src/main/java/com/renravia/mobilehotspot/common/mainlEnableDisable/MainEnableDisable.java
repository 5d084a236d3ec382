/*
 * Turns the hotspot on and off by two routes: WifiAPUtils.setAP on the pre-Oreo path and
 * MyOreoWifiManager tethering on the Oreo path. After a successful change each route clears
 * notifications and broadcasts CHANGE_WIDGET_ON or CHANGE_WIDGET_OFF so the widget follows; the
 * pre-Oreo off path also stores SWITCH_STATE. disableAppOreo reads its caller's stack frame: calls
 * from the listed services and alarms only stop tethering, while other callers also go through
 * stopAllServices. The rest of the class sends switch broadcasts, starts HotspotService in the
 * foreground, logs Firebase screen views and reads the access-point state by reflection.
 */
package com.renravia.mobilehotspot.common.mainlEnableDisable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.widget.WidgetBroadcastReceiver;
import com.renravia.mobilehotspot.features.widget.WidgetProvider;
import com.renravia.mobilehotspot.oreo.MyOreoWifiManager;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.receivers.MyHotspotStateReceiver;
import com.renravia.mobilehotspot.services.BatteryLimitService;
import com.renravia.mobilehotspot.services.DataLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.services.TimerService;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.lang.reflect.Method;

public class MainEnableDisable {

    private static final String TAG = "MainEnableDisable";
    
    Context context;
    WifiAPUtils mWifiAPUtils;
    MyOreoWifiManager myOreoWifiManager;
    SharedPreferences mSharedPrefs;
    /**
     * One editor made in the constructor is reused by every write to the Constants.PREFS_KEY
     * preferences, and each write ends with apply().
     */
    SharedPreferences.Editor editor;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SubscriptionManager subscriptionManager;
    /**
     * Backed by the separate "bcon_settings" file; this class reads only IDLE_SWITCH from it.
     */
    PreferenceManager preferenceManager;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral =ForegroundServiceLauncherGeneral.getInstance();
    
    // Reentrancy guard - döngüyü önleme
    private volatile boolean isDisablingOreo = false;
    /**
     * Each guard is set on entry and cleared in a finally block. A call that starts while its
     * method is still running returns early, and an exception cannot leave the flag stuck.
     */
    private volatile boolean isStoppingServices = false;

    public MainEnableDisable(Context context) {
        this.context = context;
        mWifiAPUtils = new WifiAPUtils(context);
        myOreoWifiManager = new MyOreoWifiManager(context);
        mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        subscriptionManager = SubscriptionManager.getInstance(context);
        preferenceManager = new PreferenceManager(context, "bcon_settings");
    }

    public boolean disableAppPreOreo() {
        Log.i(TAG, "disableAppPreOreo: ");
        // Everything below depends on setAP(false) reporting success; on failure nothing is
        // changed and false is returned.
        if (mWifiAPUtils.setAP(false)) {
            // A failure while cancelling notifications is only logged, so the stored switch state
            // and the widget update still happen.
            try {
                MyNotificationManager notificationManager = MyNotificationManager.getInstance(context);
                if (notificationManager != null) {
                    notificationManager.cancelNotification(600);
                    notificationManager.cancelNotification(402);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error canceling notifications in disableAppPreOreo: " + e.getMessage(), e);
            }
            editor.putBoolean(Constants.SWITCH_STATE, false);
            editor.apply();
            // Wi-Fi is turned back on only after the switch state has been stored as off.
            mWifiAPUtils.enableWifi();

            // This is an action-only intent, unlike the Oreo path, which addresses
            // WidgetBroadcastReceiver explicitly.
            Intent intent = new Intent();
            intent.setAction(WidgetProvider.CHANGE_WIDGET_OFF);
            context.sendBroadcast(intent);


            return true;
        } else {
            return false;
        }
    }

    public boolean disableAppOreo() {
        // Stack trace ile kimin çağırdığını debugla
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Frame 3 is taken as the caller's class and method name. A shorter stack gives "unknown",
        // which matches none of the service names below and so takes the full-stop path.
        String caller = stackTrace.length > 3 ? stackTrace[3].getClassName() + "." + stackTrace[3].getMethodName() : "unknown";
        Log.i(TAG, "\ud83d\udea8 disableAppOreo çağrıldı! Çağıran: " + caller);
        
        Log.i(TAG, "disableAppOreo: başladı");
        
        // Reentrance guard: sonsuz döngüyü önle
        if (isDisablingOreo) {
            Log.w(TAG, "disableAppOreo: Zaten işlem devam ediyor, döngü önlendi");
            return false;
        }
        
        // From here until the finally clears it, a nested or concurrent call returns false without
        // stopping tethering again.
        isDisablingOreo = true;
        
        // Tethering is stopped for every caller before the caller check, so both paths end with
        // the hotspot off.
        try {
            // Bildirimi temizle
            try {
                MyNotificationManager notificationManager = MyNotificationManager.getInstance(context);
                if (notificationManager != null) {
                    notificationManager.cancelNotification(402);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error canceling notification in disableAppOreo: " + e.getMessage(), e);
            }
            
            // Önce tethering durdur
            myOreoWifiManager.stopTethering();
            
            // Çağıran kontrolü - servis çağırdıysa sadece tethering durdur
            if (caller.contains("HotspotService.onDestroy") || 
                caller.contains("HotspotService.stopHotspot") ||
                caller.contains("DataLimitService") ||
                caller.contains("TimerService") ||
                caller.contains("BatteryLimitIntentService") ||
                caller.contains("DataLimitAlarm") ||
                caller.contains("NotifyLevel") ||
                caller.contains("AlarmBroadcastReceiverOff")) {
                
                // Reached when the caller name contains any listed entry, by plain substring
                // matching. For example "...services.HotspotService.onDestroy" matches, and so
                // does any method of a class whose name contains TimerService or DataLimitService;
                // these callers leave the other services running.
                Log.d(TAG, "\u2705 Servis tarafından çağrıldı - sadece tethering durduruldu");
                
                // Widget için SharedPreferences kontrolü
                android.content.SharedPreferences prefs = context.getSharedPreferences("app_prefs", android.content.Context.MODE_PRIVATE);
                // The widget_turning_off flag in "app_prefs" is one-shot: when found true it is
                // reset to false here and the activity is not reopened.
                boolean isTurningOffFromWidget = prefs.getBoolean("widget_turning_off", false);
                
                if (isTurningOffFromWidget) {
                    // Widget'tan kapatıldı - sadece flag'i temizle, navigate yapma
                    prefs.edit().putBoolean("widget_turning_off", false).apply();
                    Log.d(TAG, "Widget'tan kapatıldı, navigate yapılmıyor");
                } else {
                    // Normal servis kapatması - MainActivity'ye dön
                    navigateToMainActivity();
                }
                return true;
            }
            
            // Activity/Widget tarafından çağrıldı - tüm servisleri durdur
            Log.d(TAG, "\u2705 Activity/Widget tarafından çağrıldı - tüm servisler durduruluyor");
            
            // Tüm servislerin durdurulması (TimerService da dahil)
            stopAllServices();
            
            // Widget'ı bilgilendir
            Intent intent = new Intent(context, WidgetBroadcastReceiver.class);
            // Reached for every caller not matched above, after stopAllServices; the widget
            // receiver is told the hotspot is off and true is returned.
            intent.setAction(WidgetProvider.CHANGE_WIDGET_OFF);
            context.sendBroadcast(intent);
            Log.d(TAG, "Widget bilgilendirildi: Hotspot kapatıldı");
            
            return true;
            
        } finally {
            isDisablingOreo = false;
        }
    }

    public boolean enableAppPreOre() {
        // Notifications are cleared and the widget switched on only when setAP(true) reports
        // success; SWITCH_STATE is not written here.
        if (mWifiAPUtils.setAP(true)) {
            try {
                MyNotificationManager notificationManager = MyNotificationManager.getInstance(context);
                if (notificationManager != null) {
                    notificationManager.cancelAllNotification();
                } else {
                    Log.w(TAG, "NotificationManager is null in enableAppPreOre");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error canceling all notifications in enableAppPreOre: " + e.getMessage(), e);
            }

            Intent intent = new Intent();
            intent.setAction(WidgetProvider.CHANGE_WIDGET_ON);
            context.sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }

    public boolean enableAppOreo() {
        // Same sequence as enableAppPreOre, gated by startTethering(true) and sending the widget
        // intent explicitly to WidgetBroadcastReceiver.
        if (myOreoWifiManager.startTethering(true)) {
            try {
                MyNotificationManager notificationManager = MyNotificationManager.getInstance(context);
                if (notificationManager != null) {
                    notificationManager.cancelAllNotification();
                } else {
                    Log.w(TAG, "NotificationManager is null in enableAppOreo");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error canceling all notifications in enableAppOreo: " + e.getMessage(), e);
            }

            Intent intent = new Intent(context, WidgetBroadcastReceiver.class);
            intent.setAction(WidgetProvider.CHANGE_WIDGET_ON);
            context.sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Durdurulması gereken tüm servisleri durdur
     */
    public void stopAllServices() {
        // Stack trace ile kimin çağırdığını debug et
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Same frame-3 caller lookup as disableAppOreo, used here only for the log line.
        String caller = stackTrace.length > 3 ? stackTrace[3].getClassName() + "." + stackTrace[3].getMethodName() : "unknown";
        Log.d(TAG, "🔧 stopAllServices çağrıldı! Çağıran: " + caller);
        
        // ✅ REENTRANCE GUARD: Servis durdurma döngüsünü önle
        if (isStoppingServices) {
            Log.d(TAG, "stopAllServices: Zaten servis durdurma devam ediyor, döngü önlendi");
            return;
        }
        
        isStoppingServices = true;
        
        // Stops TimerService, HotspotService, DataLimitService and BatteryLimitService in that
        // order. Stopping a service that is not running has no effect, so each call is made
        // unconditionally.
        try {
            // Timer servisini durdur
            Intent timerIntent = new Intent(context, TimerService.class);
            context.stopService(timerIntent);
            
            // HotspotService'i durdur
            Intent hotspotIntent = new Intent(context, HotspotService.class);
            context.stopService(hotspotIntent);
            
            // Diğer servisleri de durdur
            Intent dataService = new Intent(context, DataLimitService.class);
            context.stopService(dataService);
            
            Intent batteryLimitIntent = new Intent(context,BatteryLimitService.class);
            context.stopService(batteryLimitIntent);
            
            Log.d(TAG, "stopAllServices: tamamlandı");
        } finally {
            isStoppingServices = false;
        }
    }
    
    // MainActivity'ye geri dönüş
    public void navigateToMainActivity() {
        // NEW_TASK is required because the stored context may not be an activity; CLEAR_TOP reuses
        // an existing OreoActivityYeni and finishes the activities above it.
        Intent intent = new Intent(context, OreoActivityYeni.class);
        // Mevcut activity stack'ini temizle ve yeni task başlat
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendBroadcastforDisable() {
        Log.i(TAG, "sendBroadcastforDisable: ");
        Intent intent = new Intent(Constants.TURN_OFF_SWITCH);
        // Reaches only receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public void sendBroadcastforDisableforSystem() {
        Log.i(TAG, "Broadcast gönderiliyor: " + Constants.TURN_OFF_SWITCH);
        Intent intent = new Intent(Constants.TURN_OFF_SWITCH);
        // Uses the same TURN_OFF_SWITCH action as sendBroadcastforDisable, but sends it through
        // the system so receivers registered with the context can get it too.
        context.sendBroadcast(intent); // Tüm sistemde yayınlanacak broadcast
    }


    public void sendBroadcastforSwitchOn() {
        Log.i(TAG, "sendBroadcastforSwitchOn: ");
        Intent intent = new Intent(Constants.SET_SWITCH_TURN_ON);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the context parameter rather than the field; the view must be a SwitchCompat or the
     * cast throws.
     */
    public void sendWidgetRefresh(Context context,View view){
        // Update widgets
        SwitchCompat switchCompat=(SwitchCompat)view;

        //here we create an Intent and set it`s action to our 'package.action.string':
        Intent intent =new Intent("package.action.string");

        //adding our switch current value to our intent as extra:
        intent.putExtra("extra",switchCompat.isChecked());

        //the broadcast is delivered explicitly to MyHotspotStateReceiver:
        intent.setComponent(new ComponentName(context, MyHotspotStateReceiver.class));

        //Finally sending the Broadcast using sendBroadcast method:
        context.sendBroadcast(intent);
    }

    public void newStartHotspotMethod(Context context){

        // SWITCH_STATE is stored as on, and the UI switch is told to turn on, before the service
        // start is attempted.
        editor.putBoolean(Constants.SWITCH_STATE, true); // switch state
        editor.apply();
        Intent hItnet = new Intent(context, HotspotService.class);
        hItnet.setAction(Constants.ACTION_STARTFOREGROUND_ACTION);
        // Passes the IDLE_SWITCH value from "bcon_settings", default false, to the service as
        // "mIdleSwitch".
        hItnet.putExtra("mIdleSwitch", preferenceManager.getBool(Constants.IDLE_SWITCH, false));

        sendBroadcastforSwitchOn();

    // Started through ForegroundServiceLauncherGeneral with ACTION_STARTFOREGROUND_ACTION as the
    // intent's action.
    foregroundServiceLauncherGeneral.startHotspotService(context,hItnet, HotspotService.class);
    }

    public void deneme(View view){
        // Checking a SwitchCompat that was unchecked fires its OnCheckedChangeListener if one is
        // set.
        SwitchCompat switchCompat= (SwitchCompat) view;
        switchCompat.setChecked(true);
    }
    
    public void logScreenView(String screenName, String screenClass) {
        // Sends Firebase's standard SCREEN_VIEW event with the given name and class as its screen
        // parameters.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
    
    /**
     * Returns false both when the access point is off and when the state cannot be read.
     */
    public boolean isWifiApEnabled() {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            
            if (wifiManager == null) {
                Log.w(TAG, "WifiManager null");
                return false;
            }

            // Reflection ile WifiManager'ın gizli metodunu çağırıyoruz
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            // getWifiApState is not public API, so setAccessible opens it. Any reflection failure,
            // such as a missing method or denied access, ends in the catch and yields false.
            method.setAccessible(true);
            int actualState = (Integer) method.invoke(wifiManager);
            final int WIFI_AP_STATE_ENABLED = 13;
            // Only an exact match with WIFI_AP_STATE_ENABLED counts as on; any other returned
            // state gives false.
            return actualState == WIFI_AP_STATE_ENABLED;
        } catch (Exception e) {
            Log.e(TAG, "Wi-Fi AP durumu kontrol hatası: " + e.getClass().getSimpleName() + " - " + e.getMessage(), e);
            return false;
        }
    }

}
