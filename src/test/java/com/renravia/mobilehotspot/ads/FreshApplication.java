package com.renravia.mobilehotspot.ads;

import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;

import java.lang.reflect.Field;

/**
 * MyApplication as a new process starts it: the singletons that earlier tests of this JVM left
 * behind (holding their applications and preferences) are dropped before it creates its own.
 * Used through @Config(application = FreshApplication.class).
 */
public class FreshApplication extends MyApplication {

    private static final String[][] SINGLETONS = {
            {"com.renravia.mobilehotspot.ads.Genel.CounterManager", "instance"},
            {"com.renravia.mobilehotspot.ads.AppOpenAds.AppOpenAdManager", "instance"},
            {"com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager", "instance"},
            {"com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper", "instance"},
            {"com.google.android.ump.UserMessagingPlatform", "consentInformation"},
            {"androidx.startup.AppInitializer", "sInstance"},
    };

    @Override
    public void onCreate() {
        UnifiedInterstitialAdManager.destroyInstance();
        SubscriptionManager.destroyInstance();
        MyNotificationManager.destroyInstance();
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
