/*
 * Shows a settings screen with an idle-switch row and a row that starts the ad-removal purchase.
 * The idle switch is restored from the "bcon_settings" preferences. A tap toggles it, stores it
 * and sends it as a local broadcast, except on Android 11 and later, where the tap shows a warning
 * and unchecks the switch. The switch state is saved again in onPause, onStop and onDestroy. A
 * creation counter is read and incremented in onCreate and stored back under "adCount" in
 * onDestroy. A native ad loads only when the stored consent flag is set, and onStart returns to
 * the main screen whenever the stored SWITCH_STATE is false.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.More;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.LoadingDialog;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyRemoveAds;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import es.dmoral.toasty.Toasty;

public class SettingsMainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SettingsMainActivity";
    ConstraintLayout idleCons, timeOutCons;
    SwitchCompat idleSwitch;
    boolean isDialogIkiActive;
    ViewModelGeneral viewModelGeneral;
    /**
     * Action of the local broadcast announcing idle-switch changes; the single Intent below is
     * reused, with its "idle_switch_state" extra overwritten before each send.
     */
    public static final String IDLE_SWITCH = "mobilhotspot_idle_switch";
    Intent idleSwitchReceiver = new Intent(IDLE_SWITCH);
    PreferenceManager pm;
    private MainEnableDisable mainEnableDisable;


    FrameLayout adContainerView;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    AdsGeneral adsGeneral;
    public static GoogleMobileAdsConsentManager consentManager;
    boolean isUserConsented, showAds;
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPrefs;

    boolean isActivityIsVisible = true;

    /**
     * Stored count plus one for this creation. A stored 2 becomes 3 here and is written back only
     * in onDestroy, so a run that never reaches onDestroy does not advance the stored value.
     */
    private int numActivityRestarted = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_main_iki);

        Log.i(TAG, "onCreate: ");

        pm = new PreferenceManager(this, "bcon_settings");

        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        viewModelGeneral = ViewModelProviders.of(this).get(ViewModelGeneral.class);

        numActivityRestarted = pm.getInt("adCount", 0);

        numActivityRestarted = numActivityRestarted + 1;

        showAds = mSharedPrefs.getBoolean(Constants.REMOVE_ADS, true);

        consentManager = GoogleMobileAdsConsentManager.getInstance(this);
        isUserConsented = pm.getBool(Constants.USERCONSENTED, false);

        adsGeneral = new AdsGeneral(SettingsMainActivity.this);
        mainEnableDisable = new MainEnableDisable(this);
        mainEnableDisable.logScreenView("SettingsMainActivityScreen", "SettingsMainActivity");
        Log.i(TAG, "onCreate: numActivityRestarted" + numActivityRestarted);

        Window window = this.getWindow();

// let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(this.getResources().getColor(R.color.hexa));

        idleCons = findViewById(R.id.idleCons);
        timeOutCons = findViewById(R.id.timeOutCons);
        idleSwitch = findViewById(R.id.idleSwitch);
        adContainerView = findViewById(R.id.ad_view_container);


        // idleCons and timeOutCons are clicked directly, but idleSwitch itself gets no listener;
        // its state changes only through the row click and the restore below.
        idleCons.setOnClickListener(this);
        timeOutCons.setOnClickListener(this);

        // Restores the switch from preferences, unchecked when the key was never written.
        if (pm.getBool(Constants.IDLE_SWITCH, false))
            idleSwitch.setChecked(true);
        else idleSwitch.setChecked(false);

        loadAds();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idleCons:
                // Stores the current state before the version check; on Android 11 and later the
                // switch is then unchecked only on screen, and the onPause, onStop and onDestroy
                // saves later store that unchecked state.
                pm.editBool(Constants.IDLE_SWITCH, idleSwitch.isChecked());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Toasty.error(this, getString(R.string.connected_device_work_warnning), Toast.LENGTH_SHORT, true).show();

                    idleSwitch.setChecked(false);
                } else {
                    // Below Android 11 the tap inverts the switch: checked becomes false and
                    // unchecked becomes true. The new value is stored and broadcast with the same
                    // boolean so listeners match the preference.
                    if (idleSwitch.isChecked()) {
                        idleSwitch.setChecked(false);
                        pm.editBool(Constants.IDLE_SWITCH, false);
                        Log.i(TAG, "idleCons: :" + idleSwitch.isChecked());
                        idleSwitchReceiver.putExtra("idle_switch_state", false);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(idleSwitchReceiver);

                    } else {
                        idleSwitch.setChecked(true);
                        pm.editBool(Constants.IDLE_SWITCH, true);

                        idleSwitchReceiver.putExtra("idle_switch_state", true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(idleSwitchReceiver);
                        Log.i(TAG, "idleCons2: :" + idleSwitch.isChecked());
                    }
                }
                break;

            case R.id.timeOutCons:
                new MyRemoveAds(this).startPurchase();
                break;


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        new LoadingDialog(this).dismissDialog();
        isActivityIsVisible = false;
        // The switch is saved here, in onStop and in onDestroy, so whichever runs last leaves the
        // last shown state in preferences.
        pm.editBool(Constants.IDLE_SWITCH, idleSwitch.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        new LoadingDialog(this).dismissDialog();
        isDialogIkiActive = false;
        pm.editBool("dialogState", false);
        Log.i(TAG, "onDestroy: isDialogIkiActive " + isDialogIkiActive);

        pm.editBool(Constants.IDLE_SWITCH, idleSwitch.isChecked());

        // Persists this run's incremented count for the next onCreate to read.
        pm.editInt("adCount", numActivityRestarted);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
        pm.editBool(Constants.IDLE_SWITCH, idleSwitch.isChecked());

    }


    private boolean canShowAppOpenAd() {
        Log.i(TAG, "canShowAppOpenAd: ");
        if (numActivityRestarted % 3 == 0) {
            return true;
        } else return false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // If SWITCH_STATE is false or missing, the main screen is started each time this becomes
        // visible, and this activity is finished (as HotspotOnActivityIki's own check does).
        if (!mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false)) {
            startActivity(new Intent(this, OreoActivityYeni.class));
            finish();
        }
    }

    public void loadAds() {
        /* load native ads if the user consented */
        isDialogIkiActive = pm.getBool("dialogState", false);
        Log.i(TAG, "onCreate: isDialogIkiActive : " + isDialogIkiActive);

        // The native ad is requested only when the consent flag stored in preferences is true;
        // otherwise the ad container is left untouched.
        if (isUserConsented) {
            showNativeAds();
        }

    }

    private void showNativeAds() {
        // The ad template is inflated with no parent; AdsGeneral receives both the template and
        // the container that will hold it.
        NativeAdView adViewContainer = (NativeAdView) getLayoutInflater().inflate
                (R.layout.ad_unifined, null);
        AdsGeneral adsGeneral = new AdsGeneral(this);
        adsGeneral.loadNativeAds(this, adViewContainer, adContainerView);
    }

    private void setInterstitialAdsShowWithCounter() {
        if (!isDialogIkiActive) {
            UnifiedInterstitialAdManager adManager = UnifiedInterstitialAdManager.getInstance(this);
            if (adManager.incrementAndCheckCounter(CounterManager.CounterType.ACTIVITY, 5, "MainActivityYeni_Counter")) {
                adManager.showInterstitialAd(this, "MainActivityYeni_Counter");
            }
        }
    }

}
