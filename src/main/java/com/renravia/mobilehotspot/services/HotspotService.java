/*
 * Runs a started and bound foreground service that keeps a hotspot session alive. onCreate builds
 * helpers, posts the pinned notification, registers receivers and starts a one-minute loop that
 * asks mainEnableDisable to re-enable whenever the reflected AP state is not enabled.
 * onStartCommand picks the start or stop path from the intent action, and each path broadcasts the
 * new state. Device counts arriving by local broadcast update the notification and drive a
 * ten-minute idle countdown. When that countdown ends with no devices, it persists the switch as
 * off, disables, and stops the service. connectedDeviceCount, idleSwitchState, idleStart and
 * mTimerRunning are shared between the receivers and the countdown on the main thread.
 */
package com.renravia.mobilehotspot.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.EnableDisAble;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ConnectedDeviceMain;
import com.renravia.mobilehotspot.features.widget.WidgetBroadcastReceiver;
import com.renravia.mobilehotspot.features.widget.WidgetProvider;
import com.renravia.mobilehotspot.oreo.MyOreoWifiManager;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.receivers.MyHotspotStateReceiver;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements EnableDisAble so that a client holding the LocalBinder can call enableAPP and
 * disableAPP on this instance directly.
 */
public class HotspotService extends Service implements EnableDisAble {
    // ========== SABİTLER ==========
    private static final String TAG = "HotspotService";
    /**
     * Period of dataUsageTimer. With TIMER_START_DELAY the task runs at 1 s, 11 s, 21 s and so on
     * after scheduling.
     */
    private static final int TIMER_INTERVAL = 10000; // 10 saniye
    private static final int TIMER_START_DELAY = 1000; // 1 saniye gecikme
    private static final long IDLE_TIMEOUT_MS = 600000; // 10 dakika
    /**
     * Local broadcast action sent from the idle countdown's onFinish, just before the service
     * stops itself.
     */
    public static final String DEVICE_IDLE = "mobilhotspot_idle";

    /**
     * Static flag that other classes can read without binding. It is set true on every
     * onStartCommand and false in onDestroy and onTimeout.
     */
    public static boolean running;

    // ========== ÖNCELİKLİ BİLEŞENLER ==========
    private SharedPreferences mSharedPrefs;
    private SharedPreferences.Editor editor;
    /**
     * Set true at the end of onCreate and false in onDestroy and onTimeout. The monitoring loop,
     * the device count receiver and each idle tick check it before doing work.
     */
    private boolean isServiceActive = false;

    // ========== SERVİS BİLEŞENLERİ ==========
    private MainEnableDisable mainEnableDisable;
    private WifiAPUtils mWifiAPUtils;
    private MyOreoWifiManager myOreoWifiManager;
    private ConnectedDeviceMain connectedDeviceMain;
    private MyNotificationManager notificationManager;
    private SubscriptionManager subscriptionManager;

    // ========== TIMER VE IDLE YÖNETİMİ ==========
    private Timer dataUsageTimer;
    private CountDownTimer idleCountDown;
    private Handler mainHandler;
    private Runnable hotspotCheckRunnable;

    // ========== BINDER ==========
    public final LocalBinder binder = new LocalBinder();

    // ========== RECEIVER'LAR ==========
    private MyHotspotStateReceiver receiver;
    private PreferenceManager pm;
    private BroadcastReceiver apStateReceiver;
    private BroadcastReceiver requestCountReceiver;
    /**
     * Bookkeeping only. Unregistering goes through the individual receiver fields, and this list
     * is just cleared afterwards.
     */
    private final List<BroadcastReceiver> registeredReceivers = new ArrayList<>();

