/*
 * Drives the data limit end to end through the dashboard's data card and checks the number
 * formatter on its own. Each flow opens the card's bottom sheet, picks a preset or types
 * megabytes, and saves. It then moves Robolectric's static mobile traffic counters and waits for
 * the dashboard, the notifications and the tethering shadow to catch up. The counters set in setUp
 * are the shared baseline for every flow: 11 MB in all. Saving a limit records that baseline, so
 * every figure shown is counters minus 11 MB. Because the limit code reads the counters on
 * background threads, each step waits with a timeout rather than asserting straight away.
 */
package com.renravia.mobilehotspot.limits;

import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_DISABLED;
import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter;
import com.renravia.mobilehotspot.services.DataLimitService;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTrafficStats;

/** The data limit that turns the hotspot off after an amount of mobile data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataLimitTest {
    /**
     * Bytes in a mebibyte. The counters and the expected figures below are all whole multiples of
     * it.
     */
    private static final int MB = 1024 * 1024;
    /**
     * Fragment tag of the data card's sheet, used both to open the sheet and to look it up in the
     * fragment manager.
     */
    private static final String SHEET = "example dialog HotspotOnActivity: dataLimitClick";

    /**
     * Runs before every test, so each flow starts with 10 MB received and 1 MB sent. That 11 MB
     * total is the base usage that a save stores.
     */
    @Before
    public void setUp() {
        // The phone's mobile counters since boot.
        ShadowTrafficStats.setMobileRxBytes(10 * MB);
        // The counters are ints, so any single value must stay below about 2047 MB. That is why
        // the larger flow spreads its use over both directions.
        ShadowTrafficStats.setMobileTxBytes(MB);
    }

    @Test
    public void aPresetThenStraightATypedAmountShowTheUseAndTurnTheHotspotOffAtTheNewLimit() throws Exception {
        // Reaches the dashboard with the hotspot already on, since the flow later expects the
        // hotspot to be switched off.
        HotspotOnActivityIki dashboard = AppWalk.toDashboard();
        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_data_action, SHEET);
        // This radio button is the preset that the next assertion shows as 100 MB.
        sheet.findViewById(R.id.rd3).performClick();
        sheet.findViewById(R.id.save_cardview).performClick();
        // StartData reads the counters on a thread of its own, DataLimitService checks every 3 s on its own.
        AppWalk.waitFor(() -> shadowOf(AppWalk.notifications()).getNotification(401) != null, 10000);
        // Nothing has been used since the save recorded 11 MB, so the used side reads 0 MB.
        assertEquals("0 MB / 100 MB", AppWalk.text(dashboard, R.id.dash_data_sub));
        // Another amount, with no "No limit" between.
        sheet = AppWalk.openCardSheet(dashboard, R.id.dash_data_action, SHEET);
        ((EditText) sheet.findViewById(R.id.value_edittext)).setText("30");
        // Saving a typed amount straight over a running preset must re-arm the limit at 30 MB
        // without an intermediate "No limit" save.
        sheet.findViewById(R.id.save_cardview).performClick();
        // The base is read again on this save; the counters are still 11 MB, so use restarts at 0.
        AppWalk.waitFor(() -> AppWalk.text(dashboard, R.id.dash_data_sub).equals("0 MB / 30 MB"), 10000);

        // 22 MB received plus 1 MB sent is 23 MB; minus the 11 MB base that gives 12 MB used.
        ShadowTrafficStats.setMobileRxBytes(22 * MB);
        AppWalk.waitFor(() -> AppWalk.text(dashboard, R.id.dash_data_text).equals("12 MB"), 10000);
        AppWalk.show("data-limit-running", dashboard);
        // The notification with id 401, posted at the first save, is still present after the limit
        // was changed.
        assertEquals("12 MB / 30 MB", AppWalk.text(dashboard, R.id.dash_data_sub));
        assertNotNull(shadowOf(AppWalk.notifications()).getNotification(401));
        // 12 MB of a 30 MB limit is 40 percent, which is the bar's progress.
        assertEquals(40, ((ProgressBar) dashboard.findViewById(R.id.dash_data_progress)).getProgress());

        // 50 + 1 − 11 = 40 MB, past the 30 MB limit, so the next check must stop tethering.
        ShadowTrafficStats.setMobileRxBytes(50 * MB);
        AppWalk.waitFor(() -> ShadowTetheringConnectivityManager.apState == AP_DISABLED, 10000);
        // Extra idle time lets the services finish stopping and post notification 403 after the
        // access point is already off.
        AppWalk.idle(1000);
        assertNotNull(shadowOf(AppWalk.notifications()).getNotification(403));
        // Reaching the limit stops both the limit service and the hotspot service, not only the
        // access point.
        assertNull(ServiceHost.get(DataLimitService.class));
        assertNull(ServiceHost.get(HotspotService.class));
        // The dashboard hands over to the main screen, whose switch must then show the hotspot
        // off.
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        assertFalse(((CompoundButton) main.findViewById(R.id.ap_button)).isChecked());
    }

    @Test
    public void saveWithNothingChosenArmsNothingAndNoLimitStopsTheLimit() throws Exception {
        // Opens the dashboard without first starting the hotspot through the switch.
        HotspotOnActivityIki dashboard = AppWalk.openDashboard();
        // Saves with no radio button chosen and no amount typed.
        AppWalk.openCardSheet(dashboard, R.id.dash_data_action, SHEET).findViewById(R.id.save_cardview).performClick();
        // Real sleep gives any background thread a chance to arm something before asserting that
        // nothing was armed; idling the looper alone would not run such a thread.
        Thread.sleep(200);
        AppWalk.idle(500);
        assertNull(ServiceHost.get(DataLimitService.class));
        // The card text falls back to the localized "No limit" string when no limit is armed.
        assertEquals(dashboard.getString(R.string.data_limit_no_limit), AppWalk.text(dashboard, R.id.dash_data_text));

        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_data_action, SHEET);
        sheet.findViewById(R.id.rd3).performClick();
        sheet.findViewById(R.id.save_cardview).performClick();
        // Arming is observed through the limit service appearing, since it starts asynchronously.
        AppWalk.waitFor(() -> ServiceHost.get(DataLimitService.class) != null, 10000);
        assertEquals("0 MB / 100 MB", AppWalk.text(dashboard, R.id.dash_data_sub));

        sheet = AppWalk.openCardSheet(dashboard, R.id.dash_data_action, SHEET);
        // This radio button is the "No limit" choice: saving it stops the limit service.
        sheet.findViewById(R.id.rd1).performClick();
        sheet.findViewById(R.id.save_cardview).performClick();
        AppWalk.idle(500);
        assertNull(ServiceHost.get(DataLimitService.class));
        assertEquals(dashboard.getString(R.string.data_limit_no_limit), AppWalk.text(dashboard, R.id.dash_data_text));
        // Clearing the limit leaves the hotspot service running.
        assertNotNull(ServiceHost.get(HotspotService.class));
    }

    @Test
    public void aTypedAmountOf1024OrMoreIsStillMegabytesOnTopOfTheUseSoFar() throws Exception {
        HotspotOnActivityIki dashboard = AppWalk.toDashboard();
        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_data_action, SHEET);
        // Tapping the amount field must not dismiss the sheet; the next assertion finds it by tag.
        sheet.findViewById(R.id.value_edittext).performClick();
        AppWalk.idle(100);
        assertNotNull("the sheet stays open for typing", dashboard.getSupportFragmentManager().findFragmentByTag(SHEET));
        ((EditText) sheet.findViewById(R.id.value_edittext)).setText("1024");
        sheet.findViewById(R.id.save_cardview).performClick();
        // A typed 1024 is taken as megabytes and shown as 1 GB, not as 1024 bytes or kilobytes.
        AppWalk.waitFor(() -> AppWalk.text(dashboard, R.id.dash_data_sub).equals("0 MB / 1 GB"), 10000);
        // The stored base usage is the 11 MB from setUp, in bytes, under the same preferences file
        // the limit code uses.
        assertEquals(11L * MB, new PreferenceManager(AppWalk.app(), "bcon_settings").getLong("data_limit_base_usage", 0));

        // Robolectric's counters are ints: the use is spread over received and sent bytes.
        ShadowTrafficStats.setMobileRxBytes(460 * MB);
        ShadowTrafficStats.setMobileTxBytes(451 * MB);
        // 460 + 451 − 11 = 900 MB used, still under the 1024 MB limit.
        AppWalk.waitFor(() -> AppWalk.text(dashboard, R.id.dash_data_text).equals("900 MB"), 10000);
        // Below the limit the access point stays on.
        assertEquals(AP_ENABLED, ShadowTetheringConnectivityManager.apState);

        // 460 + 651 − 11 = 1100 MB, over 1024 MB, so tethering must stop.
        ShadowTrafficStats.setMobileTxBytes(651 * MB);
        AppWalk.waitFor(() -> ShadowTetheringConnectivityManager.apState == AP_DISABLED, 10000);
        AppWalk.idle(1000);
        assertNotNull(shadowOf(AppWalk.notifications()).getNotification(403));
    }

    @Test
    public void amountsShowInWholeUnitsRoundedUp() {
        // Under 1024 bytes the formatter prints "0 MB"; at 1024 bytes it switches to kilobytes.
        assertEquals("0 MB", ResultFormatter.formatVal(1023));
        assertEquals("1 KB", ResultFormatter.formatVal(1024));
        // 1536 bytes is 1.5 KB and rounds up to 2 KB.
        assertEquals("2 KB", ResultFormatter.formatVal(1536));
        // 1.048576E06 is the byte count of one MB, so 50 of them print as exactly 50 MB.
        assertEquals("50 MB", ResultFormatter.formatVal(50 * 1.048576E06F));
        // 1.5 GB rounds up to 2 GB.
        assertEquals("2 GB", ResultFormatter.formatVal(1.5 * 1024 * MB));
        assertEquals("1 TB", ResultFormatter.formatVal(1024.0 * 1024 * MB));
        // A negative amount yields an empty string.
        assertEquals("", ResultFormatter.formatVal(-1));
    }
}
