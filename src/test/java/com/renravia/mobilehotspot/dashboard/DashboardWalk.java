package com.renravia.mobilehotspot.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OnboardingActivity;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

/** The way to the dashboard that the dashboard and timer tests share. */
public final class DashboardWalk {

    private DashboardWalk() {
    }

    /**
     * A device with the hotspot off, the write-settings grant and the onboarding done. The
     * choreographer only draws frames as the clock is advanced: the dashboard's animations repeat
     * forever, so an idle that also drew would never end. LocalBroadcastManager is a singleton that
     * outlives a test, with the receivers of the screens that earlier tests left open: a new one
     * keeps their broadcasts from reaching those screens.
     */
    public static void setUp() throws ReflectiveOperationException {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowTetheringConnectivityManager.reset();
        ServiceHost.reset();
        ShadowChoreographer.setPaused(true);
        shadowOf(AppWalk.app()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        new PreferenceManager(AppWalk.app(), "bcon_settings").editBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, true);
    }

    /**
     * Lets the main looper run for that long, a tenth of a second at a time: with the choreographer
     * paused, a frame that a step asks for (and the views' barrier before it) only passes at the
     * next step, so one long step would hold back the messages behind it.
     */
    public static void idle(long millis) {
        for (long step = 0; step < millis; step += 100) {
            AppWalk.idle(Math.min(100, millis - step));
        }
    }

    /** From the launcher to the main screen, the switch on, the five-second dialog, the dashboard. */
    public static HotspotOnActivityIki fromStart() throws InterruptedException {
        AppWalk.launch();
        AppWalk.idle(6000);
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        main.findViewById(R.id.ap_button).setPressed(true);
        main.findViewById(R.id.ap_button).performClick();
        // Dialog_Bir fills its bar on a background thread that sleeps a second a step, then opens
        // the dashboard.
        Intent dashboard = null;
        for (int i = 0; i < 50 && dashboard == null; i++) {
            Thread.sleep(200);
            idle(200);
            for (Intent next = shadowOf(AppWalk.app()).getNextStartedActivity(); next != null;
                    next = shadowOf(AppWalk.app()).getNextStartedActivity()) {
                if (HotspotOnActivityIki.class.getName().equals(next.getComponent().getClassName())) {
                    dashboard = next;
                }
            }
        }
        assertNotNull("the dashboard did not open", dashboard);
        return (HotspotOnActivityIki) AppWalk.start(dashboard);
    }
}
