/*
 * Runs the dashboards shown while the hotspot is on, HotspotOnActivityIki and the older
 * HotspotOnActivity, against the shadowed tethering manager and ServiceHost. State reaches them
 * through local broadcasts and notification intents sent directly by the tests. Results are read
 * from ShadowTetheringConnectivityManager.apState, the services ServiceHost keeps running, stored
 * preferences and the queue of started activities. nextStarted pops that queue, so each navigation
 * step must be checked right after the step that starts it.
 */
package com.renravia.mobilehotspot.dashboard;

import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_DISABLED;
import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivityYeni;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The dashboards shown while the hotspot is on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

    @Test
    public void switchOnOpensDashboardWithRunningClockAndNoLimitsAndStopTurnsHotspotOff() throws Exception {
        HotspotOnActivityIki dashboard = AppWalk.toDashboard();
        // toDashboard goes through turning the switch on, so the access point is already enabled.
        assertEquals(AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        AppWalk.idle(61000);
        AppWalk.show("dashboard-on", dashboard);
        // 61 seconds of idling puts the chronometer just past one minute. The check matches the
        // prefix "01:0", not an exact time.
        assertTrue(AppWalk.text(dashboard, R.id.hotspot_chronometer).startsWith("01:0"));
        // With no timer, data limit, battery limit or schedule set, every card shows its no-limit
        // string.
        assertEquals(dashboard.getString(R.string.timer_no_limit), AppWalk.text(dashboard, R.id.dash_timer_text));
        assertEquals(dashboard.getString(R.string.data_limit_no_limit), AppWalk.text(dashboard, R.id.dash_data_text));
        assertEquals(dashboard.getString(R.string.battery_limit_no_limit), AppWalk.text(dashboard, R.id.dash_battery_text));
        assertEquals(dashboard.getString(R.string.no_active_schedules), AppWalk.text(dashboard, R.id.dash_scheduler_text));

        dashboard.findViewById(R.id.btn_stop_hotspot).performClick();
        AppWalk.idle(1000);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        // Stop ends HotspotService as well as the access point.
        assertNull(ServiceHost.get(HotspotService.class));
        // The main screen comes to the front, so the dashboard pauses; the stored state stays off.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        // The read defaults to true, so only a stored false passes.
        assertFalse(dashboard.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE).getBoolean(Constants.SWITCH_STATE, true));
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        // The main screen's switch is unchecked and its caption is the tethering_on string.
        assertFalse(((CompoundButton) main.findViewById(R.id.ap_button)).isChecked());
        assertEquals(main.getString(R.string.tethering_on), AppWalk.text(main, R.id.TextUst));
    }

    @Test
    public void connectedDeviceCountShowsOnTheClientsBadge() {
        HotspotOnActivityIki dashboard = AppWalk.openDashboard();
        // Sent directly in place of the device scanner, with 3 in mCount, which ends up as the
        // clients badge number.
        LocalBroadcastManager.getInstance(dashboard).sendBroadcast(new Intent("mobilhotspot_connected_device").putExtra("mCount", 3));
        AppWalk.idle(100);
        BottomNavigationView navigation = dashboard.findViewById(R.id.navigation_bottom);
        assertEquals(3, navigation.getBadge(R.id.nav_clients).getNumber());
    }

    @Test
    public void bottomNavigationOpensDevicesSpeedTestAndMore() {
        HotspotOnActivityIki dashboard = AppWalk.openDashboard();
        BottomNavigationView navigation = dashboard.findViewById(R.id.navigation_bottom);
        // Each selection starts one activity, and nextStarted pops them in order. So each
        // selection is checked before the next one is made.
        navigation.setSelectedItemId(R.id.nav_clients);
        assertEquals(ListConnectedDevice_iki.class.getName(), nextStarted());
        navigation.setSelectedItemId(R.id.nav_speed);
        assertEquals(InternetSpeedMainActivityYeni.class.getName(), nextStarted());
        navigation.setSelectedItemId(R.id.nav_more);
        assertEquals(MoreActivity.class.getName(), nextStarted());
    }

    @Test
    public void widgetOffReachesTheOpenDashboardWhichTurnsHotspotOffQuietly() {
        AppWalk.openDashboard();
        // Empties the queue, so the final null check sees only starts caused by the widget
        // broadcast.
        while (shadowOf(AppWalk.app()).getNextStartedActivity() != null) {
            // the starts so far are not this test's
        }
        // What WidgetBroadcastReceiver sends when the widget's "turn off" is pressed.
        LocalBroadcastManager.getInstance(AppWalk.app()).sendBroadcast(new Intent(Constants.WIDGET_REQUESTS_OFF));
        AppWalk.idle(1000);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(HotspotService.class));
        // The dashboard turns the hotspot off without starting the main screen or any other
        // activity.
        assertNull(shadowOf(AppWalk.app()).getNextStartedActivity());
    }

    @Test
    public void serviceNotificationOpensOlderDashboardWhoseSwitchTurnsHotspotOff() {
        // The hotspot is started without any activity, so the only way into a dashboard is the
        // notification.
        new MainEnableDisable(AppWalk.app()).newStartHotspotMethod(AppWalk.app());
        AppWalk.idle(1000);
        NotificationManager notifications = (NotificationManager) AppWalk.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent saved in the shadow of notification 600's content PendingIntent is what a tap
        // on the notification starts.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(600).contentIntent).getSavedIntent();
        Activity older = AppWalk.start(tap);
        assertEquals(HotspotOnActivity.class, older.getClass());
        CompoundButton hotspotSwitch = older.findViewById(R.id.switchHotspot);
        assertTrue(hotspotSwitch.isChecked());
        assertEquals(older.getString(R.string.switch_hotspot_off), AppWalk.text(older, R.id.textUstYeni));

        // The switch is marked pressed, as a finger would leave it, before the click toggles it.
        hotspotSwitch.setPressed(true);
        hotspotSwitch.performClick();
        AppWalk.idle(1000);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(HotspotService.class));
        // Unlike the widget path, turning off here starts the main screen.
        assertEquals(OreoActivityYeni.class.getName(), nextStarted());
    }

    @Test
    public void olderDashboardShowsDataUsedAgainstTheLimitSetNotTheAbsoluteThreshold() {
        PreferenceManager pm = new PreferenceManager(AppWalk.app(), "bcon_settings");
        pm.editStr(Constants.SAVE_DATA_LIMIT_VALUE, "2 KB");
        // Traffic used up to the start of the limit. Both the use and the threshold in the
        // broadcast below are counted from this base.
        pm.editLong("data_limit_base_usage", 1000);
        new MainEnableDisable(AppWalk.app()).newStartHotspotMethod(AppWalk.app());
        AppWalk.idle(1000);
        Activity older = AppWalk.start(new Intent(AppWalk.app(), HotspotOnActivity.class));
        // DataLimitService reports the device's total use and the threshold, the use at the start
        // plus the limit: 500 of 2000 used since the limit was set.
        LocalBroadcastManager.getInstance(older).sendBroadcast(new Intent("DATALIMIT_UPDATE_ACTION")
                .putExtra("usedData", 1500L).putExtra("totalData", 3000L));
        AppWalk.idle(100);
        // Traced: usedData 1500 minus base 1000 gives 500, and totalData 3000 minus 1000 gives
        // 2000, so 500 / 2000 = 25 %. Taking 1500 of 3000 would have given 50.
        assertEquals(25, ((ProgressBar) older.findViewById(R.id.dash_data_progress)).getProgress());

        Activity reopened = AppWalk.start(new Intent(AppWalk.app(), HotspotOnActivity.class));
        // A newly opened dashboard shows the same 25 without a broadcast of its own.
        assertEquals(25, ((ProgressBar) reopened.findViewById(R.id.dash_data_progress)).getProgress());
    }

    private static String nextStarted() {
        // Returns the next started activity. If none was started, the call fails with a
        // NullPointerException, and so does the test.
        return shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName();
    }
}
