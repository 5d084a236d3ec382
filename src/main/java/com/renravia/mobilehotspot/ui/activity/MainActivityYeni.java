/*
 * Hosts the main hotspot screen: a switch that starts or stops the hotspot through HotspotService
 * and MainEnableDisable, a read-only view of the saved network name and password, a navigation
 * drawer, and ad, consent and rating prompts. The switch state is mirrored into SharedPreferences
 * under SWITCH_STATE, written on user toggles and on pause, stop and destroy, and read back on
 * create, start and restart. onResume then lets the real hotspot state override the saved flag.
 * Programmatic switch changes never start or stop anything, because onCheckedChanged ignores
 * unpressed changes and updateSwitchWithoutDialog detaches the listener. A local broadcast
 * receiver, registered in onResume and unregistered in onPause, lets other components turn the
 * switch off.
 */
package com.renravia.mobilehotspot.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.LoadingDialog;
import com.renravia.mobilehotspot.ads.InterstitialAds.ShowRateAndAds;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyRemoveAds;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.CustomRateDialog.MaterialRating;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.NavigationDrawerGeneral;
import com.renravia.mobilehotspot.common.mainlEnableDisable.EnableDisAble;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.permisions.PermissionsGeneral;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ConnectedDeviceMain;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ServiceHelper;
import com.renravia.mobilehotspot.features.dataLimit.StartData;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.preOreo.BottomSheet;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.services.BatteryLimitIntentService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.ui.dialogs.Dialog_Bir;

import hotchemi.android.rate.AppRate;

import java.util.Objects;

/**
 * One instance handles switch touches and checks, button clicks, drawer item selection, bottom
 * sheet results through applyTexts, and the enable and disable callbacks.
 */
