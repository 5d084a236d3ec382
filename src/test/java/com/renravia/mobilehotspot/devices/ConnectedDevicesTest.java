/*
 * Robolectric tests that write a temporary neighbour table, point the device scanner at it through
 * a JVM system property, and drive the app through AppWalk from the dashboard to the
 * connected-devices list. The setup runs before each test and the teardown after it, so every test
 * starts with two wlan0 entries. One test checks the bottom-navigation badge count, the list rows,
 * the required-name check, that a saved name survives leaving and reopening the list, and editing
 * that name. The other rewrites the file while the list is open and waits for the row and the
 * count to drop. Both read rows through the helpers at the end, which inspect the RecyclerView's
 * current children.
 */
package com.renravia.mobilehotspot.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.HotspotDeviceScanner_Iki;
import com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * While the hotspot is on, the devices in the neighbour table (here a file that the test
 * writes, named by the scanner's setting) are counted on the dashboard, listed, and named. (The
 * notification shows the count only below Android 11, HotspotService's countDeviceReceiver.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedDevicesTest {

    /**
     * Both entries follow this header's column layout and differ only in IP and hardware address,
     * so the list is expected to show them as two separate devices.
     */
    private static final String HEADER = "IP address       HW type     Flags       HW address            Mask     Device\n";
    private static final String PHONE = "127.0.0.12       0x1         0x2         aa:bb:cc:00:00:12     *        wlan0\n";
    private static final String LAPTOP = "127.0.0.13       0x1         0x2         aa:bb:cc:00:00:13     *        wlan0\n";
    private File table;

    @Before
    public void giveTheScannerItsDevices() throws Exception {
        table = File.createTempFile("neigh", ".txt");
        Files.writeString(table.toPath(), HEADER + PHONE + LAPTOP);
        // The property has to be set before AppWalk.toDashboard starts the app, because this
        // setting is how the test hands the scanner its file.
        System.setProperty(HotspotDeviceScanner_Iki.NEIGHBOUR_TABLE_PROPERTY, table.getPath());
    }

    @After
    public void cleanUp() {
        // System properties are shared by the whole JVM, so clearing the setting and deleting the
        // file keeps one test's table from reaching the next test.
        System.clearProperty(HotspotDeviceScanner_Iki.NEIGHBOUR_TABLE_PROPERTY);
        table.delete();
    }

    @Test
    public void devicesShowOnTheBadgeAndTheListAndKeepTheirNames() throws Exception {
        Activity dashboard = AppWalk.toDashboard();
        BottomNavigationView nav = dashboard.findViewById(R.id.navigation_bottom);
        // The badge can be null until the first scan has counted devices, so the null check runs
        // before getNumber is read.
        AppWalk.waitFor(() -> nav.getBadge(R.id.nav_clients) != null && nav.getBadge(R.id.nav_clients).getNumber() == 2, 10000);

        nav.findViewById(R.id.nav_clients).performClick();
        Activity list = AppWalk.next();
        // The list fills asynchronously, so the row count is polled instead of being read once
        // after the activity starts.
        AppWalk.waitFor(() -> rows(list) == 2, 5000);
        String shown = AppWalk.texts(list);
        assertTrue(shown, shown.contains("2 devices") && shown.contains("127.0.0.12") && shown.contains("127.0.0.13"));

        // an empty name is refused
        row(list, "127.0.0.13").findViewById(R.id.addButton).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.addDeviceButton).performClick();
        // Pressing add while the name is still empty must put the required-name error on the field
        // and leave the dialog open.
        assertEquals(list.getString(R.string.list_device_name_required), ((EditText) popup.findViewById(R.id.name)).getError().toString());
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.name)).setText("Laptop");
        popup.findViewById(R.id.addDeviceButton).performClick();

        // back returns to the dashboard that opened the list; open the list again: the name is still there
        list.onBackPressed();
        // Back is expected to start the dashboard activity explicitly; the shadow records that
        // intent instead of launching it, so the test reads it with getNextStartedActivity.
        assertEquals(HotspotOnActivityIki.class.getName(), shadowOf(list.getApplication()).getNextStartedActivity().getComponent().getClassName());
        nav.findViewById(R.id.nav_clients).performClick();
        Activity again = AppWalk.next();
        AppWalk.waitFor(() -> rows(again) == 2, 5000);
        assertEquals("Laptop", ((TextView) row(again, "127.0.0.13").findViewById(R.id.deviceName)).getText().toString());

        // and it can be changed
        row(again, "127.0.0.13").findViewById(R.id.addButton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog must open already filled with the saved name.
        assertEquals("Laptop", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("Work laptop");
        edit.findViewById(R.id.addDeviceButton).performClick();
        // The idle gives the save and the row rebind time to run before the row text is read.
        AppWalk.idle(100);
        assertEquals("Work laptop", ((TextView) row(again, "127.0.0.13").findViewById(R.id.deviceName)).getText().toString());
    }

    @Test
    public void aDeviceThatLeavesIsDroppedFromTheListAndTheCount() throws Exception {
        Activity dashboard = AppWalk.toDashboard();
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation_bottom)).findViewById(R.id.nav_clients).performClick();
        Activity list = AppWalk.next();
        AppWalk.waitFor(() -> rows(list) == 2, 10000);

        // Removing LAPTOP from the file stands for that device leaving; the longer 12000 wait
        // gives the scanner time to read the table again.
        Files.writeString(table.toPath(), HEADER + PHONE);
        AppWalk.waitFor(() -> rows(list) == 1, 12000);
        String shown = AppWalk.texts(list);
        assertTrue(shown, shown.contains("1 devices") && shown.contains("127.0.0.12") && !shown.contains("127.0.0.13"));
    }

    private static int rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // A hidden RecyclerView counts as zero rows, so children left in a hidden list can't
        // satisfy the row-count waits.
        return recycler.getVisibility() == View.VISIBLE ? recycler.getChildCount() : 0;
    }

    /**
     * Only the RecyclerView's current children are searched; on a miss, the error carries all of
     * the screen's text to show what was there instead.
     */
    private static View row(Activity list, String ip) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (ip.equals(((TextView) row.findViewById(R.id.deviceIp)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + ip + " in " + AppWalk.texts(list));
    }
}
