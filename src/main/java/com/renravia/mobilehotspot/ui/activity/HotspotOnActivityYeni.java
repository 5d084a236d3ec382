/*
 * Shows the screen for a running hotspot: a switch that turns tethering off, a countdown label fed
 * by a timer service, a connected-device badge, and buttons for the timer, data limit and speed
 * test. The switch state is kept in SharedPreferences under SWITCH_STATE. onResume reconciles it
 * with the system hotspot state, and onPause, onStop and onDestroy write the current switch back.
 * Local broadcasts are registered in onResume and unregistered in onPause. They drive the
 * countdown text, the device badge and a remote turn-off. Turning off, whether by touch or by
 * broadcast, goes through disableAPP, which stops services and starts OreoActivityYeni.
 */
package com.renravia.mobilehotspot.ui.activity;

import static com.renravia.mobilehotspot.common.Constants.DATALIMIT_SWITCH_STATE;
import static com.renravia.mobilehotspot.common.Constants.PREFS_KEY;
import static com.renravia.mobilehotspot.common.Constants.REMOVE_ADS;
import static com.renravia.mobilehotspot.common.Constants.SWITCH_STATE;
import static com.renravia.mobilehotspot.common.Constants.TIMER_TIMER_RUNNING;
import static com.renravia.mobilehotspot.common.Constants.USERCONSENTED;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.LoadingDialog;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.EnableDisAble;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ConnectedDeviceMain;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.bottomNavigation.More.SettingsMainActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.qrCode.QrcodeMain;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitMainActivityEski;
import com.renravia.mobilehotspot.features.dataLimit.StartData;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivity;
import com.renravia.mobilehotspot.features.timer.HotspotOn_BottomDialog;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.services.TimerService;
import com.renravia.mobilehotspot.ui.dialogs.ViewDialog;

import es.dmoral.toasty.Toasty;

/**
 * Acts as the listener for switch touches, the timer bottom dialog callback, clicks and bottom
 * navigation selection. It also implements the EnableDisAble contract, where disableAPP does the
 * turn-off work and enableAPP is empty.
 */
