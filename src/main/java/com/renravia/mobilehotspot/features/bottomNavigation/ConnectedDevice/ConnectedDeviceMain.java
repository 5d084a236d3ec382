/*
 * Polls for devices on the hotspot network every five seconds while the Wi-Fi access point is on,
 * and publishes the list over LocalBroadcastManager. Each round runs on a main-looper Handler.
 * runnable sends an empty UDP packet to each host that shares the first three octets, reads "ip
 * neigh" into ipList, and starts a HotspotDeviceScanner_Iki scan. The scan's callbacks fold
 * results into mergedDeviceList, publish it and post the next round. startScanning() and
 * stopScanning() start and halt the loop, refreshReceiver answers local refresh and list requests,
 * and cleanup() unregisters the receiver and drops all state.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hotspot'a bağlı cihazları periyodik olarak tarar ve listeyi yerel broadcast ile yayınlar.
 */
public class ConnectedDeviceMain extends Application {
    private static final String TAG = "ConnectedDeviceMain";
    /**
     * Action of the local broadcast that carries the extras mCount (int) and deviceList (ArrayList
     * of IPAndMacModel).
     */
    public static final String CONNECTEDDEVICE_BR = "mobilhotspot_connected_device";
    HotspotOnActivity hotspotOnActivity;

    /**
     * One Intent is reused for every publish, and each putExtra overwrites the previous round's
     * extras.
     */
    Intent deviceCountReceiver = new Intent(CONNECTEDDEVICE_BR);
    Context context;
    Handler mHandler;
    /**
     * Holds the latest ip neigh parse and is replaced whole each round; its IPs keep entries in
     * mergedDeviceList alive even when the scanner misses them.
     */
    ArrayList<IPAndMacModel> ipList;
    DataBaseHelper db;
    WifiAPUtils mWifiAPUtils;
    ViewModelGeneral viewModelGeneral;

    // Hibrit scanner entegrasyonu
    private HotspotDeviceScanner_Iki deviceScanner;
    private boolean useNewScanner = true; // Yeni tarayıcı için true, eski sistem için false
    /**
     * The published list. updateOrAddDevice keeps at most one entry per IP, and the finalize and
     * merge steps drop addresses that are no longer reported.
     */
    private List<IPAndMacModel> mergedDeviceList = new ArrayList<>();
    /**
     * True from the start of a scanner run until onScanComplete or onScanError; runnable checks it
     * so that two scans don't overlap.
     */
    private boolean isScanning = false;
    /**
     * Set by stopScanning() and cleared by startScanning(). While set, finished scans do not
     * schedule another round.
     */
    private volatile boolean scanStopped = false;

    // Tarama aralığı
    private static final long TIME = 5000;

    /**
     * The Handler is bound to the main Looper, so runnable, including the ip neigh shell call,
     * runs on the main thread. Nothing is scanned until startScanning() or a REFRESH_DEVICE_LIST
     * broadcast posts runnable.
     */
    public ConnectedDeviceMain(Context context) {
        this.context = context;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.db = new DataBaseHelper(context);
        this.mWifiAPUtils = new WifiAPUtils(context);

        new IntentFilter().addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        // Sadece kendi refresh broadcast'imizi dinliyoruz
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_DEVICE_LIST");
        filter.addAction("REQUEST_CURRENT_LIST");

        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);


        ViewModelProvider.AndroidViewModelFactory viewModelFactory =
                new ViewModelProvider.AndroidViewModelFactory(this);
        this.viewModelGeneral = viewModelFactory.create(ViewModelGeneral.class);

