package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.content.res.Resources;

import com.renravia.mobilehotspot.R;

import java.io.Serializable;

/**
 * IPAndMacModel
 * ---------------------------------------------------------------------------------------------
 * Hotspot istemcisi için bellek içi veri modeli.
 * hashCode sabittir; equals önce IP'yi, sonra geçerli MAC'leri karşılaştırır.
 */
public class IPAndMacModel implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;


    private static final String UNKNOWN_VALUE = "Unknown";

    // ÖNEMLİ: Statik String alanı tutmuyoruz. resources ataması yapıldığında metot anlık çözer.
    private static Resources resources;
    public static void setResources(Resources res){ resources = res; }
    private String getStringResource(int id, String fallback){
        return resources != null ? resources.getString(id) : fallback;
    }

    private String ipAddress;
    private String macAddress;
    private String hostname;
    private String deviceType;
    private String vendor;

    // Ek durum alanları
    private long lastSeen;
    private boolean isReachable;
    private String connectionStatus;

    // Bağlantı oturumu alanları
    private boolean isCurrentlyActive = true;
    private long connectionStartTime;

    /** Geçersiz sayılan MAC sentinel değerleri. */
    private static final String NULL_MAC_1 = "00:00:00:00:00:00";
    private static final String NULL_MAC_2 = "02:00:00:00:00:00";

    public IPAndMacModel() {
        this.lastSeen = System.currentTimeMillis();
        this.isReachable = false;
        this.connectionStatus = UNKNOWN_VALUE;
    }

    public IPAndMacModel(String ipAddress, String macAddress) {
        this();
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        // connectionStartTime is set only here; the no-arg constructor leaves it at 0.
        this.connectionStartTime = System.currentTimeMillis();
    }

    public String getIpAddress() { return ipAddress; }
    public String getMacAddress() { return macAddress; }
    public String getHostname() { return hostname == null ? UNKNOWN_VALUE : hostname; }
    public String getDeviceType() { return deviceType == null ? UNKNOWN_VALUE : deviceType; }
    public String getVendor() { return vendor == null ? UNKNOWN_VALUE : vendor; }
    public long getLastSeen() { return lastSeen; }
    public boolean isReachable() { return isReachable; }
    public String getConnectionStatus() { return connectionStatus; }

    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public void setHostname(String hostname) { this.hostname = hostname; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public void setLastSeen(long lastSeen) { this.lastSeen = lastSeen; }
    public void setReachable(boolean reachable) { isReachable = reachable; }
    public void setConnectionStatus(String connectionStatus) { this.connectionStatus = connectionStatus; }

    /** Geçerli bir MAC mevcut mu? Sentinel veya Unknown değerleri geçersiz sayılır. */
    public boolean hasMacAddress() {
        // Exact, case-sensitive matches only; a lowercase or differently formatted placeholder
        // still counts as a valid MAC.
        return macAddress != null
                && !macAddress.equals(NULL_MAC_1)
                && !macAddress.equals(NULL_MAC_2)
                && !macAddress.equals(UNKNOWN_VALUE);
    }

    /**
     * UI için görünür isim çözümleyici.
     * Öncelik: anlamlı hostname -> vendor -> deviceType -> IP son okteti.
     */
    public String getDisplayName() {
        // A hostname that only repeats the IP, or is empty, is skipped so that the vendor or type
        // can be shown instead.
        if (hostname != null && !hostname.equals(UNKNOWN_VALUE) && !hostname.equals(ipAddress) && !hostname.isEmpty()) {
            return hostname;
        }
        if (vendor != null && !vendor.equals(UNKNOWN_VALUE)) {
            return vendor + getStringResource(R.string.device_suffix, " Device");
        }
        if (deviceType != null && !deviceType.equals(UNKNOWN_VALUE)) {
            return deviceType + getStringResource(R.string.device_suffix, " Device");
        }
        return getStringResource(R.string.device_prefix, "Device ") + getLastOctet();
    }

    /** IP adresinin son oktetini hızlı çıkartır. */
    public String getLastOctet() {
        if (ipAddress != null && ipAddress.contains(".")) {
            return ipAddress.substring(ipAddress.lastIndexOf('.') + 1);
        }
        return getStringResource(R.string.device_unknown_octet, "?");
    }

    /** Son görülmeden bu yana geçen süreyi insan diline yaklaşık olarak yazar. */
    public String getTimeSinceLastSeen() {
        // A lastSeen in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - lastSeen;
        long s = diff / 1000;
        if (s < 60) return "Az önce";
        if (s < 3600) return (s / 60) + " dakika önce";
        if (s < 86400) return (s / 3600) + " saat önce";
        return (s / 86400) + " gün önce";
    }

    /** Aktif: son 5 dk içinde görüldü ve erişilebilir olarak işaretli. */
    public boolean isActive() {
        // The window is 300000 ms and the bound is exclusive. A new object stays inactive until
        // setReachable(true) is called.
        long cutoff = System.currentTimeMillis() - (5 * 60 * 1000);
        return lastSeen > cutoff && isReachable;
    }

    /** Tercihen macAddress kullanır; yoksa IP fallback. */
    public String getIdentifier() {
        // Returns null when there is no valid MAC and the IP is null.
        return hasMacAddress() ? macAddress : ipAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IPAndMacModel that = (IPAndMacModel) o;

        // IP eşleşiyorsa aynı cihaz sayılır
        if (ipAddress != null && ipAddress.equals(that.ipAddress)) {
            return true;
        }

        // IP eşleşmezse her iki tarafta da geçerli MAC varsa MAC'ler karşılaştırılır
        if (hasMacAddress() && that.hasMacAddress()) {
            return macAddress.equals(that.macAddress);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // equals matches by IP or by MAC, so no field-based hash stays consistent with it; a
        // constant keeps equal objects on the same hash code.
        return 0;
    }

    @Override
    public String toString() {
        return String.format("IPAndMacModel{IP='%s', MAC='%s', Name='%s', Type='%s', Vendor='%s', Active=%s}",
                ipAddress, macAddress, getDisplayName(), deviceType, vendor, isActive());
    }

    /**
     * Cihazı bağlantı kesilmiş olarak işaretler; bağlantı süresi artık gösterilmez.
     */
    public void markAsDisconnected() {
        this.isCurrentlyActive = false;
    }

    /**
     * Cihaz aktif bağlantıdayken bağlantı süresini döndürür.
     * @return Formatlanmış süre metni veya bağlı değilse boş string.
     */
    public String getConnectionDuration() {
        if (!isCurrentlyActive) {
            return "";
        }
        long duration = System.currentTimeMillis() - connectionStartTime;
        return formatDuration(duration);
    }

    /**
     * Milisaniyeyi insan dostu bir süreye çevirir.
     */
    private String formatDuration(long diffInMillis) {
        // For example, 3725000 ms gives "1:02:05", 125000 ms gives "2:05", and 45000 ms gives "45
        // s".
        long seconds = diffInMillis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes % 60, seconds % 60);
        } else if (minutes > 0) {
            return String.format("%d:%02d", minutes, seconds % 60);
        } else {
            return seconds + getStringResource(R.string.duration_seconds_suffix, " s");
        }
    }

    /**
     * Var olan bir cihaz yeniden görüldüğünde onu tekrar aktif olarak işaretler.
     */
    public void updateLastSeen() {
        // lastSeen and connectionStartTime are left unchanged; only the active flag is restored.
        this.isCurrentlyActive = true;
        // connectionStartTime sıfırlanmıyor ki oturum başlangıcını muhafaza edelim
    }

    /** Oturum bazlı başlangıç (millis). */
    public long getConnectionStartTime() {
        return connectionStartTime;
    }

    /** Aktif izlenen cihaz mı? */
    public boolean isCurrentlyActive() {
        return isCurrentlyActive;
    }
}
