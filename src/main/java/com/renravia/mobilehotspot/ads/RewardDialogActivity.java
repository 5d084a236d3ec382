/*
 * Shows a single alert carrying the rewardMessage extra from the starting intent. It finishes the
 * activity when the dialog is closed with its button or cancelled by back or an outside touch, so
 * the activity never outlives its dialog.
 */
package com.renravia.mobilehotspot.ads;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renravia.mobilehotspot.R;

public class RewardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null, and the dialog then shows a title with no message body.
        String rewardMessage = getIntent().getStringExtra("rewardMessage");
        showRewardDialog(rewardMessage);
    }

    private void showRewardDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.congratulations)); // Başlık
        builder.setMessage(message); // Dinamik mesaj

        builder.setPositiveButton(getString(R.string.close), (dialog, which) -> {
            dialog.dismiss();
            finish(); // Activity'yi kapat
        });

        builder.setOnCancelListener(dialogInterface -> finish()); // Geri tuşu veya dışarı dokunma

        AlertDialog dialog = builder.create();
        dialog.show(); // Diyaloğu göster
    }
}
