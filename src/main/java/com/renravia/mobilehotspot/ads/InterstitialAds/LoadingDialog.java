/*
 * Shows and hides one app-wide loading dialog. Any instance can close a dialog that another
 * instance opened, because the dialog lives in a static field.
 */
package com.renravia.mobilehotspot.ads.InterstitialAds;

import android.app.Activity;
import android.app.AlertDialog;

import com.renravia.mobilehotspot.databinding.AdsProgressDialogBinding;

/**
 * The progress dialog shown while an interstitial ad is about to open. The shown dialog is kept
 * statically, so the screens can close it from onPause/onDestroy through a new instance.
 */
public class LoadingDialog {

    private static AlertDialog dialog;
    private final Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void startLoadingDialog() {
        // A dialog still open from an earlier call is closed first, so only one is ever tracked.
        dismissDialog();
        AdsProgressDialogBinding binding = AdsProgressDialogBinding.inflate(activity.getLayoutInflater());
        // The dialog is not cancelable, so back presses and outside taps leave it open until
        // dismissDialog runs.
        dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared, so later calls do nothing and the finished dialog and its
            // activity are not held.
            dialog = null;
        }
    }
}
