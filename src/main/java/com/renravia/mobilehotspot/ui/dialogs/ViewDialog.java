/*
 * Builds and shows a new AlertDialog on the given activity for each call, with no dialog kept
 * between calls; its OK button only dismisses it.
 */
package com.renravia.mobilehotspot.ui.dialogs;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain message dialog with a title and an OK button.
 */
public class ViewDialog {

    public ViewDialog(Context context) {
    }

    public void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
