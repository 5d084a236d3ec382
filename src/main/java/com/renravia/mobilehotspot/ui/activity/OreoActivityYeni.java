/*
 * onCreate wires the views, the two preference stores, the drawer and the bottom navigation. It
 * may then open the paywall and starts consent gathering, which ends in the interstitial or rate
 * logic and the banner. Every onResume reads the live hotspot state, saves it as SWITCH_STATE,
 * redraws the switch and label, registers the switch receiver and refreshes the schedule banner;
 * onPause takes the receiver and banner back down. Only a user's press reaches onCheckedChanged,
 * which calls enableAPP or disableAPP. Code-driven changes go through updateSwitchWithoutDialog,
 * so they never start or stop anything. The scheduler lives in fragment_container between the
 * alarm button and onFragmentClosed.
 */
package com.renravia.mobilehotspot.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PaywallNewActivity;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.ShowRateAndAds;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.ads.MyRemoveAds;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.NavigationDrawerGeneral;
import com.renravia.mobilehotspot.common.mainlEnableDisable.EnableDisAble;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.permisions.PermissionsGeneral;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.databinding.ActivityMainYeniBinding;
import com.renravia.mobilehotspot.features.HotspotAlarm.HotspotSchedulerFragment;
import com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.More.SettingsMainActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.qrCode.QrcodeMain;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivityYeni;
import com.renravia.mobilehotspot.oreo.MyOreoWifiManager;
import com.renravia.mobilehotspot.preOreo.BottomSheet;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.ui.dialogs.Dialog_Bir;

import java.util.Calendar;
import java.util.Objects;

/**
 * Main screen. The switch turns the hotspot on through HotspotService and off through
 * MainEnableDisable; it follows the real hotspot state on every resume and the local broadcasts
 * TURN_OFF_SWITCH and SET_SWITCH_TURN_ON. The screen also shows the hotspot name and the next
 * schedule, and opens the QR code, settings, name and password sheet, scheduler, drawer and bottom
 * navigation. MainActivityYeni is the older screen it follows.
 */
