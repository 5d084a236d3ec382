/*
 * Guides the user to grant the write-system-settings permission behind a switch.
 * writeSettingPermissions shows an explanation dialog when the permission is missing, and Allow
 * leads to settingPermission, which opens this app's system settings page and starts
 * checkPermission polling. Once the permission is seen, the app restarts OreoActivityYeni in a
 * fresh task; Cancel instead unchecks the switch and shows an error toast. The switch is kept in a
 * field, so writeSettingPermissions must run before settingPermission.
 */
package com.renravia.mobilehotspot.common.permisions;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.text.LineBreaker;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import es.dmoral.toasty.Toasty;

public class PermissionsGeneral {

    private Activity activity;
    /**
     * Set only by writeSettingPermissions; settingPermission and the Cancel button read it, so it
     * stays null until a SwitchCompat has been passed in.
     */
    private SwitchCompat switchCompat;
    Intent intent;

    /**
     * Both handlers are bound to the looper of the thread that builds this object; handler posts
     * the first check, and mHandler carries the repeats and the success toast.
     */
    Handler handler = new Handler();

    Handler mHandler = new Handler();
    /**
     * Polls every 1000 ms until the permission is granted, then restarts OreoActivityYeni. Polling
     * continues while the user is in system settings, and ends once the activity finishes.
     */
    Runnable checkPermission = new Runnable() {
        @Override
        public void run() {
            boolean permission = Settings.System.canWrite(activity);

            if (permission){
                // No further check is posted in this branch, so polling stops as soon as the
                // permission is seen. The skipPaywall extra goes with the restart, and CLEAR_TASK
                // with NEW_TASK removes every activity in the current task before OreoActivityYeni
                // starts.
                intent = new Intent(activity, OreoActivityYeni.class);
                intent.putExtra("skipPaywall", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Izin verildiğinde, ana thread üzerinde bildirimi göster
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.success(activity, activity.getString(R.string.permission_succesful), Toast.LENGTH_LONG, true).show();
                    }
                });
                activity.startActivity(intent);
            }else if (!activity.isFinishing() && !activity.isDestroyed()){
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public PermissionsGeneral(Activity activity) {
        this.activity = activity;
    }


    // switch check and permission ask
    public boolean writeSettingPermissions(View view){

        // Returns true only when the permission was missing and the dialog was shown; false means
        // either the view is not a SwitchCompat or the permission is already granted.
        if (!(view instanceof  SwitchCompat)) return false;

        // Define switch
        switchCompat = (SwitchCompat) view;
        // Check Permission state
        if (!isWriteSettingsPermissionGranted()){

            // Show the custom dialog for permission explain
            requestWriteSettingsPermission();
            return true;

        }else{
            return false;
        }

    }

    // Permission alert
    private void requestWriteSettingsPermission() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_write_settings_permission, null);

        MaterialButton btnCancel = dialogView.findViewById(R.id.btnCancel);
        MaterialButton btnAllow = dialogView.findViewById(R.id.btnAllow);

        TextView tvAllowMessage = dialogView.findViewById(R.id.tvAllowMessage);

        // For the justify
        tvAllowMessage.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);


        Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
        dialog.setContentView(dialogView);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        btnCancel.setOnClickListener(v -> {
            // Cancel leaves the permission unchanged and turns the switch back off.
            switchCompat.setChecked(false);
            dialog.dismiss();
            Toasty.error(activity, activity.getString(R.string.permission_fail), Toast.LENGTH_LONG, true).show();
        });
        btnAllow.setOnClickListener(v -> {
            dialog.dismiss();
            settingPermission();
        });

        dialog.show();

        // Dialog boyutunu ekran genişliğinin %85'i olarak ayarlayalım
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // For example, a display 1080 pixels wide gives a dialog 918 pixels wide; the cast
            // drops any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.85);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = width;

            dialog.getWindow().setAttributes(layoutParams);
        }

    }


    public void settingPermission(){

        // The switch is turned off first, and nothing in this class turns it back on; the grant
        // path restarts OreoActivityYeni instead.
        if (switchCompat.isChecked()) switchCompat.setChecked(false);

        // When the permission is already granted, the settings page is skipped, but the check is
        // still posted, so the first poll a second later restarts the activity at once.
        if (!Settings.System.canWrite(activity)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Devices without this settings screen get a short toast, and polling still
                // starts.
                Toast.makeText(activity, activity.getString(R.string.permissinons_error_toast), Toast.LENGTH_SHORT).show();
            }
        }
        handler.postDelayed(checkPermission, 1000);
    }

    private boolean isWriteSettingsPermissionGranted() {
        return Settings.System.canWrite(activity);
    }


}
