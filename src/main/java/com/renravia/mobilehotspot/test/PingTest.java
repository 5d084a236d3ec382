/*
 * Runs on its own thread and sends count HEAD requests one after another, timing each from opening
 * the connection to reading the response code. A failed request is logged and left out of both the
 * sum and the divisor. Other threads poll isFinished() and then read getAvgRtt().
 */
package com.renravia.mobilehotspot.test;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the round trip to a server by timing count HTTP HEAD requests to url. getAvgRtt() is
 * the mean of the successful ones in ms, 0 when none succeeded.
 */
public class PingTest extends Thread {
    private static final String TAG = "PingTest";
    private final String url;
    private final int count;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String url, int count) {
        this.url = url;
        this.count = count;
    }

    @Override
    public void run() {
        long totalMs = 0;
        int successCount = 0;
        for (int i = 0; i < count; i++) {
            try {
                long start = System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                // getResponseCode() is the call that sends the request and waits for the answer,
                // so the measured time covers the connect and the response.
                connection.getResponseCode();
                connection.disconnect();
                totalMs += System.currentTimeMillis() - start;
                successCount++;
            } catch (Exception e) {
                Log.w(TAG, "Ping başarısız: " + url, e);
            }
        }
        avgRtt = successCount > 0 ? (double) totalMs / successCount : 0;
        // finished is written after avgRtt, and both are volatile, so a thread that sees finished
        // as true also sees the final average.
        finished = true;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }
}
