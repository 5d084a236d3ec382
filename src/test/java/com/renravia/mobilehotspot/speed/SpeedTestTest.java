/*
 * One HTTPS server runs for the whole class. Before each test, a system property points the app at
 * it, a socket factory that trusts its certificate becomes the HttpsURLConnection default, and its
 * server list is reset to one loopback entry. After each test the property is cleared and the
 * earlier factory is put back. The tests drive the screens through AppWalk and poll until a
 * measurement finishes.
 */
package com.renravia.mobilehotspot.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.features.internetSpeed.GetSpeedTestHostsHandler;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivity;
import com.renravia.mobilehotspot.features.internetSpeed.InternetSpeedMainActivityYeni;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import speedtest.SpeedTestServer;

/**
 * The speed test screens measure ping, download and upload against the stand-in server
 * (stubs/speedtest) on loopback, which the one setting GetSpeedTestHostsHandler.SERVER_PROPERTY
 * points them at. The test trusts the stand-in's self-signed certificate, and nothing else changes; the
 * JDK's own TLS runs it (Robolectric's Conscrypt provider breaks the JDK's TLS setup).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SpeedTestTest {

    private static SpeedTestServer server;
    /**
     * Trusts only the certificates in the server's key store, so while it is the default, HTTPS to
     * any other host fails verification.
     */
    private static SSLSocketFactory trusting;
    private SSLSocketFactory previous;

    @BeforeClass
    public static void startServer() throws Exception {
        // Uses the same coordinates as the loopback entry that @Before lists.
        server = new SpeedTestServer(41.0, 29.0);
        server.start();
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(server.keyStore());
        SSLContext tls = SSLContext.getInstance("TLS");
        // No key managers means no client certificate. A null random source gives the default one.
        tls.init(null, trust.getTrustManagers(), null);
        trusting = tls.getSocketFactory();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtTheServer() {
        // Must be set before any screen starts, because it is the only pointer the app has to the
        // server.
        System.setProperty(GetSpeedTestHostsHandler.SERVER_PROPERTY, server.base());
        // Saved so that @After can put back whatever factory was there before.
        previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        // Every test starts with exactly one entry, whose upload goes to the server's "__up" path.
        // Tests that need another list clear it again.
        server.clearServers();
        server.listServer("loopback", 41.0, 29.0, server.base() + "__up");
    }

    @After
    public void restore() {
        // Cleared rather than restored, so any earlier value of the property is gone after each
        // test.
        System.clearProperty(GetSpeedTestHostsHandler.SERVER_PROPERTY);
        HttpsURLConnection.setDefaultSSLSocketFactory(previous);
    }

    @Test
    public void speedTabOfTheDashboardMeasuresPingDownloadAndUpload() throws Exception {
        Activity dashboard = AppWalk.toDashboard();
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation_bottom)).findViewById(R.id.nav_speed).performClick();
        Activity speed = AppWalk.next();
        assertEquals(InternetSpeedMainActivityYeni.class, speed.getClass());

        speed.findViewById(R.id.startButton).performClick();
        // Polls for up to 40 s until the button offers a restart. The extra 500 ms lets the last
        // text updates land before reading.
        AppWalk.waitFor(() -> AppWalk.text(speed, R.id.startButton).equals(speed.getString(R.string.speed_restart_test)), 40000);
        AppWalk.idle(500);
        // The message is the ping text, so a failure shows what was displayed. parseInt needs a
        // plain integer here.
        assertTrue(AppWalk.text(speed, R.id.pingTextView), Integer.parseInt(AppWalk.text(speed, R.id.pingTextView)) >= 0);
        assertTrue(number(speed, R.id.downloadTextView) > 0);
        assertTrue(number(speed, R.id.uploadTextView) > 0);
        // loopback is far faster than 20 Mbps
        assertEquals(speed.getString(R.string.speed_quality_excellent), AppWalk.text(speed, R.id.connectionQualityText));
    }

    @Test
    public void withoutAConnectionTheNoInternetDialogShows() {
        Activity speed = openSpeedScreen();
        // With no active network the screen sees no connection, so the start click shows the
        // dialog instead of measuring.
        shadowOf(speed.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        speed.findViewById(R.id.startButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(speed.getString(R.string.no_internet_title), ((TextView) dialog.findViewById(R.id.no_internet_dialog_title)).getText().toString());
    }

    @Test
    public void anEmptyServerListShowsNoServer() throws Exception {
        // Replaces the entry that @Before listed, leaving the list empty.
        server.clearServers();
        Activity speed = openSpeedScreen();
        speed.findViewById(R.id.startButton).performClick();
        AppWalk.waitFor(() -> speed.getString(R.string.speed_no_server).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The button keeps its begin text because no test ever started.
        assertEquals(speed.getString(R.string.speed_begin_test), AppWalk.text(speed, R.id.startButton));
    }

    @Test
    public void olderScreenMeasuresThroughTheNearestServer() throws Exception {
        int closed;
        // Binding to port 0 gets a free port, and closing the socket leaves it unused, so
        // connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        server.clearServers();
        // listed first and far away: nothing answers there, so choosing it would measure nothing
        server.listServer("far", -33.9, 151.2, "http://127.0.0.1:" + closed + "/__up");
        // This entry lies next to the server's own coordinates, while "far" is listed first.
        // Passing therefore depends on the nearest entry being chosen, not the first.
        server.listServer("near", 41.1, 29.1, server.base() + "__up");

        // while the hotspot is on, the service notification opens the older dashboard
        AppWalk.toDashboard();
        Intent fromNotification = new Intent(AppWalk.app(), HotspotOnActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity dashboard = AppWalk.start(fromNotification);
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation_bottom)).findViewById(R.id.nav_speed).performClick();
        Activity speed = AppWalk.next();
        assertEquals(InternetSpeedMainActivity.class, speed.getClass());

        speed.findViewById(R.id.startButton).performClick();
        // The older screen signals the end by enabling the button again rather than by changing
        // its text.
        AppWalk.waitFor(() -> speed.findViewById(R.id.startButton).isEnabled(), 40000);
        AppWalk.idle(500);
        // Accepts a comma or a point, since the decimal sign follows the locale.
        assertTrue(AppWalk.text(speed, R.id.pingTextView), AppWalk.text(speed, R.id.pingTextView).matches("[\\d.,]+ ms"));
        assertTrue(AppWalk.text(speed, R.id.downloadTextView), number(speed, R.id.downloadTextView) > 0);
        assertTrue(AppWalk.text(speed, R.id.uploadTextView), number(speed, R.id.uploadTextView) > 0);
    }

    /**
     * Opens the newer speed screen directly, without going through the dashboard.
     */
    private static Activity openSpeedScreen() {
        // what the dashboard's "speed" sends
        return AppWalk.start(new Intent(AppWalk.app(), InternetSpeedMainActivityYeni.class).putExtra("source_activity", "hotspot"));
    }

    private static double number(Activity activity, int id) {
        // Turns a decimal comma into a point, so "12,5" parses as 12.5.
        return Double.parseDouble(AppWalk.text(activity, id).replace(',', '.'));
    }
}
