/*
 * Screen where the user enters a network name and password and gets a Wi-Fi QR image for them.
 * onCreate lets content draw behind the system bars and pads the top bar by the status-bar height.
 * It also refills both fields from "qr_ssid" and "qr_pass" in "bcon_settings" and logs a screen
 * view. A single onClick routes the generate button, the settings text that opens the system
 * tethering screen, and the close icon. GenarateQrCode does the drawing and also stores the image
 * that QrcodeMain shows later.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.qrCode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

public class OrCode_Oreo_iki extends AppCompatActivity implements View.OnClickListener {

    /**
     * editText and input_editText are both bound to the same view id.
     */
    TextInputEditText editText;
    TextView qrText, settings;
    Button btnGenarate;
    ImageView imgQr, imgCancel;
    String ssidText, passText;
    PreferenceManager pm;
    EditText input_editText, input_pass;
    private MainEnableDisable mainEnableDisable;
    GenarateQrCode genarateQrCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oreo_qr_code);

        // With false, the window draws under the status bar, so the top layout must add that
        // height as padding itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        View constraintLayoutTop = findViewById(R.id.constraint_ust);
        if (constraintLayoutTop != null) {
            ViewCompat.setOnApplyWindowInsetsListener(constraintLayoutTop, (view, windowInsets) -> {
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Only the top padding is replaced with the status-bar height; the other three
                // sides keep their layout values.
                view.setPadding(view.getPaddingLeft(), systemBars.top, view.getPaddingRight(), view.getPaddingBottom());

                // Returning the insets unconsumed lets child views receive them as well.
                return windowInsets;
            });

            // This asks for an insets pass so the padding is applied on the first layout.
            ViewCompat.requestApplyInsets(constraintLayoutTop);
        }


        editText = findViewById(R.id.datalimit_editText);
        qrText = findViewById(R.id.textView2);
        btnGenarate = findViewById(R.id.button2);
        imgQr = findViewById(R.id.output_iv);
        imgCancel = findViewById(R.id.imageView2);
        imgCancel.setOnClickListener(this);
        input_editText = findViewById(R.id.datalimit_editText);
        settings = findViewById(R.id.textView8);
        settings.setOnClickListener(this);
        input_pass = findViewById(R.id.password_edittext);
        btnGenarate.setOnClickListener(this);
        pm = new PreferenceManager(this, "bcon_settings");
        genarateQrCode = new GenarateQrCode(this);
        mainEnableDisable = new MainEnableDisable(this);
        // Empty defaults leave both fields blank until something has been saved.
        ssidText = pm.getStr("qr_ssid", "");
        passText = pm.getStr("qr_pass", "");
        input_editText.setText(ssidText);
        input_pass.setText(passText);
        mainEnableDisable.logScreenView("OrCode_Oreo_ikiScreen","OrCode_Oreo_ikiActivity");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button2) {
            genarateQr();
        } else if (id == R.id.textView8) {
            oreoTetheringSettings();
        } else if (id == R.id.imageView2) {
            finish();
        }

    }


    public void genarateQr() {

        String ssid = input_editText.getText().toString().trim();
        String pass = input_pass.getText().toString().trim();
        // Both values are saved before the name is checked, so an empty name is also stored and
        // reappears next time.
        pm.editStr("qr_ssid", ssid);
        pm.editStr("qr_pass", pass);


        // Only the name is required; an empty password still produces a code.
        if (ssid.isEmpty()) {
            input_editText.setError(getResources().getString(R.string.qr_code_oreo_ssid_warning));
        } else {
            genarateQrCode.genarateQr(imgQr, ssid, pass);
        }

    }

    public void oreoTetheringSettings() {
        try {
            Intent U_OreoTetherSet = new Intent();
            // This explicit component is the settings app's tethering screen. If the device has no
            // such activity, startActivity throws and the fallback is tried.
            U_OreoTetherSet.setClassName("com.android.settings", "com.android.settings.TetherSettings");
            U_OreoTetherSet.setFlags(1073741824);
            startActivity(U_OreoTetherSet);

        } catch (Exception e1) {
            // A second, vendor-specific settings component is tried next.
            try {
                Intent U_HtcTetherSet = new Intent();
                U_HtcTetherSet.setClassName("com.htc.WifiRouter", "com.htc.WifiRouter.Intro");
                U_HtcTetherSet.setFlags(1073741824);
                startActivity(U_HtcTetherSet);
            } catch (Exception e2) {
                // If both launches fail, a dialog is shown whose OK button only closes it.
                new AlertDialog.Builder(this).setTitle("We are sorry!").setMessage("We do not support your device now. Please wait for next version.").setNeutralButton("OK", null).show();
            }
        }
    }
}