public class MainActivityYeni extends AppCompatActivity implements
        View.OnTouchListener,
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BottomSheet.ExampleDialogListener,
        EnableDisAble {

    /**
     * Main hotspot toggle; its checked state is what gets persisted under SWITCH_STATE.
     */
    SwitchCompat mSwitch;
    SharedPreferences.Editor editor;
    WifiAPUtils mWifiAPUtils;
    SharedPreferences mSharedPrefs;
    TextView mWifiText;
    TextView mPasswordText;
    EditText ssidEditText;
    EditText passwordEditText;
    /**
     * Network values are read once in onCreate, falling back to the values WifiAPUtils exposes
     * when no preference has been saved yet.
     */
    String ssid;
    String securityType;
    String password;
    static final String TAG = "MainActivity";
    boolean isReflectionOK = false;
    /**
     * When true, writeSettingsPermissions shows Dialog_Bir after starting the service. It is
     * cleared when the switch is restored as on from saved state and set again when the user turns
     * the switch off.
     */
    boolean dialogGosterme = true;
    PreferenceManager pm;
    CheckBox checkBox;
    Button duzenle;
    ImageView imageToolbar;
    TextView passwordGoster;
    Handler handler;
    /**
     * Refreshed in onStart and onRestart; when true, a user switch-on also applies the saved data
     * limit through dataLimitSet.
     */
    boolean dataLimitSwitchState = false;
    StartData mStartData;
    ViewModelGeneral viewModelGeneral;
    FirebaseAnalytics mFirebaseAnalytics;
    public Dialog_Bir dialogBir;
    boolean showAds;
    boolean isInterstitialAdsShow;

    // Toolbar and mainNavigation
    Toolbar mToolbar;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    AdsGeneral adsGeneral ;
    /**
     * Static and assigned in onCreate, so initializeConsentManager relies on onCreate having run
     * first.
     */
    public static GoogleMobileAdsConsentManager consentManager;
    /**
     * In-memory copy of the persisted "switchOffCounter", updated only by setSwitchOffCounter.
     */
    int switchOffCounter;
    boolean hotspotOnActivitySwitchState;
    /**
     * Re-read from pm right before the service starts, so a change made elsewhere is picked up; it
     * is passed to HotspotService as the "mIdleSwitch" extra.
     */
    boolean idleSwitch;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral;

    private BroadcastReceiver receiverPreOreo;

    /**
     * True when the launching intent carries "splash_screen"; it selects the ad path in setShowAds
     * and suppresses the counter-based interstitial. It is cleared in onStop, so later returns are
     * not treated as splash launches.
     */
    boolean isSplashScreen;
    boolean isSwitchTouch;
    /**
     * Pairs the register in onResume with the unregister in onPause, so a resume without a pause
     * does not register twice and a pause does not unregister a receiver that was never added.
     */
    private boolean isReceiverRegistered = false;

     private InAppReviewHelper inAppReviewHelper;
     private static final String KEY_MAIN_VIEW_COUNT = "main_view_count";
     private static final int MAIN_VIEW_THRESHOLD = 8;
    MainEnableDisable mainEnableDisable;
  private     PermissionsGeneral permissionsGeneral;


    /**
     * The receiver is built here, before onCreate, but it is registered only in onResume, so the
     * views it touches already exist when a broadcast arrives.
     */
    public MainActivityYeni() {
      foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
        // Default that getHotspotOnActivitySwitchState overwrites from the intent extra.
        hotspotOnActivitySwitchState = true;

        receiverPreOreo = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "receiverPreOreo: ");
                String action = intent.getAction();
                // Only TURN_OFF_SWITCH is acted on; the other actions registered in onResume reach
                // this receiver and are only logged.
                if (Constants.TURN_OFF_SWITCH.equals(action)) {
                    // Broadcast alındı - manuel kapanma olarak işaretle
                    Log.d(TAG, "TURN_OFF_SWITCH broadcast alındı, manuel kapanma tetikleniyor");

                    // UI güncellemesi (silent mode)
                    updateSwitchWithoutDialog(false);
                    // With the listener detached, onCheckedChanged does not run, so the shutdown
                    // is called directly. Unlike the user path, no ACTION_STOPFOREGROUND_ACTION
                    // intent is sent to HotspotService here.
                    disableAPP();

                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_main_oreo_oncesi_iki);

        permissionsGeneral = new PermissionsGeneral(this);
        adsGeneral = new AdsGeneral(this);
        // Created early because onStart and onResume call it, and both run after onCreate.
        mainEnableDisable = new MainEnableDisable(this);
        mainEnableDisable.logScreenView("MainActivityYeniScreen", "MainActivityYeni");




        // findViewById and methot
        mSwitch = (SwitchCompat) findViewById(R.id.ap_button);
        ssidEditText = (EditText) findViewById(R.id.ssid_editText);
        passwordEditText = (EditText) findViewById(R.id.password_editText);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        // Assigned here even though the field is declared further down; enableAPP, disableAPP and
        // onResume write its text.
        textUst = (TextView) findViewById(R.id.TextUst);

        mSwitch.setOnCheckedChangeListener(this);
        // Touch only sets a flag and returns false, so the switch still toggles and
        // onCheckedChanged does the real work.
        mSwitch.setOnTouchListener(this);

        mWifiAPUtils = new WifiAPUtils(this);
        mStartData = new StartData(this);

        mSharedPrefs = this.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();


        // A separate preference store holding the idle switch, ad counters, the consent flag and
        // the rate-dialog flag, apart from Constants.PREFS_KEY.
        pm = new PreferenceManager(this, "bcon_settings");


        ssid = mSharedPrefs.getString(Constants.PREFS_SSID, mWifiAPUtils.ssid);
        securityType = mSharedPrefs.getString(Constants.PREFS_SECURITY, mWifiAPUtils.securityType);
        password = mSharedPrefs.getString(Constants.PREFS_PASSWORD, mWifiAPUtils.password);


        checkBox.setOnCheckedChangeListener(this);
        mWifiText = (TextView) findViewById(R.id.textView4);
        mPasswordText = (TextView) findViewById(R.id.textView6);
        mWifiText.setText(ssid);
        mPasswordText.setText(password);
        // The password starts masked; the checkbox listener switches the transformation.
        mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        isSplashScreen = getIntent().getBooleanExtra("splash_screen", false);



        // No password means nothing to reveal, so the show checkbox is hidden; applyTexts applies
        // the same rule after edits.
        if (mPasswordText.length() == 0) {
            checkBox.setVisibility(View.INVISIBLE);
        }


        // Reads the intent extra, and may bump the persisted switch-off counter and disable the
        // interstitial flag.
        getHotspotOnActivitySwitchState();
        Log.w(TAG, "onCreate count: " + pm.getInt("genaralOnCreateInstertitial", 0));
        // toolbar ve navigation
        mToolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(mToolbar);
        // requireNonNull throws only if there is no action bar, which setSupportActionBar has just
        // provided.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        mNavigationView = (NavigationView) findViewById(R.id.mNavigationView);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.mDrawer);
        ActionBarDrawerToggle mActionBarDrawerToggle =
                new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0);
        mActionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // syncState draws the drawer icon in its current state; without it the toolbar shows no
        // toggle icon.
        mActionBarDrawerToggle.syncState();

        consentManager = GoogleMobileAdsConsentManager.getInstance(this);

        mNavigationView.setNavigationItemSelectedListener(this);

        // Change statusbar color
        Window window = this.getWindow();
        // This flag is required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.hexa));


        viewModelGeneral = ViewModelProviders.of(this).get(ViewModelGeneral.class);


        duzenle = (Button) findViewById(R.id.buttonDuzenle);
        duzenle.setOnClickListener(this);

        imageToolbar = findViewById(R.id.imageView10);
        imageToolbar.setOnClickListener(this);

        // Same view as mPasswordText (textView6); the checkbox changes its transformation through
        // this reference.
        passwordGoster = findViewById(R.id.textView6);

        mSharedPrefs = this.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        boolean switchState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);

        Log.i(TAG, "onCreate: state-get :" + switchState);
        // setChecked here does fire onCheckedChanged, but that returns early because the switch is
        // not pressed, so no service starts. Clearing dialogGosterme keeps the hotspot dialog from
        // reappearing on a restored state.
        if (switchState) {
            dialogGosterme = false;
            mSwitch.setChecked(true);

        } else {
            mSwitch.setChecked(false);
            // The toolbar image opens HotspotOnActivityYeni and is shown only while the hotspot is
            // on.
            imageToolbar.setVisibility(View.INVISIBLE);
        }

        handler = new Handler();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Defaults to true, so ads stay enabled until REMOVE_ADS is stored as false.
        showAds = mSharedPrefs.getBoolean(Constants.REMOVE_ADS, true);
        Log.i(TAG, "onCreate:isMyServiceRunning:OnCreate " +ForegroundServiceLauncherGeneral. isMyServiceRunning(this, HotspotService.class));
        idleSwitch = pm.getBool(Constants.IDLE_SWITCH, false);
        Log.w(TAG, "Splash Ads count: " + mSharedPrefs.getInt("adCounter", 0));

        isInterstitialAdsShow = mSharedPrefs.getBoolean("isInterstitialAdsShow", false);
        Log.i(TAG, "Init_2: isInterstitialAdsShow:" + isInterstitialAdsShow);

         // Runs last, so the banner view and the other fields are ready before any ad is
         // requested.
         checkUserConsent();


    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // The saved state is reapplied on every start. When it is off, stopAllServices ensures no
        // hotspot-related service keeps running.
        boolean switchState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);
         dataLimitSwitchState = mSharedPrefs.getBoolean(Constants.DATALIMIT_SWITCH_STATE, false);

        Log.i(TAG, "onCreate: state-get :" + switchState);
        if (switchState) {
            dialogGosterme = false;
            mSwitch.setChecked(true);

        } else {
            mSwitch.setChecked(false);

            mainEnableDisable.stopAllServices();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        // 1. Servis durumunu saptama
      boolean isHotspotServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class);
        boolean isConnectedDeviceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(this, ConnectedDeviceMain.class);

        // 2. Hotspot'un aktif olup olmadığını kontrol etme
        boolean isHotspotActive = mainEnableDisable.isWifiApEnabled();

         // 3. Switch'in aktif olup olmadığını kontrol etme
        boolean savedSwitchState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);

        Log.d(TAG, "onResume: savedSwitchState=" + savedSwitchState +
                ", isHotspotServiceRunning=" + isHotspotServiceRunning +
                ", isHotspotActive=" + isHotspotActive +
                ", isConnectedDeviceRunning=" + isConnectedDeviceRunning);

        // Eğer hotspot aktifse, switch durumunu güncelle
        if (isHotspotActive) {

            // Switch'i açık duruma getir (dialog göstermeden)
            updateSwitchWithoutDialog(true);
            // SharedPreferences'ı güncelle
            editor.putBoolean(Constants.SWITCH_STATE, true);
            editor.apply();
            textUst.setText(R.string.tethering_off);
            imageToolbar.setVisibility(View.VISIBLE);

        } else {

           // Switch'in kapalı olmasını sağla (dialog göstermeden)
            if (savedSwitchState || isHotspotServiceRunning ) {
                updateSwitchWithoutDialog(false);
                editor.putBoolean(Constants.SWITCH_STATE, false);
                editor.apply();
            }
            textUst.setText(R.string.tethering_on);

            imageToolbar.setVisibility(View.INVISIBLE);



        }

        if (!isReceiverRegistered) {
            IntentFilter filterPreOreo = new IntentFilter();
            // All four actions reach receiverPreOreo, which handles only TURN_OFF_SWITCH.
            filterPreOreo.addAction("myTimerReceiver");
            filterPreOreo.addAction("myDataLimitReceiver");
            filterPreOreo.addAction(Constants.TURN_OFF_SWITCH);
            filterPreOreo.addAction("mobilhotspot_idle");  // Idle Mod

            LocalBroadcastManager.getInstance(this).registerReceiver(
                    receiverPreOreo,
                    filterPreOreo
            );
            Log.i(TAG, "onResume: registerReceiver-receiverOreo with LocalBroadcastManager");

            Log.i(TAG, "Init_2: isMyServiceRunning BatteryLimitIntentService:" + ForegroundServiceLauncherGeneral.isMyServiceRunning(this, BatteryLimitIntentService.class));
            Log.i(TAG, "Init_2: isMyServiceRunning BatteryLimitService:" + ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class));
            isReceiverRegistered = true;
        }



    }

    @Override
    protected void onResumeFragments() {
        Log.i(TAG, "onResumeFragments: ");
        super.onResumeFragments();

        // The rate prompt is gated by PREFS_REFLECT_STATUS. AppRate counts this launch with
        // monitor, then shows its dialog only after 2 install days and 5 launches.
        isReflectionOK = mSharedPrefs.getBoolean(Constants.PREFS_REFLECT_STATUS, false);
        if (isReflectionOK) {
            AppRate.with(this)
                    .setInstallDays(2)
                    .setLaunchTimes(5)
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
        }

    }

    /**
     * The service starts only when permissionsGeneral.writeSettingPermissions(mSwitch) returns
     * false; otherwise this method changes nothing but idleSwitch.
     */
    public void writeSettingsPermissions() {

        idleSwitch = pm.getBool(Constants.IDLE_SWITCH, false);

        if (!permissionsGeneral.writeSettingPermissions(mSwitch)) {
            Intent startIntent = new Intent(MainActivityYeni.this, HotspotService.class);
            startIntent.putExtra("mIdleSwitch",idleSwitch);
            startIntent.setAction(Constants.ACTION_STARTFOREGROUND_ACTION);
            foregroundServiceLauncherGeneral.startHotspotService(this, startIntent, HotspotService.class);
            Log.i(TAG, "mesaj:startService-MyServiceDeneme ");

            if (dialogGosterme) {

                dialogBir = Dialog_Bir.newInstanceForHotspot();
                // A fresh instance is never added yet, so this check always passes here.
                if (!dialogBir.isAdded()) {
                    dialogBir.show(getSupportFragmentManager(), "example dialog:MainACtivityYeni");
                }
            }
            imageToolbar.setVisibility(View.VISIBLE);
        }

    }

    TextView textUst;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

         Log.i(TAG, "onCheckedChanged: ");
        switch (buttonView.getId()) {
            case R.id.ap_button:

                // Filters out setChecked calls made from lifecycle methods, so only a real press
                // persists the state and starts or stops the hotspot.
                if (!buttonView.isPressed()) {
                    Log.d(TAG, "OnCheckedChange: Programatik değişiklik - işlem yapılmayacak");
                    return;
                }

                idleSwitch = pm.getBool(Constants.IDLE_SWITCH, false);

                // CompoundButton Switch Durumu
                editor.putBoolean(Constants.SWITCH_STATE, mSwitch.isChecked());
                editor.apply();


                Log.i(TAG, "onCheckedChanged: state-put :" + mSwitch.isChecked());

                // On path: clear existing notifications, start the service through the permission
                // check, enable the hotspot, then apply the data limit if it is enabled.
                if (isChecked) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    writeSettingsPermissions();
                    enableAPP();
                    if (dataLimitSwitchState) {
                        dataLimitSet();
                    }
                } else {
                    // Off path: re-arm the dialog for the next switch-on, shut the hotspot down,
                    // then tell HotspotService to leave the foreground through a stop action.
                    dialogGosterme = true;
                    disableAPP();

                    Intent intent = new Intent(this, HotspotService.class);
                   intent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
                    startService(intent);


                }
                break;
            // The checkbox shows the password in plain text when checked and masks it again when
            // unchecked.
            case R.id.checkBox:
                if (!isChecked) {
                    passwordGoster.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordGoster.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;

        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonDuzenle:
                // The sheet reports edited values back through applyTexts.
                BottomSheet sheet = new BottomSheet();
                sheet.show(getSupportFragmentManager(), "TAG");

                break;
            case R.id.imageView10:
                Intent i = new Intent(this, HotspotOnActivityYeni.class);
                startActivity(i);
                break;
        }

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.remove_ads:
                MyRemoveAds myRemoveAds = new MyRemoveAds(this);
                myRemoveAds.startPurchase();
                break;
            case R.id.drawer_share_app:
                NavigationDrawerGeneral navigationDrawerGeneral = new NavigationDrawerGeneral(this);
                navigationDrawerGeneral.shareApp();
                break;

            case R.id.drawer_send_mail:
                NavigationDrawerGeneral navigationDrawerGeneral3 = new NavigationDrawerGeneral(this);
                navigationDrawerGeneral3.sendMail();
                break;

            case R.id.drawer_rate_app:
                NavigationDrawerGeneral navigationDrawerGeneral2 = new NavigationDrawerGeneral(this);
                navigationDrawerGeneral2.rateApp();
                break;
        }


        // The drawer closes for any item, including unknown ids, and the selection is always
        // reported as handled.
        mDrawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");

        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.dismissDialog();

        Log.i(TAG, "onDestroy: receiverPreOreo-unregister");
        // The last switch state is persisted again so the next launch restores it.
        editor.putBoolean(Constants.SWITCH_STATE, mSwitch.isChecked());
        editor.apply();


    }


    @Override
    protected void onStop() {
        super.onStop();

        // Re-fetches prefs and a new editor before writing the final switch state for this visible
        // session.
        mSharedPrefs = this.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        editor.putBoolean(Constants.SWITCH_STATE, mSwitch.isChecked());

        editor.apply();
        Log.i(TAG, "onStop: state-put :" + mSwitch.isChecked());

        isSplashScreen = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        if (isReceiverRegistered) {
            // Unregistered on pause, so broadcasts are handled only while the activity is in the
            // foreground.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverPreOreo);
            isReceiverRegistered = false;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.dismissDialog();

        editor.putBoolean(Constants.SWITCH_STATE, mSwitch.isChecked());
        editor.apply();

    }


    @Override
    public void applyTexts(String username, String password) {
        mWifiText.setText(username);
        mPasswordText.setText(password);
        if (password.length() == 0) {
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
    }


    public void dataLimitSet() {
        // The "null2" default is only logged; the limit actually applied comes from the two values
        // read below.
        String gelenTextLimitStartData = mSharedPrefs.getString(Constants.DATALIMIT_TEXT_LIMIT, "null2");
        Log.i(TAG, "onCheckedChanged: text : " + gelenTextLimitStartData);
        // getDataUsage runs on a background thread, and its result is only logged.
        new Thread(() -> {
            Log.i("MainActivity", "dataLimitSet: kullanim : " + ServiceHelper.getDataUsage());
        }).start();


      // Defaults are a value of 50 and case 1 when nothing is saved; both are passed unchanged to
      // StartData.dataLimitSet_iki.
      long gelenSayiStartData = mSharedPrefs.getLong(Constants.DATALIMIT_START_DATA_INCOMING_VALUE, 50);
        int gelenCasesStartData = mSharedPrefs.getInt(Constants.DATALIMIT_START_DATA_INCOMING_CASE, 1);

        Log.i(TAG, "dataLimitSet: gelenSayiStartData :" + gelenSayiStartData);
        Log.i(TAG, "dataLimitSet: gelenCasesStartData :" + gelenCasesStartData);

        mStartData.dataLimitSet_iki(gelenSayiStartData, gelenCasesStartData);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
        boolean switchState = mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false);
        dataLimitSwitchState = mSharedPrefs.getBoolean(Constants.DATALIMIT_SWITCH_STATE, false);

        // On restart the switch shows on only if it was saved on and the app can still write
        // system settings; otherwise it shows off without changing the saved flag here.
        if (switchState && Settings.System.canWrite(getApplicationContext())) {
            dialogGosterme = false;

            mSwitch.setChecked(true);

            imageToolbar.setVisibility(View.VISIBLE);
        } else {
            mSwitch.setChecked(false);

        }

    }

    private boolean canShowAppOpenAd() {
        Log.i(TAG, "canShowAppOpenAd: " + mSharedPrefs.getInt("adCounter", 0));
        // True when adCounter is a multiple of 3: 0, 3 and 6 give true, 4 gives false.
        return mSharedPrefs.getInt("adCounter", 0) % 3 == 0;
    }


    @Override
    public void enableAPP() {

        mainEnableDisable.enableAppPreOre();
        textUst.setText(R.string.tethering_off);

    }

    @Override
    public void disableAPP() {
        Log.d(TAG, "✅ HOTSPOT_CLOSURE_REASON set to CLOSURE_REASON_MANUAL");

      // The hotspot is disabled first, then the related services stop, then the label and the
      // toolbar image reflect the off state.
      mainEnableDisable.disableAppPreOreo();
        mainEnableDisable.stopAllServices();
        textUst.setText(R.string.tethering_on);

        imageToolbar.setVisibility(View.INVISIBLE);
    }


    /*
     * Shows the rate dialog unless it was already shown
     */
    public void showRateDialog(boolean isShow) {

        // Once pm holds isRateDialogShow as true, the dialog is never added again, whatever isShow
        // is.
        boolean isRateChange = false;
        isRateChange = pm.getBool("isRateDialogShow", false);
        Log.i(TAG, "showRateDialog: isRateChangeClick" + isRateChange);
        if (isShow && !isRateChange) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                MaterialRating Rating = new MaterialRating();
                Rating.getTheme();

                ft.add(Rating, "rating");
                // commitAllowingStateLoss lets the fragment be added even after the state was
                // saved; any IllegalStateException from the transaction is logged and the dialog
                // is skipped.
                ft.commitAllowingStateLoss();

            } catch (IllegalStateException e) {
                Log.i(TAG, "show: Exception : " + e);
            }
        }
    }

    public void getHotspotOnActivitySwitchState() {
        // Defaults to true when the extra is absent, so only an explicit false counts as the
        // hotspot having been switched off from the other screen.
        hotspotOnActivitySwitchState = getIntent().getBooleanExtra("hotspotOnActivitySwitchState", true);
        Log.i(TAG, "getHotspotOnActivitySwitchState:" + hotspotOnActivitySwitchState);
        if (!hotspotOnActivitySwitchState) {
            setSwitchOffCounter();
            isInterstitialAdsShow = false;
        }

    }

    public void setSwitchOffCounter() {
        switchOffCounter = pm.getInt("switchOffCounter", 0);
        // The persisted counter goes up by one and the field keeps the new value; for example, a
        // stored 2 becomes 3 in both.
        pm.editInt("switchOffCounter", switchOffCounter = switchOffCounter + 1);
        Log.w(TAG, "setSwitchOffCounter: " + switchOffCounter);

    }

    public boolean isSwitchOffCounter() {
        // Uses the in-memory value, which stays 0 until setSwitchOffCounter runs, so it is true
        // before any increment and then at 3, 6 and so on.
        return switchOffCounter % 3 == 0;
    }


    public int getOnCreateCounter() {
        int i = pm.getInt("genaralOnCreateInstertitial", 0);
        Log.i(TAG, "getOnCreateCounter: " + i);
        return i;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the switch's own handling, so the toggle still
        // happens.
        isSwitchTouch = true;
        return false;
    }



    /*
     *
     * Ads Global
     *
     */


    public void setShowAds() {
        UnifiedInterstitialAdManager manager = UnifiedInterstitialAdManager.getInstance(this);
        // A splash launch shows the interstitial directly with a progress indicator; any other
        // launch goes through ShowRateAndAds, which combines ads with the rate prompt.
        if (isSplashScreen) {
            manager.showInterstitialAdWithProgress(this,"MainActivityYeni", null);
        } else {
            ShowRateAndAds showRateAndAds = new ShowRateAndAds(this);
            showRateAndAds.showAdsAndRateDialog();
        }

    }

    private void initializeConsentManager() {
        // The callback ignores consentError, so ads are requested whether consent gathering
        // succeeds or fails.
        consentManager.gatherConsent(this, consentError -> {
            setShowAds();
            showBannerAds();

        });
    }

    private void saveUserConsent(boolean consentGiven) {
        pm.editBool(Constants.USERCONSENTED, consentGiven);
    }

    private void checkUserConsent() {
        // The consent flow runs only until USERCONSENTED is stored as true; after that, ads load
        // directly.
        if (!pm.getBool(Constants.USERCONSENTED, false)) {
            initializeConsentManager();
        } else {
            setShowAds();
            showBannerAds();
        }
    }

    private void showBannerAds() {
        AdView bannerAd = findViewById(R.id.adView);
        AdsGeneral adsGeneral = new AdsGeneral(this);
        adsGeneral.bannerAds(bannerAd);
    }


    private void setInterstitialAdsShowWithCounter() {
        if (!isSplashScreen) {
            UnifiedInterstitialAdManager manager = UnifiedInterstitialAdManager.getInstance(this);
            // Activity sayacı
            boolean shouldShow = manager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY,5,"MainActivityYeni_Counter");
            if (shouldShow) {
                manager.showInterstitialAdWithProgress(this,"MainActivityYeni_Counter", null);
            }
        }
    }


    /*
     * Switch durumunu dialog açmadan güncelle
     */
    private void updateSwitchWithoutDialog(boolean isChecked) {
        // The listener is detached around setChecked so the change triggers neither
        // onCheckedChanged nor the hotspot dialog, then reattached so later user presses work.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(isChecked);
        mSwitch.setOnCheckedChangeListener(this);
    }



    @Override
    public void onBackPressed() {

        // Back moves the task to the background instead of finishing, so the activity is not
        // destroyed and its state is kept.
        moveTaskToBack(true);
    }
}
