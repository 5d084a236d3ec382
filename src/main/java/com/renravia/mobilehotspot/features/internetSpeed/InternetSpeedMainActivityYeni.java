/*
 * Runs a ping, download and upload speed test against the server given by
 * GetSpeedTestHostsHandler.serverBase() and shows the results on a gauge and three result columns.
 * Pressing the start button calls startFullTest, which checks connectivity, resets the UI, then
 * starts one worker thread that waits for GetSpeedTestHostsHandler, picks a host and runs
 * measurePing, measureDownload and measureUpload in that order. The worker never touches views
 * directly: every UI change goes through mainHandler, so updates reach the main thread in the
 * order they were posted. The testRunning flag is shared between the click listener and the worker
 * and stops a second test while one is in progress. Local broadcast receivers are registered in
 * onResume and removed in onPause; they update the clients badge and close the screen on
 * shutdown-style events.
 */
package com.renravia.mobilehotspot.features.internetSpeed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class InternetSpeedMainActivityYeni extends AppCompatActivity {

    private static final String TAG = "InternetSpeedYeni";
    /**
     * Instance fields are built at construction from the static serverBase(); the download request
     * asks the server for 30,000,000 bytes, but measureDownload stops reading after about 10
     * seconds.
     */
    private final String DOWNLOAD_URL = GetSpeedTestHostsHandler.serverBase() + "__down?bytes=30000000";
    private final String UPLOAD_URL = GetSpeedTestHostsHandler.serverBase() + "__up";

    private static final int COLOR_TEXT_DARK = Color.parseColor("#222222");
    /**
     * Read from resources in onCreate because getResources() cannot be used during field
     * initialization; initViews and resetCardHighlights rely on it being set first.
     */
    private int COLOR_MAIN;

    private ProgressBar speedProgressBar;
    private TextView speedValue, pingTextView, downloadTextView, uploadTextView, connectionQualityText;
    private MaterialButton startButton;
    private BottomNavigationView bottomNavigationView;
    private LinearLayout layoutPing, layoutDownload, layoutUpload;

    private GetSpeedTestHostsHandler getSpeedTestHostsHandler;
    /**
     * Formats rates with at most two decimals and drops trailing zeros, for example 12.3456
     * becomes "12.35" and 7.0 becomes "7".
     */
    private final DecimalFormat dec = new DecimalFormat("#.##");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean isReceiverRegistered = false;
    /**
     * Set to true on the main thread before the worker starts, and cleared on each of the worker's
     * exit paths: host wait timeout, no server, and the final main-thread post.
     */
    private boolean testRunning = false;
    /**
     * Shared by the download and upload phases, so the 200 ms throttle in smoothUpdateGauge
     * carries over from one phase into the next.
     */
    private long lastUiUpdateTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drawing behind the system bars means the header must pad itself by the status bar
        // height, which the insets listener below does.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_internet_speed_main_iki);

        COLOR_MAIN = getResources().getColor(R.color.maincolor);

        View headerLayout = findViewById(R.id.constraint_ust);
        if (headerLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(headerLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Only the top padding is replaced, so the layout's own left, right and bottom
                // padding stay as inflated.
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
                return insets;
            });
        }

        initViews();
        setupBottomNavigation();

        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());

        // Repeated taps during a test do nothing, because testRunning stays true until the
        // worker's last post has run.
        startButton.setOnClickListener(v -> {
            if (!testRunning) startFullTest();
        });

        // All columns start at full size, full alpha and dark text, so nothing is highlighted
        // before the first test.
        resetCardHighlights();
    }

    // =====================================================
    // INIT
    // =====================================================

    private void initViews() {
        speedProgressBar = findViewById(R.id.speedProgressBar);
        speedValue = findViewById(R.id.speedValue);
        pingTextView = findViewById(R.id.pingTextView);
        downloadTextView = findViewById(R.id.downloadTextView);
        uploadTextView = findViewById(R.id.uploadTextView);
        startButton = findViewById(R.id.startButton);
        bottomNavigationView = findViewById(R.id.navigation_bottom);
        connectionQualityText = findViewById(R.id.connectionQualityText);

        layoutPing = findViewById(R.id.layoutPing);
        layoutDownload = findViewById(R.id.layoutDownload);
        layoutUpload = findViewById(R.id.layoutUpload);

        speedProgressBar.setProgressTintList(ColorStateList.valueOf(COLOR_MAIN));
    }

    // =====================================================
    // SÜTUN HIGHLIGHT
    // phase: 1=ping, 2=download, 3=upload, 4=hepsi aktif
    // =====================================================

    private void animateColumn(View column, boolean active) {
        // The active column is enlarged by 5% and fully opaque, while inactive columns shrink back
        // to normal size and fade to 60% alpha, animated over 250 ms.
        float scale = active ? 1.05f : 1.0f;
        float alpha = active ? 1.0f : 0.6f;
        column.animate()
                .scaleX(scale)
                .scaleY(scale)
                .alpha(alpha)
                .setDuration(250)
                .start();
    }

    /**
     * Sets the values directly without animation, so the reset shows immediately at the start of a
     * test.
     */
    private void resetCardHighlights() {
        layoutPing.setScaleX(1.0f); layoutPing.setScaleY(1.0f); layoutPing.setAlpha(1.0f);
        layoutDownload.setScaleX(1.0f); layoutDownload.setScaleY(1.0f); layoutDownload.setAlpha(1.0f);
        layoutUpload.setScaleX(1.0f); layoutUpload.setScaleY(1.0f); layoutUpload.setAlpha(1.0f);
        pingTextView.setTextColor(COLOR_TEXT_DARK);
        downloadTextView.setTextColor(COLOR_TEXT_DARK);
        uploadTextView.setTextColor(COLOR_TEXT_DARK);
    }

    /**
     * Posted to the main thread because the worker calls this. Phase 4 enlarges all three columns,
     * but no text uses COLOR_MAIN, since none of the color checks match 4.
     */
    private void setActivePhaseUI(int activePhase) {
        mainHandler.post(() -> {
            animateColumn(layoutPing, activePhase == 1 || activePhase == 4);
            animateColumn(layoutDownload, activePhase == 2 || activePhase == 4);
            animateColumn(layoutUpload, activePhase == 3 || activePhase == 4);

            pingTextView.setTextColor(activePhase == 1 ? COLOR_MAIN : COLOR_TEXT_DARK);
            downloadTextView.setTextColor(activePhase == 2 ? COLOR_MAIN : COLOR_TEXT_DARK);
            uploadTextView.setTextColor(activePhase == 3 ? COLOR_MAIN : COLOR_TEXT_DARK);
        });
    }

    // Hız göstergesini güncelle (en fazla 200ms'de bir)
    private void smoothUpdateGauge(int progress, String text, TextView columnTextView) {
        // Calls closer than 200 ms apart are dropped. Final values are posted separately by
        // startFullTest, so a dropped update never leaves a stale result in a column.
        long now = System.currentTimeMillis();
        if (now - lastUiUpdateTime > 200) {
            lastUiUpdateTime = now;
            mainHandler.post(() -> {
                speedProgressBar.setProgress(progress, true);
                speedValue.setText(text);
                if (columnTextView != null) columnTextView.setText(text);
            });
        }
    }

    // =====================================================
    // TEST
    // =====================================================

    private void startFullTest() {
        // Checked before any state changes, so with no connected network only the dialog appears
        // and testRunning stays false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            showNoInternetDialog();
            return;
        }

        testRunning = true;

        // This reset is posted before the worker thread starts, so it runs on the main thread
        // before any phase update the worker posts later.
        mainHandler.post(() -> {
            startButton.setEnabled(false);
            startButton.setText(getString(R.string.speed_testing));
            speedProgressBar.setProgress(0);
            speedValue.setText("0.0");
            pingTextView.setText("—");
            downloadTextView.setText("—");
            uploadTextView.setText("—");
            resetCardHighlights();
            if (connectionQualityText != null) connectionQualityText.setVisibility(android.view.View.INVISIBLE);
        });

        new Thread(() -> {
            getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            getSpeedTestHostsHandler.start();

            // 600 polls of 100 ms give roughly a 60-second limit for the host handler to finish
            // before the test is abandoned.
            int wait = 600;
            while (!getSpeedTestHostsHandler.isFinished()) {
                wait--;
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}

                if (wait <= 0) {
                    mainHandler.post(() -> {
                        Toast.makeText(this, getString(R.string.speed_connection_timeout), Toast.LENGTH_LONG).show();
                        startButton.setEnabled(true);
                        startButton.setText(getString(R.string.speed_begin_test));
                    });
                    // Cleared on the worker thread here, while the button is re-enabled through
                    // the posted runnable above.
                    testRunning = false;
                    return;
                }
            }

            HashMap<Integer, String> mapKey = getSpeedTestHostsHandler.getMapKey();
            HashMap<Integer, List<String>> mapValue = getSpeedTestHostsHandler.getMapValue();

            // An empty host list ends the test with a toast, and the button is restored for a new
            // attempt.
            if (mapKey == null || mapKey.isEmpty()) {
                mainHandler.post(() -> {
                    Toast.makeText(this, getString(R.string.speed_no_server), Toast.LENGTH_SHORT).show();
                    startButton.setEnabled(true);
                    startButton.setText(getString(R.string.speed_begin_test));
                });
                testRunning = false;
                return;
            }

            // Takes whichever key the HashMap iterator returns first, so the chosen host depends
            // on hash order, not on insertion order.
            int firstKey = mapKey.keySet().iterator().hasNext() ? mapKey.keySet().iterator().next() : 0;
            // Element 6 of the chosen host's value list is split on ':' and only the part before
            // the first colon is kept, which removes a port suffix such as ":8080".
            String testHost = mapValue.get(firstKey).get(6).split(":")[0];

            setActivePhaseUI(1);
            double ping = measurePing(testHost);
            // measurePing returns 0 when every attempt fails, which shows a dash; otherwise the
            // average is truncated to whole milliseconds, so 87.6 shows as "87".
            String pingStr = ping > 0 ? String.valueOf((int) ping) : "—";
            mainHandler.post(() -> pingTextView.setText(pingStr));

            setActivePhaseUI(2);
            double download = measureDownload();
            // Clears the gauge that the download phase was driving, then writes the final average,
            // which can differ from the last throttled live value.
            mainHandler.post(() -> {
                speedProgressBar.setProgress(0);
                speedValue.setText("0.0");
                downloadTextView.setText(dec.format(download));
            });

            setActivePhaseUI(3);
            double upload = measureUpload();
            mainHandler.post(() -> uploadTextView.setText(dec.format(upload)));

            // Runs after the upload result post because mainHandler handles posts in order.
            // setActivePhaseUI(4) posts again, so the column animation runs after the rest of this
            // block.
            mainHandler.post(() -> {
                setActivePhaseUI(4);
                speedProgressBar.setProgress(0);
                speedValue.setText(dec.format(download));
                showConnectionQuality(download);
                startButton.setEnabled(true);
                startButton.setText(getString(R.string.speed_restart_test));
                testRunning = false;

                UnifiedInterstitialAdManager unifiedManager = UnifiedInterstitialAdManager.getInstance(this);
                // The ad manager counts completed tests and decides from ACTIVITY, the value 7 and
                // this label whether the interstitial is shown at this point.
                if (unifiedManager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY, 7, "SpeedTest_Complete")) {
                    unifiedManager.showInterstitialAdWithProgress(this, "SpeedTest_Complete", null);
                }
            });

        }).start();
    }

    // =====================================================
    // PING — web sunucuya HTTP HEAD
    // =====================================================

    private double measurePing(String host) {
        // Adds up only the round-trip times of successful attempts; failed attempts are caught and
        // not counted.
        long totalMs = 0; 
        int successCount = 0;

        for (int i = 0; i < 3; i++) {
            try {
                long start = System.currentTimeMillis();
                // Times a HEAD request to serverBase() from before the connection opens until the
                // response code arrives, so the measurement includes connection setup.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(GetSpeedTestHostsHandler.serverBase()).openConnection());
                urlConnection.setRequestMethod("HEAD");
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(3000);
                urlConnection.connect();
                urlConnection.getResponseCode();
                urlConnection.disconnect();
                totalMs += System.currentTimeMillis() - start;
                successCount++;
                // The pause comes after the timing is recorded, so it spaces the three attempts
                // without adding to any of them.
                Thread.sleep(200);
            } catch (Exception ignored) {}
        }

        // Averages over the successful attempts only, for example 120 ms and 80 ms with one
        // failure gives 200 / 2 = 100 ms.
        return successCount > 0 ? (double) totalMs / successCount : 0;
    }


    // =====================================================
    // DOWNLOAD
    // =====================================================

    private double measureDownload() {
        try {
            URL url = new URL(DOWNLOAD_URL);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.connect();

            // Any status other than 200, and any exception below, gives a rate of 0, which the UI
            // shows as "0".
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return 0;
            }

            InputStream raw = connection.getInputStream();
            byte[] buf = new byte[16384];
            long totalBytes = 0;
            // Timing starts after the response headers have arrived, so connection setup is not
            // part of the download rate.
            long timeStart = System.currentTimeMillis();
            long timeout = 10000;
            int r;

            while ((r = raw.read(buf)) != -1) {
                totalBytes += r;
                long elapsed = System.currentTimeMillis() - timeStart;

                // Live values are skipped for the first 300 ms, when a small sample over a short
                // time would give an unreliable rate.
                if (elapsed > 300) {
                    // Bits divided by milliseconds times 1000 gives megabits per second, for
                    // example 2,500,000 bytes in 2000 ms is 20,000,000 / 2,000,000 = 10 Mbps.
                    double mbps = (totalBytes * 8.0) / (elapsed * 1000.0);
                    int prog = getProgressByRate(mbps);
                    smoothUpdateGauge(prog, dec.format(mbps), downloadTextView);
                }

                // Checked after each read returns, so a read that blocks can extend the phase past
                // 10 s, up to the 15 s read timeout.
                if (System.currentTimeMillis() - timeStart >= timeout) break;
            }

            raw.close();
            connection.disconnect();

            long elapsed = System.currentTimeMillis() - timeStart;
            // The final rate uses all bytes read over the whole elapsed time, including the time
            // after the last throttled gauge update.
            return elapsed > 0 ? (totalBytes * 8.0) / (elapsed * 1000.0) : 0;

        } catch (Exception e) {
            return 0;
        }
    }

    // =====================================================
    // UPLOAD
    // =====================================================

    private double measureUpload() {
        try {
            URL url = new URL(UPLOAD_URL);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Chunked streaming sends the body in 16 KB chunks as it is written, without first
            // buffering it to compute a length, so the writes below go to the connection as the
            // loop runs.
            connection.setChunkedStreamingMode(16384);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.connect();

            OutputStream out = connection.getOutputStream();
            byte[] buf = new byte[16384];
            long totalBytes = 0;
            // 15 MB is 15,728,640 bytes, which the loop reaches after exactly 960 writes of 16,384
            // bytes unless the 10-second limit stops it first.
            long maxBytes = 15 * 1024 * 1024; // 15MB max
            long timeStart = System.currentTimeMillis();
            long timeout = 10000;

            while (totalBytes < maxBytes) {
                // The buffer is never filled, so it holds zero bytes as Java initializes new
                // arrays; only the byte count matters for the rate.
                out.write(buf);
                out.flush();
                // Counts bytes handed to the output stream after each flush, so the rate reflects
                // what was written to the connection.
                totalBytes += buf.length;
                long elapsed = System.currentTimeMillis() - timeStart;

                if (elapsed > 300) {
                    double mbps = (totalBytes * 8.0) / (elapsed * 1000.0);
                    int prog = getProgressByRate(mbps);
                    smoothUpdateGauge(prog, dec.format(mbps), uploadTextView);
                }

                if (System.currentTimeMillis() - timeStart >= timeout) break;
            }

            out.close();
            // Reading the response code completes the request after the body is closed; a failure
            // here is ignored so the measured rate is still returned.
            try { connection.getResponseCode(); } catch (Exception ignored) {}
            connection.disconnect();

            long elapsed = System.currentTimeMillis() - timeStart;
            return elapsed > 0 ? (totalBytes * 8.0) / (elapsed * 1000.0) : 0;

        } catch (Exception e) {
            return 0;
        }
    }

    // =====================================================
    // BAĞLANTI KALİTESİ — download Mbps'e göre (puanlama yok)
    // null check ile korunuyor
    // =====================================================

    private void showConnectionQuality(double downloadMbps) {
        String text;
        int color;

        // The thresholds use the download rate only, for example 12.3 Mbps is at least 5 but below
        // 20, so it is rated moderate.
        if (downloadMbps < 5.0) {
            text = getString(R.string.speed_quality_weak);
            color = android.graphics.Color.parseColor("#E53935");
        } else if (downloadMbps < 20.0) {
            text = getString(R.string.speed_quality_moderate);
            color = android.graphics.Color.parseColor("#FB8C00");
        } else {
            text = getString(R.string.speed_quality_excellent);
            color = android.graphics.Color.parseColor("#43A047");
        }

        // The text and color are picked even when the view is missing, but they are only applied
        // if the layout provides the view.
        if (connectionQualityText != null) {
            connectionQualityText.setText(text);
            connectionQualityText.setTextColor(color);
            connectionQualityText.setVisibility(android.view.View.VISIBLE);
        }
    }

    // =====================================================
    // NAVİGASYON
    // =====================================================

    private void setupBottomNavigation() {
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int id = item.getItemId();

            // The hotspot screen is brought forward with clear-top and single-top flags, and this
            // screen finishes so it does not stay underneath.
            if (id == R.id.nav_hotspot) {
                Intent intent = new Intent(this, OreoActivityYeni.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
            }

            if (id == R.id.nav_clients) {
                Intent intent = new Intent(this, ListConnectedDevice_iki.class);
                // Tags the client list with "speed" as its source before this screen finishes.
                intent.putExtra("source_activity", "speed");
                startActivity(intent);
                finish();
                return true;
            }

            if (id == R.id.nav_more) {
                try {
                    Intent moreIntent = new Intent(this, MoreActivity.class);
                    // Passes on the source this screen was opened with. Unlike the other items,
                    // this branch does not finish the activity, and launch errors are only
                    // printed.
                    moreIntent.putExtra("source_activity", getIntent().getStringExtra("source_activity"));
                    moreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(moreIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Any other item, including this screen's own speed item, is not handled, so the
            // selection does not change.
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // Goes back to the hotspot-on screen only when the launching intent had source_activity
        // "hotspot"; any other or missing value goes to OreoActivityYeni. super.onBackPressed is
        // not called, and the screen finishes after starting the target.
        if ("hotspot".equals(getIntent().getStringExtra("source_activity"))) {
            intent = new Intent(this, HotspotOnActivityIki.class);
        } else {
            intent = new Intent(this, OreoActivityYeni.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    // =====================================================
    // BROADCAST & LIFECYCLE
    // =====================================================

    private BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates the badge only for intents with extras; a missing "mCount" extra shows 0.
            if (intent != null && intent.getExtras() != null) {
                updateBadge(intent.getIntExtra("mCount", 0));
            }
        }
    };

    private void updateBadge(int count) {
        if (bottomNavigationView == null) return;
        BadgeDrawable b = bottomNavigationView.getOrCreateBadge(R.id.nav_clients);
        b.setBackgroundColor(getResources().getColor(R.color.badgecolor));
        b.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));
        b.setNumber(count);
        // The count is always written, but the badge is visible only while isWifiApEnabled()
        // reports true.
        b.setVisible(new MainEnableDisable(this).isWifiApEnabled());
    }

    private BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the four actions registered in onResume closes this screen by going to the
            // main activity; the isFinishing check avoids doing this twice.
            if (!isFinishing()) {
                new MainEnableDisable(InternetSpeedMainActivityYeni.this).navigateToMainActivity();
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (bottomNavigationView != null) {
            // Marks the speed item as selected again whenever the screen returns, for example
            // after another screen was shown.
            bottomNavigationView.getMenu().findItem(R.id.nav_speed).setChecked(true);
        }
        // The flag keeps the receivers from being registered twice and lets onPause unregister
        // only what was registered.
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(countDeviceReceiver, new IntentFilter("mobilhotspot_connected_device"));

            IntentFilter filter = new IntentFilter();
            filter.addAction("myTimerReceiver");
            filter.addAction("myDataLimitReceiver");
            filter.addAction(Constants.TURN_OFF_SWITCH);
            filter.addAction("mobilhotspot_idle");

            LocalBroadcastManager.getInstance(this).registerReceiver(shutdownReceiver, filter);
            isReceiverRegistered = true;
        }
        // Sent after the receivers are registered, so a count sent back on
        // "mobilhotspot_connected_device" can reach countDeviceReceiver while the screen is in
        // front.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REQUEST_CURRENT_COUNT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause means badge and shutdown broadcasts are not received while
        // another screen is in front.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countDeviceReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shutdownReceiver);
            isReceiverRegistered = false;
        }
    }

    private void showNoInternetDialog() {
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        // The transparent window background lets the dialog layout set the visible shape instead
        // of the default window frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView title = dialog.findViewById(R.id.no_internet_dialog_title);
        TextView message = dialog.findViewById(R.id.no_internet_dialog_message);
        Button okButton = dialog.findViewById(R.id.no_internet_dialog_button);

        title.setText(getString(R.string.no_internet_title));
        message.setText(getString(R.string.no_internet_message));
        // The OK button only dismisses the dialog; no test is started.
        okButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Maps Mbps onto the 0 to 100 gauge in three linear parts, with more range given to low
     * speeds. For example, 30 Mbps gives 50 + (int)(20 * 25 / 40) = 50 + 12 = 62, and anything
     * above 100 Mbps gives 100.
     */
    private int getProgressByRate(double mbps) {
        if (mbps <= 0) return 0;
        if (mbps <= 10) return (int) (mbps * 5);          // 0-10 Mbps  -> 0-50
        if (mbps <= 50) return 50 + (int) ((mbps - 10) * 25 / 40); // 10-50 Mbps -> 50-75
        if (mbps <= 100) return 75 + (int) ((mbps - 50) * 25 / 50);// 50-100 Mbps-> 75-100
        return 100;
    }

}