    // ========== DURUM DEĞİŞKENLERİ ==========
    private boolean mTimerRunning = false;
    /**
     * When true, the next zero device count may start a countdown. It is cleared once a countdown
     * starts and set again when a device connects or the AP is re-enabled.
     */
    private boolean idleStart = true;
    /**
     * In-memory idle switch, taken from the start intent's mIdleSwitch extra or from the idle
     * switch broadcast. startIdleTimer additionally requires the persisted IDLE_SWITCH preference.
     */
    private boolean idleSwitchState = false;
    /**
     * Last count received. It is reset to 0 when the AP is disabled and is returned to anyone
     * sending REQUEST_CURRENT_COUNT.
     */
    private int connectedDeviceCount = 0;

    // ========== BINDER CLASS ==========
    public class LocalBinder extends Binder {
        /**
         * Returns the outer service instance. This only works for clients in the same process,
         * since LocalBinder is a plain Binder subclass.
         */
        public HotspotService getService() {
            return HotspotService.this;
        }
    }

    // ========== LIFECYCLE METHODS ==========
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: Service bağlandı");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Components must exist before declareAsForeground, because createNotification uses
        // notificationManager. If that is still null, the bare fallback notification is shown
        // instead.
        initializeComponents();
        declareAsForeground();

        Log.i(TAG, "onCreate: HotspotService oluşturuluyor");
        // The scanner is created before receivers are registered, so an early AP-enabled broadcast
        // finds connectedDeviceMain already set.
        initializeDeviceScanning();
        setupReceivers();
        setupHotspotMonitoring();
        setupTimers();

