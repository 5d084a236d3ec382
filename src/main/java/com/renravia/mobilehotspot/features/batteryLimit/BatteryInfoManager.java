/*
 * Wraps one battery-status intent and answers two questions from its extras. The values are those
 * of the intent given and are not refreshed.
 */
package com.renravia.mobilehotspot.features.batteryLimit;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Reads the battery level and the charger state from an ACTION_BATTERY_CHANGED intent.
 */
public class BatteryInfoManager {

    private final Intent batteryIntent;

    public BatteryInfoManager(Intent batteryIntent, Context context) {
        this.batteryIntent = batteryIntent;
    }

    // percent, e.g. level 40 of scale 200 gives 20
    public int level() {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates, so level 199 of 200 gives 99. With no level extra, -1 of the
        // default scale 100 gives -1.
        return level * 100 / scale;
    }

    // plugged into AC, USB or a wireless charger
    public boolean isCharging() {
        // Only the plug state is read, so a full battery still on the charger counts as charging.
        return batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
