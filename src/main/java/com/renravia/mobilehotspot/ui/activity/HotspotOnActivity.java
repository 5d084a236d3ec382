/*
 * Shows the screen used while the hotspot is on: a switch that turns it off, dashboard cards for
 * the countdown timer, data limit, battery limit and scheduler, a running chronometer, and bottom
 * navigation. The lifecycle methods match the switch to the saved SWITCH_STATE preference and to
 * whether HotspotService is running, and send the user back to OreoActivityYeni when the hotspot
 * is off. Local broadcast receivers are registered in onResume and removed in onPause; they carry
 * shutdown signals, countdown text, connected-device counts and live data and battery levels into
 * the cards. Values chosen in the dialogs arrive through the listener interfaces, are stored in
 * PreferenceManager, and redraw the cards through setupDashboardInitialValues. Turning off goes
 * through disableAPP or shutdownHotspotOnly, which stop the hotspot and the services and save the
 * off state.
 */
package com.renravia.mobilehotspot.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.AbonelikBes_iki;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.LoadingDialog;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.ads.RewardedAds.RewardedAdManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.mainlEnableDisable.EnableDisAble;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.HotspotAlarm.HotspotAlarmYeni;
import com.renravia.mobilehotspot.features.HotspotAlarm.HotspotSchedulerFragment;
import com.renravia.mobilehotspot.features.batteryLimit.BatteryLimitYeniMainActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ConnectedDeviceMain;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.qrCode.QrcodeMain;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitMainActivity;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter;
import com.renravia.mobilehotspot.features.dataLimit.StartData;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivity;
import com.renravia.mobilehotspot.features.timer.TimerActivityYeni;
import com.renravia.mobilehotspot.features.widget.WidgetBroadcastReceiver;
import com.renravia.mobilehotspot.features.widget.WidgetProvider;
import com.renravia.mobilehotspot.receivers.RewardExpiryReceiver;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.services.TimerService;
import com.renravia.mobilehotspot.ui.dialogs.ViewDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the listener interfaces of each dialog and fragment it opens, so chosen timer, data,
 * battery and scheduler values come back to this activity, which stores them and redraws the
 * dashboard.
 */
public class HotspotOnActivity extends AppCompatActivity implements View.OnTouchListener , TimerActivityYeni.ExampleDialogListener, View.OnClickListener, EnableDisAble, NavigationView.OnNavigationItemSelectedListener, DataLimitMainActivity.dataLimitDialogListener, BatteryLimitYeniMainActivity.BatteryLimitDialogListener, HotspotAlarmYeni.HotspotOnAlarmDialogListener, HotspotAlarmYeni.HotspotOffAlarmDialogListener, HotspotSchedulerFragment.OnFragmentInteractionListener {
    private static final String TAG = "HotspotOnActivity";
    String deneme;

    /**
     * Read from the "durum" intent extra in onCreate and stored as "dialogState". While it is true
     * setShowAds returns before counting or showing an ad. onStop clears it, so only the first
     * resume after launch is affected.
     */
    boolean   isDialogIkiActive ;

    QrcodeMain qrcodeMain ;
    boolean isUserConsented;

    private AnalyticsHelper analyticsHelper;

    private WeakReference<Activity> activityReference;

    /**
     * Preference store in the "bcon_settings" file, created in initViewYeni. It holds the
     * dashboard values (saved timer, data and battery limits, live usage, chronometer start),
     * while mSharedPrefs holds the switch and timer state.
     */
    PreferenceManager pm;
    Button mButtonInternetSpeed;
    StartData mStartData;
    SwitchCompat switchCompat;
    TextView textUst;
    Context context;
    /**
     * Set by onTouch and not reset anywhere in this class.
     */
    boolean isSwitchTouch;
    AppCompatTextView txtSayac;
    boolean mTimerRunning;
    /**
     * onStop resets mTimeLeftInMillis to mStartTimeInMillis when the switch is off; neither is
     * assigned anywhere else in this class.
     */
    long mStartTimeInMillis,mTimeLeftInMillis;
    BottomNavigationView bottomNavigationView;
    boolean flag ;
    FrameLayout adContainerView;
    AppCompatTextView datalimitText;
    AppCompatTextView batteryLimittext;
    AppCompatTextView hotspotOffText;
    AppCompatTextView hotspotOnText;
    ViewModelGeneral viewModelGeneral;
    /**
     * Loaded from DATALIMIT_SWITCH_STATE in onCreate; this class does not read it after that.
     */
    boolean dataSwitchState=false;
    DataLimitMainActivity dataLimitBas ;
    BatteryLimitYeniMainActivity batteryLimitYeniMainActivity;
    /**
     * Guards the delayed data-saver dialog posted in onCreate. onStop and onDestroy clear it, so
     * the dialog is skipped if the user has left within the 3 second delay.
     */
    boolean isDialogVisible = true;
    /**
     * Opened on the PREFS_KEY file. It keeps SWITCH_STATE and TIMER_TIMER_RUNNING, which onStart,
     * onResume and onRestart compare with the live service state. The editor is reused for every
     * write and applied right after.
     */
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    Resources resources;
    MainEnableDisable mainEnableDisable;
    InternetSpeedMainActivity internetSpeedMainActivity;

    // Main Dasboard UI
    MaterialCardView mTimerCard, mBatteryLimitCard, mDataLimitCard, mInternetSpeedCard, mHotspotAlarmCard;
    Chronometer hotspotChronometer;
    View greenDot;
    TextView dashTimerText, dashDataText, dashBatteryText, dashSchedulerText;

    // Action row "Ayarla" / "Değiştir" labels
    private TextView dashTimerAction;
    private TextView dashDataAction;
    private TextView dashBatteryAction;
    private TextView dashSchedulerAction;

        /**
         * Shared launcher instance used to stop and restart TimerService with a new "timerValue"
         * extra.
         */
        ForegroundServiceLauncherGeneral   foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    /**
     * Passed to the view model with setIsAdVisible: true from onCreate, false from onPause.
     * onResume does not set it back.
     */
    boolean isActivityIsVisible = true;

    private UnifiedInterstitialAdManager adManager;

    // Rewarded Ads
    private RewardedAdManager rewardedAdManager;

    private WeakReference<AbonelikBes_iki> abonelikRef;

    private AdsGeneral adsGeneral;

    // Google Consent Manager
    private GoogleMobileAdsConsentManager consentManager;

    // In-App Review
    private InAppReviewHelper inAppReviewHelper;
    /**
     * Last timer length in milliseconds set by applyTexts, for example "900" seconds becomes
     * 900000.
     */
    long timerValue;
    ProgressDialog progressDialogUnused;
    ProgressBar dashDataProgress;

    boolean showAds;
    private static final String KEY_HOTSPOT_VIEW_COUNT = "hotspot_view_count";
    private static final int HOTSPOT_VIEW_THRESHOLD = 8;

    /**
     * Full length of the saved timer in milliseconds, set by setupDashboardInitialValues when it
     * draws the timer card before any countdown broadcast arrives.
     */
    long totalTimerValueInMillis = 0L;

    // Track if receiver is registered to prevent duplicate registration/unregistration
    private boolean isReceiverRegistered = false;

