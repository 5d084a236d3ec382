/*
 * Callbacks that open an add popup by key, or an edit popup for one IPAndMacModel.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

public interface AddDevicePopup {
    void showPopup(String key);

    void showEditPopup(String key, IPAndMacModel connectedDevices);
}
