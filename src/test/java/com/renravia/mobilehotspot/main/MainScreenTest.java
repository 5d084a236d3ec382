/*
 * Walks the main screen, OreoActivityYeni, through its hotspot switch, the write-settings
 * permission path, the name and password sheet, and its navigation. It also covers two ways the
 * hotspot can end outside the app: the system settings and Android's service timeout. The outcomes
 * are read from Robolectric shadows: the tethering shadow's call list and access point state, the
 * service host's live services, started intents, dialogs and toasts. They are also read from the
 * preferences file under Constants.PREFS_KEY. The static helpers here are public so other tests
 * can deny write settings and find the permission dialog the same way.
 */
package com.renravia.mobilehotspot.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.features.bottomNavigation.More.MoreActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.More.SettingsMainActivity;
import com.renravia.mobilehotspot.features.bottomNavigation.qrCode.QrcodeMain;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.shadows.ShadowTetheringConnectivityManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;
import com.renravia.mobilehotspot.ui.dialogs.Dialog_Bir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen turns the hotspot on and off, edits its name and password, and opens
 * the QR code and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The user's "modify system settings" grant for the app (Robolectric's default: granted). */
    public static void allowWriteSettings(boolean allowed) {
        // The grant is an app op keyed by this process's uid and package name. ERRORED is the
        // denied mode, and ALLOWED restores the normal path.
        AppOpsManager appOps = (AppOpsManager) AppWalk.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), AppWalk.app().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The write-settings explanation (PermissionsGeneral) among the dialogs shown. */
    public static Dialog permissionDialog() {
        // Scans every dialog shown so far and keeps the last one with an Allow button, so a dialog
        // shown again wins over an earlier one. Returns null if none was shown.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.btnAllow) != null) {
                found = d;
            }
        }
        return found;
    }

    /**
     * Reads the same private preferences file the app writes the switch state, name and password
     * to.
     */
    static SharedPreferences prefs() {
        return AppWalk.app().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
    }

    @Test
    public void switchTurnsTheHotspotOnThroughTheProgressDialogToTheDashboardAndOffAgain() throws Exception {
        OreoActivityYeni main = AppWalk.mainScreen();

        // Pressing the switch must start tethering first and never issue a stop on the way up.
        AppWalk.pressSwitch(main);
        assertEquals("startTethering", ShadowTetheringConnectivityManager.calls.get(0));
        assertFalse(ShadowTetheringConnectivityManager.calls.contains("stopTethering"));
        HotspotService service = ServiceHost.get(HotspotService.class);
        assertNotNull(service);
        // The hotspot service runs in the foreground with notification id 600.
        assertEquals(600, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(((SwitchCompat) main.findViewById(R.id.ap_button)).isChecked());
        // When the hotspot is on, the screen offers the turn-off label.
        assertTrue(AppWalk.texts(main).contains(main.getString(R.string.tethering_off)));
        // The progress dialog is looked up by its fragment tag while tethering starts.
        DialogFragment progress = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog_Bir");
        assertTrue(progress instanceof Dialog_Bir);
        assertTrue(progress.getDialog().isShowing());

        AppWalk.awaitDashboard();
        // Once the dashboard is reached the progress fragment's dialog has been dismissed, so
        // getDialog returns null.
        assertNull(progress.getDialog());
        main.findViewById(R.id.imageView10).performClick();
        assertEquals(HotspotOnActivityIki.class.getName(),
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());

        // Pressing again turns it off: the last recorded call is stopTethering.
        AppWalk.pressSwitch(main);
        assertEquals("stopTethering", ShadowTetheringConnectivityManager.calls.get(ShadowTetheringConnectivityManager.calls.size() - 1));
        assertEquals(ShadowTetheringConnectivityManager.AP_DISABLED, ShadowTetheringConnectivityManager.apState);
        assertNull(ServiceHost.get(HotspotService.class));
        assertFalse(((SwitchCompat) main.findViewById(R.id.ap_button)).isChecked());
        assertTrue(AppWalk.texts(main).contains(main.getString(R.string.tethering_on)));
        // The default true makes this check fail unless false was actually stored.
        assertFalse(prefs().getBoolean(Constants.SWITCH_STATE, true));
    }

    @Test
    public void withoutWriteSettingsTheSwitchAsksForItAndStartsNothing() {
        // Must be set before the screen is built so the switch sees the denied grant.
        allowWriteSettings(false);
        OreoActivityYeni main = AppWalk.mainScreen();
        SwitchCompat sw = main.findViewById(R.id.ap_button);

        AppWalk.pressSwitch(main);
        Dialog ask = permissionDialog();
        assertTrue(ask.isShowing());
        // Cancelling the explanation leaves the switch off and shows the failure toast.
        ask.findViewById(R.id.btnCancel).performClick();
        assertFalse(sw.isChecked());
        assertEquals(main.getString(R.string.permission_fail), ShadowToast.getTextOfLatestToast());

        AppWalk.pressSwitch(main);
        // Allow sends the user to the system write-settings screen, but still starts no tethering
        // and no service.
        permissionDialog().findViewById(R.id.btnAllow).performClick();
        assertFalse(sw.isChecked());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(ShadowTetheringConnectivityManager.calls.isEmpty());
        assertNull(ServiceHost.get(HotspotService.class));

        // Granted in the system settings: the polling brings the main screen back.
        allowWriteSettings(true);
        AppWalk.idle(1000);
        Intent back = shadowOf(AppWalk.app()).getNextStartedActivity();
        assertEquals(OreoActivityYeni.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("skipPaywall", false));
    }

    @Test
    public void nameAndPasswordSheetChecksSavesShowsAndConfiguresTheHotspot() {
        OreoActivityYeni main = AppWalk.mainScreen();
        main.findViewById(R.id.fab_hotspot_setup).performClick();
        AppWalk.idle(0);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomSheet");
        Dialog d = sheet.getDialog();
        TextInputEditText name = d.findViewById(R.id.ssid_editText);
        TextInputEditText password = d.findViewById(R.id.password_editText);

        // An empty name is rejected with the name error before the password is checked.
        name.setText("");
        d.findViewById(R.id.button2).performClick();
        assertEquals(main.getString(R.string.wifi_name_error), String.valueOf(name.getError()));

        name.setText("Kitchen");
        // A three-character password is rejected with the password error.
        password.setText("abc");
        d.findViewById(R.id.button2).performClick();
        assertEquals(main.getString(R.string.password_error), String.valueOf(password.getError()));

        password.setText("longenough");
        // A valid pair is stored, shown as the action bar subtitle and written to the Wi-Fi
        // manager's access point configuration.
        d.findViewById(R.id.button2).performClick();
        AppWalk.idle(0);
        assertEquals("Kitchen", prefs().getString(Constants.PREFS_SSID, null));
        assertEquals("longenough", prefs().getString(Constants.PREFS_PASSWORD, null));
        assertEquals("Kitchen", String.valueOf(main.getSupportActionBar().getSubtitle()));
        WifiManager wifi = (WifiManager) AppWalk.app().getSystemService(Context.WIFI_SERVICE);
        assertEquals("Kitchen", wifi.getWifiApConfiguration().SSID);
        assertEquals("longenough", wifi.getWifiApConfiguration().preSharedKey);
    }

    @Test
    public void buttonsAndMenusOpenTheQrCodeSettingsAndTheOtherScreens() {
        OreoActivityYeni main = AppWalk.mainScreen();
        // The QR code opens as a fragment on the main screen, while settings, More and sharing
        // each start another activity.
        main.findViewById(R.id.btn_open_qr).performClick();
        AppWalk.idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QrcodeMain") instanceof QrcodeMain);

        main.findViewById(R.id.btn_open_settings).performClick();
        assertEquals(SettingsMainActivity.class.getName(),
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());

        BottomNavigationView bottom = main.findViewById(R.id.navigation_bottom);
        bottom.setSelectedItemId(R.id.nav_more);
        Intent more = shadowOf(AppWalk.app()).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // More is told which screen it came from via the source_activity extra.
        assertEquals("main", more.getStringExtra("source_activity"));

        NavigationView drawer = main.findViewById(R.id.navigation);
        // Sharing the app goes through the system chooser.
        drawer.getMenu().performIdentifierAction(R.id.drawer_share_app, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(AppWalk.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void hotspotSwitchedOffInSystemSettingsStopsTheServiceAndTheStateShowsOff() {
        // Built with the splash_screen extra, as when the app starts from its splash.
        Intent fromSplash = new Intent(AppWalk.app(), OreoActivityYeni.class).putExtra("splash_screen", true);
        ActivityController<OreoActivityYeni> main = Robolectric.buildActivity(OreoActivityYeni.class, fromSplash).setup();
        AppWalk.pressSwitch(main.get());
        assertNotNull(ServiceHost.get(HotspotService.class));

        // The user leaves for the system settings and turns the hotspot off there.
        main.pause().stop();
        ShadowTetheringConnectivityManager.setApState(ShadowTetheringConnectivityManager.AP_DISABLED);
        // A second of idling lets the service notice the access point went off, stop itself and
        // store the switch as off.
        AppWalk.idle(1000);
        assertNull(ServiceHost.get(HotspotService.class));
        assertFalse(prefs().getBoolean(Constants.SWITCH_STATE, true));

        // The service would otherwise turn it back on at its next minute check.
        AppWalk.idle(61000);
        assertEquals(ShadowTetheringConnectivityManager.AP_DISABLED, ShadowTetheringConnectivityManager.apState);

        // Coming back to the screen reads the stored off state into the switch.
        main.restart().resume();
        assertFalse(((SwitchCompat) main.get().findViewById(R.id.ap_button)).isChecked());
    }

    @Test
    public void androidTimeoutStopsTheServiceAndTellsTheUserOnTheAppsChannel() {
        AppWalk.pressSwitch(AppWalk.mainScreen());
        HotspotService service = ServiceHost.get(HotspotService.class);

        // Calls Service.onTimeout(startId, fgsType) directly, standing in for the system's
        // foreground-service timeout.
        service.onTimeout(1, 0);
        AppWalk.idle(0);
        assertNull(ServiceHost.get(HotspotService.class));
        assertFalse(prefs().getBoolean(Constants.SWITCH_STATE, true));
        NotificationManager nm = (NotificationManager) AppWalk.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The timeout notice uses id 999 and is posted on the channel named by R.string.channelId.
        Notification notice = shadowOf(nm).getNotification(999);
        assertEquals(AppWalk.app().getString(R.string.channelId), notice.getChannelId());
    }
}