        // Scanner'ı başlat
        this.deviceScanner = new HotspotDeviceScanner_Iki(context);
    }

    // =================================================================
    // CİHAZ LİSTESİ BİRLEŞTİRME
    // =================================================================

    /**
     * Mevcut cihaz listesini yeni taramadan gelen verilerle birleştirir.
     */
    private void mergeDeviceLists(List<HotspotDeviceScanner_Iki.ConnectedDevice> newDevices) {
        Log.d(TAG, "\ud83d\udcca Cihaz listesi birle\u015ftiriliyor...");

        // Rebuilds the live address set from scratch: every ipList entry and every scanned device
        // is upserted, then any entry whose IP came from neither source is removed. For example,
        // if the list holds .5 and .9, ipList has .5 and the scan returns .7, the result holds .5
        // and .7.
        Set<String> currentDeviceIPs = new HashSet<>();

        // Eski sistemden gelen cihazlar
        if (ipList != null) {
            for (IPAndMacModel device : ipList) {
                currentDeviceIPs.add(device.getIpAddress());
                updateOrAddDevice(device);
            }
        }

        // Yeni sistemden gelen cihazlar
        for (HotspotDeviceScanner_Iki.ConnectedDevice device : newDevices) {
            currentDeviceIPs.add(device.ipAddress);
            updateOrAddDevice(convertToIPAndMacModel(device));
        }

        // Artık listede olmayan cihazları temizle
        mergedDeviceList.removeIf(d -> !currentDeviceIPs.contains(d.getIpAddress()));

        Log.d(TAG, "\u2705 Eski y\u00f6ntem: " + (ipList != null ? ipList.size() : 0) + ", Yeni: " + newDevices.size() + ", Toplam: " + mergedDeviceList.size());
    }

    // =================================================================
    // TARAMA KONTROLÜ
    // =================================================================

    /**
     * Cihaz taramasını durdur
     */
    public void stopScanning() {
        Log.d(TAG, "Tarama durduruluyor...");
        // The flag covers a scan that is already running, whose callbacks would otherwise post a
        // new round after the pending one is removed below.
        scanStopped = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    // =================================================================
    // YENİ YÖNTEM (HİBRİT)
    // =================================================================

    /**
     * Yeni hibrit yöntemle cihaz tarar
     */
    private void scanWithNewMethod() {
        // While a scan is still in progress, the whole round is retried after TIME instead of
        // starting a second scan.
        if (isScanning) {
            Log.d(TAG, "Tarama devam ediyor, bekleniyor...");

            // Tarama sürüyorsa bir sonraki turu yeniden planla
            if (mHandler != null) {
                mHandler.postDelayed(runnable, TIME);
            } else {
                Log.e(TAG, "mHandler null, tarama yeniden ba\u015flat\u0131lamad\u0131");
            }
            return;
        }

        // cleanup() sets deviceScanner to null; returning here posts no follow-up round.
        if (deviceScanner == null) {
            Log.e(TAG, "deviceScanner null, tarama ba\u015flat\u0131lamad\u0131");
            isScanning = false;
            return;
        }

        isScanning = true;

        // onDeviceFound upserts and republishes each device as it is found. onScanComplete and
        // onScanError clear isScanning, publish the list and, unless stopScanning() was called,
        // post the next round after TIME.
        deviceScanner.scanHotspotDevices(new HotspotDeviceScanner_Iki.OnDeviceFoundListener() {
            @Override
            public void onDeviceFound(HotspotDeviceScanner_Iki.ConnectedDevice device) {
                Log.d(TAG, "\u2705 Cihaz bulundu: " + device.ipAddress);

                // Cihazı listeye ekle (real-time)
                IPAndMacModel deviceModel = convertToIPAndMacModel(device);

                synchronized (mergedDeviceList) {
                    updateOrAddDevice(deviceModel);
                }
                // UI güncellemesi synchronized dışında
                updateDeviceCount();
            }

            @Override
            public void onScanComplete(List<HotspotDeviceScanner_Iki.ConnectedDevice> newList) {
                isScanning = false;
                Log.d(TAG, "Tarama tamamland\u0131. Toplam: " + newList.size());

                synchronized (mergedDeviceList) {
                    // Aktif olmayan cihazları listeden çıkar
                    finalizeDeviceList(newList);
                }

                // UI güncellemesi synchronized dışında
                updateDeviceCount();

                // A round that ends after stopScanning() still publishes its result but schedules
                // nothing more.
                if (scanStopped) {
                    return;
                }

                // Döngüye devam et
                if (mHandler != null) {
                    mHandler.postDelayed(runnable, TIME);
                } else {
                    Log.e(TAG, "mHandler null, tarama yeniden ba\u015flat\u0131lamad\u0131");
                }
            }

            @Override
            public void onScanError(String error) {
                isScanning = false;
                Log.e(TAG, "Tarama hatas\u0131: " + error);

                // Hata durumunda da UI güncelleme
                updateDeviceCount();

                if (scanStopped) {
                    return;
                }

                // Hata olsa bile döngüye devam et
                if (mHandler != null) {
                    mHandler.postDelayed(runnable, TIME);
                } else {
                    Log.e(TAG, "mHandler null, tarama yeniden ba\u015flat\u0131lamad\u0131");
                }
            }
        });
    }

    /**
     * Taramadan gelen sonuçları son listeye yansıt
     */
    private void finalizeDeviceList(List<HotspotDeviceScanner_Iki.ConnectedDevice> newDevices) {
        // Only prunes the list; unlike mergeDeviceLists it adds nothing. An entry survives when
        // its IP is in ipList or in this scan's result, so a device seen by ip neigh stays listed
        // even if the scanner missed it.
        Set<String> activeDeviceIPs = new HashSet<>();

        // Eski sistemden gelen cihazlar (mevcut ipList'ten)
        if (ipList != null) {
            for (IPAndMacModel device : ipList) {
                activeDeviceIPs.add(device.getIpAddress());
            }
        }

        // Yeni taramadan gelenler
        for (HotspotDeviceScanner_Iki.ConnectedDevice device : newDevices) {
            activeDeviceIPs.add(device.ipAddress);
        }

        // Aktif olmayan cihazları listeden çıkar
        mergedDeviceList.removeIf(d -> !activeDeviceIPs.contains(d.getIpAddress()));

        Log.d(TAG, "\ud83d\udcca Final liste: " + mergedDeviceList.size() + " cihaz");
    }

    /**
     * Yeni taramadan gelen veriyi eski modele dönüştür
     */
    private IPAndMacModel convertToIPAndMacModel(HotspotDeviceScanner_Iki.ConnectedDevice device) {
        // The scanner's device carries no MAC, so every converted entry gets the default MAC
        // string, and missing fields get fixed fallbacks that updateOrAddDevice treats as carrying
        // no information.
        IPAndMacModel model = new IPAndMacModel(device.ipAddress, "00:00:00:00:00:00");

        // Yeni alanları set et
        model.setDeviceType(device.deviceType != null ? device.deviceType : "Unknown");
        model.setHostname(device.hostname != null ? device.hostname : "Device_" + device.ipAddress.substring(device.ipAddress.lastIndexOf('.') + 1));
        model.setVendor(device.vendor != null ? device.vendor : "Unknown");

        model.updateLastSeen();

        return model;
    }

    /**
     * REQUEST_CURRENT_LIST için mevcut listeyi hemen gönderir
     */
    public void sendCurrentDeviceList() {
        // Republishes mergedDeviceList as it stands without scanning, which has the same effect as
        // a REQUEST_CURRENT_LIST broadcast.
        Log.d(TAG, "Mevcut cihaz listesi hemen g\u00f6nderiliyor...");
        updateDeviceCount();
    }

    /**
     * Tek cihazı listeye ekle veya güncelle (synchronized).
     */
    private synchronized void updateOrAddDevice(IPAndMacModel newDevice) {
        // Matches on IP address only. An existing entry keeps its object and gets a fresh
        // lastSeen, and its type, vendor and hostname are overwritten only with informative
        // values. "Unknown" and generated Device_ names therefore never replace a known value: an
        // existing hostname of "Pixel" stays when the new one is Device_17.
        boolean found = false;
        for (int i = 0; i < mergedDeviceList.size(); i++) {
            IPAndMacModel existing = mergedDeviceList.get(i);
            if (existing.getIpAddress().equals(newDevice.getIpAddress())) {
                // Zaten var, güncelle
                existing.updateLastSeen(); // lastSeen güncelle

                // Yeni bilgileri set et (eğer varsa)
                if (!"Unknown".equals(newDevice.getDeviceType())) {
                    existing.setDeviceType(newDevice.getDeviceType());
                }
                if (!"Unknown".equals(newDevice.getHostname()) && !newDevice.getHostname().startsWith("Device_")) {
                    existing.setHostname(newDevice.getHostname());
                }
                if (!"Unknown".equals(newDevice.getVendor())) {
                    existing.setVendor(newDevice.getVendor());
                }

                found = true;
                Log.d(TAG, "\ud83d\udcdd Cihaz g\u00fcncellendi: " + newDevice.getIpAddress());
                break;
            }
        }

        // A new address is appended as given, fallback values included.
        if (!found) {
            // Yeni cihaz, ekle
            mergedDeviceList.add(newDevice);
            Log.d(TAG, "\ud83c\udd95 Yeni cihaz eklendi: " + newDevice.getIpAddress());
        }
    }

    /**
     * Cihaz sayısını ve listesini broadcast ile gönderir
     */
    private void updateDeviceCount() {
        // The count and the list go out in one broadcast, so they match. The list is copied, so
        // later changes to mergedDeviceList don't alter what was sent, though the IPAndMacModel
        // elements are shared.
        int mCount = mergedDeviceList.size();
        deviceCountReceiver.putExtra("mCount", mCount);
        ArrayList<IPAndMacModel> listToSend = new ArrayList<>(mergedDeviceList);
        deviceCountReceiver.putExtra("deviceList", listToSend);
        LocalBroadcastManager.getInstance(context).sendBroadcast(deviceCountReceiver);
        Log.i(TAG, "\ud83d\udce1 Broadcast g\u00f6nderildi - Toplam cihaz: " + mCount);


    }

    // =================================================================
    // MEVCUT METODLAR
    // =================================================================

    /**
     * Taramada kullanılacak runnable().
     */
    Runnable runnable = new Runnable() {
        // Runs one round. With the AP on, the UDP sweep and the ip neigh read run first, and the
        // scanner starts only if it is idle; the scan callbacks then post the next round, and this
        // method posts it itself only after an exception. With the AP off, the list is emptied and
        // published, and the round reposts itself every TIME so that a hotspot turned on later is
        // picked up.
        public void run() {
            if (context == null || mHandler == null) {
                Log.e(TAG, "context veya mHandler null, tarama atlan\u0131yor");
                return;
            }

            if (isApOn(context)) {
                try {
                    // The sweep runs on its own thread, so neighbour entries it produces may
                    // appear only in a later round's ip neigh read.
                    sendDataToLoacl();
                    ArrayList<IPAndMacModel> fullDeviceList = getConnectedIP3();

                    // Eski yöntem her zaman çalışıyor
                    ipList = fullDeviceList;

                    // Yeni hibrit yöntem
                    if (useNewScanner && !isScanning) {
                        scanWithNewMethod();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Tarama hatas\u0131: " + e.getMessage(), e);
                    // Hata olsa bile döngüye devam et
                    if (mHandler != null) {
                        mHandler.postDelayed(this, TIME);
                    }
                }
            } else {
                // AP kapalı, temizle ve bekle
                mergedDeviceList.clear();
                updateDeviceCount();
                if (mHandler != null) {
                    mHandler.postDelayed(this, TIME);
                }
            }
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Cancels any pending round and runs one at once. If a scan is still running, that
            // round reads ip neigh but leaves the running scan to finish and reschedule.
            if ("REFRESH_DEVICE_LIST".equals(action)) {
                Log.d(TAG, "\ud83d\udcf1 Manuel refresh tetiklendi");
                // Taramayı beklemeden hemen yap
                mHandler.removeCallbacks(runnable);
                mHandler.post(runnable);

            } else if ("REQUEST_CURRENT_LIST".equals(action)) {
                Log.d(TAG, "\ud83d\udccb Mevcut liste istendi");
                updateDeviceCount();
            }
        }
    };

    // =================================================================
    // HELPER METODLAR
    // =================================================================

    public void startScanning() {
        // Clears the stop flag and replaces any pending round with one posted now, so repeated
        // calls don't queue duplicate rounds.
        Log.d(TAG, "\u25b6\ufe0f Tarama ba\u015flat\u0131l\u0131yor...");
        scanStopped = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        } else {
            Log.e(TAG, "mHandler null, tarama ba\u015flat\u0131lamad\u0131");
        }
    }

    /**
     * Matches a dotted IPv4 address with each octet limited to 0–255.
     */
    private static final String REGEX = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    private ArrayList<IPAndMacModel> getConnectedIP3() {
        ArrayList<IPAndMacModel> deviceList = new ArrayList<>();
        Pattern pattern = Pattern.compile(REGEX);
        ShellUtils.CommandResult commandResult = ShellUtils.execCommand("ip neigh", false);
        String[] out = commandResult.successMsg.split(" ");


        for (int indx = 0; indx < out.length; indx++) {
            if ("lladdr".equals(out[indx])) {
                Matcher matcher = pattern.matcher(out[indx - 3]);
                if (matcher.find()) {
                    String ipAddress = matcher.group();
                    String macAddress = "00:00:00:00:00:00";
                    if ((indx + 1) < out.length) {
                        macAddress = out[indx + 1];
                    }
                    IPAndMacModel connectedDevices = new IPAndMacModel(ipAddress, macAddress);
                    connectedDevices.updateLastSeen(); // lastSeen güncelle

                    deviceList.add(connectedDevices);
                }
            }
        }

        return deviceList;
    }

    private void sendDataToLoacl() {
        String hostIP = getHostIP();
        // Sends nothing when no IPv4 address is found.
        if (hostIP == null) return;

        String subnet = hostIP.substring(0, hostIP.lastIndexOf(".") + 1);

        new Thread(() -> {
            DatagramPacket dp = new DatagramPacket(new byte[0], 0, 0);
            DatagramSocket ds = null;
            try {
                ds = new DatagramSocket();
                // Sending to an address makes the kernel resolve its link-layer address, which is
                // how hosts that reply enter the neighbour table that getConnectedIP3 reads. The
                // socket is replaced after sends 50, 100, 150, 200 and 250.
                for (int i = 2; i < 255; i++) {
                    dp.setAddress(InetAddress.getByName(subnet + i));
                    ds.send(dp);
                    if (i % 50 == 0) {
                        ds.close();
                        ds = new DatagramSocket();
                    }
                }
                Log.d(TAG, "UDP broadcast tamamland\u0131: " + subnet + "2-254");
            } catch (IOException e) {
                Log.e(TAG, "UDP hatas\u0131: " + e.getMessage());
            } finally {
                if (ds != null && !ds.isClosed()) {
                    ds.close();
                }
            }
        }).start();
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or a SocketException occurs.
     */
    private String getHostIP() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address)
                            && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        String hostIP = inetAddress.getHostAddress();
                        Log.i(TAG, "Host IP: " + hostIP);
                        return hostIP;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "Host IP hatas\u0131: " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls WifiManager's hidden isWifiApEnabled method by reflection. Any failure, including a
     * missing method or a null result, gives false, as does a null context.
     */
    public boolean isApOn(Context context) {
        if (context == null) {
            Log.e(TAG, "context null, AP durumu kontrol edilemedi");
            return false;
        }

        WifiManager wifimanager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        } catch (Exception e) {
            Log.e(TAG, "AP durum kontrol\u00fc hatas\u0131: " + e.getMessage());
            return false;
        }
    }

    /**
     * Kaynak temizliği
     */
    public void cleanup() {
        // Removes every callback and message on mHandler, so no round is left pending. Setting
        // deviceScanner to null makes any later scanWithNewMethod call return at once. If one step
        // throws, the steps after it are skipped and the exception is logged.
        Log.d(TAG, "\ud83e\uddf9 Cleanup ba\u015fl\u0131yor...");

        try {
            // Broadcast receiver'ı kaldır
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);

            // Handler callbackleri temizle
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            // Scanning'i durdur
            isScanning = false;

            // Cihaz listesini temizle
            if (mergedDeviceList != null) {
                mergedDeviceList.clear();
            }

            // IP listesini temizle
            if (ipList != null) {
                ipList.clear();
            }

            // Scanner referansını temizle
            deviceScanner = null;

            Log.d(TAG, "\u2705 Cleanup tamamland\u0131");

        } catch (Exception e) {
            Log.e(TAG, "\u274c Cleanup hatas\u0131: " + e.getMessage(), e);
        }
    }
}