public class OreoActivityYeni extends AppCompatActivity implements
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BottomSheet.ExampleDialogListener,
        HotspotSchedulerFragment.OnFragmentInteractionListener,
        EnableDisAble {

    static final String TAG = "OreoActivityYeni";
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    ActivityMainYeniBinding binding;
    SharedPreferences mSharedPrefs;
    /**
     * One editor is shared by every SWITCH_STATE write; each write is followed by apply(), so the
     * writes are asynchronous.
     */
    SharedPreferences.Editor editor;
    /**
     * A separate preference file, "bcon_settings", which is read here only for USERCONSENTED.
     */
    PreferenceManager pm;
    MainEnableDisable mainEnableDisable;
    PermissionsGeneral permissionsGeneral;
    MyOreoWifiManager myOreoWifiManager;
    AdsGeneral adsGeneral;
    GoogleMobileAdsConsentManager consentManager;
    /**
     * Read once from the starting intent in onCreate; setShowAds uses it to choose between the
     * interstitial and ShowRateAndAds.
     */
    boolean isSplashScreen;
    /**
     * Set only when AdsGeneral left an AdView as the container's first child, so pause, resume and
     * destroy all check it for null.
     */
    private AdView collapsibleBannerView;
    /**
     * Guards against registering the receiver twice when onResume runs again without a matching
     * onPause.
     */
    private boolean isReceiverRegistered = false;

    // Keeps the switch true to the state that services, receivers and the widget report.
    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "switchReceiver: " + action);
            if (Constants.TURN_OFF_SWITCH.equals(action)) {
                // The off branch also runs disableAPP, so the hotspot, the services and the label
                // all follow the broadcast.
                updateSwitchWithoutDialog(false);
                disableAPP();
            } else if (Constants.SET_SWITCH_TURN_ON.equals(action)) {
                updateSwitchWithoutDialog(true);
                // The on branch only redraws; nothing is started here, because the sender has
                // already turned the hotspot on.
                showHotspotState(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        binding = ActivityMainYeniBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This store, under Constants.PREFS_KEY, holds the saved SSID and SWITCH_STATE; pm below
        // uses a different file.
        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        pm = new PreferenceManager(this, "bcon_settings");
        permissionsGeneral = new PermissionsGeneral(this);
        mainEnableDisable = new MainEnableDisable(this);
        mainEnableDisable.logScreenView("OreoActivityYeniScreen", "OreoActivityYeni");
        myOreoWifiManager = new MyOreoWifiManager(this);
        adsGeneral = new AdsGeneral(this);
        consentManager = GoogleMobileAdsConsentManager.getInstance(this);

        // toolbar ve navigation
        setSupportActionBar(binding.mToolbar);
        ActionBarDrawerToggle mActionBarDrawerToggle =
                new ActionBarDrawerToggle(this, binding.drawerYeni, binding.mToolbar, 0, 0);
        mActionBarDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, R.color.white));
        binding.drawerYeni.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
        binding.navigation.setNavigationItemSelectedListener(this);
        binding.navigationBottom.setOnItemSelectedListener(this::onBottomNavigationItemSelected);

        // Saved values take priority, and WifiAPUtils supplies the default name.
        showHotspotName(mSharedPrefs.getString(Constants.PREFS_SSID, new WifiAPUtils(this).ssid));

        // The saved state is applied before the listener is attached, so this setChecked fires no
        // callback; onResume then replaces it with the live state.
        binding.apButton.setChecked(mSharedPrefs.getBoolean(Constants.SWITCH_STATE, false));
        binding.apButton.setOnCheckedChangeListener(this);
        binding.btnOpenQr.setOnClickListener(this);
        binding.btnOpenSettings.setOnClickListener(this);
        binding.fabHotspotSetup.setOnClickListener(this);
        binding.imageView10.setOnClickListener(this);
        binding.alarmActionButton.setOnClickListener(this);

        isSplashScreen = getIntent().getBooleanExtra("splash_screen", false);
        // savedInstanceState is null only on a fresh creation, so a recreated activity (after
        // rotation, for example) does not open the paywall again.
        if (savedInstanceState == null) {
            openPaywallIfNeeded();
        }
        // The widget sends this when it was pressed without the WRITE_SETTINGS grant.
        if (getIntent().getBooleanExtra("force_permission_check", false)) {
            permissionsGeneral.writeSettingPermissions(binding.apButton);
        }

        // checkUserConsent ends in setShowAds and showBannerAds, either at once or from the
        // consent callback.
        checkUserConsent();
        MyApplication.getMyAppsNotificationManager().checkNotificationPermissionAndShowDialogIfNeeded(this);
    }

    /**
     * Screens that come back here pass skipPaywall, and onboarding passes from_onboarding_paywall
     * when it has opened the paywall itself; any other start shows it to a user without a
     * subscription. The widget passes from_widget_no_access when its user has no access.
     */
    private void openPaywallIfNeeded() {
        Intent intent = getIntent();
        boolean skipPaywall = intent.getBooleanExtra("skipPaywall", false)
                || intent.getBooleanExtra("from_onboarding_paywall", false);
        // from_widget_no_access wins over both skip extras. For example, skipPaywall=true together
        // with from_widget_no_access=true still opens PaywallNewActivity.
        if (intent.getBooleanExtra("from_widget_no_access", false)
                || (!skipPaywall && !SubscriptionManager.getInstance(this).isUserSubscribed())) {
            startActivity(new Intent(this, PaywallNewActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isHotspotActive = mainEnableDisable.isWifiApEnabled();
        Log.d(TAG, "onResume: isHotspotActive=" + isHotspotActive
                + ", isHotspotServiceRunning=" + ForegroundServiceLauncherGeneral.isMyServiceRunning(this, HotspotService.class));

        // The real hotspot state wins over the saved one.
        updateSwitchWithoutDialog(isHotspotActive);
        // The saved value is kept equal to the live one, so the next onCreate starts the switch
        // from the last state seen.
        editor.putBoolean(Constants.SWITCH_STATE, isHotspotActive);
        editor.apply();
        showHotspotState(isHotspotActive);

        // A tap on another tab selects that item before the new screen opens, so the hotspot tab
        // is selected again on return.
        binding.navigationBottom.getMenu().findItem(R.id.nav_hotspot).setChecked(true);
        resumeCollapsibleBanner();
        updateAlarmBanner();

        // The receiver is live only between onResume and onPause. Broadcasts sent while the screen
        // is paused are missed, and the isWifiApEnabled() read above makes up for them.
        if (!isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.TURN_OFF_SWITCH);
            filter.addAction(Constants.SET_SWITCH_TURN_ON);
            LocalBroadcastManager.getInstance(this).registerReceiver(switchReceiver, filter);
            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror the registration in onResume; unregistering a receiver that is not
        // registered throws, which the flag prevents.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(switchReceiver);
            isReceiverRegistered = false;
        }
        pauseCollapsibleBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AdView is destroyed and its reference dropped, so a later pause or resume call does
        // nothing.
        if (collapsibleBannerView != null) {
            collapsibleBannerView.destroy();
            collapsibleBannerView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a user's press acts; the restores above and PermissionsGeneral's setChecked(false)
        // do not.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            // All of the app's notifications are cleared before a start is attempted.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            // Without WRITE_SETTINGS, PermissionsGeneral explains and asks for it instead.
            if (!permissionsGeneral.writeSettingPermissions(binding.apButton)) {
                // The hotspot starts first, and then the Dialog_Bir progress dialog is shown over
                // this screen.
                enableAPP();
                Dialog_Bir.newInstanceForHotspot().show(getSupportFragmentManager(), "Dialog_Bir");
            }
        } else {
            // disableAPP stops the hotspot and the services and redraws; the false state is saved
            // here because onResume will not run until the next resume.
            disableAPP();
            editor.putBoolean(Constants.SWITCH_STATE, false);
            editor.apply();

            Intent intent = new Intent(this, HotspotService.class);
            intent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
            // HotspotService also gets ACTION_STOPFOREGROUND_ACTION, delivered as a start command
            // through startService.
            startService(intent);
        }
    }

    /**
     * Called from the switch's on path; it redraws at once instead of waiting for
     * SET_SWITCH_TURN_ON.
     */
    @Override
    public void enableAPP() {
        mainEnableDisable.newStartHotspotMethod(this);
        showHotspotState(true);
    }

    /**
     * Reached both from a user's off press and from a TURN_OFF_SWITCH broadcast.
     */
    @Override
    public void disableAPP() {
        mainEnableDisable.disableAppOreo();
        mainEnableDisable.stopAllServices();
        showHotspotState(false);
    }

    private void showHotspotState(boolean isOn) {
        binding.TextUst.setText(isOn ? R.string.tethering_off : R.string.tethering_on);
        binding.wifiImg.setImageResource(isOn ? R.drawable.wifi_enabled : R.drawable.wifi_disabled);
        // imageView10 opens the dashboard and can be pressed only while the hotspot is on;
        // INVISIBLE keeps its space in the layout.
        binding.imageView10.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
    }

    private void showHotspotName(String ssid) {
        // The action bar exists only after setSupportActionBar in onCreate; requireNonNull throws
        // if this is called before that.
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(ssid);
    }

    // Switch durumunu dialog açmadan güncelle
    private void updateSwitchWithoutDialog(boolean isChecked) {
        // With the listener detached, onCheckedChanged does not run at all, even if the button is
        // pressed at that moment.
        binding.apButton.setOnCheckedChangeListener(null);
        binding.apButton.setChecked(isChecked);
        binding.apButton.setOnCheckedChangeListener(this);
    }

    // BottomSheet has stored the name and password; the access point takes them here.
    @Override
    public void applyTexts(String ssid, String password) {
        showHotspotName(ssid);
        myOreoWifiManager.configureHotspot(ssid, password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_qr:
                new QrcodeMain().show(getSupportFragmentManager(), "QrcodeMain");
                break;
            case R.id.btn_open_settings:
                startActivity(new Intent(this, SettingsMainActivity.class));
                break;
            case R.id.fab_hotspot_setup:
                new BottomSheet().show(getSupportFragmentManager(), "BottomSheet");
                break;
            case R.id.imageView10:
                startActivity(new Intent(this, HotspotOnActivityIki.class));
                break;
            case R.id.alarm_action_button:
                // The container is made visible before the transaction, and commitNow adds the
                // fragment synchronously, so onBackPressed's lookup finds it at once.
                binding.fragmentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new HotspotSchedulerFragment())
                        .commitNow();
                break;
        }
    }

    @Override
    public void onFragmentClosed() {
        // The container is hidden and the fragment removed synchronously, so a following back
        // press finds no fragment and moves the task back.
        binding.fragmentContainer.setVisibility(View.GONE);
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (frag != null) {
            getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
        }
        // The banner is refreshed because the scheduler may have added, removed or toggled
        // schedules.
        updateAlarmBanner();
    }

    /**
     * Shows the nearest start or end time among the active schedules, as the dashboard's scheduler
     * card does: a time already passed today counts as tomorrow's.
     */
    private void updateAlarmBanner() {
        ScheduleRepository.getInstance(this).getActiveSchedules(schedules -> {
            Calendar now = Calendar.getInstance();
            // The clock is turned into minutes since midnight; at 22:30, for example, currentMins
            // is 1350.
            int currentMins = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            // If the list is empty or every time is "-", minDiff stays at MAX_VALUE and the
            // no_active_schedules text is kept.
            int minDiff = Integer.MAX_VALUE;
            String nextText = getString(R.string.no_active_schedules);
            for (ScheduleModel s : schedules) {
                String[] times = {s.getStartTime(), s.getEndTime()};
                for (int i = 0; i < times.length; i++) {
                    // A schedule without a start or end time holds "-" there.
                    if (times[i] == null || !times[i].contains(":")) {
                        continue;
                    }
                    String[] parts = times[i].split(":");
                    // Each time is turned into minutes ahead of now. At 22:30, a start of 23:00
                    // gives 30, while an end of 06:15 gives 375 − 1350 = −975, which becomes 465
                    // on the next line; so "start: 23:00" is shown.
                    int diff = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) - currentMins;
                    if (diff < 0) diff += 24 * 60; // Yarın
                    // The comparison is strict, so on a tie the first time found wins, and a
                    // schedule's start comes before its end; a time equal to now gives 0 and wins.
                    if (diff < minDiff) {
                        minDiff = diff;
                        nextText = getString(i == 0 ? R.string.scheduler_type_start : R.string.scheduler_type_end)
                                + ": " + times[i];
                    }
                }
            }
            binding.alarmBannerText.setText(nextText);
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.remove_ads:
                new MyRemoveAds(this).startPurchase();
                break;
            case R.id.drawer_share_app:
                new NavigationDrawerGeneral(this).shareApp();
                break;
            case R.id.drawer_send_mail:
                new NavigationDrawerGeneral(this).sendMail();
                break;
            case R.id.drawer_rate_app:
                new NavigationDrawerGeneral(this).rateApp();
                break;
        }
        // The drawer closes for every item, including ids not handled above, and the event always
        // counts as handled.
        binding.drawerYeni.closeDrawer(Gravity.START);
        return true;
    }

    private boolean onBottomNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_clients:
                intent = new Intent(this, ListConnectedDevice_iki.class);
                break;
            case R.id.nav_speed:
                intent = new Intent(this, InternetSpeedMainActivityYeni.class);
                break;
            case R.id.nav_more:
                intent = new Intent(this, MoreActivity.class);
                break;
            case R.id.nav_hotspot:
                // The hotspot tab is this screen, so nothing starts; returning true keeps it
                // selected.
                return true;
            default:
                // Returning false leaves the selection as it was for an unknown item.
                return false;
        }
        // The opened screens return to the main screen for any source but "hotspot".
        intent.putExtra("source_activity", "main");
        startActivity(intent);
        return true;
    }

    /*
     * Ads Global
     */

    private void checkUserConsent() {
        // A stored USERCONSENTED of true skips consent gathering and goes straight to the ads.
        if (!pm.getBool(Constants.USERCONSENTED, false)) {
            // The callback runs setShowAds and showBannerAds whether or not consentError is set,
            // so ads are set up on both outcomes.
            consentManager.gatherConsent(this, consentError -> {
                setShowAds();
                showBannerAds();
            });
        } else {
            setShowAds();
            showBannerAds();
        }
    }

    // From the splash screen an interstitial shows; otherwise ShowRateAndAds counts the start and
    // shows an ad, the rate dialog (every 7th) or the pay dialog.
    private void setShowAds() {
        if (isSplashScreen) {
            UnifiedInterstitialAdManager.getInstance(this).showInterstitialAdWithProgress(this, TAG, null);
        } else {
            new ShowRateAndAds(this).showAdsAndRateDialog();
        }
    }

    // AdsGeneral puts the banner in place of the placeholder views, or hides the container when
    // no ads are to be shown.
    private void showBannerAds() {
        adsGeneral.inLineAdoptiveBannerAdsYeni(binding.adContainerBottom, BANNER_AD_UNIT_ID);
        // Only the first child is checked. If it is not an AdView, for instance when the container
        // was hidden, collapsibleBannerView keeps its earlier value.
        View banner = binding.adContainerBottom.getChildAt(0);
        if (banner instanceof AdView) {
            collapsibleBannerView = (AdView) banner;
        }
    }

    /**
     * The banner may not exist yet, since consent can finish after the first onResume, so both
     * calls check for null.
     */
    public void pauseCollapsibleBanner() {
        if (collapsibleBannerView != null) {
            collapsibleBannerView.pause();
        }
    }

    public void resumeCollapsibleBanner() {
        if (collapsibleBannerView != null) {
            collapsibleBannerView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // While the scheduler is open, back closes it; otherwise the task goes to the background,
        // as on MainActivityYeni.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A fragment that is present but not visible falls through to moveTaskToBack, which keeps
        // this activity alive in the background.
        if (frag != null && frag.isVisible()) {
            onFragmentClosed();
        } else {
            moveTaskToBack(true);
        }
    }
}
