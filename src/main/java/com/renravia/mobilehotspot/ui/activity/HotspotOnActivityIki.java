/*
 * Runs the screen shown while the hotspot is on: a dashboard of timer, data limit, battery limit
 * and scheduler cards, a blinking status dot with an elapsed-time chronometer, and a bottom
 * navigation bar. onStart and onResume check whether HotspotService is running and send the user
 * back to OreoActivityYeni when the hotspot is off. Local broadcasts registered in onResume and
 * unregistered in onPause feed live countdowns, data usage, battery level, device counts and
 * shutdown requests into the cards. The SWITCH_STATE preference is shared state written on most
 * paths, while isDisabling and a static timestamp keep disableAPP from running twice in quick
 * succession.
 */
package com.renravia.mobilehotspot.ui.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.AbonelikBes_iki;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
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
import com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;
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
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivityYeni;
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

/**
 * Implements the listener interfaces of the dialogs and fragments it opens, so their results come
 * back through applyTexts, applyDataLimitTexts, applyBatteryLimitText, applyHotspotOnText,
 * applyHotspotOffText and onFragmentClosed. Each of these stores the value through pm and then
 * redraws the matching dashboard card.
 */
@SuppressLint({"ClickableViewAccessibility", "InvalidFragmentVersionForActivityResult"})
public class HotspotOnActivityIki extends AppCompatActivity implements View.OnTouchListener, TimerActivityYeni.ExampleDialogListener, View.OnClickListener, EnableDisAble, NavigationView.OnNavigationItemSelectedListener, DataLimitMainActivity.dataLimitDialogListener, BatteryLimitYeniMainActivity.BatteryLimitDialogListener, HotspotAlarmYeni.HotspotOnAlarmDialogListener, HotspotAlarmYeni.HotspotOffAlarmDialogListener, HotspotSchedulerFragment.OnFragmentInteractionListener {

    private static final String TAG = "HotspotOnActivityIki"; // Log için etiket
    private static final String KEY_HOTSPOT_VIEW_COUNT = "hotspot_view_count";
    private static final int HOTSPOT_VIEW_THRESHOLD = 8;
    // Minimum gap in milliseconds between two accepted disableAPP calls, measured against
    // lastDisableTime.
    private static final long DISABLE_COOLDOWN = 1000; // 1 saniye cooldown
    // Static, so the cooldown outlives this instance: a new copy of the activity created less than
    // a second after a shutdown still ignores disableAPP.
    private static long lastDisableTime = 0;
    private WeakReference<AbonelikBes_iki> abonelikRef;
    View greenDot;
    Chronometer hotspotChronometer;

    private InAppReviewHelper inAppReviewHelper;

    Resources resources; // Resources sınıfı
    boolean flag;
    MainEnableDisable mainEnableDisable;
    SharedPreferences mSharedPrefs; // SharedPreferences
    AppCompatTextView datalimitText; // DataLimit durumu initialize icin
    AppCompatTextView batteryLimittext; // batterLimit durumu initialize icin
    AppCompatTextView hotspotOffText;
    AppCompatTextView hotspotOnText;
    MaterialCardView mTimerCard; // Timer card
    MaterialCardView mDataLimitCard; // DataLimit card
    MaterialCardView mBatteryLimitCard; // BatteryLimit card
    MaterialCardView mHotspotAlarmCard;
    MaterialCardView mInternetSpeedCard;
    boolean dataSwitchState = false;
    SharedPreferences.Editor editor;
    long mStartTimeInMillis;
    long mTimeLeftInMillis;
    // Only receiverBr writes to it, and only when it is non-null; onCreate sets it to null.
    AppCompatTextView txtSayac; // Timer değeri göstermek icin textView
    StartData mStartData;
    MaterialButton btnStopHotspot;
    String deneme; // kullanilmiyor
    Context context; //
    DataLimitMainActivity dataLimitBas;
    BatteryLimitYeniMainActivity batteryLimitYeniMainActivity;
    // Taken from the "durum" intent extra in onCreate. While it is true, setShowAds skips the
    // interstitial counter; onStop clears it, so later resumes do count.
    boolean isDialogIkiActive;
    ProgressBar dashDataProgress;
    // Refreshed from TIMER_TIMER_RUNNING in onStart and onRestart.
    boolean mTimerRunning; // Timer çalışıp çalışmadığı kontrolu yapmak için boolean
    TextView dashTimerText, dashDataText, dashBatteryText, dashSchedulerText;
    private TextView dashTimerAction, dashDataAction, dashBatteryAction, dashSchedulerAction;
    long timerValue;
    boolean isUserConsented;
    /** Header ripple animasyonlarını güvenli şekilde durdurmak için */
    private final List<Animator> mAnimators = new ArrayList<>();
    // Set by onTouch when the ap_button view is touched.
    boolean isSwitchTouch;
    private UnifiedInterstitialAdManager adManager;
    // Shared launcher used to stop and restart TimerService with a new duration.
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    private AdsGeneral adsGeneral;
    PreferenceManager pm;

    private WeakReference<Activity> activityReference;
    FrameLayout adContainerView;
    private AdView collapsibleBannerView;
    private GoogleMobileAdsConsentManager consentManager;
    private AnalyticsHelper analyticsHelper;
    private RewardedAdManager rewardedAdManager;
    ViewModelGeneral viewModelGeneral;
    // Gates the data-saver warning that onCreate posts with a 3 second delay. onStop and onDestroy
    // clear it, so leaving the screen within those 3 seconds suppresses the dialog.
    boolean isDialogVisible = true; // Data saver dialog her açılışta mı açılsın
    boolean showAds; // Reklamları göster veya gizle true: göster, false: gizle.
    // Focus(odak) değişimleri takip etmek için
    boolean isActivityIsVisible = true;
    // Bottom Navigation
    BottomNavigationView bottomNavigationView;
    Button mButtonInternetSpeed;

    QrcodeMain qrcodeMain; // QR Fragmenti için gerekli
    InternetSpeedMainActivity internetSpeedMainActivity; // internetSpeedMain Fragment deðiþkeni
    // Timer için
    long totalTimerValueInMillis = 0; // ayarlanan toplam süreyi tutmak için
    // True from the start of disableAPP until 2 seconds later. Volatile because a reader on
    // another thread must see the latest value. onPause and onDestroy read it so that a shutdown
    // in progress is never recorded as the hotspot being on.
    private volatile boolean isDisabling = false;
    // Receives every broadcast that should end the session: timer expiry, idle, data limit,
    // TURN_OFF_SWITCH and widget requests. It records the switch as off before choosing the
    // shutdown path.
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive:receiver - Gelen Eylem: " + action); // Loga gelen aksiyonu yazdır

            // A broadcast without an action is dropped before any state is touched.
            if (action == null) return;

            // Switch durumunu hemen false yapıyoruz.
            switchKapat(); 

            // "OFF" istekleri (Widget kapatma)
            if ("mobilehotspot.WIDGET_REQUESTS_OFF".equals(action)) {
                // Widget requests take the quiet path, shutdownHotspotOnly, which starts no
                // activity. Every other action falls through to disableAPP, which also opens the
                // main screen.
                Log.d(TAG, "Widget sinyali (WIDGET_REQUESTS_OFF) alındı. Sessiz kapatma yapılacak.");
                shutdownHotspotOnly();
                return;
            }

