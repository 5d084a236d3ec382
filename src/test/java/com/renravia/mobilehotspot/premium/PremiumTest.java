/*
 * Exercises paid access without a store. The cases are the paywall reached from onboarding, the
 * hour unlocked by a rewarded ad, the alarm that ends it, the boot receiver that re-arms it,
 * remove ads from the drawer, and the Adapty profile copied into preferences. Two preference
 * stores are read: the reward flags and expiry in the bcon_settings file via PreferenceManager,
 * and the subscription and REMOVE_ADS flags in the Constants.PREFS_KEY file. Alarms are fired by
 * hand through the alarm shadow. MyApplication's wall-clock cooldown is skipped by rewriting its
 * lastCheckTime field, so a resumed screen asks Adapty again.
 */
package com.renravia.mobilehotspot.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.adapty.Adapty;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.ImmutableList;
import com.adapty.utils.ImmutableMap;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PaywallNewActivity;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The paywall with no store, the rewarded hour and its expiry, remove ads, and the
 * Adapty profile mirrored at start. SubscriptionManager's own checks answer as written; the
 * billing stand-ins answer unpaid unless a test sets the Adapty profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {
    /**
     * Milliseconds in a minute, used for the hour of rewarded access.
     */
    private static final long MINUTE = 60_000;
    private PreferenceManager pm;

    @Before
    public void setUp() {
        // Same file and wrapper the reward code writes, so flags set here are seen by the app.
        pm = new PreferenceManager(AppWalk.app(), "bcon_settings");
    }

    /**
     * Starts PaywallNewActivity directly; starting it also resumes a screen, which triggers the
     * profile check.
     */
    private static Activity paywall() {
        return AppWalk.start(new Intent(AppWalk.app(), PaywallNewActivity.class));
    }

    private SharedPreferences prefs() {
        return AppWalk.app().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
    }

    /** MyApplication asks Adapty again on a resume 30 s (wall clock) after its last question. */
    private static void cooldownPassed() {
        // Setting the last check 31 s back makes the 30 s gap already elapsed. Without this, a
        // resume right after startup would skip the Adapty question.
        ReflectionHelpers.setField(AppWalk.app(), "lastCheckTime", System.currentTimeMillis() - 31_000);
    }

    /**
     * Reads the shown text of a TextView inside a dialog.
     */
    private static String message(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void onboardingsLastSlideOpensThePaywallWhereNoStoreSellsOrRestores() throws Exception {
        AppWalk.launch();
        // Six seconds of idling lets the splash hand over to onboarding.
        AppWalk.idle(6000);
        Activity onboarding = AppWalk.next();
        // Three taps on Next go through the slides; each idle lets the next slide or screen come
        // up.
        for (int slide = 0; slide < 3; slide++) {
            onboarding.findViewById(R.id.onboarding_btn_next).performClick();
            AppWalk.idle(1000);
        }
        // The paywall is asked for last, over the main screen.
        Intent top = shadowOf(AppWalk.app()).getNextStartedActivity();
        assertEquals(OreoActivityYeni.class, AppWalk.next().getClass());
        Activity paywall = AppWalk.start(top);
        assertEquals(PaywallNewActivity.class, paywall.getClass());
        AppWalk.show("paywall", paywall);
        // With no store, neither plan has a price, so both show a dash.
        assertEquals("—", ((TextView) paywall.findViewById(R.id.yearlyPriceText)).getText().toString());
        assertEquals("—", ((TextView) paywall.findViewById(R.id.weeklyPriceText)).getText().toString());

        paywall.findViewById(R.id.weeklyPlanLayout).performClick();
        // The chosen plan is fully opaque and the other is dimmed to half, which is how the
        // selection shows.
        assertEquals(1f, paywall.findViewById(R.id.weeklyPlanLayout).getAlpha(), 0f);
        assertEquals(0.5f, paywall.findViewById(R.id.yearlyPlanLayout).getAlpha(), 0f);
        paywall.findViewById(R.id.ctaButton).performClick();
        AppWalk.idle(1000);
        // Play Billing finds no store: nothing is bought and the paywall stays.
        assertFalse(paywall.isFinishing());
        // The purchase attempt fails without a store, so the subscription flag stays false.
        assertFalse(prefs().getBoolean(Constants.SUBSCRIPTION_STATE, false));

        paywall.findViewById(R.id.restoreText).performClick();
        AppWalk.idle(100);
        // Restore also finds nothing, reports it in a toast and keeps the paywall open.
        assertEquals(paywall.getString(R.string.toast_restore_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isFinishing());

        paywall.findViewById(R.id.closeButton).performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void watchingAnAdUnlocksAllFeaturesForAnHourUntilTheExpiryAlarm() throws Exception {
        // Granting notifications lets the expiry notice be posted and then found.
        shadowOf(AppWalk.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AlarmManager alarms = (AlarmManager) AppWalk.app().getSystemService(Context.ALARM_SERVICE);
        SubscriptionManager manager = SubscriptionManager.getInstance(AppWalk.app());
        assertFalse(manager.checkRewardAccess());

        Activity paywall = paywall();
        // Taken before the tap, so the stored expiry must lie between asked plus 60 minutes and
        // now plus 60 minutes.
        long asked = System.currentTimeMillis();
        paywall.findViewById(R.id.watchAdButton).performClick();
        AppWalk.idle(2000);
        assertTrue(manager.checkRewardAccess());
        assertTrue(pm.getBool("all_features_active", false));
        long expiry = pm.getLong("all_features_expiry", 0);
        // Both bounds are needed because the expiry is computed at some moment during the tap and
        // the idling.
        assertTrue(expiry >= asked + 60 * MINUTE && expiry <= System.currentTimeMillis() + 60 * MINUTE);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // The dialog message is the features_active string formatted with "60", the hour in
        // minutes.
        assertEquals(paywall.getString(R.string.features_active, "60"), message(success, R.id.reward_dialog_message));
        AppWalk.show("reward", paywall);
        success.findViewById(R.id.reward_dialog_button).performClick();
        assertTrue(paywall.isFinishing());
        // Closing the success dialog finishes the paywall with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());

        // The expiry alarm goes off at the stored end of the hour and RewardExpiryReceiver runs.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(expiry, alarm.getTriggerAtMs());
        shadowOf(alarms).fireAlarm(alarm);
        AppWalk.idle(100);
        // Firing the alarm clears the reward flag and posts notification 801 with the
        // reward_ready_title title.
        assertFalse(manager.checkRewardAccess());
        assertFalse(pm.getBool("all_features_active", true));
        Notification notice = shadowOf((NotificationManager) AppWalk.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(801);
        assertNotNull(notice);
        assertEquals(paywall.getString(R.string.reward_ready_title), shadowOf(notice).getContentTitle().toString());
    }

    @Test
    public void bootRearmsTheExpiryAlarmOnlyWhileTheRewardLasts() {
        AlarmManager alarms = (AlarmManager) AppWalk.app().getSystemService(Context.ALARM_SERVICE);
        long expiry = System.currentTimeMillis() + 30 * MINUTE;
        // The reward is stored as still valid for 30 minutes before boot is simulated.
        pm.editLong("all_features_expiry", expiry);
        pm.editBool("all_features_active", true);
        AppWalk.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppWalk.idle(100);
        // getNextScheduledAlarm also removes the alarm it returns. Otherwise the later null check
        // would still see this one.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(expiry, alarm.getTriggerAtMs());
        assertTrue(pm.getBool("all_features_active", false));

        // One millisecond in the past makes the stored reward expired for the second boot.
        pm.editLong("all_features_expiry", System.currentTimeMillis() - 1);
        AppWalk.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppWalk.idle(100);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // An expired reward is not re-armed, and its active flag is cleared.
        assertFalse(pm.getBool("all_features_active", true));
    }

    @Test
    public void watchingAnAdWithNoConnectionShowsTheNoInternetDialog() {
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) AppWalk.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity paywall = paywall();
        paywall.findViewById(R.id.watchAdButton).performClick();
        AppWalk.idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad is not loaded; the no-internet dialog appears and no reward is granted.
        assertEquals(paywall.getString(R.string.no_internet_title), message(dialog, R.id.no_internet_dialog_title));
        assertFalse(SubscriptionManager.getInstance(paywall).checkRewardAccess());
    }

    @Test
    public void removeAdsFromTheDrawerFindsNoProductAndKeepsTheAds() {
        Activity main = AppWalk.mainScreen();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.remove_ads, 0);
        // A loading toast comes first, then the connection error once the product lookup fails.
        assertEquals(main.getString(R.string.remove_ads_loading), ShadowToast.getTextOfLatestToast());
        AppWalk.idle(100);
        assertEquals(main.getString(R.string.remove_ads_connection_error), ShadowToast.getTextOfLatestToast());
        // REMOVE_ADS stays true when no product is found.
        assertTrue(prefs().getBoolean(Constants.REMOVE_ADS, false));
    }

    @Test
    public void theAdaptyProfileIsMirroredIntoSubscriptionAndShowAds() {
        // Idling first lets the startup check store REMOVE_ADS as true, the value with no
        // purchase.
        AppWalk.idle(100);
        assertTrue(prefs().getBoolean(Constants.REMOVE_ADS, false));
        // A non-subscription purchase under the remove_ads key, with no access levels.
        ImmutableList<AdaptyProfile.NonSubscription> bought =
                new ImmutableList<>(Collections.singletonList(new AdaptyProfile.NonSubscription()));
        Adapty.setProfile(new AdaptyProfile(new ImmutableMap<>(Collections.emptyMap()),
                new ImmutableMap<>(Collections.singletonMap("remove_ads", bought))));
        cooldownPassed();
        paywall(); // any screen that resumes asks Adapty again
        // That purchase turns REMOVE_ADS false but grants no subscription.
        assertFalse(prefs().getBoolean(Constants.REMOVE_ADS, true));
        assertFalse(prefs().getBoolean(Constants.SUBSCRIPTION_STATE, true));

        // An active premium access level and no purchases at all.
        Adapty.setProfile(new AdaptyProfile(
                new ImmutableMap<>(Collections.singletonMap("premium", new AdaptyProfile.AccessLevel(true))),
                new ImmutableMap<>(Collections.emptyMap())));
        cooldownPassed();
        paywall();
        // The access level turns the subscription on, and REMOVE_ADS is false with it.
        assertTrue(prefs().getBoolean(Constants.SUBSCRIPTION_STATE, false));
        assertFalse(prefs().getBoolean(Constants.REMOVE_ADS, true));
    }
}
