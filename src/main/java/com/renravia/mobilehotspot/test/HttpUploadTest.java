/*
 * Writes 16 KB buffers of zeros until 15 MB are sent or 10 s pass, then reads the response code
 * and recomputes the rate over the whole exchange. There is no separate final rate: once
 * isFinished() is true, the instant rate is the result, and on failure it keeps its last value.
 */
package com.renravia.mobilehotspot.test;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads up to 15 MB to url in a chunked POST for at most 10 s, counting the bytes written.
 * getInstantUploadRate() is the rate so far in Mbps.
 */
public class HttpUploadTest extends Thread {
    private static final String TAG = "HttpUploadTest";
    /**
     * 15 MiB is 15,728,640 bytes, exactly 960 buffers of 16,384.
     */
    private static final long MAX_BYTES = 15 * 1024 * 1024;
    private static final long TIMEOUT_MS = 10000;

    private final String url;
    private volatile double instantUploadRate = 0;
    private volatile boolean finished = false;

    public HttpUploadTest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Chunked mode streams the body instead of buffering all of it first, so the byte
            // count follows the data handed to the connection.
            connection.setChunkedStreamingMode(16384);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            try {
                byte[] buf = new byte[16384];
                long totalBytes = 0;
                long timeStart = System.currentTimeMillis();
                try (OutputStream out = connection.getOutputStream()) {
                    while (totalBytes < MAX_BYTES) {
                        out.write(buf);
                        out.flush();
                        // Counted after the write returns, so the count includes bytes still
                        // waiting in stream or socket buffers.
                        totalBytes += buf.length;
                        long elapsed = System.currentTimeMillis() - timeStart;
                        if (elapsed > 0) instantUploadRate = HttpDownloadTest.toMbps(totalBytes, elapsed);
                        if (elapsed >= TIMEOUT_MS) break;
                    }
                }
                // Waiting for the response makes the final rate include the time the server takes
                // to accept the last bytes.
                connection.getResponseCode();
                long elapsed = System.currentTimeMillis() - timeStart;
                if (elapsed > 0) instantUploadRate = HttpDownloadTest.toMbps(totalBytes, elapsed);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "Yükleme testi başarısız: " + url, e);
        } finally {
            finished = true;
        }
    }

    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }
}
