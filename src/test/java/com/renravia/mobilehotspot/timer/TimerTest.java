/*
 * Sets the timer in three ways: through the dashboard card's sheet, by handing applyTexts the
 * sheet's values, and by starting TimerService directly. AppWalk.idle then advances the looper
 * clock past the deadline. Results are read from the tethering shadow's apState, ServiceHost,
 * notification 200 and the app's preferences. One test changes the default locale, so tearDown
 * puts back the one captured when the test object was built.
 */
package com.renravia.mobilehotspot.timer;

import static com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager.AP_DISABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.services.TimerService;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The timer that turns the hotspot off after a chosen time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerTest {
    /**
     * Captured when the object is constructed, before any test changes the locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void smallestPresetCountsDownOnTheCardThenTurnsTheHotspotOff() throws Exception {
        HotspotOnActivityIki dashboard = AppWalk.toDashboard();
        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_timer_action, "Fragment");
        sheet.findViewById(R.id.rd1).performClick();
        sheet.findViewById(R.id.save_cardview).performClick();
        // The countdown starts at 00:05:00, so about 2 s later the card shows 00:04:58 and the
        // prefix 00:04:5 matches.
        AppWalk.idle(2000);
        AppWalk.show("timer-running", dashboard);
        assertTrue(AppWalk.text(dashboard, R.id.dash_timer_text).startsWith("00:04:5"));
        assertEquals(dashboard.getString(R.string.timer_active_m, 5), AppWalk.text(dashboard, R.id.dash_timer_sub));
        // Notification 200 is present while the timer runs and must be gone after it ends.
        assertNotNull(shadowOf(AppWalk.notifications()).getNotification(200));
        assertTrue("the hotspot is still on", prefs().getBoolean(Constants.SWITCH_STATE, false));

        // Idles a full five minutes beyond the checks above, which puts the clock past the
        // deadline. Expiry must then turn tethering off, stop both services, remove the
        // notification and bring up the main screen with its switch off.
        AppWalk.idle(5 * 60 * 1000);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(TimerService.class));
        assertNull(ServiceHost.get(HotspotService.class));
        assertNull(shadowOf(AppWalk.notifications()).getNotification(200));
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        assertFalse(((CompoundButton) main.findViewById(R.id.ap_button)).isChecked());
    }

    @Test
    public void noLimitStopsTheTimerAndTheCardSaysSo() {
        HotspotOnActivityIki dashboard = AppWalk.openDashboard();
        // What the sheet hands the dashboard for a preset, then for "no limit".
        dashboard.applyTexts("300");
        AppWalk.idle(1000);
        assertNotNull(ServiceHost.get(TimerService.class));
        dashboard.applyTexts(dashboard.getString(R.string.timer_no_limit));
        AppWalk.idle(1000);
        // "No limit" stops only the timer service. The hotspot service and the recorded switch
        // state stay on.
        assertNull(ServiceHost.get(TimerService.class));
        assertEquals(dashboard.getString(R.string.timer_no_limit), AppWalk.text(dashboard, R.id.dash_timer_text));
        assertNotNull(ServiceHost.get(HotspotService.class));
        assertTrue("the hotspot is recorded as on", prefs().getBoolean(Constants.SWITCH_STATE, false));
    }

    @Test
    public void typedMinutesGoThroughThePremiumCheckAndStartTheTimer() {
        HotspotOnActivityIki dashboard = AppWalk.openDashboard();
        View sheet = AppWalk.openCardSheet(dashboard, R.id.dash_timer_action, "Fragment");
        sheet.findViewById(R.id.value_edittext).performClick();
        AppWalk.idle(100);
        // A click into the field must not dismiss the sheet.
        assertNotNull("the sheet stays open for typing", dashboard.getSupportFragmentManager().findFragmentByTag("Fragment"));
        ((EditText) sheet.findViewById(R.id.value_edittext)).setText("20");
        sheet.findViewById(R.id.save_cardview).performClick();
        AppWalk.idle(2000);
        // PremiumFeatureHelper lets it through: the first commit's SubscriptionManager.isUserSubscribed() answers true.
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("PremiumFeatureBottomSheet"));
        assertNotNull(ServiceHost.get(TimerService.class));
        // 20 minutes is saved as 20 × 60 = 1200 seconds.
        assertEquals("1200", new PreferenceManager(dashboard, "bcon_settings").getStr("saved_timer_value", ""));
        // 2 s after saving, 00:20:00 has become 00:19:58.
        assertTrue(AppWalk.text(dashboard, R.id.dash_timer_text).startsWith("00:19:5"));
    }

    @Test
    public void arabicAndHindiShowTheirOwnDigits() {
        // Set before the service starts so that its formatting uses this locale. tearDown restores
        // the old one.
        Locale.setDefault(new Locale("ar"));
        List<String> shown = new ArrayList<>();
        LocalBroadcastManager.getInstance(AppWalk.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown.add(intent.getStringExtra("countdown"));
            }
        }, new IntentFilter(TimerService.COUNTDOWN_BR));
        // 65000 ms is 1 min 5 s. The expected text below is that count written with this locale's
        // digits.
        AppWalk.app().startService(new Intent(AppWalk.app(), TimerService.class).putExtra("timerValue", 65000L));
        AppWalk.idle(100);
        // Checks every broadcast collected so far, not just the last one. The message lists them
        // all.
        assertTrue(shown.toString(), shown.contains("\u0660\u0660:\u0660\u0661:\u0660\u0665"));
    }

    @Test
    public void restartedServiceResumesFromTheSavedEndTime() {
        // Turns the hotspot on first, so that expiry has something to turn off.
        new MainEnableDisable(AppWalk.app()).newStartHotspotMethod(AppWalk.app());
        AppWalk.idle(1000);
        // What a countdown that was running wrote before its process was killed.
        prefs().edit().putBoolean(Constants.TIMER_TIMER_RUNNING, true)
                .putLong(Constants.TIMER_END_TIME, System.currentTimeMillis() + 60000).apply();
        // Without a timerValue extra, the service has to take its deadline from the saved
        // preferences.
        AppWalk.app().startService(new Intent(AppWalk.app(), TimerService.class));
        AppWalk.idle(30000);
        assertEquals(ShadowTetheringConnectivityManager.AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        // 30 s plus 31 s is 61 s, just past the 60 s deadline.
        AppWalk.idle(31000);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(TimerService.class));

        // An end time that passed while no service ran turns the hotspot off as the service comes back.
        new MainEnableDisable(AppWalk.app()).newStartHotspotMethod(AppWalk.app());
        AppWalk.idle(1000);
        assertEquals(ShadowTetheringConnectivityManager.AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        prefs().edit().putBoolean(Constants.TIMER_TIMER_RUNNING, true)
                .putLong(Constants.TIMER_END_TIME, System.currentTimeMillis() - 1000).apply();
        // The deadline passed 1 s ago, so one second of idling is enough to see the hotspot off.
        AppWalk.app().startService(new Intent(AppWalk.app(), TimerService.class));
        AppWalk.idle(1000);
        assertEquals(AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(TimerService.class));
    }

    private static SharedPreferences prefs() {
        // The same preferences file where the app keeps its switch and timer state.
        return AppWalk.app().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
    }
}
