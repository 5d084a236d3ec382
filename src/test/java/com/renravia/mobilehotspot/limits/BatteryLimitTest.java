/*
 * Sets battery limits, either through the dashboard's battery card sheet or through NotifyLevel
 * directly, and checks when the hotspot is turned off. Battery state reaches the app only as the
 * sticky broadcasts built by battery(). setUp starts each test at 50 of 100, unplugged, so no
 * limit trips at launch. Results are read from the tethering shadow, ServiceHost, notifications
 * 500 and 501, and the preferences warn_min_percent and batterylimit_switch.
 */
package com.renravia.mobilehotspot.limits;

import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_DISABLED;
import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.EditText;


import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.batteryLimit.NotifyLevel;
import com.renravia.mobilehotspot.services.BatteryLimitService;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The battery limit that turns the hotspot off at a chosen level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryLimitTest {

    @Before
    public void setUp() {
        // 50 % and unplugged, above every level the tests set.
        battery(50, 100, 0);
    }

    @Test
    public void presetFromTheCardTurnsTheHotspotOffAtTheLevelUnplugged() throws Exception {
        HotspotOnActivityIki dashboard = AppWalk.toDashboard();
        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_battery_action, "example dialog HotspotOnActivity: BatteryLimit");
        // The rd3 choice, which the subtitle and the stored preference then show as 20.
        sheet.findViewById(R.id.rd3).performClick();
        sheet.findViewById(R.id.save_cardview).performClick();
        AppWalk.idle(100);
        assertEquals(dashboard.getString(R.string.battery_auto_turn_off, "20%"), AppWalk.text(dashboard, R.id.dash_battery_sub));
        assertEquals(20, new PreferenceManager(dashboard, "bcon_settings").getInt("warn_min_percent", 0));
        // Notification 501 is posted while a limit is set. The second test shows it removed once
        // the limit is cleared.
        assertNotNull(shadowOf(AppWalk.notifications()).getNotification(501));

        // BatteryLimitService registers its receiver on a thread of its own, and Robolectric hands
        // the sticky state over before the service counts as running: the next changes count.
        AppWalk.waitFor(() -> {
            // Each poll sends 30 % again, until the card shows that value.
            battery(30, 100, 0);
            return AppWalk.text(dashboard, R.id.dash_battery_text).equals("30%");
        }, 10000);
        AppWalk.show("battery-set", dashboard);
        assertEquals(AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        // At the limit but charging over USB: the hotspot stays on and notification 500 is not
        // posted.
        battery(20, 100, BatteryManager.BATTERY_PLUGGED_USB);
        AppWalk.idle(500);
        assertEquals("20%", AppWalk.text(dashboard, R.id.dash_battery_text));
        assertEquals(AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(shadowOf(AppWalk.notifications()).getNotification(500));

        // Still 20 %, now unplugged: the limit acts, so a level equal to the limit is enough, not
        // only one below it.
        battery(20, 100, 0);
        AppWalk.idle(500);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNotNull(shadowOf(AppWalk.notifications()).getNotification(500));
        assertNull(ServiceHost.get(BatteryLimitService.class));
        assertNull(ServiceHost.get(HotspotService.class));
        // The limit switch is stored as off along with stopping both services.
        assertFalse(new PreferenceManager(dashboard, "bcon_settings").getBool("batterylimit_switch", true));
    }

    @Test
    public void typedLevelIsTheLimitAndNoLimitStopsIt() {
        HotspotOnActivityIki dashboard = AppWalk.openDashboard();
        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_battery_action, "example dialog HotspotOnActivity: BatteryLimit");
        // Tapping the field must not close the sheet, as the next assertion checks by the
        // fragment's tag.
        sheet.findViewById(R.id.value_edittext).performClick();
        AppWalk.idle(100);
        assertNotNull("the sheet stays open for typing", dashboard.getSupportFragmentManager().findFragmentByTag("example dialog HotspotOnActivity: BatteryLimit"));
        ((EditText) sheet.findViewById(R.id.value_edittext)).setText("15");
        sheet.findViewById(R.id.save_cardview).performClick();
        AppWalk.idle(100);
        // PremiumFeatureHelper lets it through: the first commit's SubscriptionManager.isUserSubscribed() answers true.
        assertEquals(15, new PreferenceManager(dashboard, "bcon_settings").getInt("warn_min_percent", 0));
        assertEquals(dashboard.getString(R.string.battery_auto_turn_off, "15%"), AppWalk.text(dashboard, R.id.dash_battery_sub));
        // Saving a limit starts BatteryLimitService.
        assertNotNull(ServiceHost.get(BatteryLimitService.class));

        sheet = AppWalk.openCardSheet(dashboard, R.id.dash_battery_action, "example dialog HotspotOnActivity: BatteryLimit");
        // rd1 is the no-limit choice, as the checks below show: the service stops, 501 is removed
        // and the card shows no limit.
        sheet.findViewById(R.id.rd1).performClick();
        sheet.findViewById(R.id.save_cardview).performClick();
        AppWalk.idle(100);
        assertNull(ServiceHost.get(BatteryLimitService.class));
        assertNull(shadowOf(AppWalk.notifications()).getNotification(501));
        assertEquals(dashboard.getString(R.string.battery_limit_no_limit), AppWalk.text(dashboard, R.id.dash_battery_text));
        assertFalse(new PreferenceManager(dashboard, "bcon_settings").getBool("batterylimit_switch", true));
        // Clearing the limit leaves the hotspot running.
        assertNotNull(ServiceHost.get(HotspotService.class));
    }

    @Test
    public void levelCountsAgainstTheScaleAndAnyChargerHoldsTheShutdown() {
        AppWalk.openDashboard();
        // The limit is stored directly, without the sheet, for NotifyLevel to read.
        new PreferenceManager(AppWalk.app(), "bcon_settings").editInt("warn_min_percent", 20);
        // 40 of 200 is 20 %, on a wireless charger; 42 of 200 is 21 %.
        new NotifyLevel(AppWalk.app(), battery(40, 200, BatteryManager.BATTERY_PLUGGED_WIRELESS)).warn();
        // Traced: 40 × 100 / 200 = 20 meets the limit of 20, but the wireless charger holds the
        // shutdown. 42 × 100 / 200 = 21 is above the limit. So the hotspot stays on.
        new NotifyLevel(AppWalk.app(), battery(42, 200, 0)).warn();
        AppWalk.idle(500);
        assertEquals(AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        // 40 of 200, unplugged, is 20 %, equal to the limit, so the hotspot goes off.
        new NotifyLevel(AppWalk.app(), battery(40, 200, 0)).warn();
        AppWalk.idle(500);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
    }

    /** The phone's battery as the system announces it: a sticky ACTION_BATTERY_CHANGED. */
    private static Intent battery(int level, int scale, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // Sticky, so receivers registered later still get it as the current state, as
        // BatteryLimitService's receiver is. The intent is returned so that NotifyLevel can be
        // given the same one.
        AppWalk.app().sendStickyBroadcast(intent);
        return intent;
    }
}