public class HotspotOnActivityYeni extends AppCompatActivity implements View.OnTouchListener, HotspotOn_BottomDialog.ExampleDialogListener, View.OnClickListener, EnableDisAble, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "HotspotOnActivityYeni";
    //region Variables
    //Dialog classes
    HotspotOn_BottomDialog dialogBottom;

    Toolbar mToolbar;
    TextView textUst, txtSayac;
    SwitchCompat switchCompat;
    /**
     * Preferences under PREFS_KEY hold SWITCH_STATE, REMOVE_ADS, DATALIMIT_SWITCH_STATE and
     * TIMER_TIMER_RUNNING; the shared editor below is followed by apply after every write.
     */
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    /**
     * A separate store, "bcon_settings", holding the dialogState flag written in onCreate and the
     * USERCONSENTED flag that gates native ads.
     */
    PreferenceManager pm;
    Button mButtonInternetSpeed, dataLimitBtn;
    Resources resources;
    BottomNavigationView bottomNavigationView;
    QrcodeMain qrcodeMain;
    InternetSpeedMainActivity internetSpeedMainActivity;
    MainEnableDisable mainEnableDisable;
    ViewModelGeneral viewModelGeneral;
    DataLimitMainActivityEski dataLimitBas;
    StartData mStartData;
    MaterialCardView mTimerCard, mInternetSpeedCard, mDataLimitCard, mHotspotAlarmCard, mBatteryLimitCard;
    /**
     * Static, so the instance fetched in onCreate outlives this activity and can be reached from
     * other classes.
     */
    public static GoogleMobileAdsConsentManager consentManager;
    boolean dataSwitchState = false;
    /**
     * Cleared in onStop and onDestroy, so the Data Saver check posted from onCreate shows nothing
     * if the screen has gone by the time it runs.
     */
    boolean isDialogVisible = true;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    /**
     * isDialogIkiActive comes from the "durum" intent extra and decides whether an interstitial is
     * shown on creation; isUserConsented gates native ads.
     */
    boolean isDialogIkiActive, isUserConsented, showAds;
    Context context;
    /**
     * Passed to the ViewModel in onCreate and onPause, so code sharing that ViewModel can tell
     * whether this screen is in front.
     */
    boolean isActivityIsVisible = true;
    FrameLayout adContainerView;
    boolean isSwitchTouch;
    /**
     * True only while the last device-count broadcast reported a nonzero count; it decides whether
     * the clients tab opens the device list.
     */
    boolean flag;
    //endregion

    long mStartTimeInMillis;
    /**
     * Reset to mStartTimeInMillis in onStop when the switch is off.
     */
    long mTimeLeftInMillis;
    boolean mTimerRunning;
    long timerValue;

    /**
     * Registered for four actions in onResume, but only TURN_OFF_SWITCH leads to any work; the
     * other actions are logged and dropped.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: mReceiver ");
            String action = intent.getAction();

            // The switch is unchecked first, with its listener detached, so the setChecked(false)
            // inside disableAPP finds it already off and raises no second change event. As a
            // result, the stop path runs once.
            if (Constants.TURN_OFF_SWITCH.equals(action)) {
                Log.d(TAG, "TURN_OFF_SWITCH broadcast alındı, manuel kapanma tetikleniyor");

                // Switch'in programatik değişmesini engelle
                updateSwitchWithoutDialog(false);

                // Manual disable işlemini başlat
                disableAPP();
            }
        }
    };
    /**
     * Resets the countdown label to "00:00" whenever a "mybrreceiver" broadcast arrives.
     */
    private BroadcastReceiver receiverBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive:receiverBr ");

            txtSayac.setText("00:00");
        }
    };
    /**
     * Forwards "mobilhotspot_connected_device" broadcasts to connectedDevice, which updates the
     * badge and flag.
     */
    private BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connectedDevice(intent);
        }
    };
    private BroadcastReceiver timerTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    /**
     * Binds the views and restores the switch from SWITCH_STATE before any change listener is
     * attached, so the restore itself triggers nothing. It then installs the turn-off listener and
     * sets up data limit, the ViewModel, consent and ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotspot_on);
        adsGeneral = new AdsGeneral(this);
        isActivityIsVisible = true;
        context = this;
        mainEnableDisable = new MainEnableDisable(this);
        mainEnableDisable.logScreenView("HotspotOnActivityYeniScreen", "HotspotOnActivityYeniActivity");
        // Binding Code
        textUst = findViewById(R.id.TextUst);
        txtSayac = findViewById(R.id.textView2);
        switchCompat = findViewById(R.id.switchHotspot);
        switchCompat.setOnTouchListener(this);
        adContainerView = findViewById(R.id.ad_view_container);

        mSharedPrefs = getApplicationContext().getSharedPreferences(PREFS_KEY, 0);
        editor = mSharedPrefs.edit();
        pm = new PreferenceManager(context, "bcon_settings");
        dataLimitBtn = findViewById(R.id.button4);
        bottomNavigationView = findViewById(R.id.navigation_bottom);
        bottomNavigationView.setOnItemSelectedListener(this::onNavigationItemSelected);
        dataLimitBtn.setVisibility(View.VISIBLE);
        boolean state = mSharedPrefs.getBoolean(SWITCH_STATE, false);
        // Written to bcon_settings as dialogState; it defaults to false when the extra is missing.
        isDialogIkiActive = getIntent().getBooleanExtra("durum", false);
        pm.editBool("dialogState", isDialogIkiActive);
        Log.i(TAG, "onCreate: isDialogIkiActive : " + isDialogIkiActive);
        // Defaults to true when REMOVE_ADS was never written; it is only logged here.
        showAds = mSharedPrefs.getBoolean(REMOVE_ADS, true);
        Log.i(TAG, "onCreate: showAds : " + showAds);


        Handler handler = new Handler();
        // After 3000 ms, warns about Data Saver if the screen is still visible. A
        // BadTokenException, thrown when the window is gone before the dialog attaches, is
        // swallowed.
        handler.postDelayed(() -> {
            try {
                if (isDialogVisible) {
                    if (dataSaving(HotspotOnActivityYeni.this)) {
                        ViewDialog alert = new ViewDialog(getApplicationContext());
                        alert.showDialog(HotspotOnActivityYeni.this, getResources().getString(R.string.custom_dialog_datasaver_title), getResources().getString(R.string.custom_dialog_datasaver_message));
                    }
                }

            } catch (WindowManager.BadTokenException e) {

            }
        }, 3000);

        Log.i(TAG, "onCreate:state-get : " + switchCompat.isChecked());

        // A checked switch pairs with the tethering_off text and an unchecked one with
        // tethering_on, the same pairing used in onResume and disableAPP.
        if (state) {
            switchCompat.setChecked(true);
            textUst.setText(R.string.tethering_off);

        } else {
            switchCompat.setChecked(false);
            textUst.setText(R.string.tethering_on);

        }

        // Only unchecking acts: disableAPP runs first, then HotspotService receives
        // ACTION_STOPFOREGROUND_ACTION. The first call to updateSwitchWithoutDialog replaces this
        // listener.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {

                // Ana turn-off işlemi
                disableAPP();

                // Service'e stop action gönder
                Intent stopIntent = new Intent(getApplicationContext(), HotspotService.class);
                stopIntent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
                startService(stopIntent);


            }
        });

        //region Window and Navigation Bar Settings
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.hexa));
        // Writes back the state restored above, which is the same value just read from
        // SWITCH_STATE.
        editor.putBoolean(SWITCH_STATE, switchCompat.isChecked());
        editor.apply();
        Log.i(TAG, "onCreate: state-put : " + switchCompat.isChecked());
        //endregion
        //region Button-onClickListener
        mButtonInternetSpeed = findViewById(R.id.buttonInternetSpeed);
        mButtonInternetSpeed.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), InternetSpeedMainActivity.class));
        });


        //endregion
        resources = getResources();
        //DataLimit Methods
        mStartData = new StartData(getApplicationContext());
        // Read once here; nothing else in this class reads it again.
        dataSwitchState = mSharedPrefs.getBoolean(DATALIMIT_SWITCH_STATE, false);
        // ViewModelProviders.of scopes the ViewModel to this activity, so it survives
        // configuration changes.
        viewModelGeneral = ViewModelProviders.of(this).get(ViewModelGeneral.class);
        viewModelGeneral.setIsAdVisible(isActivityIsVisible);
        consentManager = GoogleMobileAdsConsentManager.getInstance(this);
        isUserConsented = pm.getBool(USERCONSENTED, false);
        // showNativeAds needs isUserConsented and showDialogAds needs isDialogIkiActive, so both
        // must be set before these calls.
        showNativeAds();
        showDialogAds();


    }

    /**
     * Pairs the registration in onResume with the unregistration in onPause, so each happens once
     * per resume cycle.
     */
    private boolean isReceiverRegistered = false;

    //Todo mLocalManager and BroadcastReceiver will be released here!!
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverBr);

            // Wrapped in try so that a failure here cannot stop countDeviceReceiver from being
            // removed or the flag from being reset.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(timerTextReceiver);
            } catch (Exception e) {
                // Already unregistered
            }

            LocalBroadcastManager.getInstance(this).unregisterReceiver(countDeviceReceiver);
            isReceiverRegistered = false;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.dismissDialog();
        isActivityIsVisible = false;
        Log.i(TAG, "onPause: isActivityIsVisible" + isActivityIsVisible);
        Log.i(TAG, "Unregistered broacast receiver-br");
        // Persists the switch so that onStart, onRestart and onResume read the latest value when
        // the screen returns.
        editor.putBoolean(SWITCH_STATE, switchCompat.isChecked());
        editor.apply();
        Log.i(TAG, "onPause:state-put : " + switchCompat.isChecked());
        viewModelGeneral.setIsAdVisible(isActivityIsVisible);


    }

    /**
     * Adds a HotspotOn_BottomDialog to the back stack under the tag "Fragment"; applyTexts, the
     * listener method this activity implements for that dialog, receives its value.
     */
    public void TimerAyarla(View view) {
        Log.i(TAG, "TimerAyarla: ");

        if (!(new HotspotOn_BottomDialog().isAdded())) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(new HotspotOn_BottomDialog(), "Fragment");
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Shows DataLimitMainActivityEski as a dialog fragment. Any exception from showing it, such as
     * the one show throws after state is saved, is logged and ignored.
     */
    public void dataLimitClick(View view) {
        Log.i(TAG, "dataLimitClick: ");
        try {
            dataLimitBas = new DataLimitMainActivityEski();
            dataLimitBas.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: dataLimitClick");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "dataLimitClick: " + e);
        }

    }

    /**
     * Treats timerDeger as seconds, so "90" becomes 90000 ms, and a non-numeric string throws
     * NumberFormatException from parseLong. The service is stopped before being started, so a
     * running countdown is replaced by the new value.
     */
    @Override
    public void applyTexts(String timerDeger) {
        timerValue = Long.parseLong(timerDeger) * 1000;
        Intent ie = new Intent(getApplicationContext(), TimerService.class);
        ie.putExtra("timerValue", timerValue);
        foregroundServiceLauncherGeneral.stopService(getApplicationContext(), ie);
        foregroundServiceLauncherGeneral.startService(getApplicationContext(), ie, TimerService.class);
    }

    /**
     * When the switch is off, the timer service is stopped and mTimerRunning is cleared. In every
     * case, the pending Data Saver dialog is suppressed and isDialogIkiActive is cleared.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");

        boolean isSwitchOn = switchCompat.isChecked();

        if (!isSwitchOn) {
            // Switch kapalıysa "idle" durumu
            mTimerRunning = false;
            Intent stopIntent = new Intent(getApplicationContext(), TimerService.class);
            stopService(stopIntent);
            mTimeLeftInMillis = mStartTimeInMillis;

        }
        isDialogVisible = false;


        isDialogIkiActive = false;
    }

    /**
     * Restores the switch from SWITCH_STATE. With the listener from onCreate attached, a change to
     * unchecked here runs disableAPP; the listener from updateSwitchWithoutDialog ignores it
     * because the switch is not pressed. If the switch ends up unchecked, OreoActivityYeni is
     * opened.
     */
    @Override
    protected void onStart() {
        Log.i(TAG, "onStart: ");
        super.onStart();


        boolean state = mSharedPrefs.getBoolean(SWITCH_STATE, false);

        mTimerRunning = mSharedPrefs.getBoolean(TIMER_TIMER_RUNNING, false);

        Log.i(TAG, "onStart: mTimerRunning : " + mTimerRunning);

        if (state) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }

        // Oreo-Activity
        if (!switchCompat.isChecked()) {
            startActivity(new Intent(getApplicationContext(), OreoActivityYeni.class));
        }
    }

    /**
     * Reconciles the switch with the system. A live hotspot forces the switch on. Otherwise, a
     * saved on state or a running HotspotService forces it off and saves false. Example: saved
     * true with isWifiApEnabled false gives an unchecked switch, SWITCH_STATE false and the
     * tethering_on text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

        boolean isHotspotServiceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class);
        // Computed only for the log line below.
        boolean connectedDeviceRunning = ForegroundServiceLauncherGeneral.isMyServiceRunning(getApplicationContext(), ConnectedDeviceMain.class);
        boolean isHotspotActive = mainEnableDisable.isWifiApEnabled();
        boolean savedSwitchState = mSharedPrefs.getBoolean(SWITCH_STATE, false);


        Log.d(TAG, "onResume: savedSwitchState=" + savedSwitchState +
                ", isHotspotServiceRunning=" + isHotspotServiceRunning +
                ", isHotspotActive=" +
                ", isConnectedDeviceRunning=" + connectedDeviceRunning

        );

        // Hotspot sistem durumu kontrolü
        if (isHotspotActive) {

            updateSwitchWithoutDialog(true);
            mSharedPrefs.edit().putBoolean(SWITCH_STATE, true).apply();
            textUst.setText(R.string.tethering_off);

        } else if (savedSwitchState || isHotspotServiceRunning) {

            updateSwitchWithoutDialog(false);
            mSharedPrefs.edit().putBoolean(SWITCH_STATE, false).apply();
            textUst.setText(R.string.tethering_on);

        } else {
            textUst.setText(R.string.tethering_on);
        }

        // Broadcast receiver kaydetme
        if (!isReceiverRegistered) {
            LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(this);

            IntentFilter actions = new IntentFilter();
            actions.addAction("myTimerReceiver");
            actions.addAction("mobilhotspot_idle");
            actions.addAction("myDataLimitReceiver");
            actions.addAction(Constants.TURN_OFF_SWITCH);

            localBroadcast.registerReceiver(mReceiver, actions);

            IntentFilter actions2 = new IntentFilter();
            actions2.addAction("mybrreceiver");
            localBroadcast.registerReceiver(receiverBr, actions2);

            localBroadcast.registerReceiver(timerTextReceiver,
                    new IntentFilter("your_package_name.countdown_br"));

            localBroadcast.registerReceiver(countDeviceReceiver,
                    new IntentFilter("mobilhotspot_connected_device"));

            isReceiverRegistered = true;
        }
    }

    /**
     * Empty: nothing on this screen turns the hotspot on.
     */
    @Override
    public void enableAPP() {
    }

    /**
     * Fetches preferences and the editor again and stores the final switch state, the last
     * SWITCH_STATE write from this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.dismissDialog();
        Log.i(TAG, "onDestroy: unregisterReceiver-receiverBr");
        Log.i(TAG, "onDestroy: unregisterReceiver-receiver");
        mSharedPrefs = getApplicationContext().getSharedPreferences(PREFS_KEY, 0);
        editor = mSharedPrefs.edit();
        editor.putBoolean(SWITCH_STATE, switchCompat.isChecked());
        editor.apply();
        Log.i(TAG, "onDestroy: state-put : " + switchCompat.isChecked());
        isDialogVisible = false;


    }

    /**
     * Does the same switch restore as onStart, which runs right after it in the lifecycle.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
        boolean state = mSharedPrefs.getBoolean(SWITCH_STATE, false);

        mTimerRunning = mSharedPrefs.getBoolean(TIMER_TIMER_RUNNING, false);

        Log.i(TAG, "onStart: mTimerRunning : " + mTimerRunning);

        if (state) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
    }

    /**
     * Shows the "countdown" string as sent, without formatting; an intent with no extras leaves
     * the label untouched.
     */
    private void updateGUI(Intent timerReceiver) {
        Log.i(TAG, "updateGUI: ");
        if (timerReceiver.getExtras() != null) {
            String timers = timerReceiver.getStringExtra("countdown");
            txtSayac.setText(timers);
        }
    }


    /**
     * Unchecks the switch through whichever listener is attached, so the effect depends on the
     * listener installed at that moment.
     */
    public void switchKapat() {
        Log.i(TAG, "switchKapat: ");
        switchCompat.setChecked(false);
        Log.i(TAG, "switchKapat: ");
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imageView8) {
            startActivity(new Intent(getApplicationContext(), OreoActivityYeni.class));
        }


    }

    /**
     * True only when Data Saver restricts this app's background data; Data Saver off, or the app
     * exempted from it, gives false.
     */
    public static boolean dataSaving(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }


    /**
     * Order matters: turnOffHotspot disables the hotspot through MainEnableDisable and starts
     * OreoActivityYeni, then services stop, then the label and SWITCH_STATE are set off.
     * stopAllServices runs twice, once inside turnOffHotspot.
     */
    @Override
    public void disableAPP() {

        turnOffHotspot();

        mainEnableDisable.stopAllServices();
        stopService(new Intent(getApplicationContext(), HotspotService.class));
        textUst.setText(R.string.tethering_on);
        switchCompat.setChecked(false);
        editor.putBoolean(SWITCH_STATE, false);
        editor.apply();

    }

    /**
     * The extra passes false to OreoActivityYeni under "hotspotOnActivitySwitchState".
     */
    public void turnOffHotspot() {
        mainEnableDisable.disableAppOreo();
        mainEnableDisable.stopAllServices();
        Intent in = new Intent(getApplicationContext(), OreoActivityYeni.class);
        in.putExtra("hotspotOnActivitySwitchState", false);
        startActivity(in);
    }

    /**
     * Returning true marks any item as selected, even when no screen opens.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        //Getting the selected item from the navigation
        int itemId = item.getItemId();

        if (itemId == R.id.navigation_clients) {
            // Below Android 11 the device list opens only while flag is set; from Android 11 on,
            // an error toast is shown instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (flag) {
                    startActivity(new Intent(getApplicationContext(), ListConnectedDevice_iki.class));
                }
            } else {
                Toasty.error(context, getString(R.string.connected_device_work_warnning), Toast.LENGTH_LONG, true).show();

            }
        } else if (itemId == R.id.navigation_more) {

            startActivity(new Intent(getApplicationContext(), SettingsMainActivity.class));
        }

        return true;
    }

    /**
     * The badge is fetched or created and recoloured on every broadcast, and an intent without
     * extras leaves the badge and flag as they were. A count of 0 hides the badge and clears flag.
     * With a max character count of 2, a count of 3 shows "3" and a count of 12 shows "9+".
     */
    public void connectedDevice(Intent intentBr) {

        BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.navigation_clients);
        badge.setBackgroundColor(getResources().getColor(R.color.badgecolor));
        badge.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));

        if (intentBr.getExtras() != null) {
            {
                int val = intentBr.getIntExtra("mCount", 0);
                if (val == 0) {
                    flag = false;

                    badge.setVisible(false);

                } else {
                    flag = true;
                    badge.setMaxCharacterCount(2);
                    badge.setNumber(val);
                    badge.setVisible(true);
                }
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the switch still toggles; isSwitchTouch is
     * set only when the view id is ap_button.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ap_button) {
            isSwitchTouch = true;

        }
        return false;
    }

    private AdsGeneral adsGeneral;

    //region ShowDialogAds
    public void showDialogAds() {
        // Shows an interstitial only when the opening intent carried "durum" as true.
        if (isDialogIkiActive) {
            UnifiedInterstitialAdManager adManager = UnifiedInterstitialAdManager.getInstance(this);
            adManager.showInterstitialAd(this, "MainActivityYeni");
        }
    }
    //endregion

    //region showNativeAds
    private void showNativeAds() {

        // The ad view is inflated without a parent and handed to loadNativeAds together with
        // adContainerView.
        if (isUserConsented) {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifined, null);
            AdsGeneral adsGeneral = new AdsGeneral(this);
            adsGeneral.loadNativeAds(this, adView, adContainerView);
        }
    }
    //endregion

    //region setInterstitialAdsShowWithCounter
    private void setInterstitialAdsShowWithCounter() {
        // Runs only when isDialogIkiActive is false. Each call increments the
        // "MainActivityYeni_Counter" counter, and the ad is skipped unless
        // incrementAndCheckCounter returns true.
        if (!isDialogIkiActive) {
            UnifiedInterstitialAdManager adManager = UnifiedInterstitialAdManager.getInstance(this);

            // Check if we should show ad based on frequency
            if (!adManager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY, 5, "MainActivityYeni_Counter")) {
                return;
            }

            adManager.showInterstitialAdWithProgress(this, "MainActivityYeni_Counter", null);
        }
    }
    //endregion

    /**
     * Switch durumunu güncelle ama dialog gösterme (programatik değişiklikler için)
     */
    private void updateSwitchWithoutDialog(boolean isChecked) {

        // ÖNCELİKLE listener'ı temizle
        switchCompat.setOnCheckedChangeListener(null);

        // Switch durumunu güncelle
        switchCompat.setChecked(isChecked);

        // Listener'ı geri ekle
        switchCompat.setOnCheckedChangeListener((buttonView, currentIsChecked) -> {
            // isPressed is true only while the user's touch toggles the switch. Calls to
            // setChecked from code (onStart, onRestart, disableAPP, switchKapat) return here and
            // do nothing.
            if (!buttonView.isPressed()) {

                Log.d(TAG, "OnCheckedChange: Programatik değişiklik - işlem yapılmayacak");
                return;
            }

            Log.i(TAG, "OnCheckedChange: isChecked=" + currentIsChecked);


            // Both directions are saved, but turning on only records the state; no start work is
            // done here.
            editor.putBoolean(SWITCH_STATE, currentIsChecked);
            editor.apply();

            if (!currentIsChecked) {
                // Kapatma işlemi
                Intent in = new Intent(getApplicationContext(), HotspotService.class);
                in.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
                // disableAPP runs before the stop action is sent, the same order as the listener
                // set in onCreate.
                disableAPP();
                startService(in);
            }
        });
    }
}
