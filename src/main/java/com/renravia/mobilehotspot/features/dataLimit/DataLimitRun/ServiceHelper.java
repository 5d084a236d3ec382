/*
 * Returns the mobile bytes received plus sent, as TrafficStats counts them since device boot.
 */
package com.renravia.mobilehotspot.features.dataLimit.DataLimitRun;

import android.content.Context;
import android.net.TrafficStats;

public class ServiceHelper {

    private static final String TAG = "ServiceHelper";
    final Context context;

    public ServiceHelper(Context context) {
        this.context = context;
    }

    public static long getDataUsage() {
        long mobile;

        long rx = TrafficStats.getMobileRxBytes();
        long tx;
        // TrafficStats gives -1 when a counter is unsupported, and that case counts as 0;
        // otherwise the counter is read again and the second reading is used.
        if (rx != -1) {
            rx = (TrafficStats.getMobileRxBytes());
        } else {
            rx = 0;
        }
        tx = TrafficStats.getMobileTxBytes();
        if (tx != -1) {
            tx = (TrafficStats.getMobileTxBytes());
        } else {
            tx = 0;
        }

        mobile = tx + rx;
        return mobile;
    }
}
