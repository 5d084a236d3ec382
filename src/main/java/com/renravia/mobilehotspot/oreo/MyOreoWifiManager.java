/*
 * Turns the device's Wi-Fi hotspot on and off and sets its network name and key by calling hidden
 * platform methods through reflection. The constructor fetches the WifiManager and
 * ConnectivityManager that the other methods use, so it must run first with a Context that can
 * reach system services. startTethering needs an instance of a hidden callback type that cannot be
 * subclassed at compile time. It looks that type up by name, has ProxyBuilder generate a subclass
 * at runtime, and passes the instance to the hidden call. Each failure is logged and swallowed,
 * and only startTethering reports it, through its return value.
 */
package com.renravia.mobilehotspot.oreo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.android.dx.stock.ProxyBuilder;

import java.io.File;
import java.lang.reflect.Method;

public class MyOreoWifiManager {

    WifiManager mWifiManager;
    ConnectivityManager mConnectivityManager;
    Context mContext;
    private static final String TAG = MyOreoWifiManager.class.getSimpleName();

    public MyOreoWifiManager(Context context){
        this.mContext = context;
        this.mWifiManager = ((WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)));
        this.mConnectivityManager = mContext.getSystemService(ConnectivityManager.class);
        Log.i(TAG, "MyOreoWifiManager calisti");
    }

    /**
     * Builds a WPA-PSK configuration from the given name and key and passes it to the hidden
     * setWifiApConfiguration. Any failure, including the method being absent, is only logged, so
     * callers get no signal.
     */
    public void configureHotspot(String ssid, String password) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = ssid;
        wifiConfiguration.preSharedKey = password;
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // Method.invoke takes its arguments as an array, so the single configuration is wrapped in
        // a one-element array.
        Object[] objArr = new Object[1];
        objArr[0] = wifiConfiguration;
        try {
            boolean success = (Boolean) mWifiManager.getClass().getMethod("setWifiApConfiguration",
                WifiConfiguration.class).invoke(mWifiManager, objArr);
            Log.d(TAG, "setWifiApConfiguration - success? " + success);
        } catch (Exception e) {
            Log.e(TAG, "Error in configureHotspot");
            e.printStackTrace();
        }
    }

    public boolean startTethering(boolean showProvisioningUi){

        Log.i(TAG, "MyOreoWifiManager-startTethering calisti");

        // ProxyBuilder writes the class it generates to a directory, and the app's code cache
        // directory is used for that.
        File directory = mContext.getCodeCacheDir();

        Object proxy;
        try {
            proxy = ProxyBuilder.forClass(OnStartTetheringCallbackClass())
            .dexCache(directory)
            .handler(
                    (proxyObj, method, args) -> {
                        String methodName = method.getName();

                        switch (methodName) {
                            case "onTetheringStarted":
                                return null;
                            case "onTetheringFailed":
                                return null;
                        }

                        ProxyBuilder.callSuper(proxyObj, method, args);
                        return null;
                    })
            .build();
        } catch (Exception e) {
            Log.e(TAG, "Error in enableTethering ProxyBuilder");
            e.printStackTrace();

            return false;
        }

        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses. A
            // missing method throws, lands in the catch below and makes the method return false.
            Method startTethering = mConnectivityManager.getClass().getDeclaredMethod("startTethering",
                    int.class, boolean.class, OnStartTetheringCallbackClass(), Handler.class);
            if (startTethering == null) {
                Log.i(TAG,"startTetheringMethod is null");
            } else {
                // The call passes the mobile tethering type, the caller's provisioning-UI flag,
                // the proxy callback and no Handler. True is returned once this call returns
                // without throwing, because the actual tethering outcome reaches only the proxy
                // callbacks, which ignore it.
                startTethering.invoke(mConnectivityManager, ConnectivityManager.TYPE_MOBILE,
                        showProvisioningUi, proxy,null);
                Log.i(TAG, "startTethering invoked");
            }

            Log.i("tetherlog", "method=true");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error in enableTethering");
            e.printStackTrace();

            Log.i("tetherlog", "method=false");
            return false;
        }
    }

    public void stopTethering() {
        Log.i(TAG, "MyOreoWifiManager-stopTethering calisti");
        try {
            // This is the same reflective lookup as in startTethering, taking only the tethering
            // type argument.
            Method stopTethering = mConnectivityManager.getClass().getDeclaredMethod("stopTethering",
                    int.class);
            if (stopTethering == null) {
                Log.e(TAG, "stopTetheringMethod is null");
            } else {
                stopTethering.invoke(mConnectivityManager,
                        ConnectivityManager.TYPE_MOBILE);
                Log.d(TAG, "stopTethering invoked");
                Log.i("tetherlog", "stop Tethering =true");
            }
        } catch (Exception e) {
            Log.e(TAG, "stopTethering error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves the nested callback class by its binary name, where the $ marks a nested class. If
     * the class cannot be found, the error is logged and null is returned.
     */
    private Class OnStartTetheringCallbackClass() {
        Log.i(TAG, "MyOreoWifiManager-OnStartTetheringCallbackClass calisti");
        try {
            return Class.forName("android.net.ConnectivityManager$OnStartTetheringCallback");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "OnStartTetheringCallbackClass error: " + e.toString());
            e.printStackTrace();
        }

        return null;
    }
}
