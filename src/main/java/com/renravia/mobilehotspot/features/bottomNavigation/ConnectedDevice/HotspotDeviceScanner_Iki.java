/*
 * Turns the kernel's neighbour table into a list of connected devices on a worker thread. Each
 * line after the header is split on whitespace. Lines with fewer than six columns or without the
 * complete flag are skipped, and each remaining line gives a ConnectedDevice holding only its IP
 * address. Devices are reported one by one as they are read, then all together. A read or
 * flag-parse failure ends the scan with onScanError instead, after any devices already passed to
 * onDeviceFound.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hotspot'a bağlı cihazları çekirdeğin komşu tablosundan (/proc/net/arp) bulur. Kendisi paket
 * göndermez; tabloyu ConnectedDeviceMain'in UDP taraması doldurur. The table's path can be
 * pointed elsewhere with the system property "mobilehotspot.neighbour_table".
 */
public class HotspotDeviceScanner_Iki {
    private static final String TAG = "HotspotDeviceScanner";
    public static final String NEIGHBOUR_TABLE_PROPERTY = "mobilehotspot.neighbour_table";
    private static final String DEFAULT_NEIGHBOUR_TABLE = "/proc/net/arp";
    // ATF_COM: the entry has a resolved hardware address
    private static final int FLAG_COMPLETE = 0x2;

    public HotspotDeviceScanner_Iki(Context context) {
        // The table is a file, so the context is not needed to read it.
    }

    /**
     * Reads the table on a background thread. Each device with a resolved MAC is reported through
     * onDeviceFound, then the whole list through onScanComplete; an unreadable table gives
     * onScanError. The callbacks run on that thread.
     */
    public void scanHotspotDevices(OnDeviceFoundListener listener) {
        new Thread(() -> {
            // The property is read on each scan, so changing it affects the next scan, not one
            // already running.
            String path = System.getProperty(NEIGHBOUR_TABLE_PROPERTY, DEFAULT_NEIGHBOUR_TABLE);
            List<ConnectedDevice> devices = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                // Sütunlar: IP address, HW type, Flags, HW address, Mask, Device
                reader.readLine(); // başlık satırı
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    // Flags is a hex string such as "0x2". Integer.decode reads the 0x prefix, so
                    // 0x2 & 0x2 is non-zero and the line is kept, while "0x0" gives zero and is
                    // dropped. A flag that fails to parse throws NumberFormatException, which
                    // aborts the whole scan.
                    if (parts.length < 6 || (Integer.decode(parts[2]) & FLAG_COMPLETE) == 0) {
                        continue;
                    }
                    ConnectedDevice device = new ConnectedDevice(parts[0]);
                    devices.add(device);
                    listener.onDeviceFound(device);
                }
            } catch (IOException | NumberFormatException e) {
                Log.e(TAG, "Komşu tablosu okunamadı: " + path, e);
                listener.onScanError(e.getMessage());
                // Returning here skips onScanComplete, so a listener gets exactly one of the two
                // end callbacks.
                return;
            }
            listener.onScanComplete(devices);
        }).start();
    }

    /**
     * A device seen in the table. The table names no host, type or vendor, so those stay null and
     * the caller fills its defaults.
     */
    public static class ConnectedDevice {
        public String ipAddress;
        public String deviceType;
        public String hostname;
        public String vendor;

        public ConnectedDevice(String ipAddress) {
            this.ipAddress = ipAddress;
        }
    }

    public interface OnDeviceFoundListener {
        void onDeviceFound(ConnectedDevice device);

        void onScanComplete(List<ConnectedDevice> devices);

        void onScanError(String error);
    }
}
