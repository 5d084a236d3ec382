/*
 * Handles a scheduled hotspot-off alarm and turns the hotspot off only when the alarm fires at a
 * valid time. onReceive applies the same subscription gate, selectedDays cleanup, two-minute
 * timing window and weekday check as the on receiver, and also stops when the stored schedule is
 * inactive. performHotspotOffActions disables the hotspot. The hotspotOffDone field it sets
 * decides whether the off notification is sent and whether a one-time schedule is deactivated. A
 * repeating schedule is re-armed through StartHotspotAlarm from its stored end time, after a valid
 * firing, or from rescheduleAlarm when the alarm fires at the wrong time or on the wrong day.
 */
package com.renravia.mobilehotspot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository;
import com.renravia.mobilehotspot.features.HotspotAlarm.StartHotspotAlarm;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmBroadcastReceiverOff extends BroadcastReceiver {
        private static final String TAG = "AlarmReceiver_OFF";
        /**
         * Opened on the Constants.PREFS_KEY preferences in onReceive and written in
         * performHotspotOffActions, so it must be assigned before that method runs.
         */
        private SharedPreferences.Editor editor;
        /** Set by performHotspotOffActions when the hotspot was actually disabled. */
        private boolean hotspotOffDone;
    @Override
        public void onReceive(Context context, Intent intent) {

            // Both extras default to values that fail the parameter check below: -1 for the id and
            // 0 for the time.
            long scheduleId = intent.getLongExtra("scheduleId", -1);
            long exactTime = intent.getLongExtra("EXACT_ALARM_TIME", 0);
            String selectedDaysRaw = intent.getStringExtra("selectedDays");

            // Null stays null and later means a one-time alarm; ",,2,,6," is reduced to "2,6".
            String selectedDays = selectedDaysRaw != null ? selectedDaysRaw
                    .replaceAll(",+", ",")         // Ardışık virgülleri tek virgüle çevir
                    .replaceAll("^,+", "")         // Başta virgül varsa kaldır
                    .replaceAll(",+$", "")         // Sonda virgül varsa kaldır
                    .trim()
                    : null;
            Log.i(TAG, "Hotspot kapatma alarmı tetiklendi. Schedule ID: " + scheduleId);

            // Checked after the extras are read but before any work, so when not all features are
            // active there is no hotspot change and no reschedule.
            if (!SubscriptionManager.getInstance(context).isAllFeaturesActive()) {
                Log.d("AlarmReceiverOff", "Premium yok, alarm iptal edildi");
                return;
            }

            PreferenceManager pm = new PreferenceManager(context, "bcon_settings");
            // Created before the async callback so that performHotspotOffActions can write
            // SWITCH_STATE through it later.
            editor = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE).edit();

            if (exactTime > 0 && scheduleId != -1) {
                // Taken once when the broadcast arrives and reused for the weekday test inside the
                // callback.
                Calendar currentTime = Calendar.getInstance();

                // Alarm zamanı ile şu anki zaman arasındaki farkı milisaniye cinsinden al
                long timeDifference = Math.abs(currentTime.getTimeInMillis() - exactTime);
                // 120000 ms either side of the expected time; a firing 3 minutes early gives
                // 180000 and is rescheduled instead of acted on.
                long acceptableDifferenceMillis = 2 * 60 * 1000; // 2 dakika (milisaniye cinsinden)

                // Eğer alarm zamanı ile şu anki zaman arasındaki fark çok büyükse, alarm zamanında değilizdir.
                if (timeDifference > acceptableDifferenceMillis) {
                    Log.d(TAG, "⚠️ Alarm zamanı ile şu anki zaman arasında çok fark var: " + timeDifference/1000 + " saniye. İşlem yapılmayacak.");
                    // The new alarm is built from the stored end time and days, not from the
                    // incoming extras.
                    rescheduleAlarm(context, scheduleId, selectedDays); // Yeniden planla
                    return;
                }

                // İşlem bu kontrolü geçerse, devam et
                ScheduleRepository repository = ScheduleRepository.getInstance(context);
                // All later work runs inside this callback once the repository returns the
                // schedule.
                repository.getScheduleById(scheduleId, retrievedSchedule -> {
                    // Unlike the on receiver, an inactive schedule also stops here, so a disabled
                    // schedule never turns the hotspot off and is not re-armed from this path.
                    if (retrievedSchedule == null || !retrievedSchedule.isActive()) {
                        Log.w(TAG, "⛔ Zamanlama aktif değil veya bulunamadı: " + scheduleId);
                        return;
                    }

                    // Tek seferlik alarm mı kontrol et
                    boolean isOneTimeAlarm = (selectedDays == null || selectedDays.trim().isEmpty());
                    // Günlerin çalışma durumunu kontrol et (sadece tekrarlanan alarmlar için)
                    if (!isOneTimeAlarm) {
                        int currentDay = currentTime.get(Calendar.DAY_OF_WEEK);
                        // Calendar.SUNDAY = 1, Calendar.MONDAY = 2, ... Calendar.SATURDAY = 7
                        // Ama app genelinde 1 = Pazartesi, 2= Sali .. 7=pazar olarak kullandığım için çevirme bölümü

                        int appDayOfWeek = currentDay == Calendar.SUNDAY ? 7 : currentDay - 1;
                        List<Integer> selectedDaysList = new ArrayList<>();
                        String[] dayStrings = selectedDays.split(",");
                        for (String dayString : dayStrings) {
                            if (dayString != null && !dayString.trim().isEmpty()) {
                                try {
                                    // Pieces are parsed untrimmed, so one with a space, such as "
                                    // 4", is logged and skipped rather than counted.
                                    int day = Integer.parseInt(dayString);
                                    selectedDaysList.add(day);
                                } catch (NumberFormatException e) {
                                    Log.e(TAG, "Seçili gün formatı hatalı: " + dayString);
                                }
                            }
                        }


                        // Eğer bugün seçili günler dizisinde değilse, bu yanlış alarm tetiklenmesidir.
                        if (!selectedDaysList.contains(appDayOfWeek)) {
                            Log.w(TAG, "⚠️ Bugün seçili gün değil: Bugün=" + appDayOfWeek + ", Seçili günler=" + selectedDays);
                            // Alarmı bir sonraki uygun güne/saate yeniden planla
                            rescheduleAlarm(context, scheduleId, selectedDays);
                            return; // İşlemi durdur, bugünkü gereksiz kapatma işlemini engelle
                        }

                    }

                    // Hotspot kapatma işlemleri (Sadece geçerli alarm tetiklemelerinde)
                    performHotspotOffActions(context, pm);
                    if (hotspotOffDone) {
                        // The message shows the clock time of this firing, formatted as HH:mm, not
                        // the schedule's stored end time.
                        sendHotspotOffNotification(context, getCurrentTimeFormatted()); // Bildirimi gönder
                    }

                    // One-time deactivation needs both a one-time alarm and a successful disable,
                    // so a failed attempt leaves the schedule active.
                    if (isOneTimeAlarm && hotspotOffDone) {
                        String startTime = retrievedSchedule.getStartTime();
                        // A null or "-" start time means the schedule has only an off part; a
                        // schedule that also has a start time stays active.
                        if (startTime == null || startTime.equals("-")) {
                            retrievedSchedule.setActive(false);
                            repository.updateSchedule(retrievedSchedule);
                            Log.d(TAG, "Tek seferlik kapatma alarmı pasifleştirildi: ID=" + scheduleId);

                            Intent updateIntent = new Intent("com.renravia.mobilehotspot.SCHEDULE_UPDATED");
                            updateIntent.putExtra("scheduleId", scheduleId);
                            // Sent as a literal false because setActive(false) was just applied.
                            updateIntent.putExtra("isActive", false);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
                        } else {
                            Log.d(TAG, "Tek seferlik kapatma çalıştı ama açma zamanı da var — switch açık kalıyor: ID=" + scheduleId);
                        }
                    }

                    // This step does not check hotspotOffDone, so a repeating schedule is re-armed
                    // whether or not the disable succeeded. The -1 test is already met by the
                    // outer check.
                    if (!isOneTimeAlarm && scheduleId != -1) { // Tek seferlik değilse ve ID geçerliyse yeniden planla
                        // Re-reads the schedules and re-arms only the matching entry that is still
                        // active, using its end time for hour and minute.
                        repository.getAllSchedules( schedules -> {
                            if (schedules != null && !schedules.isEmpty()) {
                                for(ScheduleModel schedule : schedules) {
                                    if(schedule.getId() == scheduleId && schedule.isActive()) { // Sadece aktif alarmları yeniden planla

                                        Log.i(TAG, "🔁 Sonraki gün için kapatma alarmı yeniden planlanıyor.");
                                        StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                                        startHotspotAlarm.scheduleHotspotOff(
                                                context,
                                                getHourFromTimeString(schedule.getEndTime()),
                                                getMinuteFromTimeString(schedule.getEndTime()),
                                                schedule.getSelectedDays(), // Günleri tekrar geçir
                                                schedule.getId()
                                        );
                                        break;
                                    }
                                }
                            } else {
                                Log.w(TAG, "⛔ Zamanlamalar alınamadı, alarm yeniden planlanamadı.");
                            }
                        });
                    }
                }); // getScheduleById sonu

            } else {
                Log.w(TAG, "⛔ Gerekli parametreler eksik");
            }
        }


        /**
         * Hotspot kapatma işlemini gerçekleştirir
         */
        private void performHotspotOffActions(Context context, PreferenceManager pm) {

            // Reset first so that a value left by an earlier call on this instance cannot make the
            // caller act on a disable that did not happen.
            hotspotOffDone = false;
            try {
                // The catch below covers every step, so an exception after disableAppOreo succeeds
                // leaves hotspotOffDone true while the remaining steps are skipped.
                MainEnableDisable mainEnableDisable = new MainEnableDisable(context);

                // On failure nothing else changes: no preferences, no service stop, no activity.
                // The caller then sends no off notification.
                if (!mainEnableDisable.disableAppOreo()) {
                    Log.e(TAG, "❌ Hotspot kapatılamadı (Oreo+): disableAppOreo başarısız.");
                    return;
                }
                hotspotOffDone = true;


                // The off-switch flag in bcon_settings and SWITCH_STATE in the PREFS_KEY file are
                // both cleared only after a successful disable.
                pm.editBool(Constants.SWITCH_HOTSPOT_OFF, false);
                editor.putBoolean(Constants.SWITCH_STATE, false);
                editor.apply();



                // Records in bcon_settings that the hotspot was closed in the background, before
                // the service is told to stop.
                pm.editBool("hotspot_closed_in_background", true);
                Intent intent = new Intent(context, HotspotService.class);
                intent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
                // HotspotService receives the stop-foreground action through the shared launcher
                // instance.
                ForegroundServiceLauncherGeneral.getInstance().stopService(context, intent);

                mainEnableDisable.sendBroadcastforDisable();


                pm.editStr("hotspotOffText", "-");

                StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                // Cancels the pending off alarm. For a repeating schedule, onReceive re-arms it
                // later inside the getAllSchedules callback, which runs after this call, so the
                // re-arm is not undone.
                startHotspotAlarm.cancelAlarmHotspotOff(context);

                Log.i(TAG, "✅ Hotspot Off actions performed");
                Intent intentOreoActivity = new Intent(context, OreoActivityYeni.class);
                intentOreoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no activity task
                // to start into.
                context.startActivity(intentOreoActivity);


            } catch (Exception e) {
                Log.e(TAG, "❌ Hotspot kapatma işleminde hata: " + e.getMessage());
            }

        }


        /**
         * "22:15" gives 22; a null value, a missing colon or a non-numeric hour gives 0 with a
         * warning log.
         */
        private int getHourFromTimeString(String timeString) {
            if (timeString != null && timeString.contains(":")) {
                try {
                    String[] parts = timeString.split(":");
                    return Integer.parseInt(parts[0]);
                } catch (Exception e) {
                    Log.w(TAG, "⛔ Saat parse edilirken hata: " + timeString, e);
                    return 0; // Hata durumunda varsayılan değer
                }
            }
            Log.w(TAG, "⛔ Saat formatı hatalı: " + timeString);
            return 0;
        }

        /**
         * "22:15" gives 15; "22:" has no second piece, so the index error is caught and 0 is
         * returned.
         */
        private int getMinuteFromTimeString(String timeString) {
            if (timeString != null && timeString.contains(":")) {
                try {
                    String[] parts = timeString.split(":");
                    return Integer.parseInt(parts[1]);
                } catch (Exception e) {
                    Log.w(TAG, "⛔ Dakika parse edilirken hata: " + timeString, e);
                    return 0; // Hata durumunda varsayılan değer
                }
            }
            Log.w(TAG, "⛔ Dakika formatı hatalı: " + timeString);
            return 0;
        }


        /**
         * Zero-pads the hour and minute of the 24-hour clock: 9:05 in the evening gives "21:05".
         */
        private String getCurrentTimeFormatted() {
            Calendar calendar = Calendar.getInstance();
            return String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
            );
        }

        // Kapatma bildirimini gönderen metot
        private void sendHotspotOffNotification(Context context, String stopTime) {
            String message = context.getResources().getString(R.string.hotspot_alarm_off_stoped_notification_message, stopTime);

            // Bildirim al ve göster
            new MyApplication();
            // Uses notification id 701, distinct from the on receiver's 700, so the off
            // notification does not replace the on one.
            MyApplication.getMyAppsNotificationManager().getNotification(
                    AlarmBroadcastReceiverOff.class,
                    context.getString(R.string.app_name),
                    message,
                    -1,
                    true,
                    701, // Kapanış bildirimi için farklı bir ID
                    R.drawable.oreo_wifi_on
            );

            Log.i(TAG, "🔔 Hotspot kapatma bildirimi gönderildi: " + message);
        }

        /**
         * Re-arms the off alarm from the stored end time and days of the matching active schedule.
         * It runs asynchronously and does nothing when no active match exists.
         */
        private void rescheduleAlarm(Context context, long scheduleId, String selectedDays) {
            boolean isOneTimeAlarm = (selectedDays == null || selectedDays.replaceAll(",+", ",")
                    .replaceAll("^,|,$", "").trim().isEmpty());

            ScheduleRepository repository = ScheduleRepository.getInstance(context);
            repository.getAllSchedules(schedules -> {
                if (schedules != null && !schedules.isEmpty()) {
                    for (ScheduleModel schedule : schedules) {
                        if (schedule.getId() == scheduleId && schedule.isActive()) {
                            Log.i(TAG, "🔁 Alarm yanlış tetiklendi, doğru gün ve saat için yeniden planlanıyor.");
                            StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                            startHotspotAlarm.scheduleHotspotOff(
                                    context,
                                    getHourFromTimeString(schedule.getEndTime()),
                                    getMinuteFromTimeString(schedule.getEndTime()),
                                    schedule.getSelectedDays(), // Günleri tekrar geçir
                                    schedule.getId()
                            );
                            break; // Aktif olan ve eşleşen alarmı bulduk, döngüden çık
                        }
                    }
                } else {
                    Log.w(TAG, "⛔ Zamanlamalar alınamadı, alarm yeniden planlanamadı.");
                }
            });
        }

}
