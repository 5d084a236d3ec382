/*
 * Shows the devices connected to the phone's hotspot and lets the user save or rename a name for
 * each one. The screen never scans for devices itself. While resumed, it sends local
 * "REQUEST_CURRENT_LIST" and "REFRESH_DEVICE_LIST" broadcasts and waits for replies on
 * CONNECTEDDEVICE_BR, which carry a count and a serialized device list that replace the shown list
 * and the bottom-navigation badge. A flag set in onResume and cleared in onPause and onDestroy
 * stops updates from reaching the UI while the screen is not in front. The screen closes when the
 * hotspot is off at resume or when any of several shutdown broadcasts arrives, and saved names go
 * to a local database through popups that the adapter opens via the AddDevicePopup callbacks.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivityYeni;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.util.ArrayList;
import java.util.List;

public class ListConnectedDevice_iki extends AppCompatActivity implements AddDevicePopup {

    // Cihaz listesi yayınının action adı
    public static final String CONNECTEDDEVICE_BR = "mobilhotspot_connected_device";
    // Sabitler ve değişkenler
    private static final String TAG = "ListConnectedDevice_iki";

    Context context;

    RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter in initializeComponents, so updates clear and
     * refill it in place rather than assigning a new list.
     */
    ArrayList<IPAndMacModel> deviceList = new ArrayList<>();
    ListOfDevicesAdapter adapter;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    AppCompatTextView txtNoConnected;
    AppCompatTextView totalDevices;
    ConstraintLayout consBottom;
    DataBaseHelper db;
    PreferenceManager pm;
    BottomNavigationView bottomNavigationView;
    private MainEnableDisable mainEnableDisable;
    /**
     * Holds the single Wi-Fi warning bar; showWifiWarning reuses its visible state to avoid
     * stacking duplicates, and onDestroy nulls it.
     */
    private Snackbar snackbar;

    // Activity durumu izlemek için
    private boolean isActivityActive = false;
    /**
     * Set on the first back press and never cleared, so repeated back presses during the
     * transition start at most one target activity.
     */
    private boolean isNavigating = false;
    /**
     * Keeps the shutdown receiver's register and unregister calls paired across repeated
     * onResume/onPause cycles.
     */
    private boolean isShutdownReceiverRegistered = false;


    // Cihazların sayısını güncellemek için BroadcastReceiver
    private BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Activity aktif değilse işlem yapma
            if (!isActivityActive) return;

            try {
                // A broadcast with no extras is ignored entirely, so the list and badge keep their
                // previous values.
                if (intent.getExtras() != null) {
                    // A missing "mCount" extra reads as 0. The count is shown as-is and is not
                    // checked against the list size.
                    int mCount = intent.getIntExtra("mCount", 0);
                    // Unchecked cast of the serialized extra; a payload of another type throws and
                    // is only logged by the catch below.
                    ArrayList<IPAndMacModel> receivedDeviceList =
                            (ArrayList<IPAndMacModel>) intent.getSerializableExtra("deviceList");

                    // UI güncelleme - direkt updateDeviceList çağır
                    updateDeviceList(mCount, receivedDeviceList);
                }
            } catch (Exception e) {
                Log.e(TAG, "Device list g\u00fcncelleme hatas\u0131: " + e.getMessage(), e);
            }
        }
    };

    // WiFi durumu değişikliklerini dinleyen BroadcastReceiver
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // WIFI_STATE_UNKNOWN as the default sends a broadcast without the state extra to the
            // no-op default branch.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

            switch (state) {
                // Dismissing on Wi-Fi off works even when the screen is paused, because this
                // receiver stays registered from onStart to onStop.
                case WifiManager.WIFI_STATE_DISABLED:
                    // WiFi kapandı, snackbar'ı gizle
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                    break;

                case WifiManager.WIFI_STATE_ENABLED:
                    // WiFi açıldı, snackbar'ı göster
                    if (isActivityActive) {
                        // The warning only appears while resumed; a Wi-Fi enable seen between
                        // onStop and onResume is not replayed, though checkWifiWarning covers the
                        // connected case on creation.
                        showWifiWarning();
                    }
                    break;

                default:
                    // Diğer durumlarda bir şey yapma
                    break;
            }
        }
    };

    // Broadcast receiver for shutdown messages
    private BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // The isFinishing check keeps a second shutdown broadcast from navigating again after
            // the first one has already finished the activity.
            if (mainEnableDisable != null && !isFinishing()) {
                mainEnableDisable.navigateToMainActivity();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out behind the system bars, which is why the inset listener below has to
        // push the top view down.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_list_connected_device_iki);

        // Apply the status bar inset as top padding
        View rootView = findViewById(R.id.constraint_ust);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());

                // Only the top padding is replaced with the status-bar height; the other three
                // paddings keep their layout values, and the insets are returned unconsumed for
                // child views.
                view.setPadding(view.getPaddingLeft(), systemBars.top,
                        view.getPaddingRight(), view.getPaddingBottom());
                return insets;
            });
        }

        // Views and the adapter must exist before setupUI and setupBottomNavigation touch them;
        // each of those still null-checks its views.
        initializeComponents();
        setupUI();
        checkWifiWarning();
        setupBottomNavigation();

        // Back button
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());

        // Activity ilk açıldığında da mevcut cihaz listesini iste
        new Handler().postDelayed(() -> {
            // After the one-second delay the flag is true only if onResume has run and onPause has
            // not, so a screen that closed early sends no refresh.
            if (isActivityActive) {
                refreshDeviceList();
            }
        }, 1000);

        Log.d(TAG, "Activity olu\u015fturuldu");
    }

    private void initializeComponents() {
        // Find Views
        this.recyclerView = findViewById(R.id.recyclerView);
        this.totalDevices = findViewById(R.id.listCount);
        this.txtNoConnected = findViewById(R.id.txtNoConnected);
        this.consBottom = findViewById(R.id.consBottom);
        this.bottomNavigationView = findViewById(R.id.navigation_bottom);

        // Get context
        this.context = this;

        // Initialize variables
        this.db = new DataBaseHelper(this);
        this.pm = new PreferenceManager(context, "bcon_settings");
        this.mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        this.editor = mSharedPrefs.edit();

        // Initialize RecyclerView
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setHasFixedSize(true);
        // The adapter receives this activity as its AddDevicePopup, so row actions call back into
        // showPopup and showEditPopup.
        this.adapter = new ListOfDevicesAdapter(this, deviceList, this);
        this.recyclerView.setAdapter(adapter);

        // Initialize MainEnableDisable
        this.mainEnableDisable = new MainEnableDisable(context);
    }

    private void setupUI() {
        // Initial UI setup - show no device state initially
        showNoDeviceState();
    }

    private void setupBottomNavigation() {
        if (bottomNavigationView != null) {
            // Clients sekmesini seçili göster
            bottomNavigationView.setSelectedItemId(R.id.nav_clients);

            // Bottom navigation listener
            bottomNavigationView.setOnItemSelectedListener(item -> {
                int itemId = item.getItemId();

                // Returning true keeps the tapped item selected and false rejects the selection;
                // reselecting the current tab does nothing.
                if (itemId == R.id.nav_clients) {
                    return true;
                } else if (itemId == R.id.nav_hotspot) {
                    // Ana sayfaya dön
                    Intent intent = new Intent(getApplicationContext(), OreoActivityYeni.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing main-screen instance and
                    // removes the screens above it, and this screen finishes as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } else if (itemId == R.id.nav_more) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), MoreActivity.class);
                        // The original "source_activity" extra is passed on unchanged (null if
                        // absent), and this screen stays in the back stack under More.
                        intent.putExtra("source_activity", getIntent().getStringExtra("source_activity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (itemId == R.id.nav_speed) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), InternetSpeedMainActivityYeni.class);
                        // Marks the speed screen as opened from this tab so it can return here.
                        intent.putExtra("source_activity", "clients");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    private void checkWifiWarning() {
        // Runs once at creation; later changes are handled by wifiStateReceiver.
        if (isWifiConnected()) {
            showWifiWarning();
        }
    }

    // Cihaz listesini güncellemek için
    private void updateDeviceList(int count, ArrayList<IPAndMacModel> newDeviceList) {
        // Her zaman UI thread'de çalıştır
        runOnUiThread(() -> {
            // Local broadcasts already arrive on the main thread, so runOnUiThread runs this block
            // right away in that case.
            try {
                // 1. Cihaz sayısını güncelle
                if (totalDevices != null) {
                    // For example, count 3 shows "3 " followed by the suffix string, and a missing
                    // count shows "0 " plus the suffix.
                    totalDevices.setText(count + " " + getString(R.string.device_count_suffix));
                }

                // 1.1 Bottom Navigation badge'ini güncelle
                if (bottomNavigationView != null) {
                    // The badge is made visible even for a count of 0, and its colors are set
                    // again on every update.
                    BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.nav_clients);

                    // Badge renklerini ayarla
                    badge.setBackgroundColor(getResources().getColor(R.color.badgecolor));
                    badge.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));

                    // Cihaz sayısını badge'de göster
                    badge.setNumber(count);
                    badge.setVisible(true);
                }

                // 2. Device list güncellemesi
                if (newDeviceList != null && !newDeviceList.isEmpty()) {
                    // Mevcut listeyi temizle ve tüm cihazları yeniden ekle
                    deviceList.clear();
                    // The list is replaced wholesale, so a device missing from the newest
                    // broadcast disappears from the screen.
                    deviceList.addAll(newDeviceList);

                    // RecyclerView'ı güncelle
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // A null or empty list takes the other branch and shows the no-device panel,
                    // even when the count is above zero.
                    showDeviceListState();
                } else {
                    // Cihaz yok - listeyi temizle
                    deviceList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    showNoDeviceState();
                }

            } catch (Exception e) {
                Log.e(TAG, "UI g\u00fcncelleme hatas\u0131: " + e.getMessage(), e);
            }
        });
    }

    /**
     * Exactly one of the two containers is visible: the list when there are devices, the bottom
     * panel otherwise.
     */
    private void showDeviceListState() {
        if (consBottom != null) {
            consBottom.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also used at startup, so the screen shows the empty state until the first broadcast arrives.
     */
    private void showNoDeviceState() {
        if (consBottom != null) {
            consBottom.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (txtNoConnected != null) {
            txtNoConnected.setText(getString(R.string.connected_device_nodevice));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityActive = true;

        UnifiedInterstitialAdManager adManager = UnifiedInterstitialAdManager.getInstance(this);
        // The interstitial ad is shown only when the counter call returns true, using 7 and this
        // screen's tag as its arguments.
        if (adManager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY, 7,"ConnectedDevice_Resume")) {
            adManager.showInterstitialAdWithProgress(this, "ConnectedDevice_Resume", null);
        }

        // Hotspot hala aktif mi kontrol et
        boolean isHotspotOn = mainEnableDisable.isWifiApEnabled();

        // Leaving before any receiver is registered means onPause later unregisters receivers that
        // were never added, which the try blocks there tolerate.
        if (!isHotspotOn) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        // Cihaz listesi için receiver'ı kaydet
        LocalBroadcastManager.getInstance(context).registerReceiver(countDeviceReceiver,
                new IntentFilter(CONNECTEDDEVICE_BR));

        // Kapatma receiver'ını kaydet
        if (!isShutdownReceiverRegistered) {
            // Any one of these five actions closes the screen through shutdownReceiver.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constants.TURN_OFF_SWITCH);
            intentFilter.addAction("myTimerReceiver");
            intentFilter.addAction("myDataLimitReceiver");
            intentFilter.addAction("mobilhotspot_idle");
            intentFilter.addAction("mobilehotspot.WIDGET_REQUESTS_OFF");

            LocalBroadcastManager.getInstance(context).registerReceiver(shutdownReceiver, intentFilter);
            isShutdownReceiverRegistered = true;
        }

        // 1. Bottom nav item'ını seçili göster
        if (bottomNavigationView != null) {
            // Re-checks the Clients item, since opening More or Speed from here left another item
            // selected when this screen resumes.
            bottomNavigationView.getMenu().findItem(R.id.nav_clients).setChecked(true);
        }

        // 2. İlk olarak mevcut listeyi iste
        requestCurrentDeviceList();

        // 3. Sonra güncel listeyi çek
        refreshDeviceList();

    }

    /**
     * Both requests are sent only after countDeviceReceiver is registered in onResume, so a reply
     * broadcast on CONNECTEDDEVICE_BR can reach this screen.
     */
    private void requestCurrentDeviceList() {
        try {
            Intent requestIntent = new Intent("REQUEST_CURRENT_LIST");
            LocalBroadcastManager.getInstance(context).sendBroadcast(requestIntent);
        } catch (Exception e) {
            Log.e(TAG, "Mevcut liste isteme hatas\u0131: " + e.getMessage(), e);
        }
    }

    // Manuel refresh
    private void refreshDeviceList() {
        // Also called by the delayed task in onCreate; the reply comes back asynchronously through
        // countDeviceReceiver.
        try {
            Intent refreshIntent = new Intent("REFRESH_DEVICE_LIST");
            LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
        } catch (Exception e) {
            Log.e(TAG, "Manuel refresh hatas\u0131: " + e.getMessage(), e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so that any broadcast delivered during teardown is dropped by the
        // receivers' guards.
        isActivityActive = false;

        try {
            // LocalBroadcastManager registration is paired with onResume; the catch covers a pause
            // that follows an early return there.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(countDeviceReceiver);
        } catch (Exception ignored) {
            // Receiver zaten kayıtlı değilse hata görmezden gel
        }

        // The flag resets only after a successful unregister, so the next onResume registers the
        // receiver again.
        if (isShutdownReceiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(shutdownReceiver);
                isShutdownReceiverRegistered = false;
            } catch (Exception ignored) {
                // Receiver zaten kayıtlı değilse hata görmezden gel
            }
        }

        // The warning is dropped on pause and is not shown again on resume unless the Wi-Fi
        // enabled broadcast fires again.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // WiFi state receiver'ını kaydet
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // This receiver is registered with the system rather than locally, because Wi-Fi state
        // broadcasts come from the platform.
        registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Paired with onStart; a missing registration throws IllegalArgumentException, which
            // is ignored here.
            unregisterReceiver(wifiStateReceiver);
        } catch (Exception e) {
            // Receiver zaten kayıtlı değilse hata görmezden gel
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the delayed refresh task scheduled in onCreate, which can still fire after the
        // activity is gone.
        isActivityActive = false;

        // Snackbar'ı temizle
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    private void showWifiWarning() {
        try {
            // Zaten gösterilmiş mi kontrol et
            if (snackbar != null && snackbar.isShown()) {
                return;
            }

            // The indefinite bar stays until its action is tapped or code dismisses it; Material's
            // Snackbar closes itself when the action is clicked, so the empty handler is enough.
            snackbar = Snackbar.make(findViewById(android.R.id.content),
                    R.string.connected_device_wifi_warnning, Snackbar.LENGTH_INDEFINITE)
                    .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                    .setAction(R.string.dialog_iki_ok, v -> {
                        // Ok butonuna basıldığında bir şey yapma
                    });

            // Up to five lines so that a long warning message is not cut off.
            snackbar.setTextMaxLines(5);
            snackbar.show();

        } catch (Exception e) {
            Log.e(TAG, "WiFi uyar\u0131s\u0131 g\u00f6sterme hatas\u0131: " + e.getMessage(), e);
        }
    }

    public boolean isWifiConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Counts only an active, connected Wi-Fi network, so mobile data or no connection
                // returns false, as does any exception.
                return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void showPopup(String identifier) {
        // Called by the adapter for a device with no saved name; the identifier becomes the saved
        // record's MAC field.
        showAddDeviceToDatabasePopup(identifier);
    }

    // AddDevicePopup interface'i için düzenleme methodu
    @Override
    public void showEditPopup(String identifier, IPAndMacModel device) {
        // Edit dialog'unu göster
        showEditDevicePopup(device, identifier);
    }

    /**
     * The add popup's layout is reused, with the field prefilled and the button relabeled for
     * updating.
     */
    public void showEditDevicePopup(IPAndMacModel device, String identifier) {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.add_device_popup_iki);

            EditText name = dialog.findViewById(R.id.name);
            Button addDeviceButton = dialog.findViewById(R.id.addDeviceButton);

            // Mevcut cihaz adını burada bulup göster
            String currentName = getSavedDeviceName(device);
            // When no saved name matches, null is passed and the field starts empty.
            name.setText(currentName);
            name.setHint(getString(R.string.list_device_name_hint));
            addDeviceButton.setText(getString(R.string.list_device_update_button));

            addDeviceButton.setOnClickListener(v -> {
                String deviceName = name.getText().toString().trim();

                // Input is trimmed first, so "  " becomes "" and is rejected; the dialog stays
                // open with an error until a real name is entered.
                if (deviceName.isEmpty()) {
                    name.setError(getString(R.string.list_device_name_required));
                    name.requestFocus();
                    return;
                }

                // Güncelleme yap
                updateDeviceInDatabase(deviceName, identifier);
                dialog.dismiss();
            });

            dialog.show();

        } catch (Exception e) {
            Log.e(TAG, "Edit popup hatas\u0131: " + e.getMessage(), e);
        }
    }

    private String getSavedDeviceName(IPAndMacModel deviceInfo) {
        try {
            // Database'den cihaz ismini bul
            List<DeviceModel> savedDevices = db.getDevicesNameAndMac();
            if (savedDevices != null) {
                // The first record matching wins. A record matches by MAC (case-insensitive) when
                // the device has one, or else when its stored MAC field equals the device's IP
                // address text.
                for (DeviceModel device : savedDevices) {
                    // MAC adresi veya IP ile eşleşen cihaz var mı kontrol et
                    if (deviceInfo.hasMacAddress() &&
                            deviceInfo.getMacAddress().equalsIgnoreCase(device.getMacAddress())) {
                        return device.getName();
                    } else if (deviceInfo.getIpAddress().equals(device.getMacAddress())) {
                        return device.getName();
                    }
                }
            }
        } catch (Exception e) {
            // Hata durumunda null dön
        }
        return null;
    }

    private void updateDeviceInDatabase(String newName, String identifier) {
        try {
            // Database'de güncelleme yap
            db.updateDeviceName(identifier, newName);

            // Listeyi yenile
            if (adapter != null) {
                // Only rebinds the rows already shown; no new device list is requested from the
                // broadcaster.
                adapter.notifyDataSetChanged();
            }

            // Example: a new name "Laptop" shows the "updated" string followed directly by
            // "Laptop", with no separator added here.
            Toast.makeText(this, getString(R.string.list_device_updated) + newName,
                    Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.list_device_update_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares its layout and empty-name rule with the edit popup but starts with a blank field and
     * keeps the default button text.
     */
    private void showAddDeviceToDatabasePopup(final String simpleMacAdress) {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.add_device_popup_iki);
            EditText name = dialog.findViewById(R.id.name);
            Button addDeviceButton = dialog.findViewById(R.id.addDeviceButton);

            // Android 10+ için hint'i temizle
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and above the field shows no hint text.
                name.setHint("");
            }

            addDeviceButton.setOnClickListener(v -> {
                String deviceName = name.getText().toString().trim();

                if (deviceName.isEmpty()) {
                    name.setError(getString(R.string.list_device_name_required));
                    name.requestFocus();
                    return;
                }

                addDeviceToDatabase(deviceName, simpleMacAdress);
                dialog.dismiss();
            });

            dialog.show();

        } catch (Exception e) {
            Log.e(TAG, "Popup hatas\u0131: " + e.getMessage(), e);
        }
    }

    private void addDeviceToDatabase(String name, String macAddress) {
        try {
            // The identifier from the adapter is stored in the MAC position, and
            // getSavedDeviceName's IP comparison can later match it.
            DeviceModel device = new DeviceModel(name, macAddress);
            db.addDeviceToDatabase(device);

            // Sadece listeyi güncelle, refresh çağrısı yapma
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            Toast.makeText(this, getString(R.string.list_device_saved) + name, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.list_device_save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Zaten navigation yapılıyor mu kontrol et
        if (isNavigating) {
            return;
        }

        // Set before navigating, so a second back press while the target is starting returns
        // early.
        isNavigating = true;

        try {
            String sourceActivity = getIntent().getStringExtra("source_activity");
            Intent intent;

            // Only the exact value "hotspot" leads to the hotspot-on screen; a null or any other
            // value returns to the main screen.
            if ("hotspot".equals(sourceActivity)) {
                intent = new Intent(this, HotspotOnActivityIki.class);
            } else {
                intent = new Intent(this, OreoActivityYeni.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            finish();
        }
    }
}
