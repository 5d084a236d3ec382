/*
 * Handles a reached data limit in one of two ways, chosen by a stored setting. Report alone stops
 * DataLimitService and builds a report notification. Report-and-close sends the disable broadcast,
 * calls disableAppOreo, builds a close notification, marks the hotspot as closed in the background
 * in the "bcon_settings" store and stops all services. Callers build it with a Context and call
 * Warn, and every later step reads that Context.
 */
package com.renravia.mobilehotspot.features.dataLimit.DataLimitRun;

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
import com.renravia.mobilehotspot.services.DataLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

public class DataLimitAlarm {

    private static final String TAG = "DataLimitAlarm";
    Context context;
    MainEnableDisable mainEnableDisable ;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    /**
     * Store under Constants.PREFS_KEY that holds the report-or-close case; it is separate from the
     * "bcon_settings" store that pm wraps.
     */
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;

    int reportAndCloseCase;
    PreferenceManager pm;

    public DataLimitAlarm(Context context) {
        this.context = context;
        mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        mainEnableDisable = new MainEnableDisable(context);
        this.pm = new PreferenceManager(context, "bcon_settings");
    }

    /**
     * Reads the stored case, which is 0 when never saved: 1 (DataLimitReportAndClose's "report")
     * only reports, any other value reports and closes.
     */
    public void Warn() {
        reportAndCloseCase = mSharedPrefs.getInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, 0);
        if (reportAndCloseCase == 1) {
            report();
        } else {
            reportandClose();
        }
    }

    public void report() {
        Log.i(TAG, "report: ");
        // Only the data-limit service is stopped here, and the hotspot is left alone; the close
        // path below is the one that disables it.
        foregroundServiceLauncherGeneral.stopService(context, new Intent(context, DataLimitService.class));
        getNotificationReport();
    }

    public void reportandClose() {

        Log.i(TAG, "reportandClose: ");

        // The steps run in this order, so the background-closed flag is saved before
        // stopAllServices runs.
        mainEnableDisable.sendBroadcastforDisable();
        mainEnableDisable.disableAppOreo();
        getNotificationReportanClose();
        pm.editBool("hotspot_closed_in_background", true);
        mainEnableDisable.stopAllServices();
    }

    /**
     * Asks the app-wide notification manager for a notification that opens HotspotOnActivity with
     * the report text; the close variant below differs only in its text and its numeric argument.
     */
    public Notification getNotificationReport() {
        Notification notification = MyApplication.getMyAppsNotificationManager().getNotification(HotspotOnActivity.class, context.getString(R.string.app_name), context.getString(R.string.datalimit_notification_report), 0, true, 402, R.drawable.ic_stat_data_usage);

        return notification;
    }

    public Notification getNotificationReportanClose() {
        Notification notification = MyApplication.getMyAppsNotificationManager().getNotification(HotspotOnActivity.class, context.getString(R.string.app_name), context.getString(R.string.datalimit_notification_reportandClose), 0, true, 403, R.drawable.ic_stat_data_usage);
        return notification;
    }

}
