/*
 * Resets the process-wide state that earlier tests in the same JVM leave behind, then lets the app
 * start as it would on a first launch. onCreate follows a fixed order. First the destroyInstance
 * methods run, then the static fields listed in SINGLETONS are nulled by reflection and the widget
 * clocks are zeroed. After that the billing profile and both shadow helpers are cleared and the
 * host network is checked. super.onCreate() comes only at the end, so it finds every static empty
 * and builds instances bound to this test's application.
 */
package com.renravia.mobilehotspot;

import static org.junit.Assert.assertTrue;

import com.adapty.Adapty;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.features.widget.WidgetBroadcastReceiver;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;

import org.robolectric.util.ReflectionHelpers;

import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * MyApplication as a new process on a new device starts it: what earlier tests of this JVM left
 * behind is dropped before it creates its own: the app's singletons (holding their applications,
 * preferences and database), LocalBroadcastManager's (with the receivers of the screens that
 * earlier tests left open), the widget receiver's throttling clocks, the billing profile, the
 * services that ServiceHost runs and the hotspot's state. Robolectric creates it for every test
 * (robolectric.properties).
 */
public class FreshApplication extends MyApplication {

    /**
     * Each entry is a class name and the static field that holds its instance. Both are looked up
     * by name, so a renamed class or field fails inside ReflectionHelpers when a test runs, not at
     * compile time.
     */
    private static final String[][] SINGLETONS = {
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
            {"com.renravia.mobilehotspot.ads.Genel.CounterManager", "instance"},
            {"com.renravia.mobilehotspot.ads.AppOpenAds.AppOpenAdManager", "instance"},
            {"com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager", "instance"},
            {"com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper", "instance"},
            {"com.renravia.mobilehotspot.ads.RewardedAds.RewardedAdManager", "instance"},
            {"com.google.android.ump.UserMessagingPlatform", "consentInformation"},
            {"androidx.startup.AppInitializer", "sInstance"},
            {"com.renravia.mobilehotspot.features.HotspotAlarm.database.AppDatabase", "instance"},
            {"com.renravia.mobilehotspot.features.HotspotAlarm.ScheduleRepository", "instance"},
    };

    @Override
    public void onCreate() {
        UnifiedInterstitialAdManager.destroyInstance();
        SubscriptionManager.destroyInstance();
        MyNotificationManager.destroyInstance();
        for (String[] singleton : SINGLETONS) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(), singleton[0]), singleton[1], null);
        }
        // Zeroed as on a new process, so no throttling window left by an earlier test's widget
        // actions still applies.
        for (String clock : new String[] {"lastTurnOffTime", "lastWidgetUpdate", "lastSubscriptionCheck"}) {
            ReflectionHelpers.setStaticField(WidgetBroadcastReceiver.class, clock, 0L);
        }
        Adapty.setProfile(null);
        ServiceHost.reset();
        ShadowTetheringConnectivityManager.reset();
        // The hotspot's services scan the /24 of the first non-loopback IPv4 address: there must be none.
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // A failure here ends the test while the application is being created, before the
                // test body runs. Loopback interfaces pass, and so do interfaces that carry only
                // IPv6 addresses.
                assertTrue("run the tests where only loopback is up (unshare -n, see README)", nif.isLoopback()
                        || Collections.list(nif.getInetAddresses()).stream().noneMatch(a -> a instanceof Inet4Address));
            }
        } catch (SocketException e) {
            // A failure to list the interfaces fails the test instead of skipping the check.
            throw new AssertionError(e);
        }
        // Runs last, so the app rebuilds its singletons on the state cleared above.
        super.onCreate();
    }
}
