/*
 * Works out the next trigger time for hotspot-on and hotspot-off events and registers exact
 * wake-up alarms with AlarmManager, which broadcast to AlarmBroadcastReceiver for on and
 * AlarmBroadcastReceiverOff for off. The simple methods take only an hour and minute and use fixed
 * request codes, 1 for on and 0 for off, which the cancel overloads without an id rebuild. The
 * per-schedule methods also take a scheduleId and a weekday list, use request code 2·id for on and
 * 2·id+1 for off with an explicit action and extras, and cancel that id's earlier alarm first. All
 * schedule methods hand their alarm to sendAlarmManager_iki, which sets nothing when the
 * exact-alarm permission is missing.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.renravia.mobilehotspot.ads.AlarmPermissionUtil;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiver;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiverOff;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class StartHotspotAlarm {
    private static final String TAG = "StartHotspotAlarm";

    Context context;
    PreferenceManager pm;

    public StartHotspotAlarm(Context context) {
        // The constructor refuses a null context, so no instance ever exists without one.
        if (context == null) {
            throw new IllegalArgumentException("Context null olamaz");
        }
        this.context = context;
        pm = new PreferenceManager(context, "bcon_settings");
    }

    /**
     * Schedules one off alarm at the next occurrence of the given time. It uses request code 0 and
     * an intent with no action or extras, which cancelAlarmHotspotOff(Context) rebuilds to cancel
     * it. A -1 hour or minute means nothing is scheduled.
     */
    public void scheduleHotspotOff(Context context, int hotspotOffHour, int hotspotOffMinute) {
        Log.i(TAG, "scheduleHotspotOff: hotspotOffHour :" + hotspotOffHour + " hotspotOffMinute : " + hotspotOffMinute);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        IntentFilter intentFilter = new IntentFilter();

        if (hotspotOffHour != -1 && hotspotOffMinute != -1) {
            calendar.set(Calendar.HOUR_OF_DAY, hotspotOffHour);
            calendar.set(Calendar.MINUTE, hotspotOffMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Log.i(TAG, "schedule: Off");
            // Seconds and milliseconds are zeroed, so a target in the current minute already
            // counts as past. At 22:30:15, a target of 22:30 moves to 22:30 tomorrow, and so does
            // 07:00.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }

            // With only FLAG_IMMUTABLE, getBroadcast returns any existing PendingIntent for code 0
            // and this receiver as it stands. That is harmless here because the intent carries no
            // extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadcastReceiverOff.class), PendingIntent.FLAG_IMMUTABLE);
            sendAlarmManager_iki(context, pendingIntent, calendar);
        }
    }

    /**
     * Hotspot açılış alarmını scheduleId ile planlar
     *
     * @param context         Uygulama bağlamı
     * @param hotspotOnHour   Açılış saati
     * @param hotspotOnMinute Açılış dakikası
     * @param selectedDays    Seçilen günler (virgülle ayrılmış)
     * @param scheduleId      Benzersiz alarm planı ID'si
     */
    public void scheduleHotspotOn(Context context, int hotspotOnHour, int hotspotOnMinute, String selectedDays, long scheduleId) {
        // Önce bu scheduleId için varsa mevcut alarmı iptal et
        cancelAlarmHotspotOn(context, scheduleId);

        // The id's earlier on alarm has already been cancelled before the -1 check, so calling
        // with -1 for the hour or minute just removes that alarm and schedules nothing.
        Log.d(TAG, "scheduleHotspotOn başladı - Saat: " + String.format("%02d:%02d", hotspotOnHour, hotspotOnMinute) + " ID: " + scheduleId);

        // Günleri düzenle - gereksiz virgülleri temizle
        if (selectedDays != null) {
            // Collapses repeated commas, then strips one leading and one trailing comma. For
            // example, ",1,,3," becomes ",1,3," and then "1,3". A list of only commas such as ",,"
            // ends up empty and becomes null, which makes the alarm one-time.
            selectedDays = selectedDays.replaceAll(",+", ",").replaceAll("^,|,$", "").trim();
            if (selectedDays.isEmpty()) {
                selectedDays = null;
            }
        }

        // A null or blank list means a one-time alarm. Otherwise the list holds weekday numbers,
        // with Monday as 1 and Sunday as 7.
        boolean oneTime = (selectedDays == null || selectedDays.trim().isEmpty());

        if (hotspotOnHour != -1 && hotspotOnMinute != -1) {
            Calendar now = Calendar.getInstance();
            // now is captured once, so every comparison below uses the same instant, while
            // calendar becomes the target on today's date.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hotspotOnHour);
            calendar.set(Calendar.MINUTE, hotspotOnMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // One-time alarm için: zaman geçmişse ertesi güne ayarla
            if (oneTime) {
                // Saat geçmiş mi kontrol et
                if (calendar.before(now)) {
                    // Only a target strictly earlier than now moves to tomorrow. For example, at
                    // 09:40 a one-time 08:00 becomes 08:00 tomorrow, while 10:00 stays today.
                    calendar.add(Calendar.DATE, 1);
                    Log.d(TAG, "Bugün için zaman geçti, tek seferlik alarm yarın için planlanıyor: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1));
                } else {
                    Log.d(TAG, "Tek seferlik alarm bugün için planlanıyor: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1));
                }
            }
            // Gün seçilmiş
            else {
                // Converts Calendar's Sunday-first numbering (Sunday 1 … Saturday 7) to the list's
                // Monday-first numbering. Wednesday, with DAY_OF_WEEK 4, becomes 3, and Sunday
                // becomes 7.
                int today = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : now.get(Calendar.DAY_OF_WEEK) - 1;

                // Membership is a substring test, so each day is expected as a single digit from 1
                // to 7. Today is kept only when it is selected and the target is still strictly in
                // the future; otherwise the search below starts from tomorrow.
                if (!selectedDays.contains(String.valueOf(today)) || !calendar.after(now)) {
                    // Bugün seçilmemiş veya saat geçmiş, ertesi seçilen günü bul
                    int daysToAdd = 1;
                    int nextDay = today;

                    // En fazla 7 gün boyunca ileri bak
                    for (int i = 1; i <= 7; i++) {
                        // Steps forward one weekday at a time, wrapping 7 back to 1, while
                        // daysToAdd counts the offset. With today Friday (5) and "1,3", 6 and 7
                        // miss and 1 hits at daysToAdd 3, which is Monday. If today (3) is the
                        // only day and its time has passed, 4 through 2 miss and 3 hits at
                        // daysToAdd 7, one week later. If no digit from 1 to 7 appears, the loop
                        // ends with daysToAdd 8.
                        nextDay = (nextDay % 7) + 1; // 1-7 aralığında döndür (Pazartesi=1)
                        if (selectedDays.contains(String.valueOf(nextDay))) {
                            break;
                        }
                        daysToAdd++;
                    }

                    // Adding whole days keeps the hour and minute already set, so the alarm fires
                    // at the requested clock time on the chosen date.
                    calendar.add(Calendar.DATE, daysToAdd);
                    Log.d(TAG, "Hotspot açılış alarmı plan: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." +
                            (calendar.get(Calendar.MONTH) + 1) + " - " +
                            String.format("%02d:%02d", hotspotOnHour, hotspotOnMinute) +
                            " Günler: " + (oneTime ? "Tek seferlik" : selectedDays));
                } else {
                    // Bugün seçilmiş ve saat gelecek
                    Log.d(TAG, "Alarm #" + scheduleId + " bugün için planlandı: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." +
                            (calendar.get(Calendar.MONTH) + 1) + "." +
                            calendar.get(Calendar.YEAR) + " " +
                            String.format("%02d:%02d", hotspotOnHour, hotspotOnMinute));
                }
            }

            Log.d(TAG, "Başlangıç alarmı planlandı: " +
                    scheduleId +
                    ", Saat: " + String.format("%02d:%02d", hotspotOnHour, hotspotOnMinute) +
                    ", Günler: " + (oneTime ? "Tek seferlik" : selectedDays));

            // The extras carry the raw schedule (days, id, hour and minute) together with the
            // computed trigger. ALARM_MONTH is Calendar's zero-based month, and selectedDays is
            // null for a one-time alarm.
            Intent alarmIntent = new Intent(context, AlarmBroadcastReceiver.class);
            alarmIntent.putExtra("selectedDays", selectedDays);
            alarmIntent.putExtra("scheduleId", scheduleId);
            alarmIntent.putExtra("ALARM_HOUR", hotspotOnHour);
            alarmIntent.putExtra("ALARM_MINUTE", hotspotOnMinute);
            alarmIntent.putExtra("EXACT_ALARM_TIME", calendar.getTimeInMillis());
            alarmIntent.putExtra("ALARM_DAY", calendar.get(Calendar.DAY_OF_MONTH));
            alarmIntent.putExtra("ALARM_MONTH", calendar.get(Calendar.MONTH));
            alarmIntent.putExtra("ALARM_YEAR", calendar.get(Calendar.YEAR));
            // cancelAlarmHotspotOn finds this alarm by rebuilding this action with request code
            // 2·scheduleId; extras play no part in that match. On alarms use even codes and off
            // alarms odd ones, so id 5 uses 10 here and 11 for its off alarm, and the two never
            // replace each other.
            alarmIntent.setAction("com.renravia.mobilehotspot.ACTION_HOTSPOT_ON");

            // FLAG_UPDATE_CURRENT: aynı requestCode'lu mevcut PendingIntent'in ekstraları güncellenir
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    (int) (scheduleId * 2),
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Log.d(TAG, "Alarm zamanı: " + calendar.getTime().toString());
            // The alarm fires once. Nothing here sets a repeat, so each later weekday needs
            // another call to this method.
            sendAlarmManager_iki(context, pendingIntent, calendar);

            Log.d(TAG, "Alarm başarıyla ayarlandı: " + String.format("%02d:%02d", hotspotOnHour, hotspotOnMinute));
        }
    }

    /**
     * Hotspot kapanış alarmını scheduleId ile planlar
     *
     * @param context          Uygulama bağlamı
     * @param hotspotOffHour   Kapanış saati
     * @param hotspotOffMinute Kapanış dakikası
     * @param selectedDays     Seçilen günler (virgülle ayrılmış)
     * @param scheduleId       Benzersiz alarm planı ID'si
     */
    public void scheduleHotspotOff(Context context, int hotspotOffHour, int hotspotOffMinute, String selectedDays, long scheduleId) {
        // Önce bu scheduleId için varsa mevcut alarmı iptal et
        cancelAlarmHotspotOff(context, scheduleId);

        // This follows scheduleHotspotOn but targets the off receiver. As there, the id's off
        // alarm is already cancelled at this point, so -1 for the hour or minute only removes it.
        Log.d(TAG, "scheduleHotspotOff başladı - Saat: " + hotspotOffHour + ":" + hotspotOffMinute + " ID: " + scheduleId);

        // Günleri düzenle - gereksiz virgülleri temizle
        if (selectedDays != null) {
            selectedDays = selectedDays.replaceAll(",+", ",").replaceAll("^,|,$", "").trim();
            if (selectedDays.isEmpty()) {
                selectedDays = null;
            }
        }

        boolean oneTime = (selectedDays == null || selectedDays.trim().isEmpty());

        // The off time is computed on its own from now, not from the paired on time. With on 22:00
        // and off 02:00 at 21:00, for example, the off alarm lands on the next day.
        if (hotspotOffHour != -1 && hotspotOffMinute != -1) {
            Calendar now = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hotspotOffHour);
            calendar.set(Calendar.MINUTE, hotspotOffMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Tek seferlik alarm için: Zaman geçmişse ertesi güne ayarla
            if (oneTime) {
                // For example, at 23:10 a one-time off time of 01:00 is earlier today, so it moves
                // to 01:00 tomorrow.
                if (calendar.before(now)) {
                    calendar.add(Calendar.DATE, 1);
                    Log.d(TAG, "Bugün için zaman geçti, tek seferlik kapatma alarmı yarın için planlanıyor: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1));
                } else {
                    Log.d(TAG, "Tek seferlik kapatma alarmı bugün için planlanıyor: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1));
                }
            }
            // Gün seçilmiş durumu - açılış ile aynı mantık
            else {
                // This uses the Monday-first numbering of the on alarm; Saturday, with DAY_OF_WEEK
                // 7, becomes 6.
                int today = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : now.get(Calendar.DAY_OF_WEEK) - 1;

                // Example with "6,7" on a Saturday at 20:00 and an off time of 18:00: today (6) is
                // selected but 18:00 has passed, so the loop tries 7, which hits at daysToAdd 1,
                // giving Sunday 18:00.
                if (!selectedDays.contains(String.valueOf(today)) || !calendar.after(now)) {
                    // Ertesi seçilen günü bul
                    int daysToAdd = 1;
                    int nextDay = today;

                    for (int i = 1; i <= 7; i++) {
                        nextDay = (nextDay % 7) + 1; // 1-7 aralığında döndür
                        if (selectedDays.contains(String.valueOf(nextDay))) {
                            break;
                        }
                        daysToAdd++;
                    }

                    calendar.add(Calendar.DATE, daysToAdd);
                    Log.d(TAG, "Kapatma alarmı #" + scheduleId + " " + daysToAdd + " gün sonrası için planlanıyor: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1) + "." +
                            calendar.get(Calendar.YEAR) + " " + hotspotOffHour + ":" + hotspotOffMinute);
                } else {
                    // Bugün seçilmiş ve saat gelecek
                    Log.d(TAG, "Kapatma alarmı #" + scheduleId + " bugün için planlandı: " +
                            calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1) + "." +
                            calendar.get(Calendar.YEAR) + " " +
                            String.format("%02d:%02d", hotspotOffHour, hotspotOffMinute));
                }
            }

            Log.d(TAG, "Hotspot kapatma alarmı plan: " +
                    calendar.get(Calendar.DAY_OF_MONTH) + "." +
                    (calendar.get(Calendar.MONTH) + 1) + " - " +
                    String.format("%02d:%02d", hotspotOffHour, hotspotOffMinute) +
                    " Günler: " + (oneTime ? "Tek seferlik" : selectedDays));

            Intent alarmIntent = new Intent(context, AlarmBroadcastReceiverOff.class);
            alarmIntent.putExtra("selectedDays", selectedDays);
            alarmIntent.putExtra("scheduleId", scheduleId);
            alarmIntent.putExtra("ALARM_HOUR", hotspotOffHour);
            alarmIntent.putExtra("ALARM_MINUTE", hotspotOffMinute);
            alarmIntent.putExtra("EXACT_ALARM_TIME", calendar.getTimeInMillis());
            alarmIntent.putExtra("ALARM_DAY", calendar.get(Calendar.DAY_OF_MONTH));
            alarmIntent.putExtra("ALARM_MONTH", calendar.get(Calendar.MONTH));
            alarmIntent.putExtra("ALARM_YEAR", calendar.get(Calendar.YEAR));
            alarmIntent.setAction("com.renravia.mobilehotspot.ACTION_HOTSPOT_OFF");

            // cancelAlarmHotspotOff rebuilds request code 2·scheduleId+1 with the
            // ACTION_HOTSPOT_OFF action to find this alarm. FLAG_UPDATE_CURRENT puts these extras
            // into any matching PendingIntent that still exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    (int) (scheduleId * 2 + 1),
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Log.d(TAG, "Alarm zamanı: " + calendar.getTime().toString());
            sendAlarmManager_iki(context, pendingIntent, calendar);

            Log.d(TAG, "Alarm başarıyla ayarlandı: " + String.format("%02d:%02d", hotspotOffHour, hotspotOffMinute));
        }
    }

    /**
     * Schedules the simple on alarm with request code 1 and an intent with no action or extras,
     * which cancelAlarmHotspotOn(Context) rebuilds. A target in the current minute or earlier
     * moves to tomorrow, and -1 for either field schedules nothing.
     */
    public void scheduleHotspotOn(Context context, int hotspotOnHour, int hotspotOnMinute) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        if (hotspotOnHour != -1 && hotspotOnMinute != -1) {
            calendar.set(Calendar.HOUR_OF_DAY, hotspotOnHour);
            calendar.set(Calendar.MINUTE, hotspotOnMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Log.i(TAG, "schedule: On");
            Log.i(TAG, "schedule: (calendar.before : " + calendar.before(Calendar.getInstance()));
            Log.i(TAG, "schedule: ");
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }
            Log.i(TAG, "schedule: ayarlanan gün : " + calendar.get(Calendar.DATE));
            Log.i(TAG, "schedule:ayarlanan  saat" + calendar.get(Calendar.HOUR_OF_DAY));
            Log.i(TAG, "schedule: ayarlanan dakika " + calendar.get(Calendar.MINUTE));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, AlarmBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            sendAlarmManager_iki(context, pendingIntent, calendar);
        }
    }

    // Seçilen günlerden bir sonraki günü bul
    private int findNextDay(int currentDay, String selectedDays) {
        if (selectedDays == null || selectedDays.isEmpty()) return -1;

        List<Integer> days = new ArrayList<>();
        String[] dayStrings = selectedDays.split(",");

        // String array'i int arrayına dönüştür
        for (String dayStr : dayStrings) {
            try {
                days.add(Integer.parseInt(dayStr.trim()));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Invalid day format: " + dayStr);
            }
        }

        // Listeyi sıralı hale getir
        Collections.sort(days);

        // Mevcut günden sonraki günü bul
        for (int day : days) {
            if (day > currentDay) {
                return day;
            }
        }

        return -1; // Sonraki gün bulunamadı
    }

    // İlk seçilen günü bul
    private int findFirstSelectedDay(String selectedDays) {
        if (selectedDays == null || selectedDays.isEmpty()) return 1;

        List<Integer> days = new ArrayList<>();
        String[] dayStrings = selectedDays.split(",");

        // String'leri int'e çevir
        for (String dayStr : dayStrings) {
            try {
                days.add(Integer.parseInt(dayStr.trim()));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Invalid day format: " + dayStr);
            }
        }

        // Eğer liste boşsa varsayılan değer döndür
        if (days.isEmpty()) return 1;

        // Listeyi sırala ve en küçük günü döndür
        Collections.sort(days);
        return days.get(0);
    }

    /**
     * Rebuilds the PendingIntent from the per-schedule off method: the same receiver, action and
     * request code 2·id+1. Without FLAG_NO_CREATE, getBroadcast returns the existing one or
     * creates a new one, so the call behaves the same when nothing is scheduled. Both the
     * PendingIntent and the alarm registered with it are then cancelled.
     */
    public void cancelAlarmHotspotOff(Context context, long scheduleId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmBroadcastReceiverOff.class);
        // Planlanan alarmla eşleşmesi için aynı action kullanılmalı
        alarmIntent.setAction("com.renravia.mobilehotspot.ACTION_HOTSPOT_OFF");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                (int) (scheduleId * 2 + 1),
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);

        Log.d(TAG, "Bitiş alarmı iptal edildi: " + scheduleId);
    }

    /**
     * Does the same for on alarms, with the even code 2·id and ACTION_HOTSPOT_ON. The per-schedule
     * scheduleHotspotOn calls it first, so scheduling an id again replaces its earlier alarm.
     */
    public void cancelAlarmHotspotOn(Context context, long scheduleId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmBroadcastReceiver.class);
        // Planlanan alarmla eşleşmesi için aynı action kullanılmalı
        alarmIntent.setAction("com.renravia.mobilehotspot.ACTION_HOTSPOT_ON");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                (int) (scheduleId * 2),
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);

        Log.d(TAG, "Başlangıç alarmı iptal edildi: " + scheduleId);
    }

    /**
     * Sets an exact RTC_WAKEUP alarm directly, without the Android 12 permission check that
     * sendAlarmManager_iki makes.
     */
    public void sendAlarmManager(Context context, PendingIntent pendingIntent, Calendar calendar, boolean recureing) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Cancels the simple off alarm: request code 0 with an AlarmBroadcastReceiverOff intent that
     * has no action, as built by the three-argument scheduleHotspotOff and the off branch of
     * scheduleYeni.
     */
    public void cancelAlarmHotspotOff(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmBroadcastReceiverOff.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels the simple on alarm built by the three-argument scheduleHotspotOn: request code 1
     * with an AlarmBroadcastReceiver intent that has no action.
     */
    public void cancelAlarmHotspotOn(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }

    public void sendAlarmManager_iki(Context context, PendingIntent pendingIntent, Calendar calendar) {
        // On Android 12 (API 31) and later, exact alarms need the schedule-exact-alarm permission.
        // Without it the method only logs and returns, and the caller gets no signal that nothing
        // was set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AlarmPermissionUtil.hasScheduleExactAlarmPermission(context)) {
            Log.e(TAG, "Alarm ayarlamak için gerekli izin verilmedi.");
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the trigger as wall-clock milliseconds and wakes the device, and the
        // AllowWhileIdle form lets the alarm fire even while the device is idle in Doze.
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);

        Log.d(TAG, "Alarm başarıyla ayarlandı: " +
                calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Request code 0 serves both alarms here; the PendingIntents stay distinct because their
     * target receivers differ. The on branch reuses the calendar from the off branch, but first
     * resets it to the current time.
     */
    public void scheduleYeni(Context context, int hotspotOffHour, int hotspotOffMinute, int hotspotOnHour, int hotspotOnMinute) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        IntentFilter intentFilter = new IntentFilter();

        // The off and on branches are independent. A -1 in either pair skips only that alarm, and
        // each branch moves to tomorrow on its own when its time has passed.
        if (hotspotOffHour != -1 && hotspotOffMinute != -1) {
            calendar.set(Calendar.HOUR_OF_DAY, hotspotOffHour);
            calendar.set(Calendar.MINUTE, hotspotOffMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Log.i(TAG, "schedule: Off");
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadcastReceiverOff.class), PendingIntent.FLAG_IMMUTABLE);
            sendAlarmManager_iki(context, pendingIntent, calendar);
        }

        if (hotspotOnHour != -1 && hotspotOnMinute != -1) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hotspotOnHour);
            calendar.set(Calendar.MINUTE, hotspotOnMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Log.i(TAG, "schedule: On");
            Log.i(TAG, "schedule: (calendar.before : " + calendar.before(Calendar.getInstance()));
            Log.i(TAG, "schedule: ");
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }
            Log.i(TAG, "schedule: ayarlanan gün : " + calendar.get(Calendar.DATE));
            Log.i(TAG, "schedule:ayarlanan  saat" + calendar.get(Calendar.HOUR_OF_DAY));
            Log.i(TAG, "schedule: ayarlanan dakika " + calendar.get(Calendar.MINUTE));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            sendAlarmManager_iki(context, pendingIntent, calendar);
        }
    }

    private boolean isDaySelected(Calendar calendar, String selectedDays) {
        if (selectedDays == null || selectedDays.trim().isEmpty()) {
            Log.i(TAG, "No days selected, alarm will not be scheduled");
            return false;
        }

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int mappedDay = (dayOfWeek == Calendar.SUNDAY) ? 7 : dayOfWeek - 1;

        String[] days = selectedDays.split(",");
        for (String day : days) {
            if (day != null && !day.trim().isEmpty()) {
                try {
                    if (Integer.parseInt(day.trim()) == mappedDay) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Error parsing day: " + day, e);
                }
            }
        }
        return false;
    }
}
