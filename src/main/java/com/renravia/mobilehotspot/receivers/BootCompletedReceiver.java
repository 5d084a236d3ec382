/*
 * Restores state after the device finishes booting. It reads the saved reward expiry from the
 * "bcon_settings" preferences and either re-arms the expiry alarm through SubscriptionManager or
 * turns the all-features flag off. It then re-creates the hotspot on/off alarms for active
 * schedules. Schedules come from ScheduleRepository through a listener. For each one, isAlarmSet
 * looks for an existing PendingIntent by request code, and StartHotspotAlarm schedules the alarm
 * again only when none is found. The two small parsers at the end split each schedule's time
 * strings into hour and minute.
 */
package com.renravia.mobilehotspot.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository;
import com.renravia.mobilehotspot.features.HotspotAlarm.StartHotspotAlarm;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;

import java.util.Date;
import java.util.List;

public class BootCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = "BootCompletedReceiver";
    /**
     * These fields are set afresh on every onReceive call, before the action is checked, so they
     * hold whatever the latest broadcast created.
     */
    PreferenceManager pm;
    SubscriptionManager subscriptionManager;
    private ScheduleRepository scheduleRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        pm = new PreferenceManager(context, "bcon_settings");

        scheduleRepository = ScheduleRepository.getInstance(context);
        subscriptionManager = SubscriptionManager.getInstance(context);

        // Any other action is ignored, but only after the managers above have been obtained.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.d(TAG, "Cihaz başlatıldı, BootCompletedReceiver çalıştı");

            // 1. Aboneliği ve Alarmı Geri Yükle
            long expiryTime = pm.getLong("all_features_expiry", 0);
            // The default of 0 treats a missing expiry as long past: with nothing stored,
            // expiryTime is 0 and now is positive, so now < 0 fails and the else branch clears the
            // flag.
            long now = System.currentTimeMillis();

            // The comparison is strict, so an expiry equal to the current millisecond counts as
            // expired.
            if (now < expiryTime) {
                // Süre hala geçerliyse alarmı kur
                subscriptionManager.setRewardExpiryAlarm(expiryTime);
                Log.d(TAG, "Abonelik aktif, ödül süresi: " + new Date(expiryTime));
            } else {
                // Süre çoktan dolmuşsa flagleri kapat
                pm.editBool("all_features_active", false);
                Log.d(TAG, "Abonelik süresi dolmuş, tüm özellikler devre dışı");
            }

            // Schedule restoration runs after both branches, whether or not the reward is still
            // valid.
            checkSchedulesAfterBoot(context);
        }
    }

    /**
     * Reports whether a matching PendingIntent still exists, without creating one. The lookup
     * matches on the request code plus the intent's component and action. Extras such as
     * scheduleId are not part of that comparison, so the request code alone tells schedules apart.
     * A true result depends on the scheduler having built its PendingIntent with the same receiver
     * class, action and request code.
     */
    private boolean isAlarmSet(Context context, long scheduleId, boolean isStartAlarm) {
        Intent intent = new Intent(context, isStartAlarm ? AlarmBroadcastReceiver.class : AlarmBroadcastReceiverOff.class);
        intent.setAction(isStartAlarm ? "com.renravia.mobilehotspot.ACTION_HOTSPOT_ON" : "com.renravia.mobilehotspot.ACTION_HOTSPOT_OFF");
        intent.putExtra("scheduleId", scheduleId);

        // Benzersiz request code
        int requestCode = (int) (scheduleId * 2 + (isStartAlarm ? 0 : 1));

        // FLAG_NO_CREATE ile alarmın var olup olmadığını kontrol et
        // Eğer alarm yoksa null döner
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
        );

        // Debug için log ekle
        Log.d(TAG, "isAlarmSet: scheduleId=" + scheduleId + ", isHotspotOn=" + isStartAlarm + ", requestCode=" + requestCode + ", pendingIntent=" + (pendingIntent != null));

        return pendingIntent != null;
    }


    private void rescheduleAlarms(Context context, PreferenceManager pm) {
        boolean turnOffSwitch = pm.getBool(Constants.SWITCH_HOTSPOT_OFF, false);
        if (turnOffSwitch) {
            // Hotspot kapanma saatini ve dakikasını tekrar planla
            int offHour = pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1);
            int offMinute = pm.getInt(Constants.HOTSPOT_OFF_MINUTE, -1);
            Log.i(TAG, "rescheduleAlarms: SWITCH_HOTSPOT_OFF : " + pm.getBool(Constants.SWITCH_HOTSPOT_OFF, false));
            Log.i(TAG, "rescheduleAlarms: offHour : " + offHour);
            Log.i(TAG, "rescheduleAlarms: offMinute : " + offMinute);
            if (offHour != -1 && offMinute != -1) {

                StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                startHotspotAlarm.scheduleHotspotOff(context, offHour, offMinute, "1,2,3,4,5,6,7", 0);
            }
        }

        boolean turnOnSwitch = pm.getBool(Constants.SWITCH_HOTSPOT_ON, false);
        if (turnOnSwitch) {
            // Hotspot açılma saatini ve dakikasını tekrar planla
            int OnHour = pm.getInt(Constants.HOTSPOT_ON_HOUR, -1);
            int OnMinute = pm.getInt(Constants.HOTSPOT_ON_MINUTE, -1);
            Log.i(TAG, "rescheduleAlarms: SWITCH_HOTSPOT_ON : " + pm.getBool(Constants.SWITCH_HOTSPOT_ON, false));
            Log.i(TAG, "rescheduleAlarms: offHour : " + OnHour);
            Log.i(TAG, "rescheduleAlarms: offMinute : " + OnMinute);
            if (OnHour != -1 && OnMinute != -1) {

                StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                startHotspotAlarm.scheduleHotspotOn(context, OnHour, OnMinute, "1,2,3,4,5,6,7", 0);
            }
        }

    }

    /**
     * Loads the active schedules and re-arms each missing start or end alarm. Alarms that
     * isAlarmSet finds are left untouched, so existing ones are not scheduled twice. A null or
     * empty list only logs.
     */
    private void checkSchedulesAfterBoot(final Context context) {
        Log.d(TAG, "checkSchedulesAfterBoot: Başladı");

        scheduleRepository.getActiveSchedules(new ScheduleRepository.OnScheduleLoadedListener() {
            @Override
            public void onSchedulesLoaded(List<ScheduleModel> schedules) {
                if (schedules != null && !schedules.isEmpty()) {
                    Log.d(TAG, "checkSchedulesAfterBoot: Toplam zamanlama: " + schedules.size());
                    // One scheduler instance is shared by every schedule in the loop.
                    StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);

                    for (ScheduleModel schedule : schedules) {
                        String selectedDays = schedule.getSelectedDays();
                        long scheduleId = schedule.getId();

                        Log.d(TAG, "Zamanlama kontrol ediliyor - ID: " + scheduleId + ", selectedDays: " + selectedDays);

                        // selectedDays null veya boş olabilir
                        if (selectedDays != null) {
                            selectedDays = selectedDays.trim();
                            if (selectedDays.isEmpty()) {
                                selectedDays = null; // Boşsa null olarak ayarla
                            }
                        }

                        // Başlangıç alarmını kontrol et
                        if (!schedule.getStartTime().equals("-")) {
                            boolean isStartAlarmSet = isAlarmSet(context, scheduleId, true);
                            Log.d(TAG, "Başlangıç alarmı kontrolü - ID: " + scheduleId + ", isAlarmSet: " + isStartAlarmSet);

                            if (!isStartAlarmSet) {
                                startHotspotAlarm.scheduleHotspotOn(
                                        context,
                                        getHourFromTime(schedule.getStartTime()),
                                        getMinuteFromTime(schedule.getStartTime()),
                                        selectedDays,
                                        scheduleId
                                );
                                Log.d(TAG, "Başlangıç alarmı yeniden planlandı - ID: " + scheduleId);
                            } else {
                                Log.d(TAG, "Başlangıç alarmı zaten ayarlı - ID: " + scheduleId);
                            }
                        }

                        // Bitiş alarmını kontrol et
                        if (!schedule.getEndTime().equals("-")) {
                            boolean isEndAlarmSet = isAlarmSet(context, scheduleId, false);
                            Log.d(TAG, "Bitiş alarmı kontrolü - ID: " + scheduleId + ", isAlarmSet: " + isEndAlarmSet);

                            if (!isEndAlarmSet) {
                                startHotspotAlarm.scheduleHotspotOff(
                                        context,
                                        getHourFromTime(schedule.getEndTime()),
                                        getMinuteFromTime(schedule.getEndTime()),
                                        selectedDays,
                                        scheduleId
                                );
                                Log.d(TAG, "Bitiş alarmı yeniden planlandı - ID: " + scheduleId);
                            } else {
                                Log.d(TAG, "Bitiş alarmı zaten ayarlı - ID: " + scheduleId);
                            }
                        }
                    }
                    Log.d(TAG, "checkSchedulesAfterBoot: Alarmlar yeniden planlandı");
                } else {
                    Log.d(TAG, "checkSchedulesAfterBoot: Aktif zamanlama bulunamadı");
                }
            }
        });
    }

    /**
     * Returns the part before the first ':' as an integer: "08:30" gives 8. A non-numeric part
     * throws NumberFormatException.
     */
    private int getHourFromTime(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]);
    }

    /**
     * Returns the part after the first ':': "08:30" gives 30, and "8:30:15" still gives 30. A
     * string with no ':' has only one part, so parts[1] throws ArrayIndexOutOfBoundsException.
     */
    private int getMinuteFromTime(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[1]);
    }
}
