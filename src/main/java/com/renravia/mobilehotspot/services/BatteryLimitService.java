/*
 * Keeps a sticky foreground service that listens for battery-change broadcasts while the
 * battery-limit feature is on. For each broadcast it calls NotifyLevel.warn. It then reads the
 * current level from BatteryInfoManager and the warn_min_percent limit, and republishes both in a
 * local BATTERY_UPDATE_ACTION broadcast. The static running flag gates that work: onStartCommand
 * sets it after registering the receiver. onDestroy clears it, unregisters, cancels notification
 * 501 and turns batterylimit_switch off in bcon_settings.
 */
package com.renravia.mobilehotspot.services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.batteryLimit.BatteryInfoManager;
import com.renravia.mobilehotspot.features.batteryLimit.NotifyLevel;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import java.util.Objects;

public class BatteryLimitService extends Service {
    private static final String TAG = "BatteryLimitService";
    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    PreferenceManager pm;
    /**
     * Shared by all instances; it is true from receiver registration until onDestroy, and
     * broadcasts that arrive outside that window are ignored.
     */
    public static boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        pm = new PreferenceManager(this, "bcon_settings");

        declareAsForeground();

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            Log.i(TAG, "onStartCommand: " + Thread.currentThread().getName());

            // A start intent whose action is ACTION_STOPFOREGROUND_ACTION drops the foreground
            // state and stops the service only if startId is still the latest start request. The
            // null check covers a sticky restart, which delivers a null intent.
            if (intent != null && Objects.equals(intent.getAction(), Constants.ACTION_STOPFOREGROUND_ACTION)) {
                stopForeground(true);
                stopSelfResult(startId);
            }
            registerReceiver(broadcastReceiver, intentFilter);

            running = true;
        }).start();

        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        running = false;

        try {
            unregisterReceiver(broadcastReceiver);
            Log.i(TAG, "onDestroy: unregister");
        } catch (Exception ignored) {
        }
        stopSelf();
        stopForeground(true);
        
        // Cancel any existing battery limit notifications
        try {
            MyNotificationManager notificationManager = MyNotificationManager.getInstance(this);
            if (notificationManager != null) {
                // Uses the same id 501 that declareAsForeground posted under, so this removes the
                // service's own notification.
                notificationManager.cancelNotification(501);
            } else {
                Log.w(TAG, "NotificationManager is null in BatteryLimit onDestroy");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error canceling battery limit notification: " + e.getMessage(), e);
        }
        
        // Stores the switch as off so the saved state matches the stopped service.
        pm.editBool("batterylimit_switch", false);
        super.onDestroy();

    }


    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive: ");

            if (running) {
                Log.i(TAG, "BroadcastReceiver:checkBatteryLevel " + intent);
                NotifyLevel level = new NotifyLevel(BatteryLimitService.this, intent);
                level.warn();

                int currentLevel = new BatteryInfoManager(intent, context).level();
                // Falls back to 25 percent when the preference was never written.
                int limitLevel = pm.getInt("warn_min_percent", 25);

                // Broadcast battery update
                Intent updateIntent = new Intent("BATTERY_UPDATE_ACTION");
                updateIntent.putExtra("currentLevel", currentLevel);
                updateIntent.putExtra("limitLevel", limitLevel);
                // Both extras are ints under currentLevel and limitLevel, so receivers must read
                // them with getIntExtra.
                LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
            }

        }
    };


    public void declareAsForeground() {
        startForeground(501, getNotification());
        Log.i(TAG, "declareAsForeground: ");
    }

    public Notification getNotification() {

        return MyApplication.getMyAppsNotificationManager().
                getNotification(HotspotOnActivity.class, getString(R.string.app_name),
                        getResources().getString(R.string.batteryLimit_serviceNotification), -1,
                        true, 501, R.drawable.ic_stat_battery_alert);
    }
}
