/*
 * Wraps Firebase Remote Config for the banner and paywall button texts plus a banner on/off flag.
 * The constructor sets a one-hour minimum fetch interval and installs local defaults read from
 * string resources. Until fetchConfig or activate has applied fetched values, the getters return
 * those defaults. Callers learn the outcome of a fetch through ConfigCallback.
 */
package com.renravia.mobilehotspot.common;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.renravia.mobilehotspot.R;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigHelper {
    private static final String TAG = "RemoteConfigHelper";

    private static final String KEY_BANNER_SUBTITLE = "banner_subtitle";

    private static final String KEY_BTN_WATCH_ADS = "btn_watch_ads_text";
    private static final String KEY_BTN_PREMIUM = "btn_premium_text";

    private static final String KEY_BANNER_ENABLED = "banner_enabled";

    private FirebaseRemoteConfig remoteConfig;
    private Context context;

    public RemoteConfigHelper(Context context) {
        this.context = context;
        // The shared Firebase instance is used, so settings and defaults set here apply to every
        // user of Remote Config in the process.
        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        // Config ayarları
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 saatte bir güncelle
                .build();
        // Both this call and setDefaultsAsync run asynchronously and are not awaited, so a getter
        // called immediately may run before they complete.
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Default değerleri strings.xml'den al
        setDefaults();
    }

    /**
     * The default strings are resolved once, in the context's locale at construction time, and a
     * later locale change does not update them.
     */
    private void setDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(KEY_BANNER_SUBTITLE, context.getString(R.string.banner_subtitle));
        defaults.put(KEY_BTN_WATCH_ADS, context.getString(R.string.btn_watch_ads));
        defaults.put(KEY_BTN_PREMIUM, context.getString(R.string.btn_premium));
        defaults.put(KEY_BANNER_ENABLED, true);
        remoteConfig.setDefaultsAsync(defaults);
        Log.d(TAG, "Remote Config varsayılan değerler ayarlandı");
    }

    public void fetchConfig(ConfigCallback callback) {
        // A fetch within 3600 seconds of the last successful one is served from cache rather than
        // the network.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The result is true only when newly fetched values were activated; false
                        // means the active values were already current.
                        Log.d(TAG, "Remote Config fetch başarılı. Güncelleme: " + task.getResult());
                        callback.onSuccess();
                    } else {
                        Log.e(TAG, "Remote Config fetch hatası", task.getException());
                        // Only a fixed message reaches the callback, and the exception detail is
                        // left in the log.
                        callback.onError("Fetch failed");
                    }
                });
    }

    public void activate() {
        // Applies values fetched earlier without fetching; failure is silent.
        remoteConfig.activate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Remote Config activated");
                    }
                });
    }

    // Getter metodları
    public String getBannerSubtitle() {
        return remoteConfig.getString(KEY_BANNER_SUBTITLE);
    }

    public String getBtnWatchAdsText() {
        return remoteConfig.getString(KEY_BTN_WATCH_ADS);
    }

    public String getBtnPremiumText() {
        return remoteConfig.getString(KEY_BTN_PREMIUM);
    }

    public boolean isBannerEnabled() {
        // Stays true until a fetched value overrides the default.
        return remoteConfig.getBoolean(KEY_BANNER_ENABLED);
    }

    // Callback interface
    public interface ConfigCallback {
        void onSuccess();
        void onError(String error);
    }
}
