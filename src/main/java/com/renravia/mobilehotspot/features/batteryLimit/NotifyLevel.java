/*
 * Checks the battery reading from the intent passed in against a stored warning threshold and,
 * when the device is low and not charging, switches the app's features off. The constructor wraps
 * the intent in a BatteryInfoManager and opens two preference stores: the "bcon_settings"
 * PreferenceManager and the SharedPreferences under Constants.PREFS_KEY. warn() reads its
 * threshold from the first store and writes to both, partly through reportandClose().
 * getNotification() builds the battery-limit notification aimed at HotspotOnActivity.
 */
package com.renravia.mobilehotspot.features.batteryLimit;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.services.BatteryLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

public class NotifyLevel {
    private static final String TAG ="NotifyLevel" ;
    Context context;
    private final BatteryInfoManager batteryInfoManager;
    private final PreferenceManager preferenceManager;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    MainEnableDisable mainEnableDisable;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral;
    MyApplication myApplication;


    public NotifyLevel(Context context, Intent intent) {
        foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
        this.context = context;
        batteryInfoManager = new BatteryInfoManager(intent, context);
        preferenceManager = new PreferenceManager(context, "bcon_settings");
        Log.i(TAG, "NotifyLevel: ");
        mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        mainEnableDisable = new MainEnableDisable(context);
    }

    /**
     * The threshold is 25 percent when warn_min_percent has never been saved. The shutdown runs
     * only when the level is at or below the threshold and the battery is not charging, so level
     * 20 with limit 25 while plugged in does nothing. Afterwards batterylimit_switch is set to
     * false, so the limit stays off once it has fired, and BatteryLimitService is sent
     * ACTION_STOPFOREGROUND_ACTION through the shared launcher.
     */
    public void warn() {
        Log.i(TAG, "warn: ");
        int currenLevel = batteryInfoManager.level();
        int baterylimit = preferenceManager.getInt("warn_min_percent", 25);
        Log.i(TAG, "warn: currenLevel :" + currenLevel);
        Log.i(TAG, "warn: baterylimit : " + baterylimit);

        if (currenLevel <= baterylimit && !batteryInfoManager.isCharging()) {
            reportandClose();
            mainEnableDisable.sendBroadcastforDisable();

            preferenceManager.editBool("batterylimit_switch", false);

Intent ıntentBatteryLimit = new Intent(context,BatteryLimitService.class);
ıntentBatteryLimit.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
            foregroundServiceLauncherGeneral.stopService(context,ıntentBatteryLimit);
            mainEnableDisable.stopAllServices();

            mainEnableDisable.disableAppOreo();
            getNotification();
            Log.i(TAG, "isMyServiceRunning: " + ForegroundServiceLauncherGeneral.isMyServiceRunning(context,HotspotService.class));
        }

    }

    /**
     * Writes SWITCH_STATE false to the Constants.PREFS_KEY store and hotspot_closed_in_background
     * true to bcon_settings, then calls disableAppOreo, sendBroadcastforDisable and
     * stopAllServices on MainEnableDisable.
     */
    public void reportandClose() {
        Log.i(TAG, "reportandClose: ");
        editor.putBoolean(Constants.SWITCH_STATE, false);
        editor.apply();

        mainEnableDisable.disableAppOreo();
        mainEnableDisable.sendBroadcastforDisable();
        mainEnableDisable.stopAllServices();
        preferenceManager.editBool("hotspot_closed_in_background", true);
    }
    /**
     * Gets the notification from MyApplication's notifications manager, with the app name as
     * title, the battery-limit string as text and ic_stat_battery_alert as icon.
     */
    public Notification getNotification() {

        new MyApplication();
        String notificationText = context.getResources().getString(R.string.batteryLimit_limitNotification);

        return MyApplication.getMyAppsNotificationManager().getNotification(HotspotOnActivity.class, context.getString(R.string.app_name), notificationText, -1,
                true, 500, R.drawable.ic_stat_battery_alert);

    }


}
