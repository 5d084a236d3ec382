/*
 * Each test seeds schedules through ScheduleRepository, opens the scheduler from the main screen
 * or the dashboard, acts on a card or dialog, then calls settle() before it reads rows with
 * stored() and alarms with findAlarm. A schedule with id n owns two alarms, found by PendingIntent
 * request code: 2n turns the hotspot on and 2n+1 turns it off. For id 3 these are 6 and 7, so the
 * codes of different schedules never collide. setUp shifts the default time zone so that every
 * test sees the same minute of the hour, and tearDown settles before restoring it, so no
 * repository thread runs under the real zone. ShadowTetheringConnectivityManager.apState records
 * what the receivers did to the hotspot.
 */
package com.renravia.mobilehotspot.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.features.HotspotAlarm.HotspotSchedulerFragment;
import com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository;
import com.renravia.mobilehotspot.features.HotspotAlarm.StartHotspotAlarm;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiver;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The scheduler: schedules added, edited, switched and deleted in HotspotSchedulerFragment
 * arm exact alarms; AlarmBroadcastReceiver and AlarmBroadcastReceiverOff turn the hotspot on and
 * off; BootCompletedReceiver re-arms. The repository runs each query on its own new thread and
 * posts the answer to the main looper: settle() waits for those threads and runs the looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotspotSchedulerTest {

    /**
     * Indexed by today() - 1, because today() counts Monday as 1 and Sunday as 7.
     */
    private static final int[] DAY_BUTTONS = {R.id.btnMonday, R.id.btnTuesday, R.id.btnWednesday,
            R.id.btnThursday, R.id.btnFriday, R.id.btnSaturday, R.id.btnSunday};
    /**
     * The default zone before setUp, put back in tearDown.
     */
    private TimeZone zone;
    /**
     * Its shadow lists the scheduled alarms that findAlarm searches and that fireAlarm fires.
     */
    private AlarmManager alarms;
    /**
     * Its shadow holds posted notifications by id; tests check ids 700 and 701.
     */
    private NotificationManager notifications;
    /**
     * The local hour after the zone shift; tests build times hh:01, hh:02 and hh:03 from it, all
     * later today.
     */
    private int hour;

    @Before
    public void setUp() throws Exception {
        // The local clock reads hh:00:10, so hh:01 and hh:02 are today and within the two minutes
        // that the receivers allow between an alarm's time and its firing.
        zone = TimeZone.getDefault();
        long now = Calendar.getInstance().getTimeInMillis();
        // The offset in milliseconds is 10_000 minus the time past the last whole UTC hour, so
        // local time is 10 s past an hour. For example, 1_500_000 ms past the hour gives an offset
        // of -1_490_000, and local time lands at 10 s. The offset is always between -3_589_999 and
        // 10_000, which fits an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (10_000 - now % 3_600_000), "hh:00:10"));
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // With exact alarms allowed, saving a schedule arms it instead of showing the permission
        // toast that the no-exact-alarms test triggers.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = (AlarmManager) AppWalk.app().getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) AppWalk.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        // Settles first, so that repository threads still running finish under the shifted zone.
        settle();
        TimeZone.setDefault(zone);
    }

    @Test
    public void scheduleAddedFromMainScreenTurnsHotspotOnAndOffAtItsTimes() throws Exception {
        FragmentActivity main = AppWalk.mainScreen();
        // This main-screen button puts HotspotSchedulerFragment into fragment_container; settle
        // lets its first, empty query come back.
        main.findViewById(R.id.alarm_action_button).performClick();
        settle();
        Fragment scheduler = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(scheduler instanceof HotspotSchedulerFragment);
        assertTrue(AppWalk.texts(main).contains("No schedules yet"));

        main.findViewById(R.id.fabAddSchedule).performClick();
        AppWalk.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Start hh:01 and end hh:02 both fall after the shifted clock's hh:00:10, so both alarms
        // are for today.
        pickTime(scheduler, dialog, R.id.btnStartTime, "start_time_picker", hour, 1);
        pickTime(scheduler, dialog, R.id.btnEndTime, "end_time_picker", hour, 2);
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        // The new row's id gives the request codes of its on alarm (id * 2) and its off alarm (id
        // * 2 + 1).
        long id = stored().get(0).getId();
        // The alarm time must equal todayAt exactly, that is, with seconds and milliseconds
        // zeroed.
        assertEquals(todayAt(hour, 1), alarm(id * 2).triggerAtTime);
        assertEquals(todayAt(hour, 2), alarm(id * 2 + 1).triggerAtTime);

        // Choosing today's chip stores the day as a string and re-arms the on alarm with the same
        // string in its "selectedDays" extra.
        main.findViewById(DAY_BUTTONS[today() - 1]).performClick();
        settle();
        assertEquals(String.valueOf(today()), stored().get(0).getSelectedDays());
        assertEquals(String.valueOf(today()), extras(alarm(id * 2)).getStringExtra("selectedDays"));
        AppWalk.show("scheduler-added", main);

        // Fired at about hh:00:10, 50 s before its hh:01 time, which is within the receivers' two
        // minutes, so the hotspot is switched on.
        shadowOf(alarms).fireAlarm(alarm(id * 2));
        settle();
        assertEquals(ShadowTetheringConnectivityManager.AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        // Runs main-looper work posted up to 1.5 s later, before the on notification and the
        // dashboard launch are checked.
        AppWalk.idle(1500);
        assertNotNull(shadowOf(notifications).getNotification(700));
        assertEquals(HotspotOnActivityIki.class.getName(),
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());

        // The off alarm disables the hotspot, posts notification 701 and starts OreoActivityYeni.
        shadowOf(alarms).fireAlarm(alarm(id * 2 + 1));
        settle();
        assertEquals(ShadowTetheringConnectivityManager.AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNotNull(shadowOf(notifications).getNotification(701));
        assertEquals(OreoActivityYeni.class.getName(),
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingTimesLabelAndDaysStoresThemAndRearms() throws Exception {
        // Two schedules both start at 10:00, on day 1 and day 2; "-" stands for no end time. The
        // second one, at list position 1, is the one edited.
        seed("10:00", "11:00", "1", true);
        long id = seed("10:00", "-", "2", true);
        FragmentActivity dashboard = openFromDashboard();
        View card = card(dashboard, 1);

        // Monday would give it the same start as the first schedule on a shared day.
        card.findViewById(R.id.btnMonday).performClick();
        settle();
        // The conflicting day is refused with a dialog, and the stored days stay "2".
        assertEquals("Duplicate schedule", title(ShadowDialog.getLatestDialog()));
        assertEquals("2", stored().get(1).getSelectedDays());
        // Cards are fetched again after each change because the list rebinds them. Wednesday ("3")
        // has no schedule at 10:00, so it is saved.
        card(dashboard, 1).findViewById(R.id.btnWednesday).performClick();
        settle();
        assertEquals("Days saved", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().get(1).getSelectedDays().contains("3"));

        // Tapping the time opens the same dialog as adding, which here edits the existing row.
        card(dashboard, 1).findViewById(R.id.tvTime).performClick();
        AppWalk.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Fragment scheduler = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        pickTime(scheduler, dialog, R.id.btnStartTime, "start_time_picker", 12, 30);
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("12:30", stored().get(1).getStartTime());
        // Editing re-arms under the same request code, so the on alarm's extras carry the new hour
        // and minute.
        assertEquals(12, extras(alarm(id * 2)).getIntExtra("ALARM_HOUR", -1));
        assertEquals(30, extras(alarm(id * 2)).getIntExtra("ALARM_MINUTE", -1));

        // The label dialog saves the name into the row.
        card(dashboard, 1).findViewById(R.id.layoutLabelButton).performClick();
        AppWalk.idle(500);
        Dialog label = ShadowDialog.getLatestDialog();
        ((TextView) label.findViewById(R.id.etLabelName)).setText("Work");
        label.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("Work", stored().get(1).getName());
    }

    @Test
    public void switchingAScheduleOffCancelsItsAlarmsAndOnArmsThemAgain() throws Exception {
        // Empty days with both times today; by the time the dashboard shows the list, the on alarm
        // exists.
        long id = seed(at(hour, 1), at(hour, 2), "", true);
        FragmentActivity dashboard = openFromDashboard();
        assertNotNull(alarm(id * 2));

        // Switching off stores the row as inactive and cancels both of its alarms.
        card(dashboard, 0).findViewById(R.id.switchEnabled).performClick();
        settle();
        assertFalse(stored().get(0).isActive());
        assertNull(findAlarm(id * 2));
        assertNull(findAlarm(id * 2 + 1));
        // A day chosen while it is off arms nothing.
        int[] chips = {R.id.btnMonday, R.id.btnTuesday, R.id.btnWednesday, R.id.btnThursday, R.id.btnFriday, R.id.btnSaturday, R.id.btnSunday};
        // The day is stored even while the schedule is off, but nothing is armed.
        card(dashboard, 0).findViewById(chips[today() - 1]).performClick();
        settle();
        assertEquals(String.valueOf(today()), stored().get(0).getSelectedDays());
        assertNull(findAlarm(id * 2));
        assertNull(findAlarm(id * 2 + 1));

        // Switching back on arms both alarms again for today.
        card(dashboard, 0).findViewById(R.id.switchEnabled).performClick();
        settle();
        assertTrue(stored().get(0).isActive());
        assertEquals(todayAt(hour, 1), alarm(id * 2).triggerAtTime);
        assertEquals(todayAt(hour, 2), alarm(id * 2 + 1).triggerAtTime);
    }

    @Test
    public void deletingAScheduleCancelsItsAlarmsAndRemovesIt() throws Exception {
        long id = seed(at(hour, 1), at(hour, 2), "", true);
        FragmentActivity dashboard = openFromDashboard();
        // The delete button asks for confirmation; only the dialog's delete button removes the row
        // and cancels its alarms.
        card(dashboard, 0).findViewById(R.id.layoutDelete).performClick();
        AppWalk.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        settle();
        assertTrue(stored().isEmpty());
        assertNull(findAlarm(id * 2));
        assertNull(findAlarm(id * 2 + 1));
        // With the last row gone, the list's empty state is shown again.
        assertTrue(dashboard.findViewById(R.id.emptyStateView).isShown());
    }

    @Test
    public void addingWithoutTimeWithEqualTimesAsDuplicateOrWithoutExactAlarmsSavesNothing() throws Exception {
        // Seeded at 10:00 with no days and no end, and without a name, which the duplicate message
        // later shows as 'Unnamed schedule'.
        seed("10:00", "-", "", true);
        FragmentActivity dashboard = openFromDashboard();
        Fragment scheduler = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        dashboard.findViewById(R.id.fabAddSchedule).performClick();
        AppWalk.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Saving with no time chosen only shows a toast; the dialog stays open for the next tries.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Choose a start or an end time", ShadowToast.getTextOfLatestToast());

        // A start equal to the end is refused as invalid.
        pickTime(scheduler, dialog, R.id.btnStartTime, "start_time_picker", 10, 30);
        pickTime(scheduler, dialog, R.id.btnEndTime, "end_time_picker", 10, 30);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Invalid time", title(ShadowDialog.getLatestDialog()));

        // A 10:00 start, with the end still at 10:30, matches the seeded schedule's start on the
        // same (empty) days, so it is refused as a duplicate.
        pickTime(scheduler, dialog, R.id.btnStartTime, "start_time_picker", 10, 0);
        dialog.findViewById(R.id.btnSave).performClick();
        Dialog duplicate = ShadowDialog.getLatestDialog();
        assertEquals("Duplicate schedule", title(duplicate));
        assertTrue(((TextView) duplicate.findViewById(android.R.id.message)).getText().toString()
                .startsWith("'Unnamed schedule' already turns on at 10:00"));

        // A 9:00 start conflicts with nothing, but without the exact-alarm permission the save is
        // refused, and the app opens the system screen to request that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        pickTime(scheduler, dialog, R.id.btnStartTime, "start_time_picker", 9, 0);
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("Allow exact alarms to use schedules", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                shadowOf(dashboard).getNextStartedActivity().getAction());
        // Nothing new was saved: there is still one row, and only the seeded schedule's single on
        // alarm.
        assertEquals(1, stored().size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void onAlarmOutsideItsTimeOrOnAnotherDayOnlyRearms() throws Exception {
        // The day after today in the 1 to 7 count; today 7 (Sunday) gives 7 % 7 + 1 = 1 (Monday),
        // and today 3 gives 4.
        int otherDay = today() % 7 + 1;
        long id = seed(at(hour, 1), "-", String.valueOf(otherDay), true);
        // Arms directly; because the only day is tomorrow, the on alarm is set for tomorrow at
        // hh:01.
        new StartHotspotAlarm(AppWalk.app()).scheduleHotspotOn(AppWalk.app(), hour, 1, String.valueOf(otherDay), id);
        ShadowAlarmManager.ScheduledAlarm tomorrow = alarm(id * 2);

        // Fired a day early: outside the two minutes.
        shadowOf(alarms).fireAlarm(tomorrow);
        settle();
        // The receiver only re-arms, and re-arming gives the same trigger time.
        assertEquals(tomorrow.triggerAtTime, alarm(id * 2).triggerAtTime);

        // On time, but today is not one of its days.
        Intent onTime = new Intent(AppWalk.app(), AlarmBroadcastReceiver.class)
                .setAction("com.renravia.mobilehotspot.ACTION_HOTSPOT_ON")
                .putExtra("scheduleId", id)
                .putExtra("selectedDays", String.valueOf(otherDay))
                .putExtra("EXACT_ALARM_TIME", todayAt(hour, 1));
        AppWalk.app().sendBroadcast(onTime);
        settle();
        AppWalk.idle(1500);
        // Still re-armed for tomorrow, with no notification and no activity started.
        assertEquals(tomorrow.triggerAtTime, alarm(id * 2).triggerAtTime);
        assertNull(shadowOf(notifications).getNotification(700));
        assertNull(shadowOf(AppWalk.app()).getNextStartedActivity());
    }

    @Test
    public void oneTimeScheduleWithoutEndIsSwitchedOffAfterItFires() throws Exception {
        // Empty days and no end make a one-time schedule.
        long id = seed(at(hour, 1), "-", "", true);
        new StartHotspotAlarm(AppWalk.app()).scheduleHotspotOn(AppWalk.app(), hour, 1, "", id);
        shadowOf(alarms).fireAlarm(alarm(id * 2));
        settle();
        AppWalk.idle(1500);
        assertNotNull(shadowOf(notifications).getNotification(700));
        // After firing once, the schedule is stored as inactive and its on alarm is not set again.
        assertFalse(stored().get(0).isActive());
        assertNull(findAlarm(id * 2));
    }

    @Test
    public void bootRearmsActiveSchedulesWhoseAlarmsAreGone() throws Exception {
        long active = seed(at(hour, 1), at(hour, 2), String.valueOf(today()), true);
        long inactive = seed(at(hour, 3), "-", "", false);
        // Only the active schedule gets alarms; the inactive one stays unarmed.
        AppWalk.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        assertEquals(todayAt(hour, 1), alarm(active * 2).triggerAtTime);
        assertEquals(todayAt(hour, 2), alarm(active * 2 + 1).triggerAtTime);
        assertNull(findAlarm(inactive * 2));
    }

    // ---- helpers

    private FragmentActivity openFromDashboard() throws Exception {
        // Starts the dashboard and opens the scheduler from it; settle returns the list query, and
        // the idle lets the list lay out its cards.
        FragmentActivity dashboard = (FragmentActivity) AppWalk.start(new Intent(AppWalk.app(), HotspotOnActivityIki.class));
        dashboard.findViewById(R.id.dash_scheduler_action).performClick();
        settle();
        AppWalk.idle(500);
        return dashboard;
    }

    /**
     * Idles 100 ms so the RecyclerView binds its holders; if nothing is laid out at that position,
     * the holder is null and itemView throws.
     */
    private static View card(FragmentActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvSchedules);
        AppWalk.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The dialog's time buttons show MaterialTimePicker as a child fragment of the scheduler under
     * the given tag. The picker is set and confirmed with its OK button, which writes the time
     * back into the open dialog.
     */
    private static void pickTime(Fragment scheduler, Dialog dialog, int button, String tag, int hour, int minute) {
        dialog.findViewById(button).performClick();
        AppWalk.idle(500);
        MaterialTimePicker picker = (MaterialTimePicker) scheduler.getChildFragmentManager().findFragmentByTag(tag);
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.requireDialog().findViewById(R.id.material_timepicker_ok_button).performClick();
        AppWalk.idle(500);
    }

    /**
     * Reads the title through the appcompat alertTitle id, so it works only for appcompat alert
     * dialogs.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String at(int hour, int minute) {
        // Zero-padded 24-hour text, as the schedules store it; at(9, 5) gives "09:05".
        return String.format("%02d:%02d", hour, minute);
    }

    private static long todayAt(int hour, int minute) {
        // Today in the shifted zone at hour:minute:00.000, the exact form compared with
        // triggerAtTime.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /** Today as the schedules count days: Monday 1 to Sunday 7. */
    private static int today() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7, so Sunday maps to 7 and every other
        // day shifts down by one: Monday (2) becomes 1 and Saturday (7) becomes 6.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    private static long seed(String start, String end, String days, boolean active) throws Exception {
        ScheduleModel schedule = new ScheduleModel();
        schedule.setStartTime(start);
        schedule.setEndTime(end);
        schedule.setSelectedDays(days);
        schedule.setActive(active);
        // A one-element array, so the callback can set the new id; it stays -1 if the callback
        // never ran.
        long[] id = {-1};
        ScheduleRepository.getInstance(AppWalk.app()).insertSchedule(schedule, newId -> id[0] = newId);
        // The insert runs on a repository thread; settle makes sure its callback has run before id
        // is read.
        settle();
        return id[0];
    }

    private static List<ScheduleModel> stored() throws Exception {
        // Same pattern as seed; the list comes back in the repository's order, which the tests
        // index by position.
        Object[] all = {null};
        ScheduleRepository.getInstance(AppWalk.app()).getAllSchedules(schedules -> all[0] = schedules);
        settle();
        @SuppressWarnings("unchecked")
        List<ScheduleModel> schedules = (List<ScheduleModel>) all[0];
        return schedules;
    }

    private ShadowAlarmManager.ScheduledAlarm findAlarm(long requestCode) {
        // Returns the first scheduled alarm whose PendingIntent has this request code, or null if
        // none does.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(long requestCode) {
        ShadowAlarmManager.ScheduledAlarm alarm = findAlarm(requestCode);
        // Fails the test with the missing request code in the message, instead of returning null.
        assertNotNull("no alarm with request code " + requestCode, alarm);
        return alarm;
    }

    private static Intent extras(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The intent saved in the alarm's PendingIntent, which carries extras such as
        // selectedDays, ALARM_HOUR and ALARM_MINUTE.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Waits for the repository's threads (plain new Thread()s) and runs what they post, until none is left. */
    static void settle() throws InterruptedException {
        // At most 20 rounds, each one running the looper, joining every live thread whose name has
        // the default "Thread-" prefix for up to 5 s, and running the looper again for what those
        // threads posted. A round that finds no such thread ends the wait; after 20 rounds it
        // returns without failing.
        for (int round = 0; round < 20; round++) {
            AppWalk.idle(0);
            boolean waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("Thread-") && thread.isAlive()) {
                    thread.join(5000);
                    waited = true;
                }
            }
            AppWalk.idle(0);
            if (!waited) {
                return;
            }
        }
    }
}
