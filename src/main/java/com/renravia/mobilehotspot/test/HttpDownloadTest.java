/*
 * Times a single GET from the first read, updating the running rate after every buffer and
 * stopping at end of stream or once 10 s have passed. Callers start the thread, poll
 * getInstantDownloadRate() for progress, and wait for isFinished() before reading the final rate.
 */
package com.renravia.mobilehotspot.test;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads baseUrl + "__down?bytes=30000000" for at most 10 s and counts the bytes. Rates are
 * in Mbps: getInstantDownloadRate() so far, getFinalDownloadRate() once finished (0 on failure).
 */
public class HttpDownloadTest extends Thread {
    private static final String TAG = "HttpDownloadTest";
    private static final long DOWNLOAD_BYTES = 30000000;
    private static final long TIMEOUT_MS = 10000;

    private final String baseUrl;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public HttpDownloadTest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(baseUrl + "__down?bytes=" + DOWNLOAD_BYTES).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            long totalBytes = 0;
            long timeStart = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[16384];
                // The clock starts after the connection is open and the response headers have
                // arrived, so connect time is not counted.
                timeStart = System.currentTimeMillis();
                int r;
                while ((r = in.read(buf)) != -1) {
                    totalBytes += r;
                    long elapsed = System.currentTimeMillis() - timeStart;
                    // Skipped while less than 1 ms has passed, to avoid dividing by zero.
                    if (elapsed > 0) instantDownloadRate = toMbps(totalBytes, elapsed);
                    if (elapsed >= TIMEOUT_MS) break;
                }
            } finally {
                connection.disconnect();
            }
            long elapsed = System.currentTimeMillis() - timeStart;
            // A failure leaves this at 0, while the instant rate keeps its last value.
            finalDownloadRate = elapsed > 0 ? toMbps(totalBytes, elapsed) : 0;
        } catch (Exception e) {
            Log.e(TAG, "İndirme testi başarısız: " + baseUrl, e);
        } finally {
            finished = true;
        }
    }

    // bits per ms / 1000 = Mbit/s
    static double toMbps(long bytes, long elapsedMs) {
        // For example, 12,500,000 bytes in 10,000 ms gives 100,000,000 bits / 10,000,000 = 10
        // Mbps.
        return (bytes * 8.0) / (elapsedMs * 1000.0);
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }
}
