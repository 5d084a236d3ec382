/*
 * Runs an internet speed test on a background thread. GetSpeedTestHostsHandler fetches servers,
 * and the thread waits up to about 60 seconds for it. It picks the nearest server not in
 * tempBlackList and switches the URL to https. Ping, download and upload then run one after
 * another, each polled every 100 ms, and the gauge and labels are updated through runOnUiThread.
 * finalDownloadRate then sets the quality label. The screen also shows a bottom-navigation badge
 * with a device count. A local broadcast receiver feeds that count, registered in onResume and
 * unregistered in onPause. The "source_activity" extra decides where back navigation goes.
 */
package com.renravia.mobilehotspot.features.internetSpeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.test.HttpDownloadTest;
import com.renravia.mobilehotspot.test.HttpUploadTest;
import com.renravia.mobilehotspot.test.PingTest;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class InternetSpeedMainActivity extends AppCompatActivity {

    private ProgressBar speedProgressBar;
    private TextView speedValue, pingTextView, downloadTextView, uploadTextView, connectionQualityText;
    private Button startButton;
    private BottomNavigationView bottomNavigationView;
    private GetSpeedTestHostsHandler getSpeedTestHostsHandler;
    private DecimalFormat dec = new DecimalFormat("#.##");
    private boolean isReceiverRegistered = false;


    private HashSet<String> tempBlackList = new HashSet<>();
    private double finalDownloadRate = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars; the listener below adds the status-bar height
        // as top padding and returns the insets unconsumed so child views still get them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_internet_speed_main_iki);

        View rootView = findViewById(R.id.constraint_ust);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsets;
            });
        }

        initViews();
        setupBottomNavigation();

        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());

        // The button stays disabled until the test thread re-enables it on success, timeout or
        // no-server, so a second test cannot start while one runs.
        startButton.setOnClickListener(view -> {
            startButton.setEnabled(false);
            startButton.setText(getString(R.string.speed_selecting_server));
            speedProgressBar.setProgress(0);
            speedValue.setText("0.0");
            pingTextView.setText("0 ms");
            downloadTextView.setText("0.00");
            uploadTextView.setText("0.00");
            if (connectionQualityText != null) connectionQualityText.setVisibility(View.INVISIBLE);
            startSpeedTest();
        });
    }

    private void initViews() {
        speedProgressBar = findViewById(R.id.speedProgressBar);
        speedValue = findViewById(R.id.speedValue);
        pingTextView = findViewById(R.id.pingTextView);
        downloadTextView = findViewById(R.id.downloadTextView);
        uploadTextView = findViewById(R.id.uploadTextView);
        startButton = findViewById(R.id.startButton);
        bottomNavigationView = findViewById(R.id.navigation_bottom);
        connectionQualityText = findViewById(R.id.connectionQualityText);
    }

    /**
     * Sets the count on the clients item and shows the badge only while
     * mainEnableDisable.isWifiApEnabled() returns true; a new MainEnableDisable is made on each
     * call.
     */
    private void updateBadge(int count) {
        if (bottomNavigationView != null) {
            BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.nav_clients);
            badge.setBackgroundColor(getResources().getColor(R.color.badgecolor));
            badge.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));
            badge.setNumber(count);
            MainEnableDisable mainEnableDisable = new MainEnableDisable(this);
            if (mainEnableDisable.isWifiApEnabled())
                badge.setVisible(true);
            else
                badge.setVisible(false);
        }

    }

    private void setupBottomNavigation() {
        // Returning true marks the item selected. Hotspot goes back through onBackPressed. Clients
        // opens the device list tagged "speed" and finishes this screen. More passes this screen's
        // own source_activity on and keeps it open.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.nav_hotspot) {
                onBackPressed();
                return true;
            } else if (itemId == R.id.nav_clients) {
                Intent intent = new Intent(this, ListConnectedDevice_iki.class);
                intent.putExtra("source_activity", "speed");
                startActivity(intent);
                finish();
                return true;
            } else if (itemId == R.id.nav_more) {
                try {
                    Intent intent = new Intent(getApplicationContext(), MoreActivity.class);
                    intent.putExtra("source_activity", getIntent().getStringExtra("source_activity"));
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    );
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bottomNavigationView != null) {
            // Re-checks the speed item on return, since navigating away may have left another item
            // shown as selected.
            bottomNavigationView.getMenu().findItem(R.id.nav_speed).setChecked(true);
        }
        if (!isReceiverRegistered) {
            // The flag pairs this registration with the unregister in onPause, so the receiver is
            // never registered twice.
            LocalBroadcastManager.getInstance(this).registerReceiver(countDeviceReceiver, new IntentFilter("mobilhotspot_connected_device"));
            isReceiverRegistered = true;
        }
        // Sends a count request right after registering, so a reply on
        // "mobilhotspot_connected_device" can refresh the badge without waiting for the next
        // change.
        Intent getCountIntent = new Intent("REQUEST_CURRENT_COUNT");
        LocalBroadcastManager.getInstance(this).sendBroadcast(getCountIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countDeviceReceiver);
            isReceiverRegistered = false;
        }
    }

    private void startSpeedTest() {
        // All network work and waiting stay on this thread; the helpers below block with sleep and
        // post views only through runOnUiThread.
        new Thread(() -> {
            getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            getSpeedTestHostsHandler.start();
            // 600 polls of 100 ms give roughly a 60-second limit for the host list before the test
            // gives up.
            int k = 600;
            while (!getSpeedTestHostsHandler.isFinished()) {
                k--;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                if (k <= 0) {
                    runOnUiThread(() -> {
                        Toast.makeText(this, "No Connection...", Toast.LENGTH_LONG).show();
                        startButton.setEnabled(true);
                        startButton.setText("Restart Test");
                    });
                    return;
                }
            }

            HashMap<Integer, String> mapKey = getSpeedTestHostsHandler.getMapKey();
            HashMap<Integer, List<String>> mapValue = getSpeedTestHostsHandler.getMapValue();

            if (mapKey == null || mapKey.isEmpty()) {
                runOnUiThread(() -> {
                    Toast.makeText(this, "No server found", Toast.LENGTH_SHORT).show();
                    startButton.setEnabled(true);
                    startButton.setText("Restart Test");
                });
                return;
            }
            double selfLat = getSpeedTestHostsHandler.getSelfLat();
            double selfLon = getSpeedTestHostsHandler.getSelfLon();
            // Starting bound in metres, since distanceTo returns metres; a server farther than
            // this is never picked, and bestServer stays 0 if none is nearer.
            double tmp = 19349458;
            int bestServer = 0;

            // Pick the nearest server that is not blacklisted
            for (int index : mapKey.keySet()) {
                // Each mapValue list holds latitude at 0, longitude at 1, and at 5 the text
                // compared against the blacklist.
                if (tempBlackList.contains(mapValue.get(index).get(5))) continue;
                Location source = new Location("Source");
                source.setLatitude(selfLat);
                source.setLongitude(selfLon);
                List<String> d = mapValue.get(index);
                Location dest = new Location("Dest");
                dest.setLatitude(Double.parseDouble(d.get(0)));
                dest.setLongitude(Double.parseDouble(d.get(1)));
                double distance = source.distanceTo(dest);

                if (tmp > distance) {
                    tmp = distance;
                    bestServer = index;
                }
            }

            String url = mapKey.get(bestServer);
            url = url.replace("http://", "https://");

            runOnUiThread(() -> startButton.setText("Testing..."));

            // The three tests run in sequence on this thread, and each method returns only when
            // its test reports finished.
            runPingTest(url);
            runDownloadTest(url);
            runUploadTest(url);

            showConnectionQuality();

            runOnUiThread(() -> {
                startButton.setEnabled(true);
                startButton.setText("Restart Test");
            });

        }).start();
    }

    private void runPingTest(String url) {
        // Strips ":8080" from the URL before pinging; the 3 is passed to PingTest as it stands.
        PingTest pingTest = new PingTest(url.replace(":8080", ""), 3);
        pingTest.start();
        while (!pingTest.isFinished()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
        runOnUiThread(() -> {
            if (pingTextView != null) {
                pingTextView.setText(dec.format(pingTest.getAvgRtt()) + " ms");
            }
        });
    }

    private void runDownloadTest(String url) {
        String[] parts = url.split("/");
        String testAddr = url.replace(parts[parts.length - 1], "");

        HttpDownloadTest downloadTest = new HttpDownloadTest(testAddr);
        downloadTest.start();
        while (!downloadTest.isFinished()) {
            // The rate is read into a fresh local on each pass, so each posted runnable shows the
            // value from its own poll.
            double rate = downloadTest.getInstantDownloadRate();
            runOnUiThread(() -> {
                speedProgressBar.setProgress(getPositionByRate(rate));
                speedValue.setText(dec.format(rate));
                if (downloadTextView != null) {
                    downloadTextView.setText(dec.format(rate));
                }
            });
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
        // Kept in a field because showConnectionQuality reads it after the upload test ends, on
        // the same thread.
        finalDownloadRate = downloadTest.getFinalDownloadRate();
    }

    private void runUploadTest(String url) {
        // Upload uses the full server URL, unlike download; only live rates are shown, and no
        // final upload rate is stored.
        HttpUploadTest uploadTest = new HttpUploadTest(url);
        uploadTest.start();
        while (!uploadTest.isFinished()) {
            double rate = uploadTest.getInstantUploadRate();
            runOnUiThread(() -> {
                speedProgressBar.setProgress(getPositionByRate(rate));
                speedValue.setText(dec.format(rate));
                if (uploadTextView != null) {
                    uploadTextView.setText(dec.format(rate));
                }
            });
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private final BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; a missing "mCount" gives 0.
            if (intent != null && intent.getExtras() != null) {
                int count = intent.getIntExtra("mCount", 0);
                updateBadge(count);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The target is chosen after super.onBackPressed. Only "hotspot" leads to
        // HotspotOnActivity, and any other value, including a missing extra, leads to
        // OreoActivityYeni. CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of
        // stacking a new one.
        super.onBackPressed();

        Intent intent;
        String previousActivity = getIntent().getStringExtra("source_activity");

        if ("hotspot".equals(previousActivity)) {
            intent = new Intent(this, HotspotOnActivity.class);
        } else {
            intent = new Intent(this, OreoActivityYeni.class);
        }
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        startActivity(intent);
        finish();
    }

    /**
     * Thresholds apply to finalDownloadRate: under 5 is weak, under 20 is moderate, otherwise
     * excellent, so 12.3 shows as moderate. It runs on the test thread, so the results are copied
     * to final locals and posted to the UI thread.
     */
    private void showConnectionQuality() {
        String quality;
        int color;

        if (finalDownloadRate < 5) {
            quality = getString(R.string.speed_quality_weak);
            color = Color.parseColor("#E53935");
        } else if (finalDownloadRate < 20) {
            quality = getString(R.string.speed_quality_moderate);
            color = Color.parseColor("#FB8C00");
        } else {
            quality = getString(R.string.speed_quality_excellent);
            color = Color.parseColor("#43A047");
        }

        String finalQuality = quality;
        int finalColor = color;
        runOnUiThread(() -> {
            if (connectionQualityText != null) {
                connectionQualityText.setText(finalQuality);
                connectionQualityText.setTextColor(finalColor);
                connectionQualityText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Maps a rate to the 0–100 gauge in pieces: 0–10 fills 0–50, 10–50 fills 50–75, and 50–100
     * fills 75–100. For example, 4 gives 20, and 30 gives (int)(20*25/40)=12 plus 50, which is 62.
     */
    private int getPositionByRate(double rate) {
        if (rate <= 0) {
            return 0;
        } else if (rate <= 10) {
            return (int) (rate * 5);
        } else if (rate <= 50) {
            return (int) ((rate - 10) * 25 / 40) + 50;
        } else if (rate <= 100) {
            return (int) ((rate - 50) * 25 / 50) + 75;
        } else {
            return 100;
        }
    }
}
