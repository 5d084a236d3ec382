/*
 * Tracks the hotspot in static state that ShadowTetheringWifiManager and the tests also read.
 * Every tethering call is logged and routed through setApState. That method changes apState at
 * once but broadcasts the change 100 ms later on the main looper, so a test must idle past that
 * delay before receivers see it.
 */
package com.renravia.mobilehotspot.shadows;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's tethering (Robolectric has none): records the hidden
 * startTethering/stopTethering calls, keeps the access-point state that
 * ShadowTetheringWifiManager answers, sends WIFI_AP_STATE_CHANGED as the system does and calls
 * the tethering callback.
 */
@Implements(ConnectivityManager.class)
public class ShadowTetheringConnectivityManager extends ShadowConnectivityManager {
    /**
     * The values getWifiApState answers and the broadcast carries as wifi_state.
     */
    public static final int AP_DISABLED = 11;
    public static final int AP_ENABLED = 13;

    /**
     * Call names in order. The WifiManager path adds "setWifiApEnabled true" or "setWifiApEnabled
     * false".
     */
    public static final List<String> calls = new ArrayList<>();
    public static int apState = AP_DISABLED;

    public static void reset() {
        calls.clear();
        apState = AP_DISABLED;
    }

    /**
     * Sets the state as the system would and tells the app of a change, as after one in system
     * settings. The system announces it once the access point is up or down, a moment after the
     * call: the app's own work on the main thread (a service that it stops) is done by then.
     */
    public static void setApState(int state) {
        // An unchanged state sends nothing, so turning off a hotspot that is already off produces
        // no broadcast.
        if (apState == state) {
            return;
        }
        apState = state;
        Intent intent = new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intent.putExtra("wifi_state", state);
        // apState already holds the new value while this broadcast waits on the looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> RuntimeEnvironment.getApplication().sendBroadcast(intent), 100);
    }

    @Implementation
    protected void startTethering(int type, boolean showProvisioningUi,
            ConnectivityManager.OnStartTetheringCallback callback, Handler handler) {
        calls.add("startTethering");
        setApState(AP_ENABLED);
        // Called synchronously, before the delayed broadcast. The type, showProvisioningUi and
        // handler arguments are ignored.
        callback.onTetheringStarted();
    }

    @Implementation
    protected void stopTethering(int type) {
        calls.add("stopTethering");
        setApState(AP_DISABLED);
    }
}