    /**
     * Handles every shutdown signal in the filter built in onResume. It first moves the switch
     * off, then picks the quiet path for the widget action or the full path, which returns to the
     * main screen, for every other action.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action cannot be matched to a path, so it is dropped before the
            // switch is touched.
            String action = intent.getAction();
            Log.i(TAG, "onReceive:receiver - Gelen Eylem: " + action);

            // Güvenlik kontrolü
            if (action == null) {
                return;
            }

            // Temizlik işlemleri
            switchKapat();

            // Eğer sinyal "Widget" ise:
            if ("mobilehotspot.WIDGET_REQUESTS_OFF".equals(action)) {
                Log.d(TAG, "Widget sinyali (WIDGET_REQUESTS_OFF) alındı. Sessiz kapatma yapılacak.");
                // The widget already turned the hotspot off from outside the screen, so only the
                // hotspot and services are stopped here and no new activity is opened.
                shutdownHotspotOnly();
            }
            // DİĞER DURUMLAR (Limitler, Zamanlıcı, Idle vb.) İÇİN:
            else {
                Log.d(TAG, "Limit/Idle sinyali (" + action + ") alındı. Normal kapatma (ana ekrana dön) yapılacak.");
                // Timer, idle, data-limit and TURN_OFF_SWITCH signals go through disableAPP, which
                // also opens OreoActivityYeni. Its cooldown absorbs a second signal that arrives
                // close behind.
                disableAPP();
            }
        }
    };
    /**
     * Listens for "mybrreceiver" and resets the txtSayac label to "00:00".
     */
    private BroadcastReceiver receiverBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive:receiverBr ");
            txtSayac.setText("00:00");
        }
    };

    // Header animations
    private final List<Animator> mAnimators = new ArrayList<>();
    /**
     * Forwards "mobilhotspot_connected_device" broadcasts to connectedDevice, which puts the count
     * on the clients badge.
     */
    private BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connectedDevice(intent);
        }
    };
    /**
     * Receives "your_package_name.countdown_br" ticks and lets updateGUI copy the "countdown" text
     * onto the timer card.
     */
    private BroadcastReceiver timerTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    private BroadcastReceiver dataLimitLiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as 0. updateDataLimitUI ignores any update whose total is 0 or
            // less, so a broadcast without "totalData" changes nothing.
            long usedData = intent.getLongExtra("usedData", 0);
            long totalData = intent.getLongExtra("totalData", 0);
            updateDataLimitUI(usedData, totalData);
        }
    };

    private BroadcastReceiver batteryLimitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "currentLevel" reads as -1, which updateBatteryUI rejects. A missing
            // "limitLevel" falls back to 25, the same default used for "warn_min_percent" on the
            // card.
            int currentLevel = intent.getIntExtra("currentLevel", -1);
            int limitLevel = intent.getIntExtra("limitLevel", 25);
            updateBatteryUI(currentLevel, limitLevel);
        }
    };

    /**
     * Builds the screen in a fixed order. initViewYeni must run first because pm and
     * viewModelGeneral are used further down. The switch is restored from SWITCH_STATE before its
     * listener is attached, the delayed data-saver check and the back callback are registered, and
     * the analytics helper is taken from the application.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG,"onCreate: ");
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_hotspot_on_yeni_iki);

        // --- EDGE-TO-EDGE EKRAN ---
        // İçerik sistem çubuklarının altına kadar yayılsın
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Status bar ikonları açık renk (koyu arka plan için)
        new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);

        // Status bar yüksekliğini üst bölüme padding olarak uygula
        android.view.View constraintUst = findViewById(R.id.constraint_ust);
        // Only the top padding is replaced with the status bar height; the other sides keep their
        // layout values. The insets are returned unchanged so child views still receive them.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(constraintUst, (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(),
                    systemBars.top,
                    v.getPaddingRight(),
                    v.getPaddingBottom());
            return insets;
        });
        // Listener'ı tetikle (İlk açılışta boşta kalmasın diye)
        androidx.core.view.ViewCompat.requestApplyInsets(constraintUst);

        // Initialize UnifiedInterstitialAdManager
        try {
            // The interstitial manager is a shared instance. A failure is only logged, so
            // adManager can be null here; setShowAds fetches it again, but the switch listener
            // below calls it directly.
            adManager = UnifiedInterstitialAdManager.getInstance(this);
            adManager.loadInterstitialAd();
        } catch (Exception e) {
            Log.e(TAG, "AdManager initialization failed: " + e.getMessage());
        }

        // Creates pm, the view model, the ad helpers and the dashboard views that the rest of
        // onCreate and the receivers use.
        initViewYeni();
        initListenerYeni();
        isActivityIsVisible = true;
        context = this;



        // Wraps the hotspot enable/disable calls used by onResume, disableAPP, turnOffHotspot and
        // shutdownHotspotOnly.
        mainEnableDisable = new MainEnableDisable(HotspotOnActivity.this);
        mainEnableDisable.logScreenView("HotspotOnActivityScreen","HotspotOnActivity");

        textUst=findViewById(R.id.textUstYeni);

        txtSayac = findViewById(R.id.timer_text);
        switchCompat = findViewById(R.id.switchHotspot);
        // The touch listener only records isSwitchTouch; onTouch returns false so the switch still
        // toggles.
        switchCompat.setOnTouchListener(this);
        // Opens the store that holds SWITCH_STATE. The editor is created once and reused for every
        // later write in this class.
        mSharedPrefs = getApplicationContext().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        // ✅ Navigation Bottom
        bottomNavigationView = findViewById(R.id.navigation_bottom);
        // Clicks on bottom navigation items go to onNavigationItemSelected, which either returns
        // to the main screen or opens another activity.
        bottomNavigationView.setOnItemSelectedListener(this::onNavigationItemSelected);

        // The switch state saved by an earlier session decides the initial switch position and
        // header text below.
        boolean isActiveCasted= mSharedPrefs.getBoolean(Constants.SWITCH_STATE,false);
        // True when the caller passed "durum"; defaults to false when the extra is absent.
        isDialogIkiActive = getIntent().getBooleanExtra("durum", false);

        Log.d(TAG, "onCreate: isDialogIkiActive : " + isDialogIkiActive);
        // Works only because initViewYeni has already created pm.
        pm.editBool("dialogState", isDialogIkiActive);

        Log.i(TAG, "onCreate: isDialogIkiActive : "+isDialogIkiActive);

        // REMOVE_ADS defaults to true when nothing is stored.
        showAds = mSharedPrefs.getBoolean(Constants.REMOVE_ADS, true);
        Log.i(TAG, "onCreate: showAds : " +showAds);

        consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        //=========================================DATA SAVING=========================================
        // DataSaving
        final Handler handlerDataSaver = new Handler();
        // Delay in milliseconds before the data-saver warning is checked.
        final int delay1 = 3000; //milliseconds
        handlerDataSaver.postDelayed(new Runnable() {
            public void run() {
                try
                {
                    // onStop clears isDialogVisible, so the warning is skipped if the screen was
                    // left before the delay ran out.
                    if (isDialogVisible)
                    {
                        if(dataSaving(HotspotOnActivity.this))
                        {
                            // The dialog is shown only when dataSaving reports that background
                            // data is restricted for this app. A BadTokenException, thrown when
                            // the window is already gone, is caught and ignored.
                            ViewDialog alert = new ViewDialog(getApplicationContext());
                            alert.showDialog(HotspotOnActivity.this,
                                            getResources().getString(R.string.custom_dialog_datasaver_title),
                                            getResources().getString(R.string.custom_dialog_datasaver_message));
                        }
                    }

                }catch (WindowManager.BadTokenException e){
                }

            }
        }, delay1);
        //=========================================/.DATA SAVING=========================================

        Log.i(TAG, "onCreate:state-get : " + switchCompat.isChecked());

        // Switch durumunu kayıtlı değere göre ayarla
        if (isActiveCasted) {
            // The switch is set before setOnCheckedChangeListener is called, so restoring a saved
            // off state here does not start a shutdown.
            switchCompat.setChecked(true);
            textUst.setText(R.string.switch_hotspot_off);
        }else {
            switchCompat.setChecked(false);
            textUst.setText(R.string.switch_hotspot_on);
        }

        // Switch Listener'ını başlat
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a change to off does anything; turning on from this screen has no handler. The
            // stop intent carries ACTION_STOPFOREGROUND_ACTION, and it is sent after disableAPP
            // has run.
            if (!isChecked) {
                Intent serviceIntent = new Intent(getApplicationContext(), HotspotService.class);
                serviceIntent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);

                // Threshold passed to the shared SWITCH counter; the manager's return value
                // decides whether an ad comes before the shutdown.
                int threshold = 3; // Switch kapatma için eşik

                // Reklamı ve işlemi göstermeyi dene
                boolean showedAd = adManager.incrementAndCheckCounter(
                        CounterManager.CounterType.SWITCH,
                        threshold,
                        "HotspotOnActivity_Switch"
                );

                // When an ad is due, the shutdown waits until the ad callback, and a progress
                // dialog covers the wait.
                if (showedAd) {
                    // Toggle OFF (Kapatırken)
                    ProgressDialog progressDialog = new ProgressDialog(HotspotOnActivity.this);
                    progressDialog.setMessage(getString(R.string.hotspot_closing_message));
                    // Not cancelable, so the user cannot dismiss the dialog and use the screen
                    // before the ad callback runs the shutdown.
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The callback dismisses the dialog first, then runs disableAPP, then sends
                    // the stop action to HotspotService.
                    adManager.showInterstitialAd(HotspotOnActivity.this,
                            "HotspotOnActivity_Switch",
                            () -> {
                                progressDialog.dismiss();
                                disableAPP();
                                startService(serviceIntent);
                                Log.d(TAG, "Reklam gösterildi");
                            }
                    );
                } else {
                    // No ad is due, so the same shutdown runs at once.
                    disableAPP();
                    startService(serviceIntent);
                }
            }
        });

        // Mevcut state'i kaydet
        editor.putBoolean(Constants.SWITCH_STATE, switchCompat.isChecked());
        // Saves the position the switch was restored to, so the stored value and the visible
        // switch agree after onCreate.
        editor.apply();
        Log.i(TAG, "onCreate: state-put : " + switchCompat.isChecked());

        resources = getResources();
        // Data-limit helper built on the application context, so it does not hold a reference to
        // this activity.
        mStartData=new StartData(getApplicationContext());

        //DataLimit
        dataSwitchState=mSharedPrefs.getBoolean(Constants.DATALIMIT_SWITCH_STATE,false);

        // isActivityIsVisible is still true at this point; onPause is where it is sent as false.
        viewModelGeneral.setIsAdVisible(isActivityIsVisible);

        Log.d(TAG, "Init_2: SubscriptionState" +pm.getBool(Constants.SUBSCRIPTION_STATE, false));


        // Back presses go to navigateToPreviousActivity, which opens OreoActivityYeni and finishes
        // this activity.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateToPreviousActivity();
            }
        });
        // ROI Analytics Helper
        MyApplication application = (MyApplication) getApplication();
        // The ROI analytics helper is held by the application object and shared; this activity
        // only keeps a reference to it.
        analyticsHelper = application.getAnalyticsHelper();
    }
    /**
     * Looks up the views and helpers that onCreate and the receivers need. The first four card
     * lookups are overwritten by the dash_* ids further down, so the card fields end up holding
     * the dashboard cards.
     */
    private void initViewYeni() {
        pm = new PreferenceManager(this, "bcon_settings");
        activityReference = new WeakReference<>(this);

        mTimerCard = findViewById(R.id.timer_card);
        mBatteryLimitCard = findViewById(R.id.batterylimit_card);
        mDataLimitCard = findViewById(R.id.data_limit_card);
        mHotspotAlarmCard = findViewById(R.id.hotspot_alarm_card);

        datalimitText = findViewById(R.id.txt_data_limit);
        // Scoped to this activity, so the view model outlives configuration changes but not the
        // activity.
        viewModelGeneral = ViewModelProviders.of(this).get(ViewModelGeneral.class);
        batteryLimittext = findViewById(R.id.battery_limit_text);
        hotspotOffText = findViewById(R.id.hotspot_off_txt);
        hotspotOnText = findViewById(R.id.hotspot_on_txt);
        adContainerView = findViewById(R.id.ad_view_container);

        // Consent Manager
        consentManager = GoogleMobileAdsConsentManager.getInstance(this);
        // Consent flag read once from pm, defaulting to false.
        isUserConsented = pm.getBool(Constants.USERCONSENTED, false);

        // AdsGeneral başlatma
        adsGeneral = new AdsGeneral(this);

        // Rewarded Ad Manager başlatma
        rewardedAdManager = RewardedAdManager.getInstance(this);

        // In-App Review Helper başlatma
        MyApplication myApplication = (MyApplication) getApplication();
        // The review helper is held by the application object. Each creation of this activity adds
        // one to its total event count, and the helper checks that count.
        inAppReviewHelper = myApplication.getInAppReviewHelper();
        // Toplam olay sayacını artır ve kontrol et
        inAppReviewHelper.incrementAndCheckTotalEvent(this);

        // --- DASHBOARD UI ---
        mTimerCard = findViewById(R.id.dash_timer_card);
        mDataLimitCard = findViewById(R.id.dash_data_card);
        mBatteryLimitCard = findViewById(R.id.dash_battery_card);
        mHotspotAlarmCard = findViewById(R.id.dash_scheduler_card);
        dashTimerText = findViewById(R.id.dash_timer_text);
        dashDataText = findViewById(R.id.dash_data_text);
        dashBatteryText = findViewById(R.id.dash_battery_text);
        dashSchedulerText = findViewById(R.id.dash_scheduler_text);
        dashDataProgress = findViewById(R.id.dash_data_progress);

        // Chronometer — başlık satırındaki açık süre sayacı
        hotspotChronometer = findViewById(R.id.hotspot_chronometer);
        // Yeşil nokta — canlı durum göstergesi
        greenDot = findViewById(R.id.green_dot);

        // Action row labels — click listeners are set in initListenerYeni()
        dashTimerAction = findViewById(R.id.dash_timer_action);
        dashDataAction = findViewById(R.id.dash_data_action);
        dashBatteryAction = findViewById(R.id.dash_battery_action);
        dashSchedulerAction = findViewById(R.id.dash_scheduler_action);
    }

    /**
     * Routes the four action labels to onClick. Each label is checked for null, so a layout
     * without one of them does not crash. setupDashboardInitialValues later replaces some of these
     * listeners with lambdas that call the same methods.
     */
    private void initListenerYeni() {
        if (dashTimerAction != null) {
            dashTimerAction.setOnClickListener(this);
        }
        if (dashDataAction != null) {
            dashDataAction.setOnClickListener(this);
        }
        if (dashBatteryAction != null) {
            dashBatteryAction.setOnClickListener(this);
        }
        if (dashSchedulerAction != null) {
            dashSchedulerAction.setOnClickListener(this);
        }
    }
    /**
     * Saves the switch state, marks the screen as not visible to the view model, and removes the
     * receivers registered in onResume, so no broadcast reaches views that are off screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG,"onPause: ");
        new LoadingDialog(this).dismissDialog();

        isActivityIsVisible = false;
        Log.i(TAG, "onPause: isActivityIsVisible" + isActivityIsVisible);
        Log.i(TAG, "Unregistered broacast receiver-br");
        // Saves the switch on each pause, so onStart and onRestart can restore it if the activity
        // is recreated.
        editor.putBoolean(Constants.SWITCH_STATE, switchCompat.isChecked());
        editor.apply();
        Log.i(TAG, "onPause:state-put : " + switchCompat.isChecked());

        viewModelGeneral.setIsAdVisible(isActivityIsVisible);

        // Prevent memory leaks from broadcast receivers - only unregister if registered
        if (isReceiverRegistered) {
            // Guarded by isReceiverRegistered so that onPause without a matching onResume
            // registration does not unregister twice. Three of the calls are wrapped in try so a
            // failure there does not stop the rest.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverBr);
            try { LocalBroadcastManager.getInstance(this).unregisterReceiver(timerTextReceiver); } catch (Exception ignored) {}
            try { LocalBroadcastManager.getInstance(this).unregisterReceiver(dataLimitLiveReceiver); } catch (Exception ignored) {}
            try { LocalBroadcastManager.getInstance(this).unregisterReceiver(batteryLimitReceiver); } catch (Exception ignored) {}
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countDeviceReceiver);
            // Cleared here so the next onResume registers again, reloads the dashboard and
            // restarts the timer service.
            isReceiverRegistered = false;
        }
    }

    /**
     * Opens the timer dialog only while HotspotService runs; otherwise a toast asks for the
     * hotspot to be on first.
     */
    public void settimer() {
        if (!ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class)) {
            Toast.makeText(this,getString(R.string.hotspot_required),Toast.LENGTH_SHORT).show();
        }
        else {
            if (!new TimerActivityYeni().isAdded()) {
                // Show TimerDialogActivity with fragment
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                TimerActivityYeni countdownNotificationFragment = new TimerActivityYeni();
                // Added with a tag and no container, and put on the back stack so a back press
                // removes it.
                fragmentTransaction.add(countdownNotificationFragment, "Fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Same service check as settimer. The data-limit dialog is kept in dataLimitBas, and any
     * exception while showing it is logged instead of crashing.
     */
    public void setDataLimit() {
        if (!ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class))
        {
            Toast.makeText(this,getString(R.string.hotspot_required),Toast.LENGTH_SHORT).show();
        }
        else {
            try {
                dataLimitBas = new DataLimitMainActivity();
                dataLimitBas.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: dataLimitClick");
            }catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "dataLimitClick: " + e);
            }
        }
    }

    /**
     * Called with the chosen timer value: either the no-limit string or a whole number of seconds.
     * Any other value makes Long.parseLong throw. The value is saved before the dashboard is
     * redrawn, because setupDashboardInitialValues reads it back from pm.
     */
    @Override
    public void applyTexts(String value) {
        // Save selected timer value immediately to SharedPreferences
        pm.editStr("saved_timer_value", value);

        // Update dashboard UI immediately
        setupDashboardInitialValues();

        // No limit stops any running TimerService and puts the resource's no-limit text over the
        // "Sınırsız" text that setupDashboardInitialValues has just written.
        if (value.equals(getString(R.string.timer_no_limit))){
            // Sınırsız seçildi — servisi durdur
            Intent stopIntent = new Intent(getApplicationContext(), TimerService.class);
            stopService(stopIntent);
            dashTimerText.setText(getResources().getString(R.string.timer_no_limit));
        } else {
            // Saniye değerini milisaniyeye çevir
            timerValue = Long.parseLong(value) * 1000L;
            // For example "1800" becomes 1800000 ms in the "timerValue" extra.
            Intent intentTimer = new Intent(getApplicationContext(), TimerService.class);
            intentTimer.putExtra("timerValue", timerValue);
            // Stopping before starting makes the service begin again from the new value instead of
            // carrying on an earlier countdown.
            foregroundServiceLauncherGeneral.stopService(getApplicationContext(),intentTimer);
            foregroundServiceLauncherGeneral.startService(getApplicationContext(),intentTimer,TimerService.class);
        }
    }

    /**
     * When the switch is off the timer service is stopped and the time left is reset. The two
     * dialog flags are cleared, so the delayed data-saver dialog and the resume ad skip do not
     * carry over to the next visit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG,"onStop: ");
        // With the switch on the timer keeps running while the screen is hidden.
        if (!switchCompat.isChecked())
        {
            mTimerRunning = false;
            Intent stoptimerservice = new Intent(getApplicationContext(), TimerService.class);
            stopService(stoptimerservice);
            mTimeLeftInMillis = mStartTimeInMillis;
        }
        isDialogVisible=false;
        isDialogIkiActive=false;
    }

    /**
     * Compares the saved switch preference with the live HotspotService state. If both say off, it
     * leaves for OreoActivityYeni; otherwise it moves the switch to match.
     */
    @Override
    protected void onStart() {
        Log.i(TAG,"onStart: ");
        super.onStart();
        // Read saved switch preference (persisted state)
        boolean savedState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);
        // The running service is the live signal; the preference only reflects the last saved
        // switch.
        boolean isServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class);

        mTimerRunning = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
        Log.i(TAG, "onStart: mTimerRunning : " + mTimerRunning);

        Log.d(TAG, "onStart: savedState=" + savedState + ", isServiceRunning=" + isServiceRunning);

        // Both off: the main screen opens with the paywall skipped, and return keeps the switch
        // code below from running on a finishing activity.
        if (!savedState && !isServiceRunning) {
            Log.d(TAG, "Hotspot tamamen kapalı, ana ekrana dön");
            Intent i = new Intent(this, OreoActivityYeni.class);
            i.putExtra("skipPaywall", true);
            startActivity(i);
            finish();
            return;
        }

        // A running service wins over the saved value, and the preference is corrected to true.
        if (isServiceRunning) {
            switchCompat.setChecked(true);
            mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, true).apply();
        }else {
            // This branch only runs when savedState is true, because the case where both are off
            // returned above, so onStart never turns the switch off.
            switchCompat.setChecked(savedState);
        }

    }

    /**
     * Checks the real hotspot and service state, leaves if both are off, and otherwise moves the
     * switch, the header text and the live status UI to match. On the first resume after a pause
     * it registers the receivers, restarts the timer service and draws the dashboard. It then runs
     * the ad check and asks for a fresh device count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG,"onResume: ");

        // === DOĞRUDAN SERVİS DURUMU KONTROLÜ ===
        boolean isHotspotServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(getApplicationContext(), HotspotService.class);
        Log.d(TAG, "HotspotService çalışıyor mu? " + isHotspotServiceRunning);

        // Logged for diagnosis only; it does not affect any branch below.
        boolean isConnectedDeviceServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(getApplicationContext(), ConnectedDeviceMain.class);
        // Whether the access point itself is enabled, checked apart from the service.
        boolean isHotspotActive = mainEnableDisable.isWifiApEnabled();

        boolean isSwitchStateSaved = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);

        Log.d(TAG, "onResume: savedSwitchState=" + isSwitchStateSaved +
                ", isHotspotServiceRunning=" + isHotspotServiceRunning +
                ", isHotspotActive=" + isHotspotActive +
                ", isConnectedDeviceRunning=" + isConnectedDeviceServiceRunning);

        // Eğer hotspot kapalıysa ve servis de çalışmıyorsa, ana ekrana dön
        if (!isHotspotServiceRunning && !isHotspotActive) {
            Log.d(TAG, "onResume: Hotspot kapalı. Ana ekrana yönlendiriliyor.");
            // Only when neither the service nor the access point is on; if either is still up, the
            // screen stays.
            navigateToPreviousActivity();
            return;
        }

        // Hotspot acikken switch güncelle (dialog tetiklemeden) ve widget'i ilet
        if (isHotspotServiceRunning) {
            // updateSwitchWithoutDialog also swaps in the listener that ignores programmatic
            // changes. Every later setChecked call, such as switchKapat from a receiver, then only
            // moves the switch.
            updateSwitchWithoutDialog(true);
            mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, true).apply();
            // The header asks the user to switch off, because the hotspot is on.
            textUst.setText(R.string.switch_hotspot_off);
            // Aktif durum UI güncelle (yeşil nokta, kronometre)
            updateActiveStatusUI(true);
        } else {
            // Hotspot kapali ise widget'i OFF yap
            updateSwitchWithoutDialog(false);
            mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, false).apply();
            textUst.setText(R.string.switch_hotspot_on);
            // Aktif durum UI güncelle (yeşil nokta, kronometre)
            updateActiveStatusUI(false);
        }

        // ✅ Bottom Navigation Aktif Item
        if (bottomNavigationView != null) {
            // Marks the hotspot tab as selected when the screen returns from another activity.
            bottomNavigationView.getMenu().findItem(R.id.nav_hotspot).setChecked(true);
        }

        // Initialize AdsGeneral class
        adsGeneral = new AdsGeneral(this);

        Activity activity = activityReference.get();

        // Register receivers only ONCE using flag to prevent duplicate registration
        if (!isReceiverRegistered) {
            // onPause removes every receiver, so this block runs on each resume that follows a
            // pause, not just once per activity.
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);

            // Kapatma Sinyalleri
            IntentFilter filter = new IntentFilter("myTimerReceiver");
            // Every action in this filter is handled by mReceiver; only the widget action takes
            // the quiet shutdown path.
            filter.addAction("mobilhotspot_idle");
            filter.addAction("myDataLimitReceiver");
            filter.addAction(Constants.TURN_OFF_SWITCH);
            filter.addAction("mobilehotspot.WIDGET_REQUESTS_OFF");

            // All receivers use LocalBroadcastManager, so only broadcasts sent through it inside
            // this app reach them.
            instance.registerReceiver(mReceiver, filter);
            IntentFilter filterBr = new IntentFilter();
            filterBr.addAction("mybrreceiver");
            instance.registerReceiver(receiverBr, filterBr);

            // Timer text live update
            instance.registerReceiver(timerTextReceiver,
                    new IntentFilter("your_package_name.countdown_br"));

            // Connected device counter
            instance.registerReceiver(countDeviceReceiver,
                    new IntentFilter("mobilhotspot_connected_device"));

            // Live data usage update
            instance.registerReceiver(dataLimitLiveReceiver,
                    new IntentFilter("DATALIMIT_UPDATE_ACTION"));

            // Live battery level update
            instance.registerReceiver(batteryLimitReceiver,
                    new IntentFilter("BATTERY_UPDATE_ACTION"));

            // Set before the timer restart and dashboard setup so that a second onResume without
            // an onPause skips this block. Because every pause clears it, each resume restarts
            // TimerService from the full saved value.
            isReceiverRegistered = true;

            // Timer servisi yeniden başlat (SharedPreferences'dan saved value oku)
            startTimerServiceIfSet();

            // Dashboard başlangıç değerleri
            setupDashboardInitialValues();
            updateSchedulerTextUI();
        }
        //  setShowAds kullanarak reklamı göster

        setShowAds();

        // Güncel bağlı cihaz sayısını iste — badge'i başlatmak için
        new Handler().postDelayed(() -> {
            // Sent 500 ms after the receivers are registered, so countDeviceReceiver is already
            // listening if a count broadcast follows. A failure is ignored because the badge is
            // only informational.
            try {
                Intent countReq = new Intent("REQUEST_CURRENT_COUNT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(countReq);
            } catch (Exception e) {
            }
        }, 500); // Receiver kaydedildikten hemen sonra gönder

    }

    /**
     * Dismisses the loading dialog and saves the final switch position. Clearing isDialogVisible
     * stops the delayed data-saver check from showing a dialog on a destroyed window.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        new LoadingDialog(this).dismissDialog();
        Log.i(TAG, "onDestroy: unregisterReceiver-receiverBr");
        Log.i(TAG, "onDestroy: unregisterReceiver-receiver");

        // Fetches the prefs and editor again before the last write.
        mSharedPrefs = getApplicationContext().getSharedPreferences(Constants.PREFS_KEY, MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        editor.putBoolean(Constants.SWITCH_STATE, switchCompat.isChecked());
        editor.apply();
        Log.i(TAG, "onDestroy: state-put : " + switchCompat.isChecked());

        isDialogVisible=false;
    }

    /**
     * Restores the switch from SWITCH_STATE before onStart runs. The listener installed by an
     * earlier onResume ignores programmatic changes, so moving the switch off here does not start
     * a shutdown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG,"onRestart: ");
        boolean isActiveCasted= mSharedPrefs.getBoolean(Constants.SWITCH_STATE,false);
        mTimerRunning = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
        Log.i(TAG, "onStart: mTimerRunning : " + mTimerRunning);

        if (isActiveCasted) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
    }
    //------------
    // Receive messages for countdown timer
    private void updateGUI(Intent intent) {
        // Intents with no extras are ignored. The timer card only changes when a "countdown"
        // string is present and the view exists.
        if (intent.getExtras() != null) {
            String countdown = intent.getStringExtra("countdown");

            // Dashboard timer kartını güncelle
            if (dashTimerText != null && countdown != null) {
                dashTimerText.setText(countdown);
            }
        }
    }

    /**
     * Only moves the switch. Whether the move triggers a shutdown depends on the listener
     * currently attached: the onCreate listener reacts to an off change, while the one from
     * updateSwitchWithoutDialog ignores it.
     */
    public void switchKapat(){
        Log.i(TAG,"switchKapat: ");
        switchCompat.setChecked(false);
        Log.i(TAG,"switchKapat: ");
    }
    // Butona verdiğin ID'leri buraya bağla
    @Override
    public void onClick(View v) {
        // The four action labels route to their dialogs. The scheduler label opens the in-layout
        // fragment through showNewDesign instead of a dialog.
        switch (v.getId()) {
            case R.id.dash_timer_action:
                settimer();
                break;
            case R.id.dash_data_action:
                setDataLimit();
                break;
            case R.id.dash_battery_action:
                setBatteryLimit();
                break;
            case R.id.dash_scheduler_action:
                showNewDesign();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only on API 24 and above when background data is restricted for this app. The
     * disabled and allow-listed statuses return false, and so does every older API level.
     */
    public static boolean dataSaving(Context context){
        ConnectivityManager connMgr=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getRestrictBackgroundStatus exists only from Android N, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            switch (connMgr.getRestrictBackgroundStatus()) {
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                    return true;
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                    // Background data usage is allowed for this app.
                    return false;
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                    // The app is allow-listed for background restrictions.
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Unlike setDataLimit there is no service check, so the battery dialog opens even when
     * HotspotService is not running.
     */
    public void setBatteryLimit() {
        try {
            batteryLimitYeniMainActivity = new BatteryLimitYeniMainActivity();
            batteryLimitYeniMainActivity.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: BatteryLimit");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the hotspot alarm dialog; any exception while showing it is printed and swallowed.
     */
    public void setHotspotAlarm() {
        try {
            HotspotAlarmYeni hotspotAlarmFragment = new HotspotAlarmYeni();
            hotspotAlarmFragment.show(getSupportFragmentManager(), "hotspotAlarm");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // disableAPP() metodu için cooldown kontrolü
    private static long lastDisableTime = 0;
    /**
     * lastDisableTime is static, so the one second window is shared by every instance of this
     * activity. A call within 1000 ms of the last accepted one is dropped.
     */
    private static final long DISABLE_COOLDOWN = 1000; // 1 saniye
    /**
     * Set when a shutdown starts and cleared 2000 ms later. A call at 0 ms runs, and calls at 500
     * ms or 1500 ms are dropped even though the cooldown has passed at 1500 ms.
     */
    private volatile boolean isDisabling = false;

    /**
     * Shuts the hotspot down in three steps: the UI first so the change shows at once, then
     * turnOffHotspot, which opens the main screen, and finally the services after 500 ms. The two
     * guards below drop re-entrant or rapid calls, such as a switch change and a receiver signal
     * arriving together.
     */
    @Override
    public void disableAPP() {
        Log.i(TAG, "disableAPP: başladı (HotspotOnActivity)");
        // Cooldown kontrolü - döngüyü engelle
        long currentTime = System.currentTimeMillis();
        // Checked before the time window, so a call during the 2 second busy period returns
        // without touching lastDisableTime.
        if (isDisabling) {
            Log.w(TAG, "disableAPP: Zaten kapanma işlemi devam ediyor, döngü önlendi");
            return;
        }
        if (currentTime - lastDisableTime < DISABLE_COOLDOWN) {
            Log.w(TAG, "disableAPP: Çok hızlı çağrı, cooldown aktif");
            return;
        }
        // Both guards are set before any UI change, so a setChecked call below that fires the
        // switch listener and calls back here is dropped.
        isDisabling = true;
        lastDisableTime = currentTime;

        try {
            Log.d(TAG, "✅ HOTSPOT_CLOSURE_REASON set to CLOSURE_REASON_MANUAL");

            // 1. ÖNCE UI
            // UI: Yeşil noktaları ve kronometreyi anında gizle (Kullanıcı hemen görsün)
            updateActiveStatusUI(false);

            // Switch'i kapat
            if (switchCompat != null) {
                // Checked for null because receivers can call this before the switch has been
                // looked up.
                switchCompat.setChecked(false);
            }

            // Durumu kaydet
            editor.putBoolean(Constants.SWITCH_STATE, false);
            // Off is saved at once, so onStart and onResume, which run again when the main screen
            // returns, read the new state.
            editor.apply();

            // 2. SONRA HOTSPOT'U KAPAT
            turnOffHotspot();

            // 3. EN SON OLARAK SERVİSLERİ DURDUR (500ms gecikmeyle)
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Runs on the main looper 500 ms later. Errors are only logged, because the
                // activity may already be leaving.
                try {
                    mainEnableDisable.stopAllServices();
                    stopService(new Intent(getApplicationContext(), HotspotService.class));
                } catch (Exception e) {
                    Log.e(TAG, "Delayed stopAllServices error: " + e.getMessage());
                }
            }, 500);

        } finally {
            // Cooldown'u sıfırla - 2 saniye sonra
            new Handler(Looper.getMainLooper()).postDelayed(() -> isDisabling = false, 2000);
        }
    }
        /**
         * Turns off the access point and stops the services, then opens OreoActivityYeni with the
         * paywall and dialog skipped. This activity is not finished here.
         */
        public void turnOffHotspot(){


            mainEnableDisable.disableAppOreo();
            mainEnableDisable.stopAllServices();
            // The extras tell the main screen that the switch was turned off here, and that it
            // should skip the paywall and the dialog.
            Intent i=new Intent(getApplicationContext(), OreoActivityYeni.class);
            i.putExtra("hotspotOnActivitySwitchState", false);
            i.putExtra("skipPaywall", true);
            i.putExtra("dialogGosterme", false);
            startActivity(i);
        }

    /**
     * Tapping the hotspot tab goes back to the main screen. The other tabs start their activities
     * with "source_activity" set to "hotspot" while this one stays on the stack. Unknown ids
     * return false, so no item is selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case R.id.nav_hotspot:
                // Zaten HotspotOnActivity'deyiz, ana ekrana dön
                navigateToPreviousActivity();
                return true;

            case R.id.nav_clients:
                Intent clients = new Intent(getApplicationContext(), ListConnectedDevice_iki.class);
                clients.putExtra("source_activity", "hotspot");
                startActivity(clients);
                return true;

            case R.id.nav_speed:
                Intent speed = new Intent(getApplicationContext(), InternetSpeedMainActivity.class);
                speed.putExtra("source_activity", "hotspot");
                startActivity(speed);
                return true;

            case R.id.nav_more:
                Intent more = new Intent(HotspotOnActivity.this, MoreActivity.class);
                more.putExtra("source_activity", "hotspot");
                startActivity(more);
                return true;

            default:
                return false;
        }
    }

    /**
     * Puts the connected-device count on the clients tab badge. A null intent or one without
     * extras shows 0, and the badge stays visible at 0.
     */
    public void connectedDevice(Intent intent) {
        BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.nav_clients);
        badgeDrawable.setBackgroundColor(getResources().getColor(R.color.badgecolor));
        badgeDrawable.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));

        // Sayı "mCount" extra'sından okunur
        int count = 0;
        if (intent != null && intent.getExtras() != null) {
            count = intent.getIntExtra("mCount", 0);
        }

        // With three characters the badge cannot show every number, and Material shows larger
        // counts shortened with a plus sign.
        badgeDrawable.setMaxCharacterCount(3);
        badgeDrawable.setNumber(count);
        badgeDrawable.setVisible(true);
    }

    /**
     * Sets isSwitchTouch when the touched view has the ap_button id. Returning false leaves the
     * event unconsumed, so the view's own handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.ap_button) {
            isSwitchTouch = true;
        }

        return false;
    }

    /**
     * Saves the chosen limit and makes the current usage the new base, so the card counts only
     * data used after this point.
     */
    @Override
    public void applyDataLimitTexts(String datalimit) {
            pm.editStr(Constants.SAVE_DATA_LIMIT_VALUE,datalimit);

            // Sayaç base değerini güncelle (mevcut kullanım değerini kaydet)
            long currentUsage = com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ServiceHelper.getDataUsage();
            // updateDataLimitUI subtracts this base from each live total: with a base of 4000 and
            // a later total of 4250, the card shows 250.
            pm.editLong("data_limit_base_usage", currentUsage);
            // Cleared so setupDashboardInitialValues draws 0 used until the next live broadcast
            // stores a new value.
            pm.editLong("data_limit_last_used", 0L);

            // Dashboard UI'ı güncelle
            setupDashboardInitialValues();

    }

    //==============================================================================================
    private void datalimitTex() {
        // Observes the view model text for as long as this activity lives; each value is shown on
        // datalimitText and saved as the data limit.
        viewModelGeneral.gtText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                datalimitText.setText("" + s);
                 pm.editStr(Constants.SAVE_DATA_LIMIT_VALUE,s);

            }
        });
    }

    /**
     * Saves the battery limit and clears the cached level to -1, so the card shows "—" until the
     * next level broadcast.
     */
    @Override
    public void applyBatteryLimitText(String timer) {
            pm.editStr(Constants.SAVE_BATTERY_LIMIT_VALUE,timer);
            pm.editInt("battery_last_level", -1);

        // Dashboard UI'ı güncelle
        setupDashboardInitialValues();
    }
    /**
     * Null is stored as "-". Either call then redraws the scheduler card from the schedule
     * repository, not from these prefs.
     */
    @Override
    public void applyHotspotOffText(String hotspotOffText) {
        pm.editStr("hotspotOffText", hotspotOffText == null ? "-" : hotspotOffText);
        updateSchedulerTextUI();
    }

    @Override
    public void applyHotspotOnText(String hotspotOnText) {
        pm.editStr("hotspotOnText", hotspotOnText == null ? "-" : hotspotOnText);
        updateSchedulerTextUI();
    }

    /**
     * CLEAR_TOP reuses an OreoActivityYeni already on the stack and removes anything above it, and
     * this activity finishes, so back does not return here.
     */
    private void navigateToPreviousActivity() {
        Intent i = new Intent(HotspotOnActivity.this, OreoActivityYeni.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("skipPaywall", true);
        i.putExtra("dialogGosterme", false);
        startActivity(i);
        finish();
    }

    /**
     * Schedules a broadcast to RewardExpiryReceiver at expiryTimeInMillis, which is wall-clock
     * epoch time because the alarm type is RTC_WAKEUP. The request code comes from the feature
     * key, so each key has its own alarm slot.
     */
    private void setRewardExpiryAlarm(Context context, long expiryTimeInMillis, String featureKey) {
        Intent intent = new Intent(context, RewardExpiryReceiver.class);
        intent.putExtra("featureKey", featureKey); // Hangi özelliğin süresi dolduğunu belirtiyoruz

        // PendingIntent.FLAG_UPDATE_CURRENT: Eğer aynı özellik için yeniden reklam izlenirse mevcut alarmı günceller.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                featureKey.hashCode(), // featureKey'e özel bir request code veriyoruz
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setExactAndAllowWhileIdle needs API 23 or later.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Alarmın Doze modunda bile (uyku modu) tam zamanında tetiklenmesini garantiler
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryTimeInMillis, pendingIntent);
    }

    /**
     * Simple alert with the given message and a single button that dismisses it.
     */
    private void showRewardDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Congratulations!");
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reklam gösterme kontrolü - UnifiedInterstitialAdManager kullanır
     */
    public void setShowAds() {
        // A finishing or destroyed activity cannot host the interstitial, so it returns early.
        if (isFinishing() || isDestroyed()) {
            Log.d(TAG, "Activity finishing/destroyed, ads not shown");
            return;
        }

        // AdManager null kontrolü
        if (adManager == null) {
            Log.w(TAG, "adManager is null, recreating...");
            // Fetches the shared manager again if onCreate failed to get it.
            adManager = UnifiedInterstitialAdManager.getInstance(this);
        }

        // Eğer timer/dialog açıksa hiç reklam gösterilmesin
        if (isDialogIkiActive) {
            // Returns before the counter call, so resumes while the dialog flag is set do not
            // count toward the threshold.
            return;
        }

        // Counts this resume on the shared ACTIVITY counter with a threshold of 7. The manager's
        // return value decides whether an ad is shown now.
        boolean shouldShowAd = adManager.incrementAndCheckCounter(
                CounterManager.CounterType.ACTIVITY,
                7, // Activity resume için eşik değer
                "HotspotOnActivity_Resume"
        );

        if (shouldShowAd) {
            // The progress variant of the show call is used, with no completion callback because
            // nothing waits on it.
            adManager.showInterstitialAdWithProgress(this, "HotspotOnActivity_Resume", null);
        }
    }

    // ==================================================================================
    // FRAGMENT YÖNETİMİ
    // ==================================================================================

    private void showNewDesign() {
        // 1. Gizli Container'ı bul
        View container = findViewById(R.id.fragment_container);
        // The scheduler opens inside fragment_container in this layout instead of as a dialog. If
        // the container is missing, nothing happens.
        if (container != null) {
            // 2. Göster
            container.setVisibility(View.VISIBLE);

            // 3. Fragment'ı Başlat
            HotspotSchedulerFragment fragment = new HotspotSchedulerFragment();
            // commitNow applies the replace at once, so the fragment is in the container before
            // the method returns.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitNow(); // Hemen uygula
        }
    }

    /**
     * Reverses showNewDesign by hiding the container and removing the fragment, then redraws the
     * scheduler card so new or edited plans show up.
     */
    @Override
    public void onFragmentClosed() {
        // 1. Container'ı gizle
        findViewById(R.id.fragment_container).setVisibility(View.GONE);

        // 2. Fragment'ı temizle
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            // commitNow removes the fragment at once, so a back press right after does not find it
            // still visible.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }

        // 3. Scheduler text'ini yenile
        updateSchedulerTextUI();
    }

    // Geri tuşu basıldığında da temizlik yapalım (Opsiyonel ama güvenli)
    @Override
    public void onBackPressed() {
        // A visible scheduler fragment is closed first. Otherwise the default handling passes the
        // press to the back dispatcher, where the callback from onCreate returns to the main
        // screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null && fragment.isVisible()) {
            onFragmentClosed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switch durumunu reklam TETİKLEMEDEN güncelle.
     * Widget de bilgilendirilir.
     */
    private void updateSwitchWithoutDialog(boolean isChecked) {
        // Listener'ı geçici olarak kaldır
        switchCompat.setOnCheckedChangeListener(null);
        // The listener was removed just above, so this change fires no callback. The widget is
        // then told the new state through an explicit broadcast to WidgetBroadcastReceiver.
        switchCompat.setChecked(isChecked);

        // Widget'i bilgilendir (senkronizasyon)
        if (isChecked) {
            // Each branch sends the matching widget action, so the widget shows the same state as
            // the switch.
            Intent widgetIntent = new Intent(this, WidgetBroadcastReceiver.class);
            widgetIntent.setAction(WidgetProvider.CHANGE_WIDGET_ON);
            sendBroadcast(widgetIntent);
        } else {
            Intent widgetIntent = new Intent(this, WidgetBroadcastReceiver.class);
            widgetIntent.setAction(WidgetProvider.CHANGE_WIDGET_OFF);
            sendBroadcast(widgetIntent);
        }
        Log.d(TAG, "Widget bilgilendirildi: switch=" + isChecked);

        // Listener'ı yeniden ekle
        switchCompat.setOnCheckedChangeListener((buttonView, bul) -> {
            // Sadece kullanıcı manuel olarak değiştirdiğinde çalışsın
            if (!buttonView.isPressed()) {
                // isPressed is true only during a user touch. Programmatic changes from onStart,
                // onRestart, switchKapat or disableAPP end here and do nothing.
                Log.d(TAG, "OnCheckedChange: Programatik değişiklik - işlem yapılmayacak");
                return;
            }

            Log.i(TAG, "OnCheckedChange: isChecked=" + bul);
            // A user toggle is saved at once, in either direction.
            editor.putBoolean(Constants.SWITCH_STATE, bul);
            editor.apply();

            if (!bul) {
                Intent serviceIntent = new Intent(getApplicationContext(), HotspotService.class);
                serviceIntent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);

                // Reklamsız direkt kapat
                disableAPP();
                // Same shutdown as the onCreate listener, but without the interstitial counter or
                // an ad.
                startService(serviceIntent);
                Log.d(TAG, "Hotspot kapatıldı (reklamsız).");
            }
        });
    }

    /**
     * Quiet shutdown used for the widget signal. It stops the hotspot and services and saves the
     * off state, but unlike turnOffHotspot it opens no activity.
     */
    private void shutdownHotspotOnly() {
        Log.d(TAG, "shutdownHotspotOnly: Sadece kapatma işlemi yapılıyor, activity AÇILMAYACAK.");

        // Hotspot'u kapat
        mainEnableDisable.disableAppOreo();

        // Servisleri durdur
        mainEnableDisable.stopAllServices();
        // HotspotService is stopped here directly, with no 500 ms delay as in disableAPP.
        stopService(new Intent(getApplicationContext(), HotspotService.class));

        // Değişkenleri güncelle

        switchKapat();

        // Saved as off so the next onStart or onResume finds the switch off.
        editor.putBoolean(Constants.SWITCH_STATE, false);
        editor.apply();
    }

    // ==================================================================================
    // DASHBOARD UI FONKSİYONLARI
    // ==================================================================================

    @Override
    public void enableAPP() {
    }

    /**
     * Hotspot açık / kapalı durumuna göre yeşil nokta ve kronometre görünürlüğünü günceller.
     *
     * @param isActive true: hotspot açık (yeşil nokta + kronometre görünür),
     *                 false: hotspot kapalı (her ikisi de gizlenir/sıfırlanır)
     */
    private void updateActiveStatusUI(boolean isActive) {
        // The chronometer counts from a start time stored in pm, so the elapsed time survives
        // leaving and reopening the screen. The inactive branch clears that time to 0 so the next
        // activation starts from zero.
        if (isActive) {
            // ---- Yeşil nokta: aktif → görünür + yavaş nabız animasyonu ----
            if (greenDot != null) {
                greenDot.setVisibility(android.view.View.VISIBLE);
                // Nabız animasyonu: opak 1.0 ↔ 0.2 yanıp söner (1 sn döngü)
                // post() kullanıyoruz çünkü setVisibility sonrası view henüz ölçülmemiş olabilir
                greenDot.post(() -> {
                    android.view.animation.AlphaAnimation pulseAnim =
                            new android.view.animation.AlphaAnimation(1.0f, 0.2f);
                    pulseAnim.setDuration(1000);
                    pulseAnim.setInterpolator(
                            new android.view.animation.AccelerateDecelerateInterpolator());
                    pulseAnim.setRepeatCount(android.view.animation.Animation.INFINITE);
                    pulseAnim.setRepeatMode(android.view.animation.Animation.REVERSE);
                    greenDot.startAnimation(pulseAnim);
                });
            }
            // ---- Kronometre: kaydedilmiş başlangıç zamanından itibaren sayan sayaç başlat ----
            if (hotspotChronometer != null) {
                // A stored value of 0 means no session is running, so the current time becomes the
                // start and is saved.
                long savedStart = pm.getLong("hotspot_start_time", 0L);
                if (savedStart == 0L) {
                    savedStart = System.currentTimeMillis();
                    pm.editLong("hotspot_start_time", savedStart);
                }
                // Chronometer counts on the elapsedRealtime clock, so the wall-clock start is
                // shifted by the gap between the two clocks. With wall time 1000000, elapsed time
                // 400000 and a start at 940000, the base is 340000 and the display reads 01:00.
                long realtimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                hotspotChronometer.setBase(savedStart - realtimeOffset);
                hotspotChronometer.start();
                hotspotChronometer.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            // ---- Yeşil nokta: pasif → gizle ve animasyonu durdur ----
            if (greenDot != null) {
                // The pulse repeats forever, so it has to be cleared explicitly before the dot is
                // hidden.
                greenDot.clearAnimation();
                greenDot.setVisibility(android.view.View.INVISIBLE);
            }
            // Kronometre: durdur, sıfırla ve gizle; başlangıç zamanını da temizle
            if (hotspotChronometer != null) {
                hotspotChronometer.stop();
                // Moving the base to now makes the display read 00:00 when it is shown again.
                hotspotChronometer.setBase(SystemClock.elapsedRealtime());
                hotspotChronometer.setVisibility(android.view.View.INVISIBLE);
                // Clearing the stored start makes the next activation count from the moment it
                // happens.
                pm.editLong("hotspot_start_time", 0L);
            }
        }
    }

    /**
     * TimerService'i kaydedilmiş değerle yeniden başlatır.
     */
    private void startTimerServiceIfSet() {
        // Restarts the countdown from the saved number of seconds. The default text, an empty
        // value and the no-limit text mean no timer, the same rule setupDashboardInitialValues
        // uses for the timer card.
        String savedValue = pm.getStr(
                "saved_timer_value",
                getString(R.string.hotspotOnActivity_timerKur));
        // Any of these values means no timer has been set, so the service is left alone.
        if (savedValue.isEmpty()
                || savedValue.equals(getString(R.string.hotspotOnActivity_timerKur))
                || savedValue.equals(getString(R.string.timer_no_limit))) {
            Log.d(TAG, "startTimerServiceIfSet: Timer ayarlanmamis, servis baslatilmadi");
            return;
        }
        try {
            // The saved value is in seconds, for example "3600" gives 3600000 ms. A value that is
            // not a number is caught and logged below.
            long timerMs = Long.parseLong(savedValue) * 1000L;
            Intent intent = new Intent(getApplicationContext(), TimerService.class);
            intent.putExtra("timerValue", timerMs);
            // Stopping first makes the service begin from the full value again.
            foregroundServiceLauncherGeneral.stopService(getApplicationContext(), intent);
            foregroundServiceLauncherGeneral.startService(getApplicationContext(), intent, TimerService.class);
            Log.d(TAG, "startTimerServiceIfSet: TimerService baslatildi " + timerMs + "ms");
        } catch (Exception e) {
            Log.e(TAG, "startTimerServiceIfSet hatasi: " + e.getMessage());
        }
    }

    /**
     * Turns milliseconds into a clock text and drops the hour part when it is zero. 3725000 ms
     * gives 3725 s, so h=1, m=2, s=5 and "01:02:05"; 125000 ms gives "02:05".
     */
    private String formatMillis(long millis) {
        long totalSeconds = millis / 1000L;
        int h = (int) totalSeconds / 3600;
        int m = (int)(totalSeconds % 3600) / 60;
        int s = (int) totalSeconds % 60;
        // Only the hour field decides the format; minutes and seconds are always padded to two
        // digits.
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", m, s);
        }
    }

    /**
     * Draws all four cards from the values in pm, so the dashboard can be rebuilt at any time
     * without live broadcasts. The dialog callbacks and onResume call it after changing a stored
     * value, and the live receivers later overwrite parts of it.
     */
    private void setupDashboardInitialValues() {

        // ---- TİMER CARD ----
        String savedTimerValue = pm.getStr(
                "saved_timer_value",
                getString(R.string.hotspotOnActivity_timerKur));
        // Same no-timer rule as startTimerServiceIfSet, so the card and the service agree on
        // whether a timer is set.
        boolean hasTimer = !savedTimerValue.isEmpty()
                && !savedTimerValue.equals(getString(R.string.hotspotOnActivity_timerKur))
                && !savedTimerValue.equals(getString(R.string.timer_no_limit));

        // Looked up on every call instead of being cached as fields.
        View timerDivider = findViewById(R.id.dash_timer_divider);
        TextView dashTimerSub = findViewById(R.id.dash_timer_sub);

        if (!hasTimer) {
            if (dashTimerText != null) {
                // Grey 18sp text marks an unset card; set cards use dark 24sp text.
                dashTimerText.setText("Sınırsız");
                dashTimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                dashTimerText.setTextColor(0xFFAAAAAA);
            }
            if (dashTimerSub != null) dashTimerSub.setVisibility(View.GONE);
            if (timerDivider != null) timerDivider.setVisibility(View.VISIBLE);
            if (dashTimerAction != null) {
                dashTimerAction.setText("Ayarla");
                dashTimerAction.setVisibility(View.VISIBLE);
            }
        } else {
            if (timerDivider != null) timerDivider.setVisibility(View.VISIBLE);
            if (dashTimerAction != null) {
                dashTimerAction.setText("Değiştir");
                dashTimerAction.setVisibility(View.VISIBLE);
            }
            try {
                // The saved value is in seconds. A value that is not a number drops into the catch
                // below and the card shows "Sınırsız", although the label above already says
                // "Değiştir".
                long timerMs = Long.parseLong(savedTimerValue) * 1000L;
                totalTimerValueInMillis = timerMs;
                // 5400 s gives 5400000 ms, so hours=1 and minutes=30, and the note reads "1 sa 30
                // dk zamanlayıcı aktif". Below 60 s both are 0 and the note reads "0 dk".
                int hours = (int)(timerMs / 1000) / 3600;
                int minutes = (int)(timerMs / 1000 % 3600) / 60;
                String timerNote;
                // An exact number of hours drops the minutes part; anything under an hour shows
                // minutes only.
                if (hours > 0 && minutes > 0) {
                    timerNote = hours + " sa " + minutes + " dk zamanlayıcı aktif";
                } else if (hours > 0) {
                    timerNote = hours + " sa zamanlayıcı aktif";
                } else {
                    timerNote = minutes + " dk zamanlayıcı aktif";
                }
                if (dashTimerSub != null) {
                    dashTimerSub.setText(timerNote);
                    dashTimerSub.setVisibility(View.VISIBLE);
                }
                if (dashTimerText != null) {
                    // Başlangıçta tam süreyi göster
                    dashTimerText.setText(formatMillis(totalTimerValueInMillis));
                    dashTimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    dashTimerText.setTextColor(0xFF1F2937);
                }
            } catch (Exception e) {
                // Same look as the no-timer state, used when the saved value cannot be parsed.
                if (dashTimerText != null) {
                    dashTimerText.setText("Sınırsız");
                    dashTimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    dashTimerText.setTextColor(0xFFAAAAAA);
                }
            }
        }


        // ---- DATA CARD ----
        String savedDataLimit = pm.getStr(
                com.renravia.mobilehotspot.common.Constants.SAVE_DATA_LIMIT_VALUE,
                getString(R.string.dataLimit_title));
        // Both the no-limit text and the default title mean no data limit has been chosen.
        boolean hasDataLimit = !savedDataLimit.equals(getString(R.string.data_limit_no_limit))
                && !savedDataLimit.equals(getString(R.string.dataLimit_title));

        View dataDivider = findViewById(R.id.dash_data_divider);
        // Looks up the same view as the dashDataAction field.
        TextView dashDataAction = findViewById(R.id.dash_data_action);
        TextView dashDataSub = findViewById(R.id.dash_data_sub);
        LinearLayout progressLabels = findViewById(R.id.dash_data_progress_labels);

        if (!hasDataLimit) {
            if (dashDataText != null) {
                dashDataText.setText("Sınırsız");
                dashDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                dashDataText.setTextColor(0xFFAAAAAA);
            }
            if (dashDataSub != null) dashDataSub.setVisibility(View.GONE);
            if (dataDivider != null) dataDivider.setVisibility(View.VISIBLE);
            if (dashDataAction != null) {
                dashDataAction.setText("Ayarla");
                dashDataAction.setVisibility(View.VISIBLE);
                // Replaces the listener set in initListenerYeni with one that calls the same
                // method, so either way a tap opens the data-limit dialog.
                dashDataAction.setOnClickListener(v -> setDataLimit());
            }
            if (dashDataProgress != null) dashDataProgress.setVisibility(View.GONE);
            if (progressLabels != null) progressLabels.setVisibility(View.GONE);
        } else {
            // Both values come from the last live update. Before one arrives they default to 0,
            // which the progress guard below handles.
            long lastUsed = pm.getLong("data_limit_last_used", 0);
            long totalLimit = pm.getLong("data_limit_total", 0);
            // The stored number is formatted by ResultFormatter, while the limit is shown as the
            // string saved from the dialog.
            String usedFormatted = ResultFormatter.formatVal(lastUsed);
            if (dashDataText != null) {
                dashDataText.setText(usedFormatted);
                dashDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                dashDataText.setTextColor(0xFF1F2937);
            }
            if (dashDataSub != null) {
                // Format: kullanılan / toplam limit
                dashDataSub.setText(usedFormatted + " / " + savedDataLimit);
                dashDataSub.setVisibility(View.VISIBLE);
            }
            if (dataDivider != null) dataDivider.setVisibility(View.VISIBLE);
            if (dashDataAction != null) {
                dashDataAction.setText("Değiştir");
                dashDataAction.setVisibility(View.VISIBLE);
                dashDataAction.setOnClickListener(v -> setDataLimit());
            }

            // Progress bar — determinate
            if (dashDataProgress != null) {
                dashDataProgress.setMax(100);
                // totalLimit is zero until the first live update has stored it, and the guard then
                // shows an empty bar instead of dividing by zero. The limit is the stored total less
                // the base: 250 used of a total 5000 over a base 4000 gives 25.
                long sessionLimit = totalLimit - pm.getLong("data_limit_base_usage", 0);
                int pct = sessionLimit > 0 ? (int) Math.min(lastUsed * 100 / sessionLimit, 100) : 0;
                dashDataProgress.setProgress(pct);
                dashDataProgress.setVisibility(View.VISIBLE);
            }
            // "Şu kadar / toplam" etiketleri
            if (progressLabels != null) {
                // The start label is always "0", and the end label repeats the chosen limit text.
                TextView lblStart   = findViewById(R.id.dash_data_label_start);
                TextView lblCurrent = findViewById(R.id.dash_data_label_current);
                TextView lblEnd     = findViewById(R.id.dash_data_label_end);
                if (lblStart   != null) lblStart.setText("0");
                if (lblCurrent != null) lblCurrent.setText(usedFormatted + " / " + savedDataLimit);
                if (lblEnd     != null) lblEnd.setText(savedDataLimit);
                progressLabels.setVisibility(View.VISIBLE);
            }
        }

        // ---- SCHEDULER CARD ----
        // Scheduler kartında "Ayarla" eylemi planlayıcıyı açar
        if (dashSchedulerAction != null) {
            // Set to "Ayarla" here; updateSchedulerTextUI, called right after, changes it to
            // "Değiştir" when an active plan exists.
            dashSchedulerAction.setText("Ayarla");
            dashSchedulerAction.setVisibility(View.VISIBLE);
            dashSchedulerAction.setOnClickListener(v -> showNewDesign());
        }
        updateSchedulerTextUI();

        // ---- BATTERY LIMIT CARD ----
        String savedBatteryLimit = pm.getStr(
                com.renravia.mobilehotspot.common.Constants.SAVE_BATTERY_LIMIT_VALUE,
                getString(R.string.battery_limit_title_yeni));
        // As with data, both the no-limit text and the default title mean no battery limit.
        boolean hasBatteryLimit = !savedBatteryLimit.equals(getString(R.string.battery_limit_no_limit))
                && !savedBatteryLimit.equals(getString(R.string.battery_limit_title_yeni));
        TextView batteryCardSub = findViewById(R.id.dash_battery_sub);

        if (!hasBatteryLimit) {
            if (dashBatteryText != null) {
                dashBatteryText.setText("Koruma Yok");
                dashBatteryText.setTextColor(0xFF888888);
                dashBatteryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            if (batteryCardSub != null) batteryCardSub.setVisibility(View.GONE);
            if (dashBatteryAction != null) {
                dashBatteryAction.setText("Ayarla");
                dashBatteryAction.setVisibility(View.VISIBLE);
                dashBatteryAction.setOnClickListener(v -> setBatteryLimit());
            }
        } else {
            // SharedPreferences'teki son bilinen seviyeyi oku
            int cached = pm.getInt("battery_last_level", -1);
            // The colour bands are measured from "warn_min_percent", which defaults to 25 when it
            // was never stored.
            int limitVal = pm.getInt("warn_min_percent", 25);
            if (dashBatteryText != null) {
                dashBatteryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                // -1 means no level has been cached since the limit was set, so "—" is shown
                // instead of a percentage.
                if (cached >= 0) {
                    dashBatteryText.setText(cached + "%");
                    applyBatteryColor(dashBatteryText, cached, limitVal);
                } else {
                    dashBatteryText.setText("—");
                    dashBatteryText.setTextColor(0xFF888888);
                }
            }
            if (batteryCardSub != null) {
                // The subtitle puts the saved limit text in front of a fixed Turkish suffix.
                batteryCardSub.setText(savedBatteryLimit + "'de otomatik kapanacak");
                batteryCardSub.setVisibility(View.VISIBLE);
            }
            if (dashBatteryAction != null) {
                dashBatteryAction.setText("Değiştir");
                dashBatteryAction.setVisibility(View.VISIBLE);
                dashBatteryAction.setOnClickListener(v -> setBatteryLimit());
            }
        }
    }

    /**
     * Receives cumulative usage and the total from the data-limit broadcast, subtracts the base
     * saved by applyDataLimitTexts, stores both values for setupDashboardInitialValues, and
     * updates the counter, subtitle, bar and label.
     */
    private void updateDataLimitUI(long usedData, long totalLimit) {
        String savedDataLimit = pm.getStr(
                com.renravia.mobilehotspot.common.Constants.SAVE_DATA_LIMIT_VALUE,
                getString(R.string.dataLimit_title));
        boolean hasDataLimit = !savedDataLimit.equals(getString(R.string.data_limit_no_limit))
                && !savedDataLimit.equals(getString(R.string.dataLimit_title));
        // With no limit chosen, or a total of 0 or less, nothing is stored, so the cached values
        // stay as they were.
        if (!hasDataLimit || totalLimit <= 0) return;

        // UI göstergesi için bu oturumda kullanılan miktarı hesapla (base çıkarıldı)
        long baseUsage = pm.getLong("data_limit_base_usage", 0);
        // Clamped to 0, so a cumulative value below the base, such as 3900 against a base of 4000,
        // shows 0 instead of a negative amount.
        long sessionUsed = usedData - baseUsage;
        if (sessionUsed < 0) sessionUsed = 0;

        // Stored so the card can be redrawn with the same numbers when the screen returns.
        pm.editLong("data_limit_last_used", sessionUsed);
        pm.editLong("data_limit_total", totalLimit);

        String usedFormatted = ResultFormatter.formatVal(sessionUsed);

        // 1. Ana değer (Sayaç)
        if (dashDataText != null) dashDataText.setText(usedFormatted);

        // 2. Açıklayıcı Alt Metin
        TextView dashDataSub = findViewById(R.id.dash_data_sub);
        if (dashDataSub != null) {
            dashDataSub.setText(usedFormatted + " / " + savedDataLimit);
            dashDataSub.setVisibility(View.VISIBLE);
        }

        // 3. Progress bar güncelle
        if (dashDataProgress != null) {
            // Session usage is taken against the session's limit, the total less the base; a
            // total not above the base shows an empty bar. The result is clamped to 100, so usage
            // past the limit still draws a full bar. For example, 950 of 1000 gives 95, and 1200
            // of 1000 gives 100.
            int pct = totalLimit > baseUsage ? (int) Math.min(sessionUsed * 100 / (totalLimit - baseUsage), 100) : 0;
            dashDataProgress.setProgress(pct);
            // The bar turns red at 90 percent or more and goes back to the main colour below that.
            if (pct >= 90) {
                dashDataProgress.setProgressTintList(android.content.res.ColorStateList
                        .valueOf(0xFFEF4444)); // kırmızı
            } else {
                dashDataProgress.setProgressTintList(android.content.res.ColorStateList
                        .valueOf(getResources().getColor(R.color.maincolor)));
            }
        }

        // 4. Progress bar etiketlerini güncelle
        TextView lblCurrent = findViewById(R.id.dash_data_label_current);
        if (lblCurrent != null) {
            lblCurrent.setText(usedFormatted + " / " + savedDataLimit);
        }
    }

    /**
     * Colours a level relative to the limit. With a limit of 25, levels up to 30 are red, 31 to 40
     * amber, and above 40 green.
     */
    private void applyBatteryColor(TextView tv, int level, int limitVal) {
        if (level <= limitVal + 5)       tv.setTextColor(0xFFEF4444); // kırmızı
        else if (level <= limitVal + 15) tv.setTextColor(0xFFF59E0B); // sarı
        else                             tv.setTextColor(0xFF10B981); // yeşil
    }

    /**
     * Red only for a known level up to the limit plus 5; a negative, unknown level falls to amber
     * like any higher one.
     */
    private void applyBatteryLabelColor(TextView tv, int level, int limitVal) {
        if (level >= 0 && level <= limitVal + 5) tv.setTextColor(0xFFEF4444);
        else                                     tv.setTextColor(0xFFF59E0B);
    }

    /**
     * Applies a live level to the battery card and caches it in "battery_last_level" so
     * setupDashboardInitialValues can show it later.
     */
    private void updateBatteryUI(int level, int limitVal) {
        String savedBatteryLimit = pm.getStr(
                com.renravia.mobilehotspot.common.Constants.SAVE_BATTERY_LIMIT_VALUE,
                getString(R.string.battery_limit_title_yeni));
        boolean hasBatteryLimit = !savedBatteryLimit.equals(getString(R.string.battery_limit_no_limit))
                && !savedBatteryLimit.equals(getString(R.string.battery_limit_title_yeni));
        // Skipped when no battery limit is chosen or the level is unknown (-1), so the cached
        // value is never overwritten with a negative.
        if (!hasBatteryLimit || level < 0) return;

        // Cached before the views are touched, so the value is kept even when the views are null.
        pm.editInt("battery_last_level", level);

        if (dashBatteryText != null) {
            dashBatteryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            dashBatteryText.setText(level + "%");
            applyBatteryColor(dashBatteryText, level, limitVal);
        }
        TextView batteryCardSub = findViewById(R.id.dash_battery_sub);
        if (batteryCardSub != null) {
            batteryCardSub.setText(savedBatteryLimit + "'de otomatik kapanacak");
            batteryCardSub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the next open or close time among active schedules and shows its type, clock time and
     * the time left. With no active plan it shows "Aktif Plan Yok" and hides the subtitle. The
     * views are changed inside the repository callback.
     */
    private void updateSchedulerTextUI() {
        com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository.getInstance(this)
            .getAllSchedules(schedules -> {
                // Sadece aktif (isActive) olan planları filtrele
                List<com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel> activeSchedules = new ArrayList<>();
                // Inactive plans are left out both from the empty check and from the search.
                for (com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel s : schedules) {
                    if (s.isActive()) activeSchedules.add(s);
                }

                // No active plans is the same state as no plans at all, with the action label back
                // to "Ayarla".
                if (activeSchedules.isEmpty()) {
                    // Aktif plan yoksa — scheduler henüz kurulmamış
                    if (dashSchedulerText != null) {
                        dashSchedulerText.setText("Aktif Plan Yok");
                        dashSchedulerText.setTextColor(0xFF888888);
                    }
                    // Alt listedeki tarih yazısını temizle ya da Hide et
                    TextView schedulerSub = findViewById(R.id.dash_scheduler_sub);
                    if (schedulerSub != null) schedulerSub.setVisibility(View.GONE);
                    
                    if (dashSchedulerAction != null) {
                        dashSchedulerAction.setText("Ayarla");
                        dashSchedulerAction.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // Şimdiki dakika cinsinden zamanı hesapla
                java.util.Calendar now = java.util.Calendar.getInstance();
                // Time of day as minutes since midnight, from 0 to 1439, matching how the times
                // below are parsed.
                int nowTotal = now.get(java.util.Calendar.HOUR_OF_DAY) * 60
                        + now.get(java.util.Calendar.MINUTE);

                // En yakın geleceği olan saati (açılış veya kapanış) bul
                int bestDiff = Integer.MAX_VALUE;
                // bestTime stays null only if no active plan has a usable time, which sends the
                // code to the fallback branch at the end.
                String bestTime = null;
                String bestType = null;

                for (com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel s : activeSchedules) {
                    // Açılış saati kontrolü
                    String start = s.getStartTime();
                    // "-", empty and null times are skipped, as are texts that fail to parse; the
                    // catch keeps one bad time from stopping the search.
                    if (start != null && !start.equals("-") && !start.isEmpty()) {
                        try {
                            String[] parts = start.split(":");
                            int startTotal = Integer.parseInt(parts[0]) * 60
                                    + Integer.parseInt(parts[1]);
                            // A time already passed today counts for tomorrow: at 22:30 (1350) an
                            // open time of 06:00 (360) gives -990, plus 1440 is 450 minutes. A
                            // time equal to now gives 0.
                            int diff = startTotal - nowTotal;
                            if (diff < 0) diff += 1440; // gece yarısını geç
                            // Strict less-than keeps the first candidate on a tie, so an open time
                            // beats an equal close time, and an earlier plan beats a later one.
                            if (diff < bestDiff) {
                                bestDiff = diff;
                                bestTime = start;
                                bestType = "Açılış";
                            }
                        } catch (Exception ignored) {}
                    }

                    // Kapanış saati kontrolü
                    String end = s.getEndTime();
                    if (end != null && !end.equals("-") && !end.isEmpty()) {
                        try {
                            String[] parts = end.split(":");
                            int endTotal = Integer.parseInt(parts[0]) * 60
                                    + Integer.parseInt(parts[1]);
                            int diff = endTotal - nowTotal;
                            if (diff < 0) diff += 1440;
                            // Close times compete with open times under the same tie rule.
                            if (diff < bestDiff) {
                                bestDiff = diff;
                                bestTime = end;
                                bestType = "Kapanış";
                            }
                        } catch (Exception ignored) {}
                    }
                }

                TextView schedulerSub = findViewById(R.id.dash_scheduler_sub);
                
                if (bestTime != null) {
                    // 450 minutes gives 7 hours and 30 minutes, shown as "7sa 30dk kaldı"; under
                    // an hour only minutes are shown, as in "45dk kaldı".
                    int bestHours = bestDiff / 60;
                    int bestMinutesRem = bestDiff % 60;
                    String subtext;
                    if (bestHours > 0) {
                        subtext = bestHours + "sa " + bestMinutesRem + "dk kaldı";
                    } else {
                        subtext = bestMinutesRem + "dk kaldı";
                    }

                    if (dashSchedulerText != null) {
                        // Başlık: tür ve saat
                        dashSchedulerText.setText(bestType + ": " + bestTime);
                        dashSchedulerText.setTextColor(0xFF1F2937);
                    }
                    if (schedulerSub != null) {
                        schedulerSub.setText(subtext);
                        schedulerSub.setVisibility(View.VISIBLE);
                    }
                    if (dashSchedulerAction != null) {
                        dashSchedulerAction.setText("Değiştir");
                        dashSchedulerAction.setVisibility(View.VISIBLE);
                    }
                } else {
                    // En yakın bir saat bulunamadı (nadir)
                    if (dashSchedulerText != null) {
                        dashSchedulerText.setText("Aktif Plan Yok");
                        dashSchedulerText.setTextColor(0xFF888888);
                    }
                    if (schedulerSub != null) schedulerSub.setVisibility(View.GONE);
                    if (dashSchedulerAction != null) {
                        dashSchedulerAction.setText("Ayarla");
                        dashSchedulerAction.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    /**
     * Çalışan başlık animasyonlarını ve kronometreyi durdur.
     */
    private void stopHeaderAnimations() {
        // Cancels every animator in mAnimators and empties the list, so a later call finds nothing
        // to cancel.
        for (Animator animator : mAnimators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        mAnimators.clear();

        // Chronometer'ı durdur
        Chronometer chronometer = findViewById(R.id.hotspot_chronometer);
        // Looks up the same view as hotspotChronometer, and stops it only if the view exists.
        if (chronometer != null) {
            chronometer.stop();
        }
    }

}
