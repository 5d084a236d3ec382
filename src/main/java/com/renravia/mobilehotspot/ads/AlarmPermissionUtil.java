/*
 * Gates exact alarm scheduling on Android 12 (S) and later. The check asks AlarmManager whether
 * exact alarms are allowed, and the request opens the system settings screen for that permission.
 * On older versions there is no such gate, so the check returns true and the request does nothing.
 * The request code constants identify which flow asked.
 */
package com.renravia.mobilehotspot.ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmPermissionUtil
{

    /**
     * Request codes are passed to requestScheduleExactAlarmPermission and come back in
     * onActivityResult, so the caller can tell which scheduling flow the result belongs to.
     */
    public static final int REQUEST_CODE_SCHEDULE_HOTSPOT_OFF = 1;
    public static final int REQUEST_CODE_SCHEDULE_HOTSPOT_ON = 2;
    public static final int REQUEST_CODE_REWARD_EXPIRY = 100;

    public static boolean hasScheduleExactAlarmPermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return alarmManager.canScheduleExactAlarms();
        }

        return true;
    }

    public static void requestScheduleExactAlarmPermission(Activity activity, int requestCode)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // The result carries only the request code, so callers should call
            // hasScheduleExactAlarmPermission again on return to learn whether access was granted.
            activity.startActivityForResult(intent, requestCode);
        }

    }


}