            // Diğer istekler (timer/limit/idle): normal kapatma ve ana ekrana dönüş
            Log.d(TAG, "Limit/Idle sinyali (" + action + ") alındı. Normal kapatma (ana ekrana dön) yapılacak.");
            // If several shutdown broadcasts arrive together, disableAPP's in-progress flag and
            // cooldown drop every call after the first.
            disableAPP();
        }
    };

    private boolean isReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_on_yeni_uc); // XML dosyasını set et

        // Edge-to-Edge desteği: Status bar şeffaf yapılıyor
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Because decor fitting is disabled above, the status bar is drawn over the content.
        // Passing false asks for light status bar icons over the dark header.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false); // Beyaz ikon için false

        // Padding uygulanacak üst bileşeni seç
        View topBar = findViewById(R.id.constraint_ust);

        // Only the top padding of the header changes, set to the status bar height, so its content
        // sits below the bar. The insets are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(topBar, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            // Sadece TOP padding (üst) uygula
            v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        // Forces an inset pass right away, so the padding is correct on first layout rather than
        // only after the next inset change.
        ViewCompat.requestApplyInsets(topBar);

        // Preloads an interstitial so one is ready for the stop button or the resume counter. A
        // failure is only logged; setShowAds fetches the manager again if this left it null.
        try {
            adManager = UnifiedInterstitialAdManager.getInstance(this);
            adManager.loadInterstitialAd();
        } catch (Exception e) {
            Log.e(TAG, "AdManager initialization failed: " + e.getMessage());
        }

        // Must run before the code below: pm, which is used at the "dialogState" write, and
        // viewModelGeneral, which is used at setIsAdVisible, are both created inside initViewYeni.
        initViewYeni(); // View'ları başlat
        initListenerYeni(); // Listener'ları başlat

        isActivityIsVisible = true; // HotspotOnActivity aktif
        context = HotspotOnActivityIki.this; // Context'i ayarla
        mainEnableDisable = new MainEnableDisable(this); // MainEnableDisable nesnesini başlat

        // Hotspot açılışı analytics loglama
        mainEnableDisable.logScreenView("HotspotOnActivityScreen","HotspotOnActivity");

        txtSayac = null; // Timer göstergesini null yap
        btnStopHotspot = findViewById(R.id.btn_stop_hotspot); // Durdurma butonunu bağla

        // Uygulamanın ayarlarına ulaşmak icin bir object oluşturup Constant sınıfını veriyoruz.
        // Bu şekilde uygulamanın ayarlarına ulaşabiliriz.
        mSharedPrefs = getApplicationContext().getSharedPreferences(Constants.PREFS_KEY, MODE_PRIVATE);
        // ve bu ayarlari degistirebilmemiz için bir Editor object oluşturmamız gerekiyor
        editor = mSharedPrefs.edit();
        bottomNavigationView = findViewById(R.id.navigation_bottom);
        bottomNavigationView.setOnItemSelectedListener(this::onNavigationItemSelected);

        // Intent'ten isDialogIkiActive bilgisini al ve ayarla
        mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false); // Bu satır sadece değeri okur
        // Taken from the launching intent; false when the extra is missing. It is also stored
        // under "dialogState" through pm.
        isDialogIkiActive = getIntent().getBooleanExtra("durum", false);
        Log.d(TAG, "onCreate: isDialogIkiActive : " + isDialogIkiActive);
        pm.editBool("dialogState", isDialogIkiActive);
        Log.i(TAG, "onCreate: isDialogIkiActive : " + isDialogIkiActive);

        // SharedPreferences'tan reklam gösterme ayarını al
        showAds = mSharedPrefs.getBoolean(Constants.REMOVE_ADS, true);
        // showAds comes from the REMOVE_ADS preference, defaulting to true when nothing is stored.
        Log.i(TAG, "onCreate: showAds : " + showAds);

        consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        // The check runs 3 seconds later on this thread's Handler. A BadTokenException, raised
        // when the window is no longer valid, is swallowed, so no dialog appears in that case.
        new Handler().postDelayed(() -> {
            try {
                // Veri tasarrufu açıksa uyarı dialogunu göster
                if (isDialogVisible && dataSaving(HotspotOnActivityIki.this)) {
                    // Shown only while isDialogVisible is still true and dataSaving reports that
                    // Data Saver restricts this app.
                    new ViewDialog(getApplicationContext()).showDialog(
                            this,
                            getResources().getString(R.string.custom_dialog_datasaver_title),
                            getResources().getString(R.string.custom_dialog_datasaver_message)
                    );
                }
            } catch (WindowManager.BadTokenException ignored) {
                // Pencere artık geçerli değilse dialog gösterilmez.
            }
        }, 3000);

        if (btnStopHotspot != null) {
            btnStopHotspot.setOnClickListener(view -> {
                // The stop action is sent to HotspotService after disableAPP has marked the
                // shutdown, in both branches below.
                Intent intent = new Intent(getApplicationContext(), HotspotService.class);
                intent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);

                // adManager üzerinden sayacı kontrol et
                if (adManager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY, 7, "HotspotOnActivity_Switch")) {
                    // ProgressDialog (Loading)
                    ProgressDialog progressDialog = new ProgressDialog(HotspotOnActivityIki.this);
                    // When the ACTIVITY counter check with 7 under "HotspotOnActivity_Switch"
                    // returns true, the hotspot stays on behind a progress dialog the user cannot
                    // cancel. Shutdown and the service stop run only in the ad's completion
                    // callback. Otherwise both run at once.
                    progressDialog.setMessage(getString(R.string.hotspot_closing_message));
                    progressDialog.setCancelable(false); // İptal edilemez
                    progressDialog.show();
                    adManager.showInterstitialAd(HotspotOnActivityIki.this, "HotspotOnActivity_Switch", () -> {
                        progressDialog.dismiss();
                        disableAPP();
                        // disableAPP runs first, so isDisabling is already set and SWITCH_STATE is
                        // false by the time the service receives its stop action.
                        startService(intent);
                        Log.d(TAG, "Reklam gösterildi, Hotspot Kapatıldı.");
                    });
                } else {
                    disableAPP();
                    startService(intent);
                }
            });
        }

        // Records the hotspot as on for this session. onStart reads this value on later starts;
        // switchKapat, disableAPP and the lifecycle methods overwrite it.
        editor.putBoolean(Constants.SWITCH_STATE, true);
        editor.apply();

        resources = getResources(); // Resources sınıfından bir object oluşturduk.
        mStartData = new StartData(this.getApplicationContext()); // DataLimit işlemleri
        // Read for the data limit switch, defaulting to off.
        dataSwitchState = mSharedPrefs.getBoolean(Constants.DATALIMIT_SWITCH_STATE, false); // dataLimit Switch durumun al

        // Passes the current visibility (true at this point) into the shared ViewModel, which the
        // cards use to decide whether the screen has focus.
        viewModelGeneral.setIsAdVisible(isActivityIsVisible); // Focus kontrolu
        Log.d(TAG, "Init_2: SubscriptionState" + pm.getBool(Constants.SUBSCRIPTION_STATE, false));

        // Back leaves through navigateToPreviousActivity, which opens the main screen and finishes
        // this one. The onBackPressed override further down closes a visible scheduler fragment
        // first and passes any other press to super.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateToPreviousActivity();
            }
        });

        analyticsHelper = ((MyApplication) getApplication()).getAnalyticsHelper();
    }

    private void initViewYeni() {
        // pm must be created first: every dashboard method, and the "dialogState" write in
        // onCreate, read and write through it.
        pm = new PreferenceManager(this, "bcon_settings");
        activityReference = new WeakReference<>(this);

        // Card Initialization and text view initialization
        mTimerCard = findViewById(R.id.timer_card);
        // These card lookups use the older layout ids. The dashboard block further down reassigns
        // the same fields.
        mBatteryLimitCard = findViewById(R.id.batterylimit_card);
        mDataLimitCard = findViewById(R.id.data_limit_card);
        mHotspotAlarmCard = findViewById(R.id.hotspot_alarm_card);

        datalimitText = findViewById(R.id.txt_data_limit);
        // Scoped to this activity, so its fragments can obtain the same ViewModel instance.
        viewModelGeneral = ViewModelProviders.of(this).get(ViewModelGeneral.class); // Card lere tiklandiginda burada focus var mi kontrol için
        batteryLimittext = findViewById(R.id.battery_limit_text);

        hotspotOffText = findViewById(R.id.hotspot_off_txt);
        hotspotOnText = findViewById(R.id.hotspot_on_txt);
        // Gdpr için kısım
        adContainerView = findViewById(R.id.ad_view_container);
        consentManager = GoogleMobileAdsConsentManager.getInstance(this);
        isUserConsented = pm.getBool(Constants.USERCONSENTED, false);

        adsGeneral = new AdsGeneral(this);
        // Banner görünürlüğünü gizli olarak ayarlama
        if (adContainerView != null) {
            // The banner container is hidden from the start; collapsibleBannerView is never
            // created in this class, so the pause, resume and destroy calls on it find null.
            adContainerView.setVisibility(View.GONE);
        }

        // Rewarded ads
        rewardedAdManager = RewardedAdManager.getInstance(this);
        // Uygulama içi değerlendirme sayacı
        inAppReviewHelper = ((MyApplication) getApplication()).getInAppReviewHelper();
        // Counts one review-worthy event for each creation of this screen; the helper decides when
        // to ask for a review.
        inAppReviewHelper.incrementAndCheckTotalEvent(this);

        // YENİ DASHBOARD TASARIMI
        mTimerCard = findViewById(R.id.dash_timer_card);
        // These overwrite the four card fields assigned a few lines above, so the dash_ ids are
        // the ones that remain.
        mDataLimitCard = findViewById(R.id.dash_data_card);
        mBatteryLimitCard = findViewById(R.id.dash_battery_card);
        mHotspotAlarmCard = findViewById(R.id.dash_scheduler_card);

        dashTimerText = findViewById(R.id.dash_timer_text);
        dashDataText = findViewById(R.id.dash_data_text);
        dashBatteryText = findViewById(R.id.dash_battery_text);
        dashSchedulerText = findViewById(R.id.dash_scheduler_text);
        dashDataProgress = findViewById(R.id.dash_data_progress);
        hotspotChronometer = findViewById(R.id.hotspot_chronometer);
        greenDot = findViewById(R.id.green_dot);

        // The action views may be missing from the layout; initListenerYeni and the dashboard code
        // null-check each one.
        dashTimerAction = findViewById(R.id.dash_timer_action);
        dashDataAction = findViewById(R.id.dash_data_action);
        dashBatteryAction = findViewById(R.id.dash_battery_action);
        dashSchedulerAction = findViewById(R.id.dash_scheduler_action);
    }

    // Routes the four action views to onClick. setupDashboardInitialValues later replaces the
    // data, battery and scheduler listeners with lambdas that call the same methods; the timer
    // action keeps this one.
    private void initListenerYeni() {
        if (dashTimerAction != null) dashTimerAction.setOnClickListener(this);
        if (dashDataAction != null) dashDataAction.setOnClickListener(this);
        if (dashBatteryAction != null) dashBatteryAction.setOnClickListener(this);
        if (dashSchedulerAction != null) dashSchedulerAction.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // Copied into a local before the null check, as in the other banner helpers.
        AdView adView = collapsibleBannerView;
        if (adView != null) {
            adView.pause();
        }
        LoadingDialog loading = new LoadingDialog(HotspotOnActivityIki.this);
        loading.dismissDialog();
        // Pushed to viewModelGeneral further down, so the ViewModel knows the screen lost focus.
        isActivityIsVisible = false; // HotspotOnActivity arka planda.
        Log.i(TAG, "onPause: isActivityIsVisible" + isActivityIsVisible);
        Log.i(TAG, "Unregistered broacast receiver-br");
        // Pausing records the hotspot as on while its service runs and no shutdown is under way,
        // and onDestroy below records the same. Whichever runs last decides what onStart reads
        // next time.
        if (!isDisabling && ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class)) {
            editor.putBoolean(Constants.SWITCH_STATE, true);
            editor.apply();
        }
        viewModelGeneral.setIsAdVisible(isActivityIsVisible);

        // All receivers are registered as a group in onResume, so they are removed as a group
        // here. The three wrapped in try blocks ignore any exception thrown while unregistering.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverBr);
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(timerTextReceiver);
            } catch (Exception e) { /* ignore - receiver may already be unregistered */ }
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(dataLimitLiveReceiver);
            } catch (Exception e) { /* ignore */ }
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(batteryLimitReceiver);
            } catch (Exception e) { /* ignore */ }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countDeviceReceiver);
            // Resetting the flag makes the next onResume register again and rerun the timer
            // restart check and the dashboard fill.
            isReceiverRegistered = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
        // Stops the delayed data-saver dialog from appearing after the user has left the screen.
        isDialogVisible = false; // dialog göstermemek için
        // Once cleared, later resumes go through setShowAds' ad counter even if the activity was
        // opened with "durum" set.
        isDialogIkiActive = false; // DataSaver ve dialog göstermemek için
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart: ");
        super.onStart();
        boolean savedState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);
        boolean isServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class);
        mTimerRunning = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
        Log.i(TAG, "onStart: mTimerRunning : " + mTimerRunning);
        
        Log.d(TAG, "onStart: savedState=" + savedState + ", isServiceRunning=" + isServiceRunning);

        // The screen stays if either the stored switch or the running HotspotService says the
        // hotspot is on; a running service always writes true. In the else branch the service is
        // stopped, so savedState must be true, and true is written back. When both are false, for
        // example after a widget shutdown, OreoActivityYeni is opened with skipPaywall and this
        // activity finishes.
        if (savedState || isServiceRunning) {
            if (isServiceRunning) {
                mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, true).apply();
            } else {
                mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, savedState).apply();
            }
        } else {
            Log.d(TAG, "Hotspot tamamen kapalı, ana ekrana dön");
            
            Intent intent = new Intent(HotspotOnActivityIki.this, OreoActivityYeni.class);
            intent.putExtra("skipPaywall", true); // Flag ekledik
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Bir activity' den başka bir aktivity'e geçiş yapıyor veya yeni bir activity'e
        // atlıyoruz. Bu senaryoda bu onResume() geri çağırımı çalışacak.
        super.onResume();
        Log.i(TAG, "onResume: ");
        AdView adView = collapsibleBannerView;
        if (adView != null) {
            adView.resume();
        }
        boolean isHotspotServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(getApplicationContext(), HotspotService.class);
        Log.d(TAG, "HotspotService çalışıyor mu? " + isHotspotServiceRunning);

        boolean isConnectedDeviceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(getApplicationContext(), ConnectedDeviceMain.class);
        boolean isHotspotActive = mainEnableDisable.isWifiApEnabled();
        boolean hotspotActiveState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);
        Log.d(TAG, "onResume: savedSwitchState=" + hotspotActiveState + ", isHotspotServiceRunning=" + isHotspotServiceRunning + ", isHotspotActive=" + isHotspotActive + ", isConnectedDeviceRunning=" + isConnectedDeviceRunning);
        // The hotspot counts as off only if HotspotService is stopped and isWifiApEnabled also
        // reports false. In that case the user is sent to the main screen and nothing below runs.
        if (!isHotspotServiceRunning && !isHotspotActive) {
            Log.d(TAG, "onResume: Hotspot kapalı. Ana ekrana yönlendiriliyor.");
            navigateToPreviousActivity();
            return;
        } else {
            // The service is the source of truth here: with the access point up but HotspotService
            // stopped, SWITCH_STATE becomes false and the dot and chronometer stop, yet the screen
            // stays open.
            if (isHotspotServiceRunning) {
                updateSwitchWithoutDialog(true);
                mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, true).apply();
                updateActiveStatusUI(true);
            } else {
                updateSwitchWithoutDialog(false);
                mSharedPrefs.edit().putBoolean(Constants.SWITCH_STATE, false).apply();
                updateActiveStatusUI(false);
            }
        }
        // Re-checks the hotspot tab, because the other tabs open separate activities and selection
        // may have moved.
        if (bottomNavigationView != null) bottomNavigationView.getMenu().findItem(R.id.nav_hotspot).setChecked(true);

        adsGeneral = new AdsGeneral(this);
        Activity activity = activityReference.get();

        if (!isReceiverRegistered) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("myTimerReceiver");
            filter.addAction("mobilhotspot_idle");
            filter.addAction("myDataLimitReceiver");
            filter.addAction(Constants.TURN_OFF_SWITCH);
            filter.addAction("mobilehotspot.WIDGET_REQUESTS_OFF");
            // mReceiver handles the five shutdown actions. Each of the other receivers gets its
            // own filter with a single action.
            localBroadcastManager.registerReceiver(mReceiver, filter);
            IntentFilter filterTwo = new IntentFilter();
            filterTwo.addAction("mybrreceiver");
            localBroadcastManager.registerReceiver(receiverBr, filterTwo);
            localBroadcastManager.registerReceiver(timerTextReceiver, new IntentFilter("your_package_name.countdown_br"));
            localBroadcastManager.registerReceiver(countDeviceReceiver, new IntentFilter("mobilhotspot_connected_device"));
            localBroadcastManager.registerReceiver(dataLimitLiveReceiver, new IntentFilter("DATALIMIT_UPDATE_ACTION"));
            localBroadcastManager.registerReceiver(batteryLimitReceiver, new IntentFilter("BATTERY_UPDATE_ACTION"));
            // Timer restart and dashboard fill sit inside this block, so they run only when the
            // receivers were just registered: on the first resume and after each onPause.
            isReceiverRegistered = true;

            // TimerService'i gerekirse yeniden başlat
            startTimerServiceIfSet();

            // Dashboard kartlarını başlangıç değerleriyle doldur
            setupDashboardInitialValues();
            updateSchedulerTextUI();
        }

        // Reklam gösterim kontrolü
        setShowAds();

        // Güncel bağlı cihaz sayısını iste
        new Handler().postDelayed(() -> {
            try {
                // The request goes out 500 ms after resume. countDeviceReceiver, registered above,
                // listens for "mobilhotspot_connected_device" and redraws the badge from the
                // mCount extra.
                Intent askIntent = new Intent("REQUEST_CURRENT_COUNT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(askIntent);
            } catch (Exception e) { /* Ignore */ }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        
        // Banner reklamını temizle
        AdView adView = collapsibleBannerView;
        // The reference is cleared after destroy, so pauseCollapsibleBanner and
        // resumeCollapsibleBanner skip it from then on.
        if (adView != null) {
            adView.destroy();
            collapsibleBannerView = null;
        }
        
        LoadingDialog loading = new LoadingDialog(HotspotOnActivityIki.this);
        loading.dismissDialog();
        Log.i(TAG, "onDestroy: unregisterReceiver-receiverBr");

        Log.i(TAG, "onDestroy: unregisterReceiver-receiver");

        // Cancels the looping ripple animators. Their listeners see the cancel and stop
        // restarting, so they don't keep running after the view is gone.
        stopHeaderAnimations();
        mSharedPrefs = getApplicationContext().getSharedPreferences(Constants.PREFS_KEY, MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        // During a shutdown started less than 2 seconds earlier, isDisabling is still true, so
        // false is written even if the service has not stopped yet.
        editor.putBoolean(Constants.SWITCH_STATE, !isDisabling && ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class));
        editor.apply();
        // Also cleared in onStop; this covers the path where the activity is destroyed before the
        // delayed check runs.
        isDialogVisible = false; // DATASAVER Mesajini saklamak icin.

    }

    // Timer ayarlama ekranını açar
    public void settimer() {
        // A timer only makes sense while HotspotService runs; otherwise a toast is shown and
        // nothing opens.
        if (!ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class)) {
            Toast.makeText(this, getString(R.string.hotspot_required), Toast.LENGTH_SHORT).show();
            return;
        }

        TimerActivityYeni timerYeni = new TimerActivityYeni();

        if (!timerYeni.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is added without a container under the tag "Fragment" and put on the
            // back stack, so Back removes it. Its result returns through applyTexts.
            transaction.add(timerYeni, "Fragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }


    // dataLimitMainActivity türünde dataLimitBas objesi
    private void datalimitTex() {
        // DataLimit değerini unutulmaması için text viewde göster.
        viewModelGeneral.gtText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Each value the ViewModel emits is shown on datalimitText and saved under
                // SAVE_DATA_LIMIT_VALUE. The observer is bound to this activity's lifecycle.
                datalimitText.setText("" + s);
                pm.editStr(Constants.SAVE_DATA_LIMIT_VALUE, s);
            }
        });
    }

    // DataLimit ayarlama dialogunu açar.
    public void setDataLimit() {
        // Same guard as settimer: without a running HotspotService no dialog opens.
        if (!ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class)) {
            Toast.makeText(this, getString(R.string.hotspot_required), Toast.LENGTH_SHORT).show();
            return;
        }
        // DataLimit işlemleri için bir nesne tanımlıyoruz.
        try {
            // A new dialog is created on every call. Its result comes back through
            // applyDataLimitTexts, and any exception while showing it is only logged.
            dataLimitBas = new DataLimitMainActivity();
            dataLimitBas.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: dataLimitClick");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "dataLimitClick: " + e);
        }
    }

    // Timer fragmentinden gelen değeri kaydeder, TimerService'i başlatır veya durdurur.
    @Override
    public void applyTexts(String timer) {
        // The saved string is either the timer_no_limit text or a decimal count of seconds; any
        // other text throws from Long.parseLong. The dashboard is redrawn before the service
        // starts, so the card first shows the full duration.
        pm.editStr("saved_timer_value", timer);
        setupDashboardInitialValues(); // Dashboard değerlerini güncelle
        
        if(!(timer.equals(getString(R.string.timer_no_limit)))){
            // Seconds to milliseconds: a value of "3600" becomes 3,600,000 ms, one hour.
            timerValue = Long.parseLong(timer) * 1000;
            Intent timerIntent = new Intent(getApplicationContext(), TimerService.class);
            timerIntent.putExtra("timerValue", timerValue);
            // Stopping before starting makes a running countdown restart with the new value
            // instead of continuing the old one.
            foregroundServiceLauncherGeneral.stopService(getApplicationContext(), timerIntent);
            foregroundServiceLauncherGeneral.startService(getApplicationContext(), timerIntent, TimerService.class);
        } else {
            Intent timerIntent = new Intent(getApplicationContext(), TimerService.class);
            // The no-limit choice stops TimerService directly and resets the timer card text.
            stopService(timerIntent);
            dashTimerText.setText(getResources().getString(R.string.timer_no_limit));
        }
    }

    private BroadcastReceiver receiverBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive:receiverBr ");
            if (txtSayac != null) {
                txtSayac.setText("00:00");
            }
        }
    };

    // Marks the hotspot as off in SWITCH_STATE. mReceiver calls it before choosing a shutdown
    // path, so the stored state is off even if the shutdown itself is skipped.
    public void switchKapat() {
        Log.i(TAG, "switchKapat: ");
        editor.putBoolean(Constants.SWITCH_STATE, false);
        editor.apply();
        Log.i(TAG, "switchKapat: ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Timer action
            case R.id.dash_timer_action:
                settimer();
                break;
            // DataLimit action
            case R.id.dash_data_action:
                setDataLimit();
                break;
            // BatteryLimit action
            case R.id.dash_battery_action:
                setBatteryLimit();
                break;
            // Alarm action
            case R.id.dash_scheduler_action:
                showNewDesign();
                break;
            default:
                break;
        }
    }

    // Returns true only when Data Saver restricts background data for this app
    // (RESTRICT_BACKGROUND_STATUS_ENABLED). An app that is allowed under Data Saver, or Data Saver
    // being off, both give false.
    public static boolean dataSaving(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    // Bunu batteryMainYeni fragmenti ile kontrol ediyoruz
    public void setBatteryLimit() {
        try {
            batteryLimitYeniMainActivity = new BatteryLimitYeniMainActivity();
            batteryLimitYeniMainActivity.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: BatteryLimit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Bunu hotspotAlarm fragmenti ile kontrol ediyoruz
    public void setHotspotAlarm() {
        try {
            HotspotAlarmYeni hotspotAlarmDialog = new HotspotAlarmYeni();
            hotspotAlarmDialog.show(getSupportFragmentManager(), "hotspotAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableAPP() {
        Log.i(TAG, "disableAPP: başladı (HotspotOnActivity)");
        
        long currentTime = System.currentTimeMillis();
        if (isDisabling) {
            Log.w(TAG, "disableAPP: Zaten kapanma işlemi devam ediyor, döngü önlendi");
            return;
        }
        
        // Cooldown kontrolü - çok hızlı ardışık çağrıları önle
        if (currentTime - lastDisableTime < DISABLE_COOLDOWN) {
            Log.w(TAG, "disableAPP: Çok hızlı çağrı, cooldown aktif");
            return;
        }
        
        // The flag and timestamp are set only after both guards pass, so a rejected call changes
        // neither.
        isDisabling = true;
        lastDisableTime = currentTime;

        try {
            Log.d(TAG, "✅ HOTSPOT_CLOSURE_REASON set to CLOSURE_REASON_MANUAL");

            // The UI and stored switch are turned off before turnOffHotspot starts the main
            // screen. This activity is not finished here.
            updateActiveStatusUI(false);
            editor.putBoolean(Constants.SWITCH_STATE, false);
            editor.apply();

            // Hotspot'u kapat ve ana ekranı aç
            turnOffHotspot();
            
            // Servisleri kısa bir gecikmeyle durdur
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    mainEnableDisable.stopAllServices();
                    stopService(new Intent(getApplicationContext(), HotspotService.class));
                } catch (Exception e) {
                    Log.e(TAG, "Delayed stopAllServices error: " + e.getMessage());
                }
            }, 500);

        } finally {
            // Cooldown sıfırlama
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Runs from finally, so the in-progress flag is cleared 2 seconds later even when
                // turnOffHotspot throws.
                isDisabling = false;
            }, 2000); // 2 saniye sonra yeniden denenebilir
        }
    }

    // Turns the access point off and stops the services, then opens the main screen. The extras
    // report the switch as off, skip the paywall and suppress the dialog.
    public void turnOffHotspot() {
        mainEnableDisable.disableAppOreo();
        mainEnableDisable.stopAllServices();
        Intent main = new Intent(getApplicationContext(), OreoActivityYeni.class);
        main.putExtra("hotspotOnActivitySwitchState", false);
        main.putExtra("skipPaywall", true);
        main.putExtra("dialogGosterme", false); // Ana ekrana dönüşte dialog gösterme
        startActivity(main);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_clients:
                Intent connectintent = new Intent(getApplicationContext(), ListConnectedDevice_iki.class);
                connectintent.putExtra("source_activity", "hotspot");
                startActivity(connectintent);
                return true;

            case R.id.nav_speed:
                Intent speedintent = new Intent(getApplicationContext(), InternetSpeedMainActivityYeni.class);
                speedintent.putExtra("source_activity", "hotspot");
                startActivity(speedintent);
                return true;

            case R.id.nav_more:
                Intent moreintent = new Intent(HotspotOnActivityIki.this, MoreActivity.class);
                moreintent.putExtra("source_activity", "hotspot");
                startActivity(moreintent);
                return true;

            case R.id.nav_hotspot:
                navigateToPreviousActivity();
                return true;
        }
        return false;
    }

    /**
     * BroadcastReceiver to receive the connected devices count.
     */
    private BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every device-count broadcast redraws the badge on the clients tab.
            connectedDevice(intent);
        }
    };

    public void connectedDevice(Intent intent) {
        int mCount = 0;
        // The badge is created on the first call and reused after that. Its colours are reset each
        // time.
        BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.nav_clients);
        badgeDrawable.setBackgroundColor(getResources().getColor(R.color.badgecolor));
        badgeDrawable.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));
        // A broadcast without extras leaves the count at 0; the badge is still made visible and
        // shows that count.
        if (intent != null && intent.getExtras() != null)
            mCount = intent.getIntExtra("mCount", 0);
        // With three characters the badge shows counts up to 99, and larger counts as "99+".
        badgeDrawable.setMaxCharacterCount(3);
        badgeDrawable.setNumber(mCount);
        badgeDrawable.setVisible(true);
    }

    private BroadcastReceiver timerTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    /**
     * BroadcastReceiver to receive the progress updates from the responsible class.
     */
    private BroadcastReceiver dataLimitLiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both values default to 0. A totalData of 0 makes updateDataLimitUI return without
            // changing anything.
            long usedData = intent.getLongExtra("usedData", 0);
            long totalData = intent.getLongExtra("totalData", 0);
            updateDataLimitUI(usedData, totalData);
        }
    };

    /**
     * Shows the countdown broadcast on the timer card.
     */
    private void updateGUI(Intent intent) {
        // The countdown is written only when the saved timer holds a real duration. When it is
        // unset or no-limit, the card keeps its no-limit text whatever the broadcasts carry.
        if (intent.getExtras() != null) {
            String countdown = intent.getStringExtra("countdown");
            if (dashTimerText != null && countdown != null) {
                // Timer kurulu değilse geri sayımı gösterme
                String savedTimer = pm.getStr("saved_timer_value", getString(R.string.timer_no_limit));
                if (savedTimer.equals(getString(R.string.timer_no_limit))
                        || savedTimer.equals(getString(R.string.hotspotOnActivity_timerKur))) return;
                dashTimerText.setText(countdown);
            }
        }
    }
    /**
     * BroadcastReceiver to receive the progress updates from the responsible class.
     */
    private BroadcastReceiver batteryLimitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level gives -1, which updateBatteryUI ignores. A missing limit falls back
            // to 25 and only affects the text colour.
            int currentLevel = intent.getIntExtra("currentLevel", -1);
            int limitLevel = intent.getIntExtra("limitLevel", 25);
            updateBatteryUI(currentLevel, limitLevel);
        }
    };
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only records that ap_button was touched. It always returns false, so the touch continues
        // to the view's normal handling.
        if (view.getId() == R.id.ap_button) {
            isSwitchTouch = true;
            return false;
        }
        return false;
    }

    @Override
    public void applyDataLimitTexts(String datalimit) {
        // A new limit resets the stored session usage to 0, so the card and progress bar start
        // from zero until the next live update.
        pm.editStr(Constants.SAVE_DATA_LIMIT_VALUE, datalimit);
        pm.editLong("data_limit_last_used", 0); // Reset last used data
        setupDashboardInitialValues();
    }

    @Override
    public void applyBatteryLimitText(String timer) {
        // Setting the last level to -1 makes the card show a dash until a battery broadcast
        // arrives.
        pm.editStr(Constants.SAVE_BATTERY_LIMIT_VALUE, timer);
        pm.editInt("battery_last_level", -1);
        setupDashboardInitialValues();
    }

    @Override
    public void applyHotspotOffText(String s) {
        // A null value is stored as "-". updateSchedulerTextUI redraws from ScheduleRepository,
        // not from this stored text.
        pm.editStr("hotspotOffText", s != null ? s : "-");
        updateSchedulerTextUI();
    }

    @Override
    public void applyHotspotOnText(String s) {
        pm.editStr("hotspotOnText", s != null ? s : "-");
        updateSchedulerTextUI();
    }

    // With NEW_TASK and CLEAR_TOP, an OreoActivityYeni already in the task is brought forward and
    // the activities above it are removed. finish then closes this screen in any case.
    private void navigateToPreviousActivity() {
        // Ana ekrana dön
        Intent intent = new Intent(this, OreoActivityYeni.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("skipPaywall", true);
        intent.putExtra("dialogGosterme", false); // Ana ekrana dönüşte dialog gösterme
        startActivity(intent);
        finish();
    }

    private void setRewardExpiryAlarm(Context context, long expiryTime, String featureKey) {
        Intent intent = new Intent(context, RewardExpiryReceiver.class);
        intent.putExtra("featureKey", featureKey);
        // Using featureKey.hashCode as the request code gives each feature its own PendingIntent.
        // Setting an alarm again for the same key therefore replaces the earlier one, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, featureKey.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // expiryTime is wall-clock milliseconds (RTC_WAKEUP). The alarm wakes the device and fires
        // exactly, even in idle mode.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expiryTime, pendingIntent);
    }

    private void showRewardDialog(String rewardMessage) {
        // A dialog can't be attached to a finishing or destroyed activity, so the call returns
        // early. Any other error while building the dialog is logged.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            Dialog dialog = new Dialog(this, R.style.TransparentDialog);
            dialog.setContentView(R.layout.dialog_reward_success);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView title = dialog.findViewById(R.id.reward_dialog_title);
            TextView message = dialog.findViewById(R.id.reward_dialog_message);
            Button button = dialog.findViewById(R.id.reward_dialog_button);
            title.setText(getString(R.string.dialog_title_congratulations));
            message.setText(rewardMessage);
            button.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing RewardDialog: " + e.getMessage());
        }
    }

    // Geçiş reklamı sayacını kontrol eder ve gerekirse reklamı gösterir
    public void setShowAds() {
        // Called from every onResume. It returns early if the activity is closing, and recreates
        // the ad manager if onCreate failed to get one.
        if (isFinishing() || isDestroyed()) {
            Log.d(TAG, "Activity finishing/destroyed, ads not shown");
            return;
        }
        if (adManager == null) {
            Log.w(TAG, "adManager is null, recreating...");
            adManager = UnifiedInterstitialAdManager.getInstance(this);
        }
        if (!isDialogIkiActive) {
            // The first resume after the hotspot starts removes the extra and counts nothing.
            // Later resumes then go through the ACTIVITY counter with 7 under
            // "HotspotOnActivity_Resume", a separate key from the stop button's, and an ad is
            // shown when it returns true.
            if (getIntent().getBooleanExtra("from_hotspot_start", false)) {
                getIntent().removeExtra("from_hotspot_start");
                Log.d(TAG, "setShowAds: İlk açılış, sayaç artırılmıyor");
            } else if (adManager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY, 7, "HotspotOnActivity_Resume")) {
                adManager.showInterstitialAdWithProgress(this, "HotspotOnActivity_Resume", null);
            }
        }
    }

    public void pauseCollapsibleBanner() {
        // Copies the field before the null check so a concurrent reset can't slip between the
        // check and the call.
        AdView tempView = collapsibleBannerView;
        if (tempView != null) {
            tempView.pause();
        }
    }

    public void resumeCollapsibleBanner() {
        AdView tempView = collapsibleBannerView;
        if (tempView != null) {
            tempView.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
        mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);
        // Refreshes the timer flag before the onStart that follows a restart.
        mTimerRunning = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
        Log.i(TAG, "onStart: mTimerRunning : " + mTimerRunning);
    }

    /* Zamanlayıcı fragmentini kapsayıcıda gösterir */
    private void showNewDesign() {
            
        // Shows the container and replaces its contents with a new scheduler fragment. commitNow
        // attaches it synchronously, so onBackPressed can find it right after this returns.
        android.view.View container = findViewById(R.id.fragment_container);
        if (container != null) {
            container.setVisibility(android.view.View.VISIBLE);
            
            HotspotSchedulerFragment fragment = new HotspotSchedulerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitNow();
        }
    }

    @Override
    public void onFragmentClosed() {
        // Called by the scheduler fragment when it closes and by onBackPressed. It hides the
        // container, removes the fragment at once, then redraws the scheduler card with any
        // changed schedules.
        findViewById(R.id.fragment_container).setVisibility(android.view.View.GONE);
        // Fragment'ı temizle
        androidx.fragment.app.Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (frag != null) {
            getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
        }
        updateSchedulerTextUI();
    }

    @Override
    public void onBackPressed() {
        androidx.fragment.app.Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only a visible scheduler fragment takes the back press; otherwise super handles it.
        if (frag != null && frag.isVisible()) {
            onFragmentClosed();
        } else {
            super.onBackPressed();
        }
    }
    private void updateSwitchWithoutDialog(boolean isOn) {
        // Stores the switch state and tells the home-screen widget through an explicit broadcast
        // to WidgetBroadcastReceiver, using the on or off action that matches.
        editor.putBoolean(Constants.SWITCH_STATE, isOn);
        editor.apply();
        // Widget'e bildir
        Intent intent1 = new Intent(this, WidgetBroadcastReceiver.class);
        intent1.setAction(isOn ? WidgetProvider.CHANGE_WIDGET_ON : WidgetProvider.CHANGE_WIDGET_OFF);
        sendBroadcast(intent1);
        Log.d(TAG, "Widget bilgilendirildi: switch=" + isOn);
    }

    // Used for widget requests. It stops the access point, all services and HotspotService, and
    // writes SWITCH_STATE false, but starts no activity and bypasses disableAPP's flag and
    // cooldown.
    private void shutdownHotspotOnly() {
        Log.d(TAG, "shutdownHotspotOnly: Sadece kapatma işlemi yapılıyor, activity AÇILMAYACAK.");
        
        // Hotspot'u ve servisleri durdur
        mainEnableDisable.disableAppOreo();
        mainEnableDisable.stopAllServices();
        stopService(new Intent(getApplicationContext(), HotspotService.class));
        
        // SharedPreferences'i sıfırla
        switchKapat();
        editor.putBoolean(Constants.SWITCH_STATE, false);
        editor.apply();
    }

    /**
     * Hotspot aktif/kapalı durumuna göre header kartındaki yeşil noktayı ve süreyi yönetir.
     *
     * @param active true ise yeşil nokta yanıp söner ve süre sayacı çalışır, false ise gizlenir.
     */
    private void updateActiveStatusUI(boolean active) {
        // Turning on starts the blink, the chronometer and the ripples. Turning off reverses all
        // three and clears the stored start time, so the next session counts from zero.
        if (active) {
            // Yeşil noktayı göster ve yanıp sönme animasyonu başlat
            if (greenDot != null) {
                greenDot.setVisibility(android.view.View.VISIBLE);
                // Posted to the view's queue so the animation starts after the view has been
                // attached and laid out.
                greenDot.post(() -> {
                    AlphaAnimation blink = new AlphaAnimation(1.0f, 0.2f);
                    blink.setDuration(1000);
                    blink.setInterpolator(new AccelerateDecelerateInterpolator());
                    blink.setRepeatCount(AlphaAnimation.INFINITE);
                    blink.setRepeatMode(AlphaAnimation.REVERSE);
                    greenDot.startAnimation(blink);
                });
            }
            // Süre sayacını başlat/devam et
            if (hotspotChronometer != null) {
                // Kayıtlı başlangıç zamanını al; yoksa şimdiyi başlangıç olarak kabul et
                long startTime = pm.getLong("hotspot_start_time", 0L);
                // A stored 0 means no session start is known, so now becomes the start. The start
                // time is stored as wall-clock time so it survives recreation of this activity.
                if (startTime == 0L) {
                    startTime = System.currentTimeMillis();
                    pm.editLong("hotspot_start_time", startTime);
                }
                long elapsedMs = System.currentTimeMillis() - startTime;
                // Converts the wall-clock elapsed time onto the elapsedRealtime clock that
                // Chronometer uses. Example: a start stored 600,000 ms ago gives a base of
                // elapsedRealtime minus 600,000, so the display reads 10:00.
                long realtimeBase = SystemClock.elapsedRealtime() - elapsedMs;
                hotspotChronometer.setBase(realtimeBase);
                hotspotChronometer.start();
                hotspotChronometer.setVisibility(android.view.View.VISIBLE);
            }
            // Ripple animasyonlarını başlat
            startHeaderAnimations();
        } else {
            // Yeşil noktayı gizle ve animasyonu durdur
            stopHeaderAnimations();
            if (greenDot != null) {
                greenDot.clearAnimation();
                greenDot.setVisibility(android.view.View.INVISIBLE);
            }
            // Süre sayacını durdur ve başlangıcı sıfırla
            if (hotspotChronometer != null) {
                hotspotChronometer.stop();
                hotspotChronometer.setBase(SystemClock.elapsedRealtime());
                hotspotChronometer.setVisibility(android.view.View.INVISIBLE);
                // Kayıtlı zamanı temizle çünkü hotspot artık kapalı
                pm.editLong("hotspot_start_time", 0L);
            }
        }
    }

    /**
     * Header'daki 3 ripple halkasını sürekli tekrarlanan animasyonla başlatır.
     */
    private void startHeaderAnimations() {
        // Clearing first keeps repeated calls, one from each resume, from stacking extra loops on
        // the same rings.
        stopHeaderAnimations(); // Önceki animasyonları temizle
        
        int[] ringIds = {R.id.ripple_ring_1, R.id.ripple_ring_2, R.id.ripple_ring_3};
        // Staggers the three rings 600 ms apart within each 2,400 ms cycle. Ring three first runs
        // from 1,200 to 3,600 ms, then repeats with no delay.
        long[] delays = {0, 600, 1200}; // Gecikme süreleri (ms)

        for (int i = 0; i < ringIds.length; i++) {
            final View ring = findViewById(ringIds[i]);
            // A ring missing from the layout is skipped, and the others still animate.
            if (ring == null) continue;
            
            final long startDelay = delays[i];
            
            // Her bir halka için kendi animasyon yöneticisini oluştur
            final android.animation.AnimatorSet ringAnim = new android.animation.AnimatorSet();
            
            // Halka genişlerken: büyür + tamamen şeffaflaşır
            android.animation.ObjectAnimator scaleX = android.animation.ObjectAnimator.ofFloat(ring, "scaleX", 0.70f, 1.15f);
            android.animation.ObjectAnimator scaleY = android.animation.ObjectAnimator.ofFloat(ring, "scaleY", 0.70f, 1.15f);
            android.animation.ObjectAnimator alpha = android.animation.ObjectAnimator.ofFloat(ring, "alpha", 0.70f, 0f);
            
            ringAnim.playTogether(scaleX, scaleY, alpha);
            ringAnim.setDuration(2400);
            ringAnim.setStartDelay(startDelay);
            ringAnim.setInterpolator(new android.view.animation.DecelerateInterpolator());
            
            // Animasyonu iptal edilene kadar sürekli tekrarlamak için Listener:
            ringAnim.addListener(new android.animation.AnimatorListenerAdapter() {
                // Held per listener, so each ring's loop ends on its own cancel. Animator calls
                // onAnimationCancel before onAnimationEnd, so the end handler sees the flag and
                // hides the ring instead of restarting it.
                boolean isCancelled = false;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    isCancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!isCancelled) {
                        ringAnim.setStartDelay(0); // Tekrarda delay kaldır
                        ringAnim.start();
                    } else {
                        ring.setAlpha(0f); // İptal edilirse görünmez kal
                    }
                }
            });

            mAnimators.add(ringAnim);
            ringAnim.start();
        }
    }

    /**
     * Kullanıcının ayarladığı süre varsa ve timer çalışmıyorsa TimerService'i yeniden başlatır.
     */
    private void startTimerServiceIfSet() {
        // The default is the timerKur string, so a missing value is treated the same as an empty
        // one, a timerKur value, or no-limit: no service starts.
        String savedTimer = pm.getStr("saved_timer_value", getString(R.string.hotspotOnActivity_timerKur));
        if (savedTimer.isEmpty() || savedTimer.equals(getString(R.string.hotspotOnActivity_timerKur)) || savedTimer.equals(getString(R.string.timer_no_limit))) {
            Log.d(TAG, "startTimerServiceIfSet: Timer ayarlanmamis, servis baslatilmadi");
            return;
        }
        try {
            // Kayıtlı timer durumunu kontrol et
            boolean timerState = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
            long endTime = mSharedPrefs.getLong(Constants.TIMER_END_TIME, 0);
            
            // Kalan süreyi hesapla
            long remainingMillis = (endTime - System.currentTimeMillis());
            
            // Timer çalışıyor ve süre dolmadıysa yeniden başlatma
            if (timerState && remainingMillis > 0) {
                Log.d(TAG, "startTimerServiceIfSet: Timer zaten çalışıyor, yeniden başlatılmadı");
                return;
            }
            // A saved value that isn't a number throws here; the catch below logs it and no
            // service starts.
            long timerMs = Long.parseLong(savedTimer) * 1000;
            Intent serviceIntent = new Intent(getApplicationContext(), TimerService.class);
            serviceIntent.putExtra("timerValue", timerMs);
            foregroundServiceLauncherGeneral.stopService(getApplicationContext(), serviceIntent);
            foregroundServiceLauncherGeneral.startService(getApplicationContext(), serviceIntent, TimerService.class);
            Log.d(TAG, "startTimerServiceIfSet: TimerService baslatildi " + timerMs + "ms");
        } catch (Exception e) {
            Log.e(TAG, "startTimerServiceIfSet hatasi: " + e.getMessage());
        }
    }

    private String formatMillis(long millis) {
        // Example: 3,723,000 ms is 3,723 s, which formats as 01:02:03. Hours are not wrapped at
        // 24, so 90,000,000 ms shows 25:00:00.
        long seconds = millis / 1000;
        int hours = (int) (seconds / 3600);
        seconds = seconds % 3600;
        int mins = (int) seconds / 60;
        int secs = (int) seconds % 60;
        return String.format(java.util.Locale.getDefault(), "%02d:%02d:%02d", hours, mins, secs);
    }

    /**
     * Pil seviyesine göre text rengini ayarlar (kritik/uyarı/normal).
     */
    private void applyBatteryColor(android.widget.TextView tv, int current, int warnMinPercent) {
        // The bands sit relative to the limit. With a limit of 25, levels up to 30 get the
        // critical colour, 31 to 40 the warning colour, and anything above 40 the normal colour.
        if (current <= warnMinPercent + 5) {
            tv.setTextColor(0xFFEF4444); // kırmızı — kritik
        } else if (current <= warnMinPercent + 15) {
            tv.setTextColor(0xFFF59E0B); // turuncu — uyarı
        } else {
            tv.setTextColor(0xFF10B981); // yeşil — normal
        }
    }

    /**
     * Pil seviyesine göre label rengini ayarlar.
     * Level <= warnLevel + 5 ise kırmızı, değilse turuncu.
     */
    private void applyBatteryLabelColor(android.widget.TextView tvLabel, int level, int warnLevel) {
        // The level must also be non-negative for the critical colour; -1, meaning unknown, falls
        // into the other branch.
        if (level >= 0 && level <= warnLevel + 5) {
            tvLabel.setTextColor(0xFFEF4444); // kırmızı — kritik bölge
        } else {
            tvLabel.setTextColor(0xFFF59E0B); // turuncu — normal
        }
    }

    private void stopHeaderAnimations() {
        // cancel makes each ring listener set its flag and hide its ring, which ends its restart
        // loop. Clearing the list then drops the finished animators.
        for (Animator a : mAnimators) {
            if (a != null) a.cancel();
        }
        mAnimators.clear();
    }

    /**
     * Ekran açılışında kayıtlı değerleri dashboard kartlarına basar.
     */
    private void setupDashboardInitialValues() {
        // 1. TIMER verileri
        String savedTimer = pm.getStr("saved_timer_value", getString(R.string.hotspotOnActivity_timerKur));
        // The timer is active only if the stored string is non-empty and is neither the timerKur
        // text nor the no-limit text.
        boolean timerActive = !savedTimer.isEmpty() && !savedTimer.equals(getString(R.string.hotspotOnActivity_timerKur)) && !savedTimer.equals(getString(R.string.timer_no_limit));

        android.widget.TextView tvTimerSub = findViewById(R.id.dash_timer_sub);

        if (!timerActive) {
            // Timer kurulu değil: "limit yok" göster, alt yazı gizle
            if (dashTimerText != null) {
                dashTimerText.setText(getString(R.string.timer_no_limit));
                dashTimerText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"));
            }
            if (tvTimerSub != null) tvTimerSub.setVisibility(android.view.View.GONE);
            if (dashTimerAction != null) {
                dashTimerAction.setText(getString(R.string.set_time));
                dashTimerAction.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            if (dashTimerAction != null) {
                dashTimerAction.setText(getString(R.string.action_change));
                dashTimerAction.setVisibility(android.view.View.VISIBLE);
            }
            try {
                // Worked labels: "5400" gives h=1, m=30 and the hour-and-minute label; "7200"
                // gives h=2, m=0 and the hour-only label; "900" gives h=0 and the minute label. A
                // value under a minute shows 0 minutes.
                long timerValueInMillis = Long.parseLong(savedTimer) * 1000;
                totalTimerValueInMillis = timerValueInMillis;
                int h = (int)(timerValueInMillis / 1000) / 3600;
                int m = (int)((timerValueInMillis / 1000) % 3600) / 60;
                // Ayarlanan süre etiketi
                String offLabel;
                if (h > 0 && m > 0) {
                    offLabel = getString(R.string.timer_active_hm, h, m);
                } else if (h > 0) {
                    offLabel = getString(R.string.timer_active_h, h);
                } else {
                    offLabel = getString(R.string.timer_active_m, m);
                }
                if (tvTimerSub != null) {
                    tvTimerSub.setText(offLabel);
                    tvTimerSub.setVisibility(android.view.View.VISIBLE);
                }
                // Kalan süreyle ya da tam süreyle doldur
                if (dashTimerText != null) {
                    long endTime = mSharedPrefs.getLong(Constants.TIMER_END_TIME, 0L);
                    long actualLeft = endTime - System.currentTimeMillis();
                    boolean isTimerRunning = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
                    // Shows the time left when TimerService's state says it is running and the
                    // stored end time is still ahead; otherwise the full configured duration.
                    if (isTimerRunning && actualLeft > 0) {
                        dashTimerText.setText(formatMillis(actualLeft));
                    } else {
                        dashTimerText.setText(formatMillis(totalTimerValueInMillis));
                    }
                    dashTimerText.setTextColor(android.graphics.Color.parseColor("#222222"));
                }
            } catch (Exception e) {
                // A saved timer that can't be parsed is shown as no limit instead of failing the
                // whole dashboard fill.
                if (dashTimerText != null) {
                    dashTimerText.setText(getString(R.string.timer_no_limit));
                    dashTimerText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"));
                }
            }
        }

        // 2. DATA LIMIT verileri
        String savedDataLimit = pm.getStr(Constants.SAVE_DATA_LIMIT_VALUE, getString(R.string.dataLimit_title));
        // Data is active unless the stored value is the no-limit text or the default title; any
        // other string, including one that isn't a number, counts as a limit.
        boolean dataActive = !savedDataLimit.equals(getString(R.string.data_limit_no_limit)) && !savedDataLimit.equals(getString(R.string.dataLimit_title));

        android.widget.TextView tvDataSub = findViewById(R.id.dash_data_sub);
        android.widget.TextView tvDataAction = findViewById(R.id.dash_data_action);

        if (!dataActive) {
            if (dashDataText != null) {
                dashDataText.setText(getString(R.string.data_limit_no_limit));
                dashDataText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"));
            }
            if (tvDataSub != null) tvDataSub.setVisibility(android.view.View.GONE);
            if (tvDataAction != null) {
                tvDataAction.setText(getString(R.string.set_time));
                tvDataAction.setVisibility(android.view.View.VISIBLE);
                tvDataAction.setOnClickListener(v -> setDataLimit());
            }
            if (dashDataProgress != null) dashDataProgress.setVisibility(android.view.View.GONE);
        } else {
            // Son kaydedilen kullanım ve toplam data
            long lastCheckUsage = pm.getLong("data_limit_last_used", 0L);
            long totalData = pm.getLong("data_limit_total", 0L);
            // The stored usage already has the base subtracted, because updateDataLimitUI saves it
            // that way.
            String used = com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter.formatVal(lastCheckUsage);

            if (dashDataText != null) {
                dashDataText.setText(used);
                dashDataText.setTextColor(android.graphics.Color.parseColor("#222222"));
            }
            if (tvDataSub != null) {
                tvDataSub.setText(used + " / " + savedDataLimit);
                tvDataSub.setVisibility(android.view.View.VISIBLE);
            }
            if (tvDataAction != null) {
                tvDataAction.setText(getString(R.string.action_change));
                tvDataAction.setVisibility(android.view.View.VISIBLE);
                tvDataAction.setOnClickListener(v -> setDataLimit());
            }

            if (dashDataProgress != null) {
                dashDataProgress.setMax(100);
                // Subtracts the base so the bar covers only this session. Example: total 1,000,
                // base 200, used 400 gives 400×100/800 = 50. A total of zero or less shows 0, and
                // the result is capped at 100.
                long total = totalData - pm.getLong("data_limit_base_usage", 0L);
                int pct = total > 0 ? (int)Math.min((lastCheckUsage * 100 / total), 100) : 0;
                dashDataProgress.setProgress(pct);
                dashDataProgress.setVisibility(android.view.View.VISIBLE);
            }
        }
        
        // SCHEDULER verileri
        if (dashSchedulerAction != null) {
            dashSchedulerAction.setText(getString(R.string.set_time));
            dashSchedulerAction.setVisibility(android.view.View.VISIBLE);
            dashSchedulerAction.setOnClickListener(v -> showNewDesign());
        }
        // Re-reads schedules so the scheduler card is correct on every dashboard refresh, not only
        // after the fragment closes.
        updateSchedulerTextUI();

        // 3. BATTERY LIMIT verileri
        String savedBat = pm.getStr(Constants.SAVE_BATTERY_LIMIT_VALUE, getString(R.string.battery_limit_title_yeni));
        // Battery is active unless the stored value is the no-limit text or the default title.
        boolean batActive = !savedBat.equals(getString(R.string.battery_limit_no_limit)) && !savedBat.equals(getString(R.string.battery_limit_title_yeni));

        android.widget.TextView tvBatSub = findViewById(R.id.dash_battery_sub);

        if (!batActive) {
            if (dashBatteryText != null) {
                dashBatteryText.setText(getString(R.string.battery_limit_no_limit));
                dashBatteryText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"));
            }
            if (tvBatSub != null) tvBatSub.setVisibility(android.view.View.GONE);
            if (dashBatteryAction != null) {
                dashBatteryAction.setText(getString(R.string.set_time));
                dashBatteryAction.setVisibility(android.view.View.VISIBLE);
                dashBatteryAction.setOnClickListener(v -> setBatteryLimit());
            }
        } else {
            int lastLevel = pm.getInt("battery_last_level", -1);
            // A level of -1 means no broadcast has arrived since the limit was set, so a dash is
            // shown. The colour limit comes from "warn_min_percent", default 25, whereas live
            // updates use the limit carried by the broadcast.
            int warnMin = pm.getInt("warn_min_percent", 25);
            if (dashBatteryText != null) {
                if (lastLevel >= 0) {
                    dashBatteryText.setText(lastLevel + "%");
                    applyBatteryColor(dashBatteryText, lastLevel, warnMin);
                } else {
                    dashBatteryText.setText("—");
                    dashBatteryText.setTextColor(android.graphics.Color.parseColor("#222222"));
                }
            }
            if (tvBatSub != null) {
                tvBatSub.setText(getString(R.string.battery_auto_turn_off, savedBat));
                tvBatSub.setVisibility(android.view.View.VISIBLE);
            }
            if (dashBatteryAction != null) {
                dashBatteryAction.setText(getString(R.string.action_change));
                dashBatteryAction.setVisibility(android.view.View.VISIBLE);
                dashBatteryAction.setOnClickListener(v -> setBatteryLimit());
            }
        }
    }

    /**
     * BroadcastReceiver pil güncellemelerini ekrana yansıtır.
     */
    private void updateBatteryUI(int currentLevel, int limitLevel) {
        // Broadcasts are ignored while no battery limit is set, and so is a negative level, the
        // receiver's default for a missing extra.
        String savedBat = pm.getStr(Constants.SAVE_BATTERY_LIMIT_VALUE, getString(R.string.battery_limit_title_yeni));
        if (savedBat.equals(getString(R.string.battery_limit_no_limit)) || savedBat.equals(getString(R.string.battery_limit_title_yeni))) return;
        if (currentLevel < 0) return;

        // Son seviyeyi kaydet
        pm.editInt("battery_last_level", currentLevel);

        if (dashBatteryText != null) {
            dashBatteryText.setText(currentLevel + "%");
            applyBatteryColor(dashBatteryText, currentLevel, limitLevel);
        }

        // Alt yazıyı güncelle
        android.widget.TextView tvBatSub = findViewById(R.id.dash_battery_sub);
        if (tvBatSub != null) {
            tvBatSub.setText(getString(R.string.battery_auto_turn_off, savedBat));
            tvBatSub.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * BroadcastReceiver veri limiti güncellemelerini ekrana yansıtır.
     */
    private void updateDataLimitUI(long usedData, long totalData) {
        String savedDat = pm.getStr(Constants.SAVE_DATA_LIMIT_VALUE, getString(R.string.dataLimit_title));
        // Updates are ignored while no data limit is set or when the total is missing or zero.
        if (savedDat.equals(getString(R.string.data_limit_no_limit)) || savedDat.equals(getString(R.string.dataLimit_title))) return;
        if (totalData <= 0) return;

        long baseUsage = pm.getLong("data_limit_base_usage", 0L);
        // Usage is counted from the stored base, and clamped to 0 if the reported total is below
        // it. Example: used 700 with base 200 gives 500 for this session.
        long currentSessionUsed = usedData - baseUsage;
        if (currentSessionUsed < 0) currentSessionUsed = 0; // Fallback

        // Yeniden açıldığında doğru göstermek için kaydet
        pm.editLong("data_limit_last_used", currentSessionUsed);
        // Both values are saved so setupDashboardInitialValues can redraw the card and bar the
        // same way after the screen reopens.
        pm.editLong("data_limit_total", totalData);

        String used = ResultFormatter.formatVal(currentSessionUsed);
        if (dashDataText != null) {
            dashDataText.setText(used);
            dashDataText.setTextColor(android.graphics.Color.parseColor("#222222"));
        }

        // Alt satır: KULLANILAN / LİMİT göster
        android.widget.TextView tvDataSub = findViewById(R.id.dash_data_sub);
        if (tvDataSub != null) {
            tvDataSub.setText(used + " / " + savedDat);
            tvDataSub.setVisibility(android.view.View.VISIBLE);
        }

        // Progress bar güncelle — %90+ kırmızı, diğer durumlarda ana renk
        if (dashDataProgress != null) {
            int pct = 0;
            // Same base subtraction as the usage. Continuing the example with total 1,200:
            // 500×100/1,000 = 50 percent. The bar turns to the alert tint at 90 percent or more.
            long totalInSession = totalData - baseUsage;
            if (totalInSession > 0) {
                pct = (int) Math.min(currentSessionUsed * 100 / totalInSession, 100);
            }
            dashDataProgress.setProgress(pct);
            if (pct >= 90) {
                dashDataProgress.setProgressTintList(android.content.res.ColorStateList.valueOf(0xFFEF4444));
            } else {
                int colorOrange = getResources().getColor(R.color.maincolor);
                dashDataProgress.setProgressTintList(android.content.res.ColorStateList.valueOf(colorOrange));
            }
        }

        // Etiket güncelle — kullanılan / limit formatı
        android.widget.TextView labelCurrent = findViewById(R.id.dash_data_label_current);
        if (labelCurrent != null) {
            labelCurrent.setText(used + " / " + savedDat);
        }
    }

    /**
     * Aktif zamanlamaları okur, en yakın saati hesaplar ve üst kart yazısını günceller.
     */
    private void updateSchedulerTextUI() {
        // Without all features active, the card always shows no active schedules and the
        // repository is not read.
        if (!SubscriptionManager.getInstance(this).isAllFeaturesActive()) {
            if (dashSchedulerText != null) dashSchedulerText.setText(getString(R.string.no_active_schedules));
            return;
        }

        ScheduleRepository.getInstance(this).getAllSchedules(schedules -> {
            java.util.List<ScheduleModel> activeSchedules = new java.util.ArrayList<>();
            // Only active schedules count; an empty result shows the empty state and the set_time
            // action.
            for (ScheduleModel s : schedules) {
                if (s.isActive()) activeSchedules.add(s);
            }

            if (activeSchedules.isEmpty()) {
                if (dashSchedulerText != null) {
                    dashSchedulerText.setText(getString(R.string.no_active_schedules));
                    dashSchedulerText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"));
                }
                android.widget.TextView tvSchedSub = findViewById(R.id.dash_scheduler_sub);
                if (tvSchedSub != null) tvSchedSub.setVisibility(android.view.View.GONE);
                if (dashSchedulerAction != null) {
                    dashSchedulerAction.setText(getString(R.string.set_time));
                    dashSchedulerAction.setVisibility(android.view.View.VISIBLE);
                }
            } else {
                java.util.Calendar now = java.util.Calendar.getInstance();
                // Current time in minutes since midnight, compared against schedule times stored
                // as "HH:mm".
                int currentMins = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);

                int minDiff = Integer.MAX_VALUE;
                String closestTime = null;
                String closestLabel = null;

                for (ScheduleModel s : activeSchedules) {
                    // Başlangıç saatini kontrol et
                    String start = s.getStartTime();
                    if (start != null && !start.equals("-") && !start.isEmpty()) {
                        try {
                            String[] parts = start.split(":");
                            int mins = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                            // Times earlier than now roll over to tomorrow. Example: at 22:30
                            // (1,350) a start of "06:00" (360) gives -990 + 1,440 = 450 minutes, 7
                            // h 30 m.
                            int diff = mins - currentMins;
                            if (diff < 0) diff += 24 * 60; // Yarın
                            // Strict less-than keeps the first candidate on a tie, and each
                            // schedule's start is checked before its end. A time equal to now
                            // gives 0 and shows the minute label with 0.
                            if (diff < minDiff) {
                                minDiff = diff;
                                closestTime = start;
                                try { closestLabel = getString(R.string.scheduler_type_start); } catch (Exception ex) { /* ignore */ }
                            }
                        } catch (Exception e) { /* ignore */ }
                    }
                    // Bitiş saatini kontrol et
                    String end = s.getEndTime();
                    if (end != null && !end.equals("-") && !end.isEmpty()) {
                        try {
                            String[] parts = end.split(":");
                            int mins = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                            int diff = mins - currentMins;
                            if (diff < 0) diff += 24 * 60; // Yarın
                            if (diff < minDiff) {
                                minDiff = diff;
                                closestTime = end;
                                try { closestLabel = getString(R.string.scheduler_type_end); } catch (Exception ex) { /* ignore */ }
                            }
                        } catch (Exception e) { /* ignore */ }
                    }
                }

                android.widget.TextView tvSchedSub = findViewById(R.id.dash_scheduler_sub);
                if (closestTime != null) {
                    // Süre hesaplama
                    int h = minDiff / 60;
                    int m = minDiff % 60;
                    String subText = (h > 0)
                            ? getString(R.string.time_left_hm, h, m)
                            : getString(R.string.time_left_m, m);

                    if (dashSchedulerText != null) {
                        dashSchedulerText.setText(closestLabel + ": " + closestTime);
                        dashSchedulerText.setTextColor(android.graphics.Color.parseColor("#222222"));
                    }
                    if (tvSchedSub != null) {
                        tvSchedSub.setText(subText);
                        tvSchedSub.setVisibility(android.view.View.VISIBLE);
                    }
                    if (dashSchedulerAction != null) {
                        dashSchedulerAction.setText(getString(R.string.action_change));
                        dashSchedulerAction.setVisibility(android.view.View.VISIBLE);
                    }
                } else {
                    if (dashSchedulerText != null) {
                        dashSchedulerText.setText(getString(R.string.no_active_schedules));
                        dashSchedulerText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"));
                    }
                    if (tvSchedSub != null) tvSchedSub.setVisibility(android.view.View.GONE);
                    if (dashSchedulerAction != null) {
                        dashSchedulerAction.setText(getString(R.string.set_time));
                        dashSchedulerAction.setVisibility(android.view.View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void enableAPP() {
    }
}
