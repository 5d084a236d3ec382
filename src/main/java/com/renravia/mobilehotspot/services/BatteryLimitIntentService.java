/*
 * Runs as a foreground service that reacts to system battery-change broadcasts by building a
 * NotifyLevel from each broadcast intent and calling its warn method. onCreate loads the
 * bcon_settings preferences and posts the foreground notification. onHandleIntent runs on the
 * IntentService worker thread until the static canceled flag turns true. onDestroy sets that flag,
 * leaves the foreground state and unregisters the receiver.
 */
package com.renravia.mobilehotspot.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.batteryLimit.NotifyLevel;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

public class BatteryLimitIntentService extends IntentService {
    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    PreferenceManager pm;
    private static final String TAG = "BatteryLimitIntentServi";
    /**
     * Static and volatile so the worker thread in onHandleIntent sees the value that onDestroy
     * writes on the main thread; the one value is shared by every instance.
     */
    public static volatile boolean canceled = false;

    public BatteryLimitIntentService() {
        super("BatteryLimitIntentService");
        canceled = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pm = new PreferenceManager(this, "bcon_settings");
        declareAsForeground();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "onHandleIntent: canceled : " + canceled);
        Log.i(TAG, "onHandleIntent: Thread : " + Thread.currentThread());
        canceled = false;
        while (!canceled) {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }





    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: canceled : " + canceled);
        canceled = true;
        stopForeground(true);
        stopSelf();

        try {
            // Wrapped in a try because unregisterReceiver throws IllegalArgumentException when the
            // receiver is not registered.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        Log.i(TAG, "Exception: " + e);
        }
        super.onDestroy();
    }

    public void declareAsForeground() {
        // Called from onCreate, so the service is in the foreground, under notification id 891,
        // before onHandleIntent starts.
        startForeground(891, getNotification());
        Log.i(TAG, "declareAsForeground: ");
    }

    public Notification getNotification() {
        return new MyApplication().getMyAppsNotificationManager().
                getNotification(HotspotOnActivity.class, getString(R.string.app_name),
                        "Battery Limit Intent Service", -1,
                        true, 890, R.drawable.ic_stat_battery_alert);
    }

    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive: ");

            Log.i(TAG, "onReceive: canceled : ");
            Log.i(TAG, "BroadcastReceiver:checkBatteryLevel " + intent);
            // Each ACTION_BATTERY_CHANGED broadcast carries the current battery extras, so a fresh
            // NotifyLevel is built for every broadcast.
            NotifyLevel level = new NotifyLevel(BatteryLimitIntentService.this, intent);
            level.warn();


        }
    };

}
