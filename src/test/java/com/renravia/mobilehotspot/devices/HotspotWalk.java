package com.renravia.mobilehotspot.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CompoundButton;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OnboardingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** From the app's start to the dashboard: main screen, hotspot switch on, the progress dialog, the dashboard. */
public final class HotspotWalk {

    private HotspotWalk() {
    }

    /** Android's part: it creates HotspotService for the bind and starts it as the app asked. */
    public static Activity turnOnFromMainScreen() throws Exception {
        // ConnectedDeviceMain sweeps the /24 of the first non-loopback IPv4 address: there must be none.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            assertTrue("run the tests where only loopback is up (unshare -n, see README)",
                    nif.isLoopback() || Collections.list(nif.getInetAddresses()).stream().noneMatch(a -> a instanceof Inet4Address));
        }
        new PreferenceManager(AppWalk.app(), "bcon_settings").editBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, true);
        AppWalk.launch();
        AppWalk.idle(6000);
        Activity main = AppWalk.next();
        while (shadowOf(AppWalk.app()).getNextStartedActivity() != null) {
            // the paywall that the main screen opens for a user without a subscription
        }
        ServiceController<HotspotService> controller = Robolectric.buildService(HotspotService.class).create();
        shadowOf(AppWalk.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppWalk.app(), HotspotService.class), controller.get().onBind(null));
        CompoundButton apButton = main.findViewById(R.id.ap_button);
        apButton.setPressed(true);
        apButton.performClick();
        AppWalk.idle(100);
        Intent start = shadowOf(AppWalk.app()).getNextStartedService();
        controller.withIntent(start).startCommand(0, 1);
        // the progress dialog counts five seconds on a thread of its own
        waitFor(() -> shadowOf(AppWalk.app()).peekNextStartedActivity() != null, 15000);
        Activity dashboard = AppWalk.next();
        assertEquals(HotspotOnActivityIki.class, dashboard.getClass());
        return dashboard;
    }

    /** Lets real time and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            AppWalk.idle(50);
        }
        assertTrue("waited " + millis + " ms", condition.getAsBoolean());
    }
}
