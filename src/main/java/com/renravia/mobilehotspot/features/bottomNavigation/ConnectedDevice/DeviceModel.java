/*
 * Immutable pair of a saved device name and the identifier it belongs to, as DataBaseHelper stores
 * it in the devices table and reads it back.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

/**
 * A name the user gave to a device. macAddress holds the device's identifier: its MAC address, or
 * its IP address when it has no valid MAC (IPAndMacModel.getIdentifier()).
 */
public class DeviceModel {
    private final String name;
    private final String macAddress;

    public DeviceModel(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