        // The runnable posted by setupHotspotMonitoring runs on the main looper only after
        // onCreate returns, so its first run already sees this flag as true.
        isServiceActive = true;
        Log.i(TAG, "onCreate: HotspotService hazır");
    }

    private void initializeComponents() {
        mainEnableDisable = new MainEnableDisable(this);
        mWifiAPUtils = new WifiAPUtils(this);
        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        // A separate preference store from mSharedPrefs. startIdleTimer reads IDLE_SWITCH from
        // here, while SWITCH_STATE is written to mSharedPrefs.
        pm = new PreferenceManager(this, "bcon_settings");
        mainHandler = new Handler(Looper.getMainLooper());

        // Notification ve subscription manager'ları başlat
        try {
            // A failure here leaves notificationManager null. createNotification then builds the
            // fallback notification instead of throwing.
            notificationManager = MyNotificationManager.getInstance(this);
        } catch (Exception e) {
            Log.e(TAG, "NotificationManager init hatası: " + e.getMessage(), e);
        }

        try {
            // A failure here is only logged and leaves subscriptionManager null.
            subscriptionManager = SubscriptionManager.getInstance(this);
        } catch (Exception e) {
            Log.e(TAG, "SubscriptionManager init hatası: " + e.getMessage(), e);
        }

        myOreoWifiManager = new MyOreoWifiManager(getApplicationContext());
    }

    private void initializeDeviceScanning() {
        // Scanning does not start here. onHotspotEnabled starts it when the AP-enabled broadcast
        // arrives.
        connectedDeviceMain = new ConnectedDeviceMain(getApplicationContext());
        Log.d(TAG, "Device scanning sistemi hazır");
    }

    private void setupReceivers() {
        // Turns every AP state broadcast into a call to handleApStateChange.
        apStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleApStateChange(intent);
            }
        };
        registerAllReceivers();
    }

    private void setupHotspotMonitoring() {
        hotspotCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Reposts itself every 60 s only while the service is active. Once isServiceActive
                // is false, the chain ends at the next run, and onDestroy also removes any pending
                // post.
                if (isServiceActive) {
                    checkAndMaintainHotspot();
                    mainHandler.postDelayed(this, 60000); // Her 60 saniyede bir
                }
            }
        };
        mainHandler.post(hotspotCheckRunnable);
    }

    private void setupTimers() {
        TimerTask dataUsageTimerTask = new TimerTask() {
            @Override
            public void run() {
            }
        };

        dataUsageTimer = new Timer();
        // java.util.Timer runs the task on its own background thread. onDestroy cancels it.
        dataUsageTimer.schedule(dataUsageTimerTask, TIMER_START_DELAY, TIMER_INTERVAL);
    }

    // ========== SERVICE COMMAND HANDLER ==========
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: " + (intent != null ? intent.getAction() : "null"));

        // Runs on every start command, including sticky restarts where intent is null, so the
        // service is foreground before any action is handled.
        declareAsForeground();

        // The extra is read only when the intent carries extras. An intent with extras but no
        // mIdleSwitch sets false, while one with no extras leaves the previous value.
        if (intent != null && intent.getExtras() != null) {
            idleSwitchState = intent.getBooleanExtra("mIdleSwitch", false);
        }

        running = true;

        if (intent != null) {
            String action = intent.getAction();

            // Any other action, or a null intent, only re-posts the foreground notification and
            // sets running.
            if (Constants.ACTION_STARTFOREGROUND_ACTION.equals(action)) {
                Log.i(TAG, "Hotspot açılıyor...");
                startHotspot();
            } else if (Constants.ACTION_STOPFOREGROUND_ACTION.equals(action)) {
                Log.i(TAG, "Hotspot kapatılıyor...");
                stopHotspot();
                // stopSelfResult stops the service only if startId is the most recent start. If a
                // newer start command has arrived, the service keeps running.
                stopSelfResult(startId);
            }
        }

        // START_STICKY lets the system recreate the service after it is killed and call this
        // method again with a null intent.
        return START_STICKY;
    }

    /**
     * Sends the enable request, then the custom action that MyHotspotStateReceiver's filter also
     * matches, then the app-specific state broadcast carrying 13.
     */
    private void startHotspot() {
        mainEnableDisable.enableAppOreo();
        sendCustomBroadcast();
        sendHotspotStateChangedBroadcast(true);
        Log.i(TAG, "Hotspot başlatma komutları gönderildi");
    }

    /**
     * Scanning stops before the disable request. stopForeground(true) removes the notification,
     * but the service lives on until stopSelfResult in onStartCommand.
     */
    private void stopHotspot() {
        if (connectedDeviceMain != null) {
            connectedDeviceMain.stopScanning();
        }
        mainEnableDisable.disableAppOreo();
        sendHotspotStateChangedBroadcast(false);
        stopForeground(true);
        Log.i(TAG, "Hotspot kapatma komutları gönderildi");
    }

    // ========== RECEIVERS ==========
    private void handleApStateChange(Intent intent) {
        if (intent == null || intent.getAction() == null) return;

        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra gives 0. That value, like the intermediate enabling and disabling
            // states, falls to the default branch and is only logged.
            int state = intent.getIntExtra("wifi_state", 0);

            Log.d(TAG, "AP State değişikliği alındı: " + intent.getAction());
            Log.d(TAG, "AP State kodu: " + state);

            switch (state) {
                case 13: // WIFI_AP_STATE_ENABLED
                    Log.i(TAG, "Hotspot AÇILDI - Cihaz taraması başlatılıyor");
                    onHotspotEnabled();
                    break;
                case 11: // WIFI_AP_STATE_DISABLED
                    Log.i(TAG, "Hotspot KAPANDI - Cihaz taraması durduruluyor");
                    onHotspotDisabled();
                    break;
                default:
                    Log.d(TAG, "Hotspot durum değişikliği: " + state);
            }
        }
    }

    /**
     * Passes a device count of 0, so no count suffix is added. resetIdleTimer cancels any running
     * countdown and lets the next zero count start a fresh one.
     */
    private void onHotspotEnabled() {
        Log.d(TAG, "onHotspotEnabled() çağrıldı");
        if (connectedDeviceMain != null) {
            connectedDeviceMain.startScanning();
        }
        updateNotification(getString(R.string.hotspot_service_running), 0);
        resetIdleTimer();
    }

    private void onHotspotDisabled() {
        if (connectedDeviceMain != null) {
            connectedDeviceMain.stopScanning();
        }
        updateNotification("Hotspot kapalı", 0);
        stopIdleTimer();
        // After this reset, a later REQUEST_CURRENT_COUNT is answered with 0 instead of the last
        // count seen while the AP was on.
        connectedDeviceCount = 0;

        // Explicit broadcast to WidgetBroadcastReceiver so the home-screen widget shows the off
        // state.
        Intent setWidget = new Intent(this, WidgetBroadcastReceiver.class);
        setWidget.setAction(WidgetProvider.CHANGE_WIDGET_OFF);
        sendBroadcast(setWidget);
    }

    /**
     * Listens for the local mobilhotspot_connected_device action. Replies from
     * requestCountReceiver use the same action, so they also land here with an unchanged count and
     * re-run handleIdleTimer.
     */
    private final BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Service kontrolü
            if (!isServiceActive) {
                return;
            }

            try {
                if (intent.getExtras() != null) {
                    // A missing mCount reads as 0, which counts as no devices and can start the
                    // idle countdown.
                    final int mCount = intent.getIntExtra("mCount", 0);
                    final int previousCount = connectedDeviceCount;
                    connectedDeviceCount = mCount;

                    Log.d(TAG, "Cihaz sayısı değişikliği: " + previousCount + " → " + mCount);

                    // Notification güncelleme
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        updateNotificationWithDeviceCount(mCount);
                    }

                    // Idle timer kontrolü
                    handleIdleTimer(mCount);
                }
            } catch (Exception e) {
                Log.e(TAG, "Device count receiver hatası: " + e.getMessage(), e);
            }
        }
    };

    /**
     * Example with the idle switch on: a count of 0 with idleStart true and no countdown running
     * starts one. A count of 2 then cancels it and re-arms idleStart, and the next 0 starts a new
     * ten-minute countdown. Further zero counts while a countdown runs start nothing.
     */
    private void handleIdleTimer(int deviceCount) {
        if (!idleSwitchState) return;

        if (deviceCount == 0) {
            if (idleStart && !mTimerRunning) {
                startIdleTimer();
            }
        } else {
            stopIdleTimer();
            idleStart = true;
        }
    }

    /**
     * Turning the switch on re-checks the last known count at once. Turning it off cancels any
     * countdown. A missing extra is read as off.
     */
    private final BroadcastReceiver idleSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            idleSwitchState = intent.getBooleanExtra("idle_switch_state", false);
            Log.i(TAG, "Idle switch durumu: " + idleSwitchState);

            if (idleSwitchState) {
                handleIdleTimer(connectedDeviceCount);
            } else {
                stopIdleTimer();
            }
        }
    };

    // ========== IDLE TIMER YÖNETİMİ ==========
    private void startIdleTimer() {
        // Defaults to false, so the countdown never starts until IDLE_SWITCH has been saved as
        // true in the bcon_settings store.
        boolean idleSwitch = pm.getBool(Constants.IDLE_SWITCH, false);

        // Both the persisted IDLE_SWITCH preference and the in-memory idleSwitchState
        // (checked in handleIdleTimer) must be true for a countdown to start.
        if (!idleSwitch || mTimerRunning) {
            Log.i(TAG, "Idle timer başlatılmadı: switch kapalı veya timer zaten çalışıyor");
            return;
        }

        long idleTimeMs = 600000; // 10 dakika

        Log.i(TAG, "Idle timer başlatılıyor: " + (idleTimeMs / 1000) + " saniye");

        // Counts down 600000 ms with a tick every 1000 ms. The callbacks run on the main looper,
        // because every caller runs on the main thread.
        idleCountDown = new CountDownTimer(idleTimeMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every tick, so a device connecting or the service shutting down stops
                // the countdown within about a second.
                if (!isServiceActive || connectedDeviceCount > 0) {
                    cancel();
                    idleStart = true;
                    Log.i(TAG, "Idle timer durduruldu: servis aktif değil veya cihaz bağlı");
                    return;
                }

                // Integer division truncates. For example, 570000 ms left gives 570 s, which is
                // minutes 9 and seconds 30, so "09:30" is logged. Ticks rarely land on whole
                // seconds, so 569990 ms gives 569 s, "09:29", which is not logged.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / 1000) / 60);

                if (seconds % 30 == 0) {
                    Log.d(TAG, String.format("Idle timer: %02d:%02d", minutes, seconds));
                }
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "Idle timer bitti - Hotspot kapatılıyor");

                // Order on expiry: clear the running flag, persist the switch as off for the UI,
                // request disable, tell local listeners through DEVICE_IDLE, then stopSelf, which
                // leads to onDestroy.
                mTimerRunning = false;
                mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, false).apply();
                mainEnableDisable.disableAppOreo();

                Intent intent = new Intent(DEVICE_IDLE);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                stopSelf();
            }
        }.start();

        // These are set after start(). idleStart false keeps repeated zero counts from re-arming
        // until a device appears or resetIdleTimer runs.
        idleStart = false;
        mTimerRunning = true;
    }

    private void stopIdleTimer() {
        // Does nothing when no countdown is live, so callers can invoke it without checking first.
        if (mTimerRunning && idleCountDown != null) {
            Log.d(TAG, "Idle timer durduruluyor");
            idleCountDown.cancel();
            idleCountDown = null;
            mTimerRunning = false;
        }
    }

    private void resetIdleTimer() {
        stopIdleTimer();
        // Unlike stopIdleTimer alone, this also re-arms idleStart so the next zero count can start
        // a countdown.
        idleStart = true;
    }

    // ========== FOREGROUND SERVICE ==========
    private void declareAsForeground() {
        try {
            // Id 600 is shared with updateNotification and cancelNotification, so each update
            // replaces this foreground notification. If the first attempt throws, the fallback
            // notification is tried under the same id.
            startForeground(600,
                    createNotification("Hotspot servisi çalışıyor", 0));
            Log.i(TAG, "Foreground service başlatıldı");
        } catch (Exception e) {
            Log.e(TAG, "Foreground service başlatma hatası: " + e.getMessage(), e);
            try {
                startForeground(600, createFallbackNotification());
            } catch (Exception ex) {
                Log.e(TAG, "Fallback foreground service de başarısız: " + ex.getMessage(), ex);
            }
        }
    }

    private void updateNotification(String text, int deviceCount) {
        try {
            // Example: text "X" with a count of 3 becomes "X (3 cihaz)". With a count of 0 the
            // text is left unchanged.
            String notificationText = deviceCount > 0 ?
                    text + " (" + deviceCount + " cihaz)" : text;
            Notification notification = createNotification(notificationText, deviceCount);
            NotificationManager nm = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.notify(600, notification);
            }
        } catch (Exception e) {
            Log.e(TAG, "Notification güncelleme hatası: " + e.getMessage(), e);
        }
    }

    private void updateNotificationWithDeviceCount(int deviceCount) {
        try {
            // With a count of 3 this builds the connect_count string plus " 3", and
            // updateNotification then appends " (3 cihaz)" as well.
            String text = deviceCount == 0 ?
                    getString(R.string.connected_device_nodevice) :
                    getString(R.string.connected_device_connect_count) + " " + deviceCount;

            updateNotification(text, deviceCount);
        } catch (Exception e) {
            Log.e(TAG, "Device count notification güncelleme hatası: " + e.getMessage(), e);
        }
    }

    private Notification createNotification(String text, int deviceCount) {
        // Tapping the notification opens HotspotOnActivity. When notificationManager failed to
        // initialise, the locally built fallback is returned instead.
        if (notificationManager != null) {
            return notificationManager.getNotification(
                    HotspotOnActivity.class,
                    getString(R.string.app_name),
                    text,
                    0,
                    true,
                    600,
                    R.drawable.ic_hotspot_notification
            );
        } else {
            return createFallbackNotification();
        }
    }

    /**
     * First tries a compat notification on the app's channel. If that throws, it builds a platform
     * notification with a system icon and no channel.
     */
    private Notification createFallbackNotification() {
        try {
            return new NotificationCompat.Builder(this, getString(R.string.channelId))
                    .setSmallIcon(R.drawable.ic_hotspot_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Mobile Hotspot çalışıyor")
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setAutoCancel(false)
                    .build();
        } catch (Exception e) {
            Log.e(TAG, "Fallback notification oluşturma hatası: " + e.getMessage(), e);
            // En basit notification
            return new Notification.Builder(this)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("Hotspot Aktif")
                    .setContentText("Servis çalışıyor")
                    .build();
        }
    }

    // ========== RECEIVER REGISTRATION ==========
    private void registerAllReceivers() {
        // One try block covers every registration, so an exception part-way through leaves the
        // later receivers unregistered and is only logged.
        try {
            // AP State değişiklik receiver'ı
            IntentFilter apFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
            // Both this receiver and MyHotspotStateReceiver below listen for the system AP state
            // action.
            registerReceiver(apStateReceiver, apFilter);
            registeredReceivers.add(apStateReceiver);

            // Device count receiver'ı
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

            IntentFilter countFilter = new IntentFilter("mobilhotspot_connected_device");
            localBroadcastManager.registerReceiver(countDeviceReceiver, countFilter);
            registeredReceivers.add(countDeviceReceiver);

            // Idle switch receiver'ı
            IntentFilter idleSwitchFilter = new IntentFilter("mobilhotspot_idle_switch");
            localBroadcastManager.registerReceiver(idleSwitchReceiver, idleSwitchFilter);
            registeredReceivers.add(idleSwitchReceiver);

            // Request current count receiver
            IntentFilter requestFilter = new IntentFilter("REQUEST_CURRENT_COUNT");
            // Answers with the current count on the action that countDeviceReceiver also listens
            // to, so both the requester and this service receive the reply.
            LocalBroadcastManager.getInstance(this).registerReceiver(requestCountReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Mevcut count'u geri gönder
                    Intent responseIntent = new Intent("mobilhotspot_connected_device");
                    responseIntent.putExtra("mCount", connectedDeviceCount);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(responseIntent);
                }
            }, requestFilter);

            // The hotspot switched off elsewhere (system settings) stops this service and sets the state off
            receiver = new MyHotspotStateReceiver();
            IntentFilter stateFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
            // The same action that sendCustomBroadcast sends, so starting the hotspot also reaches
            // MyHotspotStateReceiver.
            stateFilter.addAction("package.action.string");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the not-exported flag keeps other apps from delivering broadcasts to
                // this receiver.
                registerReceiver(receiver, stateFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, stateFilter);
            }

            Log.d(TAG, "Tüm receiver'lar kaydedildi");

        } catch (Exception e) {
            Log.e(TAG, "Receiver kaydetme hatası: " + e.getMessage(), e);
        }
    }

    private void unregisterAllReceivers() {
        // One try block covers every call. A failure is logged, and any receivers after it stay
        // registered.
        try {
            if (apStateReceiver != null) {
                unregisterReceiver(apStateReceiver);
            }
            if (receiver != null) {
                unregisterReceiver(receiver);
            }

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.unregisterReceiver(countDeviceReceiver);
            localBroadcastManager.unregisterReceiver(idleSwitchReceiver);
            if (requestCountReceiver != null) {
                localBroadcastManager.unregisterReceiver(requestCountReceiver);
            }

            registeredReceivers.clear();
            Log.d(TAG, "Tüm receiver'lar temizlendi");

        } catch (Exception e) {
            Log.e(TAG, "Receiver temizleme hatası: " + e.getMessage(), e);
        }
    }

    // ========== HELPER METHODS ==========
    private void checkAndMaintainHotspot() {
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) return;

            // getWifiApState is not public API, so it is looked up by reflection on the runtime
            // class. A missing method or a denied access throws, and the check is then only
            // logged.
            Method isWifiApEnabledMethod = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            isWifiApEnabledMethod.setAccessible(true);
            int state = (int) isWifiApEnabledMethod.invoke(wifiManager);

            // 13 = WIFI_AP_STATE_ENABLED
            if (state != 13) {
                Log.w(TAG, "Hotspot beklenmedik şekilde kapandı, yeniden açılıyor");
                mainEnableDisable.enableAppOreo();
            }
        } catch (Exception e) {
            Log.e(TAG, "Hotspot durum kontrol hatası: " + e.getMessage(), e);
        }
    }

    private void sendCustomBroadcast() {
        // Implicit broadcast carrying extra true, matched by MyHotspotStateReceiver's filter.
        Intent customBroadcastIntent = new Intent("package.action.string");
        customBroadcastIntent.putExtra("extra", true);
        sendBroadcast(customBroadcastIntent);
    }

    private void sendHotspotStateChangedBroadcast(boolean enabled) {
        String status = enabled ? "ENABLED" : "DISABLED";
        Log.d(TAG, "Hotspot state broadcast: " + status);

        // An app-specific action carrying the same 13 and 11 codes that handleApStateChange reads.
        // handleApStateChange only acts on the system action, not this one.
        Intent intent = new Intent("com.renravia.mobilehotspot.WIFI_AP_STATE_CHANGED");
        intent.putExtra("wifi_state", enabled ? 13 : 11); // 13=enabled, 11=disabled
        sendBroadcast(intent);
    }

    // ========== EnableDisAble interface ==========
    @Override
    public void enableAPP() {
        // Forwards straight to mainEnableDisable, without the broadcasts or notification updates
        // that startHotspot adds.
        mainEnableDisable.enableAppOreo();
    }

    @Override
    public void disableAPP() {
        mainEnableDisable.disableAppOreo();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: Service kapatılıyor");
        isServiceActive = false;
        running = false;

        // Cleanup
        if (connectedDeviceMain != null) {
            connectedDeviceMain.cleanup();
            connectedDeviceMain = null;
        }

        stopIdleTimer();

        if (dataUsageTimer != null) {
            dataUsageTimer.cancel();
            dataUsageTimer = null;
        }

        if (mainHandler != null && hotspotCheckRunnable != null) {
            mainHandler.removeCallbacks(hotspotCheckRunnable);
        }

        unregisterAllReceivers();

        try {
            if (notificationManager != null) {
                notificationManager.cancelNotification(600);
            }
        } catch (Exception e) {
            Log.e(TAG, "Notification iptal hatası: " + e.getMessage(), e);
        }

        mainEnableDisable.disableAppOreo();
        stopForeground(true);

        Log.i(TAG, "onDestroy: Service temizlendi");
        super.onDestroy();
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        Log.e(TAG, "⚠️ ANDROID 15 TIMEOUT! Service kapatılıyor...");

        try {
            isServiceActive = false;
            running = false;

            // Switch durumunu kapat
            if (mSharedPrefs != null) {
                mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, false).apply();
            }

            // Widget'ı güncelle
            Intent setWidget = new Intent(this, WidgetBroadcastReceiver.class);
            setWidget.setAction(WidgetProvider.CHANGE_WIDGET_OFF);
            sendBroadcast(setWidget);

            // Kullanıcı bilgilendirmesi
            showTimeoutNotification();

        } catch (Exception e) {
            Log.e(TAG, "Timeout cleanup hatası", e);
        } finally {
            stopSelf();
        }

        super.onTimeout(startId, fgsType);
    }

    /**
     * Uses id 999, separate from the foreground id 600, so cancelNotification(600) in onDestroy
     * leaves this message visible. autoCancel removes it when tapped.
     */
    private void showTimeoutNotification() {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.channelId))
                    .setSmallIcon(R.drawable.ic_hotspot_notification)
                    .setContentTitle(getString(R.string.hotspot_timeout_notification_title))
                    .setContentText(getString(R.string.hotspot_timeout_notification_message))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.notify(999, builder.build());
            }
        } catch (Exception e) {
            Log.e(TAG, "Notification hatası", e);
        }
    }
}
