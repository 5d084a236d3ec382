/*
 * Drives the app's real activities and checks ads, consent, the rate dialog, the review and the
 * notification permission by what the app leaves behind: preference keys, dialogs, started
 * activity intents and started services. setUp marks onboarding complete, so a launch leads to the
 * main screen, as the first test asserts. It also takes the CounterManager instance, which tests
 * preset to one step below a threshold. useFakeReviews lets review requests complete on a host
 * without the Play Store.
 */
package com.renravia.mobilehotspot.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OnboardingActivity;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;
import com.renravia.mobilehotspot.ui.activity.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Ads, consent, rating and review as the app runs them. SubscriptionManager.isUserSubscribed()
 * answers true as written, so every gate that asks it keeps the ads away: that is the code's own
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private PreferenceManager pm;
    private CounterManager counters;

    @Before
    public void setUp() {
        // This is the same preferences file the app writes, so values the app stores, such as
        // APP_OPEN_LAST_SHOW_TIME, can be read here.
        pm = new PreferenceManager(AppWalk.app(), "bcon_settings");
        pm.editBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, true);
        // FreshApplication cleared the instance, so this call creates the one that the app's code
        // then shares. Counters set here are therefore the ones the app counts from.
        counters = CounterManager.getInstance(AppWalk.app());
    }

    @Test
    public void mainScreenGathersConsentAndKeepsAdsFromASubscriber() {
        GoogleMobileAdsConsentManager consent = GoogleMobileAdsConsentManager.getInstance(AppWalk.app());
        AppWalk.launch();
        AppWalk.idle(6000);
        // Splash has idled for six seconds, yet consent still allows no ad requests. It allows
        // them once the main screen has been started.
        assertFalse(consent.canRequestAds());
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        assertTrue(consent.canRequestAds());
        // No app-open ad after Splash, no interstitial (nor its loading dialog), no banner.
        assertEquals(0L, pm.getLong("APP_OPEN_LAST_SHOW_TIME", 0L));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.findViewById(R.id.ad_container_bottom).getVisibility());
    }

    @Test
    public void appOpenAdShowsOnReturnToTheAppAtMostEveryFiveMinutes() {
        // Android starts the manifest's androidx.startup provider (ProcessLifecycleOwner) with the
        // process; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent launcher = AppWalk.app().getPackageManager().getLaunchIntentForPackage(AppWalk.app().getPackageName());
        // The controllers are built by hand so the test holds both activities and can stop and
        // resume them, as a user leaving and coming back would.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launcher).setup();
        AppWalk.idle(6000);
        ActivityController<OreoActivityYeni> main =
                Robolectric.buildActivity(OreoActivityYeni.class, shadowOf(AppWalk.app()).getNextStartedActivity()).setup();
        // Splash stops only after the main screen is up, as in a real handoff. This is not a
        // return to the app, so no app-open ad may follow.
        splash.pause().stop();
        AppWalk.idle(1000);
        assertEquals(0L, pm.getLong("APP_OPEN_LAST_SHOW_TIME", 0L));

        main.pause().stop();
        AppWalk.idle(1000);
        // The only visible activity stopped and then came back, which counts as a return to the
        // app. The ad is shown and its time is stored.
        main.start().resume();
        AppWalk.idle(0);
        long shown = pm.getLong("APP_OPEN_LAST_SHOW_TIME", 0L);
        assertTrue(shown > 0);

        main.pause().stop();
        AppWalk.idle(1000);
        main.start().resume();
        AppWalk.idle(0);
        // Only about a second of idling has passed since the first showing, far under five
        // minutes. So no second ad appears and the stored time is unchanged.
        assertEquals(shown, pm.getLong("APP_OPEN_LAST_SHOW_TIME", 0L));
        main.pause().stop();
        AppWalk.idle(1000);
    }

    @Test
    public void seventhMainScreenStartShowsTheRateDialogAndLikeOpensTheStore() {
        // The intent that onboarding and the dashboards send.
        Intent intent = new Intent(AppWalk.app(), OreoActivityYeni.class);
        // Starts 1 to 6 all stay below the threshold, so no dialog appears. The 7th start, below,
        // is the first to show it.
        for (int start = 1; start < 7; start++) {
            AppWalk.start(intent);
        }
        assertNull(ShadowDialog.getLatestDialog());
        AppWalk.start(intent);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        // Like closes the dialog and stores the answer under isRateDialogShowNew. CountersTest
        // shows that this answer stops later rate dialogs.
        rate.findViewById(R.id.imgLike).performClick();
        assertFalse(rate.isShowing());
        assertTrue(pm.getBool(Constants.isRateDialogShowNew, false));
        Intent store = shadowOf(AppWalk.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.renravia.mobilehotspot", store.getDataString());
    }

    @Test
    public void seventhStopPressRunsTheInterstitialGatesAndStopsTheHotspot() {
        // The counter is preset to 6, so this single press on stop is the 7th.
        counters.setCounter(CounterManager.CounterType.ACTIVITY, 6);
        // As Dialog_Bir opens the dashboard.
        Activity dashboard = AppWalk.start(new Intent(AppWalk.app(), HotspotOnActivityIki.class).putExtra("durum", true));
        dashboard.findViewById(R.id.btn_stop_hotspot).performClick();
        AppWalk.idle(1000);
        // The 7th press reaches the gates; shouldShowAds() says no, so the count steps back.
        assertEquals(6, counters.getCounter(CounterManager.CounterType.ACTIVITY));
        // No ProgressDialog means the interstitial's loading dialog never opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent stop = shadowOf(AppWalk.app()).getNextStartedService();
        // Other services started with the hotspot can sit in the queue ahead of the stop, so the
        // queue is drained until the stop-foreground action turns up. If the queue runs out first,
        // stop ends as null and the next assertion fails.
        while (stop != null && !Constants.ACTION_STOPFOREGROUND_ACTION.equals(stop.getAction())) {
            stop = shadowOf(AppWalk.app()).getNextStartedService();
        }
        assertNotNull(stop);
    }

    @Test
    public void tenthDashboardVisitAsksForAReview() throws Exception {
        useFakeReviews(((MyApplication) AppWalk.app()).getInAppReviewHelper());
        // Preset to 9, so opening the dashboard is the 10th event and reaches the review
        // threshold.
        counters.setCounter(CounterManager.CounterType.TOTAL_EVENT, 9);
        AppWalk.start(new Intent(AppWalk.app(), HotspotOnActivityIki.class).putExtra("durum", true));
        // The count rises only when a request goes through. That is why the fake manager is
        // installed first; aFailedReviewRequestUsesNeitherTheWeekNorATry shows the case without
        // it.
        assertEquals(1, pm.getInt("review_request_count", 0));
    }

    @Test
    public void mainScreenAsksForNotificationsWhenTheyAreOff() {
        // Notifications are turned off before the main screen opens, so its check finds them
        // disabled and shows the dialog.
        shadowOf(AppWalk.app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity main = AppWalk.mainScreen();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppWalk.idle(0);
        // The positive button leads to a runtime request for POST_NOTIFICATIONS, which the
        // activity's shadow records.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /** Play's own test double in place of the Play Store, which this host lacks. */
    static void useFakeReviews(InAppReviewHelper helper) throws Exception {
        // The field is set by reflection, so a rename of reviewManager shows up only as
        // NoSuchFieldException when a test runs.
        Field field = InAppReviewHelper.class.getDeclaredField("reviewManager");
        field.setAccessible(true);
        field.set(helper, new FakeReviewManager(AppWalk.app()));
    }
}
