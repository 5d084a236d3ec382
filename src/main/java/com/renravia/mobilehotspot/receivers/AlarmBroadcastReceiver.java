/*
 * Handles a scheduled hotspot-on alarm and turns the hotspot on only when the alarm fires at a
 * valid time. onReceive drops the alarm when not all features are active. It cleans up the
 * selectedDays extra and hands off to rescheduleAlarm when the alarm fires more than two minutes
 * away from EXACT_ALARM_TIME. Otherwise it loads the schedule asynchronously, checks today against
 * the selected days, runs performHotspotOnActions and posts a delayed notification. Afterwards a
 * one-time schedule with no end time is deactivated and the UI is told by local broadcast, while a
 * repeating schedule that is still active is re-armed through StartHotspotAlarm from its stored
 * values.
 */
package com.renravia.mobilehotspot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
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
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
        private static final String TAG = "AlarmBroadcastReceiver";
        /**
         * Assigned anew in each onReceive and read inside the repository callback, so the callback
         * relies on that assignment having run first. It wraps the bcon_settings preference file.
         */
        private PreferenceManager pm;


        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra gives -1, the value the parameter check below treats as no schedule.
            long scheduleId = intent.getLongExtra("scheduleId", -1);
            Log.i(TAG, "Hotspot açma alarmı TETİKLENDİ! Schedule ID: " + scheduleId);

            // Checked before anything else, so when not all features are active no hotspot is
            // started and no reschedule is made; the alarm simply ends.
            if (!SubscriptionManager.getInstance(context).isAllFeaturesActive()) {
                Log.d("AlarmReceiver", "Premium yok, alarm iptal edildi");
                return;
            }

            // PreferenceManager'ı başlat
            pm = new PreferenceManager(context, "bcon_settings");

            // Alarm bilgilerini al
            long id = scheduleId;
            // Null stays null and later marks a one-time alarm; otherwise, for example, ",,1,,3,"
            // becomes "1,3" after the three replacements.
            String selectedDaysRaw = intent.getStringExtra("selectedDays");

            // Temizleme işlemleri
            String selectedDays = selectedDaysRaw != null ? selectedDaysRaw
                    .replaceAll(",+", ",")         // Ardışık virgülleri tek virgüle çevir
                    .replaceAll("^,+", "")         // Başta virgül varsa kaldır
                    .replaceAll(",+$", "")         // Sonda virgül varsa kaldır
                    .trim()
                    : null;

            // A missing extra gives 0, which fails the check below and leads only to a warning
            // log.
            long alarmTime = intent.getLongExtra("EXACT_ALARM_TIME", 0);

            // Both extras are required; a missing time or id skips all work, including
            // rescheduling.
            if (alarmTime > 0 && id != -1) {
                // Captured once here and reused in the callback, so the weekday test uses the
                // moment the broadcast arrived, not the moment the repository answers.
                Calendar currentTime = Calendar.getInstance();

                // Alarm zamanı ile şu anki zaman arasındaki farkı milisaniye cinsinden al
                long timeDifference = Math.abs(currentTime.getTimeInMillis() - alarmTime);
                // 2 * 60 * 1000 = 120000 ms. The difference is absolute, so early and late firings
                // are treated alike: a firing 150 s late gives 150000 > 120000 and is rescheduled
                // instead of acted on.
                long acceptableDifferenceMillis = 2 * 60 * 1000; // 2 dakika (milisaniye cinsinden)

                // Eğer alarm zamanı ile şu anki zaman arasındaki fark çok büyükse, alarm zamanında değilizdir.
                if (timeDifference > acceptableDifferenceMillis) {
                    Log.d(TAG, "⚠️ Alarm zamanı ile şu anki zaman arasında çok fark var: " + timeDifference/1000 + " saniye. İşlem yapılmayacak.");
                    // The new alarm is not built from the intent extras; rescheduleAlarm reads the
                    // hour, minute and days from the stored schedule.
                    rescheduleAlarm(context, intent, id, selectedDays); // Yeniden planla
                    return;
                }

                Log.d(TAG, "Zaman kontrolü geçildi, fark: " + timeDifference/1000 + " saniye");

                // İşlem bu kontrolü geçerse, devam et
                ScheduleRepository repository = ScheduleRepository.getInstance(context);
                // The lambda runs when the repository delivers the schedule; everything that
                // follows, including the notification and rescheduling, happens inside it.
                repository.getScheduleById(id, retrievedSchedule -> {
                    // A missing schedule ends the work without any reschedule, so no new alarm is
                    // armed for that id.
                    if (retrievedSchedule == null) {
                        Log.w(TAG, "⛔ Zamanlama bulunamadı: " + id);
                        return;
                    }

                    // Tek seferlik alarm mı kontrol et
                    boolean isOneTimeAlarm = (selectedDays == null || selectedDays.trim().isEmpty());
                    // Günlerin çalışma durumunu kontrol et (tekrarlanan alarmlar için)
                    if(!isOneTimeAlarm) {

                        // Şu anki gün (Calendar.SUNDAY = 1, Calendar.MONDAY = 2, ... Calendar.SATURDAY = 7)
                        // Uygulama formatına çevir: 1=Pazartesi, ..., 7=Pazar
                        int currentDayOfWeek = currentTime.get(Calendar.DAY_OF_WEEK);
                        // Friday is Calendar value 6 and becomes 5; Sunday is Calendar value 1 and
                        // becomes 7 instead of 0.
                        int currentDayAppFormat = currentDayOfWeek == Calendar.SUNDAY ? 7 : currentDayOfWeek - 1;


                        List<Integer> selectedDaysList = new ArrayList<>();
                        // The string was already cleaned, so no empty pieces arise from doubled or
                        // edge commas; "1,3" gives the pieces "1" and "3".
                        String[] dayStrings = selectedDays.split(",");
                        for (String dayString : dayStrings) {
                            if (dayString != null && !dayString.trim().isEmpty()) {
                                try {
                                    // Pieces are parsed without trimming, so a piece such as " 2"
                                    // throws NumberFormatException, is logged, and that day is not
                                    // counted.
                                    int day = Integer.parseInt(dayString);
                                    selectedDaysList.add(day);
                                } catch (NumberFormatException e) {
                                    Log.e(TAG, "Seçili gün formatı hatalı: " + dayString);
                                }
                            }
                        }

                        // Eğer bugün seçili günler dizisinde değilse, bu yanlış alarm tetiklenmesidir.
                        if (!selectedDaysList.contains(currentDayAppFormat)) {
                            Log.w(TAG, "⚠️ Bugün seçili gün değil: Bugün=" + currentDayAppFormat + ", Seçili günler=" + selectedDays);
                            // Alarmı bir sonraki uygun güne/saate yeniden planla
                            rescheduleAlarm(context, intent, id, selectedDays);
                            return; // İşlemi durdur, bugünkü gereksiz açma
                        }
                    }


                    // Hotspot açma işlemleri (Sadece geçerli alarm tetiklemelerinde)
                    performHotspotOnActions(context, pm);
                    // The notification is sent even when nothing was started, because
                    // performHotspotOnActions returns quietly when the service already runs or an
                    // error is caught. It follows the service's start, whose enableAppOreo clears
                    // the app's notifications, as the activity does.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            sendHotspotOnNotification(context, retrievedSchedule.getStartTime()), 1500); // Bildirimi gönder

                    // Only one-time alarms can be deactivated here; a repeating schedule keeps its
                    // active flag and is re-armed further down.
                    if (isOneTimeAlarm) {
                        // Tek seferlik alarm - Eğer açma işleminden sonra bir bitiş saati yoksa
                        // (yani alarmın sadece açma zamanı varsa), alarmı pasifleştir.
                        if (retrievedSchedule.getEndTime().equals("-")) {
                            retrievedSchedule.setActive(false);
                            // The retrieved object is changed in place and then persisted; the
                            // local broadcast that follows lets the UI show the inactive state.
                            repository.updateSchedule(retrievedSchedule);
                            Log.d(TAG, "Tek seferlik alarm ve bitiş zamanı yok, pasifleştirildi: ID="+ id);

                            // UI güncellemesi için broadcast gönder
                            Intent updateIntent = new Intent("com.renravia.mobilehotspot.SCHEDULE_UPDATED");
                            updateIntent.putExtra("scheduleId", id);
                            updateIntent.putExtra("isActive", retrievedSchedule.isActive()); // false gidecek
                            LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);

                        } else {
                            Log.d(TAG, "Tek seferlik alarm ama bitiş zamanı var, aktif kalacak: ID="+ id);
                        }
                    }

                    // Tekrarlanan alarmı sonraki gün için yeniden planla
                    if (!isOneTimeAlarm && id != -1) {
                        // Re-reads all schedules instead of using retrievedSchedule and re-arms
                        // only when the matching entry is still active, so a schedule turned off
                        // in the meantime gets no new alarm.
                        repository.getAllSchedules( schedules -> {
                            if (schedules != null && !schedules.isEmpty()) {
                                for(ScheduleModel schedule : schedules) {
                                    if(schedule.getId() == id && schedule.isActive()) { // Sadece aktif alarmları yeniden planla
                                        Log.i(TAG, "🔁 Sonraki gün için alarm yeniden planlanıyor.");
                                        StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                                        // Hour and minute come from the stored start time; a
                                        // malformed value parses to 0 for that part rather than
                                        // dropping the reschedule.
                                        startHotspotAlarm.scheduleHotspotOn(
                                                context,
                                                getHourFromTimeString(schedule.getStartTime()),
                                                getMinuteFromTimeString(schedule.getStartTime()),
                                                schedule.getSelectedDays(), // Günleri tekrar geçir
                                                schedule.getId()
                                        );
                                        // Stops at the first active entry whose id matches.
                                        break;
                                    }
                                }
                            } else {
                                Log.w(TAG, "⛔ Zamanlamalar alınamadı, alarm yeniden planlanamadı.");
                            }
                        }); // getAllSchedules sonu
                    }
                }); // getScheduleById sonu

            } else {
                Log.w(TAG, "⛔ Gerekli parametreler eksik");
            }
        }



        /**
         * Hotspot açma işlemini gerçekleştirir
         */
        private void performHotspotOnActions(Context context, PreferenceManager pm) {
            // The whole start sequence, including the preference writes and the activity launch,
            // is skipped while HotspotService is already running.
            if (!(ForegroundServiceLauncherGeneral.isMyServiceRunning(context, HotspotService.class))) {
                MainEnableDisable mainEnableDisable = new MainEnableDisable(context);
                try {
                    // If this throws, the catch below skips every later step, so SWITCH_STATE
                    // keeps its old value and no activity is opened.
                    mainEnableDisable.newStartHotspotMethod(context);
                    // SharedPreferences'ı orijinal adıyla al
                    SharedPreferences sharedPreferences = context.getSharedPreferences
                            (Constants.PREFS_KEY, Context.MODE_PRIVATE);
                    // SWITCH_STATE lives in the Constants.PREFS_KEY file, separate from the
                    // bcon_settings file that pm wraps; apply writes it asynchronously.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Constants.SWITCH_STATE, true);
                    editor.apply();

                    Log.i(TAG, "✅ HotspotService başlatıldı, hotspot açılıyor.");



                    // Clears the on-switch flag and resets its display text to "-" in
                    // bcon_settings once the start call has returned without throwing.
                    pm.editBool(Constants.SWITCH_HOTSPOT_ON, false);
                    pm.editStr("hotspotOnText", "-");

                    mainEnableDisable.sendBroadcastforSwitchOn();

                    // The launch is delayed 1.5 s on the main looper. FLAG_ACTIVITY_NEW_TASK is
                    // needed because a receiver context has no activity task to start into.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        Intent activityIntent = new Intent(context, HotspotOnActivityIki.class);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Paywall atlansın
                        activityIntent.putExtra("skipPaywall", true);

                        context.startActivity(activityIntent);
                        Log.i(TAG, "✅ HotspotOnActivityIki'ye yönlendirme yapıldı.");
                    }, 1500); // 1.5 saniye gecikmeli başlat


                    Log.i(TAG, "Hotspot On actions performed");
                }
                catch (Exception e) {
                    Log.e(TAG, "❌ Hotspot açma işleminde hata: " + e.getMessage());
                }


            } else {
                Log.d(TAG, "HotspotService zaten çalışıyor, işlem yapılmadı.");
            }

        }

        /**
         * Fills the message with the schedule's start time and shows it with notification id 700.
         * The off receiver uses 701, so the two notifications do not replace each other.
         */
        private void sendHotspotOnNotification(Context context, String startTime) {
            // Bildirim içeriğini hazırla
            String notificationMessage = context.getString(
                    R.string.hotspot_alarm_on_started_notification_message,
                    startTime
            );

            // Bildirim al ve göster
            new MyApplication();
            MyApplication.getMyAppsNotificationManager().getNotification(
                    AlarmBroadcastReceiver.class,
                    context.getString(R.string.app_name),
                    notificationMessage,
                    -1,
                    true,
                    700, // Açılış bildirimi ID'si
                    R.drawable.oreo_wifi_on
            );

            Log.i(TAG, "🔔 Hotspot açılış bildirimi gönderildi: " + notificationMessage);
        }

        /**
         * Returns the part before the first colon: "08:30" gives 8. A null value, a value without
         * a colon, or a non-numeric hour such as "ab:30" gives 0 with a warning log.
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
         * Returns the part after the first colon: "08:30" gives 30. "08:" splits into one piece,
         * so parts[1] throws, the exception is caught and 0 is returned; a null or colon-less
         * value also gives 0.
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
         * Re-arms the on alarm for the schedule's next due time, which StartHotspotAlarm works out
         * from the stored start time and days rather than from the incoming extras. A schedule
         * that is inactive or not found gets no alarm.
         */
        private void rescheduleAlarm(Context context, Intent intent, long scheduleId, String selectedDays) {
            boolean isOneTimeAlarm = (selectedDays == null || selectedDays.replaceAll(",+", ",")
                    .replaceAll("^,|,$", "").trim().isEmpty());

            ScheduleRepository repository = ScheduleRepository.getInstance(context);
            // The callback runs asynchronously, so this method returns before the alarm is
            // re-armed.
            repository.getAllSchedules(schedules -> {
                if (schedules != null && !schedules.isEmpty()) {
                    for (ScheduleModel schedule : schedules) {
                        if (schedule.getId() == scheduleId && schedule.isActive()) {
                            // Yanlış gün olduğunda bu alarmı tekrar plana sok
                            // scheduleHotspotOn metoduna günleri geçir
                            Log.i(TAG,"🔁 Alarm yanlış tetiklendi, doğru gün ve saat için yeniden planlanıyor.");
                            StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(context);
                            startHotspotAlarm.scheduleHotspotOn(
                                    context,
                                    getHourFromTimeString(schedule.getStartTime()),
                                    getMinuteFromTimeString(schedule.getStartTime()),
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
