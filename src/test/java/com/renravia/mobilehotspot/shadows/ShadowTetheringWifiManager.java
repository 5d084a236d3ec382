/*
 * Answers the WifiManager access-point calls from ShadowTetheringConnectivityManager's static
 * apState, so both managers always agree.
 */
package com.renravia.mobilehotspot.shadows;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/** Answers the hidden access-point state calls from the state ShadowTetheringConnectivityManager keeps. */
@Implements(WifiManager.class)
public class ShadowTetheringWifiManager extends ShadowWifiManager {

    @Implementation
    protected int getWifiApState() {
        return ShadowTetheringConnectivityManager.apState;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        // Only AP_ENABLED counts as enabled. Any other state that a test sets reads as off.
        return ShadowTetheringConnectivityManager.apState == ShadowTetheringConnectivityManager.AP_ENABLED;
    }

    @Implementation
    protected boolean setWifiApEnabled(android.net.wifi.WifiConfiguration config, boolean enabled) {
        ShadowTetheringConnectivityManager.calls.add("setWifiApEnabled " + enabled);
        // Goes through the same setApState path as tethering, including its delayed broadcast. The
        // config is ignored and the call always reports success.
        ShadowTetheringConnectivityManager.setApState(enabled
                ? ShadowTetheringConnectivityManager.AP_ENABLED : ShadowTetheringConnectivityManager.AP_DISABLED);
        return true;
    }
}
