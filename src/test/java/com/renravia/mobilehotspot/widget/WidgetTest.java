/*
 * Adds the one-click widget through ShadowAppWidgetManager, which inflates the widget's views so
 * that a tap clicks the real view. Each tap idles 2.5 s so the service, the tethering shadows and
 * the delayed state broadcast can settle. The picture is identified by the resource id its
 * drawable was created from.
 */
package com.renravia.mobilehotspot.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.features.widget.WidgetBroadcastReceiver;
import com.renravia.mobilehotspot.features.widget.WidgetProvider;
import com.renravia.mobilehotspot.main.MainScreenTest;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The one-click home-screen widget turns the hotspot on and off and follows its state. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Built fresh for every test in setUp.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = shadowOf(AppWidgetManager.getInstance(AppWalk.app()));
    }

    private int addWidget() {
        // Robolectric runs the provider's update for the new id, so the first image already
        // reflects the current state.
        return widgets.createWidget(WidgetProvider.class, R.layout.one_click_widget);
    }

    /** The picture the widget shows. */
    private int image(int widgetId) {
        ImageView img = widgets.getViewFor(widgetId).findViewById(R.id.widget_img);
        // Gives the drawable resource id, compared below with R.drawable values.
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private void tap(int widgetId) {
        widgets.getViewFor(widgetId).findViewById(R.id.widget_img).performClick();
        // Long enough for the tethering shadow's 100 ms delayed broadcast and the work that
        // follows it.
        AppWalk.idle(2500);
    }

    @Test
    public void tapTurnsTheHotspotOnAndTapAgainOff() {
        AppWalk.mainScreen();
        int id = addWidget();
        assertEquals(R.drawable.wifi_disabled, image(id));

        tap(id);
        assertEquals(ShadowTetheringConnectivityManager.AP_ENABLED, ShadowTetheringConnectivityManager.apState);
        assertNotNull(ServiceHost.get(HotspotService.class));
        assertEquals(R.drawable.wifi_enabled, image(id));

        tap(id);
        assertEquals(ShadowTetheringConnectivityManager.AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(HotspotService.class));
        assertEquals(R.drawable.wifi_disabled, image(id));
        // The default is true, so reading false proves the app actually wrote false.
        assertFalse(AppWalk.app().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE)
                .getBoolean(Constants.SWITCH_STATE, true));
    }

    @Test
    public void withoutWriteSettingsTheTapOpensTheMainScreenThatAsksForIt() {
        MainScreenTest.allowWriteSettings(false);
        int id = addWidget();

        tap(id);
        assertEquals(AppWalk.app().getString(R.string.widget_permission_required), ShadowToast.getTextOfLatestToast());
        // Peeking leaves the intent queued, so AppWalk.next can still open the activity after the
        // check.
        Intent started = shadowOf(AppWalk.app()).peekNextStartedActivity();
        assertTrue(started.getBooleanExtra("force_permission_check", false));
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        assertTrue(MainScreenTest.permissionDialog().isShowing());
        // An empty log proves that no tethering call was even attempted.
        assertTrue(ShadowTetheringConnectivityManager.calls.isEmpty());
        assertEquals(R.drawable.wifi_disabled, image(id));
    }

    @Test
    public void widgetFollowsTheStateTheAppAndTheSystemSet() throws InterruptedException {
        OreoActivityYeni main = AppWalk.mainScreen();
        AppWalk.pressSwitch(main);
        // Added after the switch is on, so the widget's first picture comes from the stored state.
        int id = addWidget();
        assertEquals(R.drawable.wifi_enabled, image(id));

        // Without this wait, the receiver would drop the next state broadcast.
        userWaits();
        AppWalk.pressSwitch(main);
        assertEquals(R.drawable.wifi_disabled, image(id));

        userWaits();
        AppWalk.pressSwitch(main);
        assertEquals(R.drawable.wifi_enabled, image(id));
        userWaits();
        // Imitates a change made outside the app. The broadcast arrives after 100 ms, inside the
        // 1000 ms idle.
        ShadowTetheringConnectivityManager.setApState(ShadowTetheringConnectivityManager.AP_DISABLED);
        AppWalk.idle(1000);
        assertEquals(R.drawable.wifi_disabled, image(id));
    }

    /**
     * WidgetBroadcastReceiver drops a state broadcast that comes within a second (wall clock) of
     * the last one it handled; a user's next action comes later than that.
     */
    private static void userWaits() throws InterruptedException {
        // A real sleep, because the receiver measures wall-clock time, which idling the looper
        // does not advance. 1100 ms leaves 100 ms of margin over the one-second window.
        Thread.sleep(1100);
    }
}
