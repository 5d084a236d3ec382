/*
 * Shows the "More" tab screen with buttons to subscribe, rate, share, send feedback and remove
 * ads, and hides the two purchase buttons while the user is subscribed. Bottom-navigation taps
 * open the other tabs and finish this activity, and the back button and system back both return to
 * either the hotspot-on screen or the main screen. While resumed, two local broadcast receivers
 * are registered. One mirrors hotspot state changes into the SWITCH_STATE preference and leaves
 * for the main screen on stop-type signals. The other updates the connected-device badge, and a
 * count request is sent right after registering so the badge is filled without waiting for the
 * next change. Receivers are registered in onResume and unregistered in onPause, guarded by
 * isReceiverRegistered so each pair runs once.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.More;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PaywallNewActivity;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionViewmodel;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyRemoveAds;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.CustomRateDialog.DialogManager;
import com.renravia.mobilehotspot.common.NavigationDrawerGeneral;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivityYeni;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.lang.ref.WeakReference;

public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MoreActivity";
    Button btnSubscribe, btnVote, btnShare, btnMessage, btnRemoveAds;
    FrameLayout adContainerView;
    private AdsGeneral adsGeneral;
    SubscriptionManager subscriptionManager;
    private SubscriptionViewmodel subscriptionViewModel;
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPrefs;
    TextView txtVersionName;
    private GoogleMobileAdsConsentManager consentManager;
    boolean isUserConsented;
    PreferenceManager pm;
    MainEnableDisable mainEnableDisable;
    MaterialCardView cardViewRemoveAds;
    private WeakReference<Activity> activityReference;
    /**
     * True only between registration in onResume and unregistration in onPause, so neither
     * receiver is registered twice or unregistered when absent.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Set when navigateToPreviousActivity starts and never cleared; because that path finishes the
     * activity, repeated back presses or button taps during finishing start no second screen.
     */
    private boolean isNavigating = false;

    // Bottom Navigation View
    BottomNavigationView bottomNavigationView;
    private UnifiedInterstitialAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-Edge ayarı
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_more_uc);

        Log.d(TAG, "onCreate: ");

        View topConstraint = findViewById(R.id.constraint_ust);

        if (topConstraint != null) {
            // The content draws under the system bars, so only this top view is padded down by the
            // status-bar height; its own left, right and bottom padding are kept. For a 24dp
            // status bar the top padding becomes 24dp, replacing any top padding from the layout.
            // The insets are returned unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(topConstraint, (v, windowInsets) -> {
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());

                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
                return windowInsets;
            });
        }
        activityReference = new WeakReference<>(this);

        // initViews must run first: initListener, setupBottomNavigation and the subscription code
        // below all read fields it assigns, and would throw on null otherwise.
        initViews();
        initListener();
        setupBottomNavigation();

        /* navigate back*/
        View backButton = findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(v -> navigateToPreviousActivity());
        }

        getVersiOnName();

        subscriptionManager.checkSubscription();

        // The observer handles subscription values delivered while this screen is at least
        // started. The direct isUserSubscribed check after it sets the buttons immediately from
        // the manager's current answer. Both hide or show the subscribe and remove-ads buttons
        // together.
        subscriptionViewModel.getSubscriptionLiveData().observe(this, isSubscribed -> {
            if (isSubscribed) {
                btnRemoveAds.setVisibility(View.GONE);
                btnSubscribe.setVisibility(View.GONE);
            } else {
                btnRemoveAds.setVisibility(View.VISIBLE);
                btnSubscribe.setVisibility(View.VISIBLE);
            }
        });

        if (subscriptionManager.isUserSubscribed()) {
            btnRemoveAds.setVisibility(View.GONE);
            btnSubscribe.setVisibility(View.GONE);
        } else {
            btnRemoveAds.setVisibility(View.VISIBLE);
            btnSubscribe.setVisibility(View.VISIBLE);
        }

        // Enabled from the start, so the system back gesture goes through the same source-based
        // routing as the on-screen back button instead of simply finishing.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Geri tuşuna basıldığında yapılacak işlemler

                navigateToPreviousActivity();
            }
        });

    }

    private void initViews() {
        btnSubscribe = findViewById(R.id.btnSubscribe);
        btnVote = findViewById(R.id.btnVote);
        btnShare = findViewById(R.id.btnShare);
        btnMessage = findViewById(R.id.btnContact);
        btnRemoveAds = findViewById(R.id.btnRemoveAds);
        txtVersionName = findViewById(R.id.tvAppVersion);
        cardViewRemoveAds = findViewById(R.id.menuCard);
        adContainerView = findViewById(R.id.ad_view_container);
        bottomNavigationView = findViewById(R.id.navigation_bottom);

        // Preference and Manager Initialization
        pm = new PreferenceManager(MoreActivity.this, "bcon_settings");
        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        // This one editor is shared with receiverOreo, which writes SWITCH_STATE through it.
        editor = mSharedPrefs.edit();

        // Instances
        adsGeneral = new AdsGeneral(MoreActivity.this);
        subscriptionManager = SubscriptionManager.getInstance(this);
        subscriptionViewModel = new ViewModelProvider(MoreActivity.this).get(SubscriptionViewmodel.class);

        mainEnableDisable = new MainEnableDisable(this);
        mainEnableDisable.logScreenView("MoreActivityScreen", "MoreActivity");

        consentManager = GoogleMobileAdsConsentManager.getInstance(MoreActivity.this);
        isUserConsented = pm.getBool(Constants.USERCONSENTED, false);
    }

    private void initListener() {
        if (btnSubscribe != null) btnSubscribe.setOnClickListener(this);

        if (btnVote != null) btnVote.setOnClickListener(this);

        if (btnShare != null) btnShare.setOnClickListener(this);

        if (btnMessage != null) btnMessage.setOnClickListener(this);

        if (btnRemoveAds != null) btnRemoveAds.setOnClickListener(this);
    }

    // Bottom Navigation Setup
    private void setupBottomNavigation() {
        // Each branch except More starts the target with CLEAR_TOP|SINGLE_TOP, so an existing
        // instance in the back stack is brought forward instead of stacked, and then finishes this
        // screen. The Clients and Speed tabs forward the incoming source_activity unchanged, which
        // may be null. The Hotspot tab forwards nothing. More returns true without navigating, and
        // unknown ids return false, so no item is selected.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            String sourceActivity = getIntent().getStringExtra("source_activity");

            if (id == R.id.nav_hotspot) {
                Intent mainActivity = new Intent(this, OreoActivityYeni.class);
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainActivity);

                finish();
                return true;
            } else if (id == R.id.nav_clients) {
                Intent intent = new Intent(this, ListConnectedDevice_iki.class);
                intent.putExtra("source_activity", sourceActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
                return true;
            } else if (id == R.id.nav_speed) {
                Intent intent = new Intent(this, InternetSpeedMainActivityYeni.class);
                intent.putExtra("source_activity", sourceActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;

            } else if (id == R.id.nav_more) {
                return true; // Zaten bu aktivite
            }
            return false;
        });
    }

    // Bottom Navigation Badge Update
    private void updateBadge(int mCount) {
        // The badge always sits on the Clients tab and is created on first use. The count is shown
        // only while the Wi-Fi access point reports enabled; otherwise the badge stays created but
        // hidden. For example, mCount 3 with the AP on shows "3", and the same count with the AP
        // off shows nothing.
        if (bottomNavigationView != null) {
            BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.nav_clients);
            badge.setBackgroundColor(getResources().getColor(R.color.badgecolor));
            badge.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));
            if (mainEnableDisable != null && mainEnableDisable.isWifiApEnabled()) {
                badge.setNumber(mCount);
                badge.setVisible(true);
            } else {
                badge.setVisible(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; a view not listed here does nothing.
        switch (view.getId()) {
            case R.id.btnSubscribe:
                startActivity(new Intent(this, PaywallNewActivity.class));
                break;

            case R.id.btnVote:
                new NavigationDrawerGeneral(this).rateApp();
                break;

            case R.id.btnShare:
                new NavigationDrawerGeneral(this).shareApp();
                break;

            case R.id.btnContact:
                DialogManager.showMaterialFeedback(MoreActivity.this, "feedback@app.example");
                break;

            case R.id.btnRemoveAds:
                new MyRemoveAds(this).startPurchase();
                break;
        }
    }

    private void getVersiOnName() {
        String versionText = getResources().getString(R.string.version_more) + "  (-1)";
        if (txtVersionName != null) {
            txtVersionName.setText(versionText);
        }
    }

    private void navigateToPreviousActivity() {
        // Returns early if navigation already began or the activity is finishing, so one back
        // action starts at most one screen.
        if (isNavigating || isFinishing()) return;
        isNavigating = true;

        String source = getIntent().getStringExtra("source_activity");
        Intent intent;

        // Routing by source: "hotspot" goes to HotspotOnActivityIki, while "main" or "oreo" go to
        // OreoActivityYeni. Any other value, including a missing extra, falls back to the live AP
        // state. For example, a null source with the AP on leads to HotspotOnActivityIki, and with
        // it off to OreoActivityYeni.
        if ("hotspot".equals(source)) {
            intent = new Intent(MoreActivity.this, HotspotOnActivityIki.class);
        } else if ("main".equals(source) || "oreo".equals(source)) {
            intent = new Intent(MoreActivity.this, OreoActivityYeni.class);
        } else {
            boolean isActive = mainEnableDisable != null && mainEnableDisable.isWifiApEnabled();
            intent = isActive ? new Intent(MoreActivity.this, HotspotOnActivityIki.class)
                    : new Intent(MoreActivity.this, OreoActivityYeni.class);
        }

        // CLEAR_TOP|SINGLE_TOP reuses an instance already in the back stack and drops screens
        // above it; finish then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private final BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored; one with extras but no "mCount" key updates the
            // badge with 0.
            if (intent != null && intent.getExtras() != null) {
                int mCount = intent.getIntExtra("mCount", 0);
                updateBadge(mCount);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

        if (bottomNavigationView != null) {
            // Re-marks the More item as selected whenever this screen comes back to the
            // foreground.
            bottomNavigationView.getMenu().findItem(R.id.nav_more).setChecked(true);
        }

        // Both receivers listen only while resumed, so broadcasts sent while paused are missed;
        // the count request below makes up for the missed device count.
        if (!isReceiverRegistered) {
            Log.i(TAG, "onResume: isReceiverRegistered :" + isReceiverRegistered);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("myTimerReceiver");
            intentFilter.addAction("myDataLimitReceiver");
            intentFilter.addAction(Constants.TURN_OFF_SWITCH);
            intentFilter.addAction(Constants.SET_SWITCH_TURN_ON);
            intentFilter.addAction("mobilhotspot_idle");
            intentFilter.addAction("mobilehotspot.WIDGET_REQUESTS_OFF");

            LocalBroadcastManager.getInstance(this).registerReceiver(receiverOreo, intentFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(countDeviceReceiver, new IntentFilter("mobilhotspot_connected_device"));
            isReceiverRegistered = true;
        }

        // Güncel bağlı cihaz sayısını iste
        Intent requestCount = new Intent("REQUEST_CURRENT_COUNT");
        // Sent after countDeviceReceiver is registered, so any reply on
        // "mobilhotspot_connected_device" reaches it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(requestCount);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause çağrıldı, neden: " + isFinishing());

        // Mirrors the registration in onResume; the flag reset lets the next onResume register
        // again.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverOreo);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countDeviceReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * The widget-off action only stores SWITCH_STATE false, and SET_SWITCH_TURN_ON only stores
     * true, both keeping this screen open. Every other registered action (timer, data limit,
     * TURN_OFF_SWITCH and idle) stores false and then hands navigation to MainEnableDisable.
     */
    private final BroadcastReceiver receiverOreo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "MoreActivity Broadcast alındı: " + action);

            if (action == null) return;

            // Widget'tan kapatma isteği geldiğinde sadece state güncellenir
            if ("mobilehotspot.WIDGET_REQUESTS_OFF".equals(action)) {
                Log.d(TAG, "Widget sinyali (WIDGET_REQUESTS_OFF) alındı. Sessiz kapatma.");
                // apply writes to memory at once and to disk asynchronously, so later reads in
                // this process already see the new value.
                editor.putBoolean(Constants.SWITCH_STATE, false).apply();
            }
            // Hotspot açıldığında sadece state güncellenir
            else if (Constants.SET_SWITCH_TURN_ON.equals(action)) {
                Log.d(TAG, "Hotspot açma sinyali alındı. Sadece 'state' güncelleniyor.");
                editor.putBoolean(Constants.SWITCH_STATE, true).apply();
            }
            else {
                // Limit, Timer veya Idle sinyali geldiğinde ana ekrana dönülür
                Log.d(TAG, "Limit/Idle/Eski sinyal (" + action + ") alındı. Ana ekrana dönülüyor.");
                editor.putBoolean(Constants.SWITCH_STATE, false).apply();
                mainEnableDisable.navigateToMainActivity();
            }
        }
    };
}
