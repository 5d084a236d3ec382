/*
 * Runs a foreground service that polls data usage every few seconds and warns once usage reaches a
 * byte limit passed in the start intent. onCreate sets up the helpers and preferences and starts a
 * repeating timer task. onHandleIntent goes foreground on the worker thread, resets
 * last_known_used_data and loops. Each pass logs usage against the limit and sends a local
 * DATALIMIT_UPDATE_ACTION broadcast. When usage reaches the limit, the loop cancels the timer
 * task, calls DataLimitAlarm.Warn and exits. onDestroy stops the loop and the timers, and writes
 * the switch state as false when the report-and-close case is 0.
 */
package com.renravia.mobilehotspot.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.DataLimitAlarm;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ServiceHelper;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class DataLimitService extends IntentService {
    private static final String TAG = "DataLimitService";
    /**
     * Timer delays in milliseconds: the first run comes after 1 s, then every 10 s.
     */
    private static final int DATAUSAGE_TIMER_START_DELAY = 1000;
    private static final int DATAUSAGE_TIMER_INTERVAL = 10000;
    public final LocalBinder binder = new LocalBinder();
    SharedPreferences mSharedPrefs;
    Timer bluetoothTimer;
    SharedPreferences.Editor editor;
    DataLimitAlarm dataLimitAlarm;
    MainEnableDisable mainEnableDisable;
    ServiceHelper serviceHelper;
    Timer dataUsageTimer;
    TimerTask dataUsageTask;
    /**
     * Seconds the polling loop sleeps between usage checks while usage is under the limit.
     */
    static final int CHECK_DELAY = 3;
    boolean flag = true;
    int customDataCase, reportAndCloseCase;
    /**
     * Set by the loop once the limit is hit and by onDestroy; checked before each loop pass.
     */
    public boolean canceled = false;

    public DataLimitService() {
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        dataLimitAlarm = new DataLimitAlarm(this);
        mainEnableDisable = new MainEnableDisable(this);
        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, 0);
        editor = mSharedPrefs.edit();
        serviceHelper = new ServiceHelper(getApplicationContext());
        registerTimeTask();
        reportAndCloseCase = mSharedPrefs.getInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, 0);
        Log.i(TAG, "onCreate: xxxx : " + reportAndCloseCase);

        Log.i(TAG, "onCreate: customdataCase : " + customDataCase);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // requireNonNull makes a null start intent throw NullPointerException here.
        Log.i(TAG, "onStart: gelen veri : " + ResultFormatter.formatVal(Objects.requireNonNull(intent).getLongExtra(Constants.DATALIMIT_DATA_VALUE, 0)));

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        declareAsForeground();
        flag = intent.getBooleanExtra(Constants.DATALIMIT_FLAG, false);
        PreferenceManager pm = new PreferenceManager(getApplicationContext(), "bcon_settings");
        // Initialize last known usage to zero
        pm.editLong("last_known_used_data", 0L);
        while (!canceled) {
            try {
                // Re-read on each pass so that onDestroy acts on the latest stored case.
                reportAndCloseCase = mSharedPrefs.getInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, 0);
                // The limit shares the byte unit of getDataUsage, since both are divided by
                // 1024*1024 for the log; for example, 1073741824 logs as 1024.00 MB. A missing
                // extra gives 0, so any non-negative usage meets the limit on the first pass.
                long totalData = intent.getLongExtra(Constants.DATALIMIT_DATA_VALUE, 0);
                long usedData = ServiceHelper.getDataUsage();
                
                // Veri kullanımını MB olarak göster
                double usedDataMB = usedData / (1024.0 * 1024.0);
                double totalDataMB = totalData / (1024.0 * 1024.0);
                // Goes negative once usage passes the limit; for example, 600 MB used of 500 MB
                // logs -100.00.
                double remainingDataMB = (totalData - usedData) / (1024.0 * 1024.0);
                
                Log.d(TAG, "DataLimit: kullanılan=" + String.format("%.2f", usedDataMB) + "MB / limit=" + String.format("%.2f", totalDataMB) + "MB (kalan=" + String.format("%.2f", remainingDataMB) + "MB)");
                
        // Broadcast data usage update
        Intent updateIntent = new Intent("DATALIMIT_UPDATE_ACTION");
        updateIntent.putExtra("usedData", usedData);
        updateIntent.putExtra("totalData", totalData);
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
                
                // Usage strictly below the limit keeps polling; usage equal to or above the limit
                // ends the loop, so reaching the exact limit already triggers the warning.
                if (usedData < totalData) {
                    TimeUnit.SECONDS.sleep(CHECK_DELAY);
                } else {
                    Log.i(TAG, "LIMIT ASILDI: ");
                    flag = false;
                    dataUsageTask.cancel();
                    dataLimitAlarm.Warn();
                    canceled = true;
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    private void registerTimeTask() {
        Log.i(TAG, "registerTimeTask: ");
        dataUsageTask = new TimerTask() {
            @Override
            public void run() {
            }
        };
        bluetoothTimer = new Timer();
        dataUsageTimer = new Timer();
        // Schedules dataUsageTask with the delays above; the task is cancelled when the limit is
        // reached, and the whole timer is cancelled in onDestroy.
        dataUsageTimer.schedule(dataUsageTask, DATAUSAGE_TIMER_START_DELAY, DATAUSAGE_TIMER_INTERVAL);
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        canceled = true;
        dataUsageTask.cancel();
        dataUsageTimer.cancel();
        stopForeground(true);

        // Only case 0 writes SWITCH_STATE as false, through the editor bound to
        // Constants.PREFS_KEY; every other case leaves the stored switch unchanged.
        if (reportAndCloseCase == 0) {
            new PreferenceManager(this, "bcon_settings");
            editor.putBoolean(Constants.SWITCH_STATE, false);
            editor.apply();
        }

        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void declareAsForeground() {
        startForeground(401, getNotification());
        Log.i(TAG, "declareAsForeground: ");
    }

    public Notification getNotification() {
        // Clears notifications 402 and 403 before building the foreground notification with id
        // 401.
        MyApplication.getMyAppsNotificationManager().cancelNotification(402);
        MyApplication.getMyAppsNotificationManager().cancelNotification(403);
        return MyApplication.getMyAppsNotificationManager().
                getNotification(HotspotOnActivity.class, getString(R.string.app_name),
                        getResources().getString(R.string.datalimit_service_notificaion), 0,
                        true, 401, R.drawable.ic_stat_data_usage);
    }

    /**
     * Returned from onBind so that a bound caller, such as ForegroundServiceLauncherGeneral, can
     * reach this service instance directly.
     */
    public class LocalBinder extends Binder {
        public DataLimitService getService() {
            return DataLimitService.this;
        }
    }
}
