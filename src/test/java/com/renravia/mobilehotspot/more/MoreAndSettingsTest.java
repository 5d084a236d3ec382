/*
 * Checks the More screen's actions and the Settings idle switch, both reached from the main
 * screen. The More test follows the buttons in turn: rate, share, the contact sheet with its
 * empty-message check, and the way back to the main screen. The idle switch is tested twice, with
 * Build.VERSION.SDK_INT forced to Q and at the runner's own level. tearDown always puts SDK_INT
 * back. Tethering stops are detected through the call list of the tethering shadow, and time is
 * moved on with AppWalk.idle.
 */
package com.renravia.mobilehotspot.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.More.SettingsMainActivity;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The More screen's actions and the Settings idle switch, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAndSettingsTest {
    /**
     * SDK_INT as it was when this test instance was created, kept for tearDown.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        // SDK_INT is a static field that one test overwrites. Writing back the saved value keeps
        // the override from reaching any later code in the process.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static Activity openSettings(Activity main) {
        // Clears the queue so it holds only what the settings button starts.
        shadowOf(AppWalk.app()).clearNextStartedActivities();
        main.findViewById(R.id.btn_open_settings).performClick();
        return AppWalk.next();
    }

    private static Intent chosen() {
        // Share and feedback go through a chooser; the intent actually sent is wrapped in its
        // EXTRA_INTENT extra.
        return shadowOf(AppWalk.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void moreOffersRateShareContactAndTheWayBack() throws Exception {
        AppCompatActivity main = AppWalk.mainScreen();
        main.findViewById(R.id.nav_more).performClick();
        AppCompatActivity more = (AppCompatActivity) AppWalk.next();
        assertEquals(MoreActivity.class, more.getClass());
        AppWalk.show("more", more);
        // SubscriptionManager.isUserSubscribed() answers true as written, so these two stay hidden.
        assertEquals(View.GONE, more.findViewById(R.id.btnSubscribe).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.btnRemoveAds).getVisibility());
        assertEquals("Version  (-1)", ((TextView) more.findViewById(R.id.tvAppVersion)).getText().toString());

        // Rating opens a store details VIEW intent for the app's package.
        more.findViewById(R.id.btnVote).performClick();
        Intent vote = shadowOf(AppWalk.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vote.getAction());
        assertEquals("market://details?id=com.renravia.mobilehotspot", vote.getDataString());

        more.findViewById(R.id.btnShare).performClick();
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.renravia.mobilehotspot"));

        more.findViewById(R.id.btnContact).performClick();
        AppWalk.idle(100);
        DialogFragment feedback = (DialogFragment) more.getSupportFragmentManager().findFragmentByTag("fragment_rate");
        View sheet = feedback.getView();
        // Sending an empty message shows a warning toast and leaves the feedback sheet open.
        sheet.findViewById(R.id.feedback_send).performClick();
        assertEquals(more.getString(R.string.feedback_empty_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.getDialog().isShowing());
        ((EditText) sheet.findViewById(R.id.feedback_message)).setText("The timer card is great");
        sheet.findViewById(R.id.feedback_send).performClick();
        // A non-empty message is sent as a SENDTO mail intent with the typed text as its body.
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("The timer card is great", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The hotspot tab finishes More and starts the main screen.
        more.findViewById(R.id.nav_hotspot).performClick();
        assertTrue(more.isFinishing());
        assertEquals(OreoActivityYeni.class.getName(),
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idleSwitchBelowApi30TurnsTheHotspotOffAfterTenMinutesWithNoDevice() throws Exception {
        // Forces SDK_INT to Q (29), so the idle switch can be turned on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        AppCompatActivity main = AppWalk.mainScreen();
        AppWalk.pressSwitch(main);
        AppWalk.awaitDashboard();
        // With the idle switch stored off, the hotspot stays on.
        AppWalk.idle(11 * 60_000);
        assertFalse(ShadowTetheringConnectivityManager.calls.contains("stopTethering"));
        Activity settings = openSettings(main);
        assertEquals(SettingsMainActivity.class, settings.getClass());
        // With the hotspot on, settings stays open rather than sending the user back.
        assertFalse(settings.isFinishing());
        AppWalk.show("settings", settings);

        // Tapping the row toggles the switch and stores IDLE_SWITCH true in the bcon_settings
        // file.
        settings.findViewById(R.id.idleCons).performClick();
        assertTrue(((CompoundButton) settings.findViewById(R.id.idleSwitch)).isChecked());
        assertTrue(new PreferenceManager(settings, "bcon_settings").getBool(Constants.IDLE_SWITCH, false));

        // The timeout counts from enabling the switch: after 9 minutes there is still no stop.
        AppWalk.idle(9 * 60_000);
        assertFalse(ShadowTetheringConnectivityManager.calls.contains("stopTethering"));
        // One more minute and a second makes 10:01 in total, past ten minutes, so tethering stops.
        AppWalk.idle(61_000);
        assertTrue(ShadowTetheringConnectivityManager.calls.contains("stopTethering"));
        assertEquals(ShadowTetheringConnectivityManager.AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertFalse(settings.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE)
                .getBoolean(Constants.SWITCH_STATE, true));
        // The dashboard gives way to the main screen, which shows the hotspot off.
        Intent fromDashboard = shadowOf(AppWalk.app()).getNextStartedActivity();
        assertEquals(OreoActivityYeni.class.getName(), fromDashboard.getComponent().getClassName());
        assertFalse(fromDashboard.getBooleanExtra("hotspotOnActivitySwitchState", true));

        // A later start from the main screen's switch takes the stored idle switch with it.
        ShadowTetheringConnectivityManager.calls.clear();
        // Starting from the main screen reached by that intent must pick up the stored idle switch
        // without visiting settings again.
        AppWalk.pressSwitch(AppWalk.start(fromDashboard));
        AppWalk.awaitDashboard();
        // Same 9-minute and 61-second split as before: the idle timeout is re-armed by the new
        // start.
        AppWalk.idle(9 * 60_000);
        assertFalse(ShadowTetheringConnectivityManager.calls.contains("stopTethering"));
        AppWalk.idle(61_000);
        assertTrue(ShadowTetheringConnectivityManager.calls.contains("stopTethering"));
    }

    @Test
    public void idleSwitchFromApi30ShowsTheWarningAndStaysOff() throws Exception {
        AppCompatActivity main = AppWalk.mainScreen();
        AppWalk.pressSwitch(main);
        Activity settings = openSettings(main);
        // At the runner's own SDK level the row only warns in a toast, and the switch stays
        // unchecked.
        settings.findViewById(R.id.idleCons).performClick();
        assertEquals(settings.getString(R.string.connected_device_work_warnning), ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) settings.findViewById(R.id.idleSwitch)).isChecked());
    }

    @Test
    public void settingsWithTheHotspotOffGoesBackToTheMainScreen() throws Exception {
        // With the hotspot off, settings finishes at once and starts the main screen.
        Activity settings = openSettings(AppWalk.mainScreen());
        assertTrue(settings.isFinishing());
        assertEquals(OreoActivityYeni.class.getName(),
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
