/*
 * Drives the app from the main screen's QR button, through the bottom sheet and the maker screen,
 * and back to the sheet. openSheet finds the sheet by its fragment tag after a click, and decode
 * reads a bitmap back to text with ZXing. The maker screen and the sheet share state only through
 * the "bcon_settings" preferences key "imagePreferance", which holds the code as a Base64 string.
 * The maker must save before the sheet is reopened, or the sheet still shows its empty state.
 */
package com.renravia.mobilehotspot.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.bottomNavigation.qrCode.GenarateQrCode;
import com.renravia.mobilehotspot.features.bottomNavigation.qrCode.OrCode_Oreo_iki;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** From the main screen's QR button to a stored Wi-Fi QR code that a reader decodes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    /**
     * Clicks the button, lets the main looper run 500 ms so the sheet is added, then looks it up
     * by tag; if no fragment has that tag, the cast yields null and getView throws a
     * NullPointerException.
     */
    private static View openSheet(AppCompatActivity main) {
        main.findViewById(R.id.btn_open_qr).performClick();
        AppWalk.idle(500);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("QrcodeMain");
        return sheet.getView();
    }

    /**
     * Copies the ARGB pixels row by row with the stride equal to the width, binarizes them and
     * asks ZXing's QRCodeReader for the text; decode throws if no code is found, failing the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void mainScreenQrButtonMakesAWifiCodeThatTheSheetShowsAgain() throws Exception {
        AppCompatActivity main = AppWalk.mainScreen();
        PreferenceManager pm = new PreferenceManager(main, "bcon_settings");

        View sheet = openSheet(main);
        // Before anything is stored, the sheet dims the image to alpha 0.1 and keeps the hint text
        // visible.
        assertEquals(0.1f, sheet.findViewById(R.id.imgQr).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.qrText).getVisibility());
        AppWalk.show("qr-1-sheet-empty", main);

        // The sheet's action button starts the maker screen, checked here by its exact class.
        sheet.findViewById(R.id.fabi).performClick();
        Activity maker = AppWalk.next();
        assertEquals(OrCode_Oreo_iki.class, maker.getClass());
        EditText name = maker.findViewById(R.id.datalimit_editText);
        // An empty network name is rejected with the field error, and the preference stays at its
        // "" default, so nothing was saved.
        name.setText("");
        maker.findViewById(R.id.button2).performClick();
        assertEquals(maker.getString(R.string.qr_code_oreo_ssid_warning), String.valueOf(name.getError()));
        assertEquals("", pm.getStr("imagePreferance", ""));

        name.setText("Home AP");
        ((EditText) maker.findViewById(R.id.password_edittext)).setText("secret123");
        maker.findViewById(R.id.button2).performClick();
        // A valid name and password put an image in the preview and store it; the stored Base64 is
        // turned back into a bitmap and must decode to the WPA Wi-Fi payload built from those two
        // fields.
        assertNotNull(((ImageView) maker.findViewById(R.id.output_iv)).getDrawable());
        AppWalk.show("qr-2-made", maker);
        assertEquals("WIFI:T:WPA/WPA2;S:Home AP;P:secret123;",
                decode(GenarateQrCode.decodeToBase64(pm.getStr("imagePreferance", ""))));

        // The first tap asks for the tethering settings screen, which Robolectric records as the
        // next started activity.
        maker.findViewById(R.id.textView8).performClick();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(AppWalk.app()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(AppWalk.app()).checkActivities(true); // a device with neither settings screen
        maker.findViewById(R.id.textView8).performClick();
        // With no settings screen resolvable, the maker falls back to an alert dialog with this
        // fixed message.
        android.app.Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("We do not support your device now. Please wait for next version.",
                ((TextView) sorry.findViewById(android.R.id.message)).getText().toString());
        maker.finish();

        // After a code is stored, the reopened sheet hides the hint (INVISIBLE, not GONE) and
        // shows an image.
        sheet = openSheet(main);
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.qrText).getVisibility());
        assertNotNull(((ImageView) sheet.findViewById(R.id.imgQr)).getDrawable());
        AppWalk.show("qr-3-sheet-code", main);
    }
}
