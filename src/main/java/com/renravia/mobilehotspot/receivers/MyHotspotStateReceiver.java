/*
 * Reacts to hotspot state broadcasts. When the reported AP state is the one logged as on (13), it
 * records the switch as on in the Constants.PREFS_KEY preferences, starts device scanning through
 * ConnectedDeviceMain and notifies in-app listeners with a local broadcast. When the state is the
 * one commented as off (11), it records the switch as off, stops and drops the scanner, sends the
 * turn-off local broadcast and stops HotspotService if it is running.
 */
package com.renravia.mobilehotspot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ConnectedDeviceMain;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;

public class MyHotspotStateReceiver extends BroadcastReceiver {
    private static final String TAG = "MyHotspotStateReceiver";
    private SharedPreferences mSharedPrefs;
    private PreferenceManager pm;
    private ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    private ConnectedDeviceMain connectedDeviceMain;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive: action = " + action);
        // A null action returns before any preferences are touched.
        if (action == null) {
            Log.w(TAG, "onReceive: Action null");
            return;
        }

        // Every failure inside the handling is caught and logged, so no exception escapes
        // onReceive.
        try {
            mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
            pm = new PreferenceManager(context, "bcon_settings");

            // This action only logs its boolean extra; nothing else changes.
            if ("package.action.string".equals(action)) {
                boolean message = intent.getBooleanExtra("extra", false);
                Log.i(TAG, "onReceive: message = " + message);
            } else if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                // A missing extra yields 0, which matches neither branch below, so nothing is
                // updated.
                int apState = intent.getIntExtra("wifi_state", 0);
                Log.i(TAG, "onReceive: apState = " + apState);

                if (apState == 13) {
                    Log.i(TAG, "Hotspot açık");
                    mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, true).apply();

                    // The scanner is created lazily and reused by later on-state broadcasts
                    // handled by this same receiver instance.
                    if (connectedDeviceMain == null) {
                        connectedDeviceMain = new ConnectedDeviceMain(context);
                        Log.i(TAG, "ConnectedDeviceMain başlatıldı");
                    }
                    connectedDeviceMain.startScanning();

                    // Broadcast gönder
                    Intent switchIntent = new Intent(Constants.SET_SWITCH_TURN_ON);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(switchIntent);
                } else if (apState == 11) { // Hotspot kapalı olduğunda
                    mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, false).apply();
                    // Scanning is stopped only if this instance started it. The field is then
                    // cleared so the next on-state broadcast creates a fresh scanner.
                    if (connectedDeviceMain != null) {
                        connectedDeviceMain.stopScanning();
                        connectedDeviceMain = null;
                        Log.i(TAG, "ConnectedDeviceMain durduruldu");
                    }
                    // Switch kapatma broadcast gönder
                    Intent turnOffIntent = new Intent(Constants.TURN_OFF_SWITCH);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(turnOffIntent);
                    
                    // Servis durumunu kontrol et
                    boolean isServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(context, HotspotService.class);
                    Log.i(TAG, "onReceive: HotspotService çalışıyor mu: " + isServiceRunning);

                    if (isServiceRunning) {
                        Log.i(TAG, "Kasıtlı kapanma algılandı, servis durduruluyor");
                        Intent serviceIntent = new Intent(context, HotspotService.class);
                        context.stopService(serviceIntent);
                    }

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onReceive hatası: " + e.getMessage(), e);
        }
    }
}
