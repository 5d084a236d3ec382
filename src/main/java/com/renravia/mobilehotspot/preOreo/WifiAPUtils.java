/*
 * Builds a WifiConfiguration from the saved name and password, falling back to the public
 * defaults, and passes it to the hidden setWifiApEnabled. isWifiApEnable reads the state through
 * the hidden isWifiApEnabled in the same way. Any reflection failure is logged and reported as
 * false, so callers cannot tell "off" apart from "call failed".
 */
package com.renravia.mobilehotspot.preOreo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.renravia.mobilehotspot.common.Constants;

/**
 * Switches the access point before Oreo through WifiManager's hidden setWifiApEnabled, reached by
 * reflection. ssid, password and securityType are the defaults shown until the user saves a name
 * and password (Constants.PREFS_SSID / PREFS_PASSWORD).
 */
public class WifiAPUtils {

    private static final String TAG = "WifiAPUtils";
    // WPA2 keys need at least 8 characters
    public static int PASS_MIN_LENGTH = 8;

    public String ssid = "AndroidAP";
    public String password = "12345678";
    /**
     * This is only a label. setAP chooses an open or WPA-PSK network by whether the password is
     * empty, not from this field.
     */
    public String securityType = "WPA2 PSK";

    private final WifiManager wifiManager;
    private final SharedPreferences mSharedPrefs;

    public WifiAPUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Turns the access point on with the saved name and password (an empty password makes an open
     * network), or off. Wi-Fi is switched off first, since the two do not run together here.
     * Returns whether the hidden call succeeded.
     */
    public boolean setAP(boolean enabled) {
        if (enabled) {
            // Wi-Fi stays off after the access point is turned off; enableWifi must be called
            // separately to turn it back on.
            wifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = mSharedPrefs.getString(Constants.PREFS_SSID, ssid);
        String key = mSharedPrefs.getString(Constants.PREFS_PASSWORD, password);
        // An empty saved password gives an open network even though the default has eight
        // characters. PASS_MIN_LENGTH is not checked here.
        if (key.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = key;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        try {
            Object result = wifiManager.getClass()
                    .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, config, enabled);
            Log.i(TAG, "setAP " + enabled + ": " + result);
            // The hidden method returns a Boolean; a null or non-Boolean result counts as failure.
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            Log.e(TAG, "setAP: " + e);
            return false;
        }
    }

    public void enableWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public boolean isWifiApEnable() {
        try {
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "isWifiApEnable: " + e);
            return false;
        }
    }
}
