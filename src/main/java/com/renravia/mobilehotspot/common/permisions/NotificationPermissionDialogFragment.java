/*
 * Explains why the app needs notification permission in a dialog and, when the user accepts, asks
 * the system for POST_NOTIFICATIONS on Android 13 and later.
 */
package com.renravia.mobilehotspot.common.permisions;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renravia.mobilehotspot.R;

import java.util.Objects;

public class NotificationPermissionDialogFragment extends DialogFragment {

    /**
     * Request code sent with the permission request so the result callback can tell it apart from
     * other requests.
     */
    private static final int POST_NOTIFICATIONS_REQUEST = 101;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        View dialogView = inflater.inflate(R.layout.permission_dialog, null);

        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView message = dialogView.findViewById(R.id.dialog_message);

        title.setText(R.string.notification_permission_title);
        message.setText(R.string.notification_permission_message);

        builder.setView(dialogView)
                .setPositiveButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Below Android 13 this does nothing beyond closing the dialog, which
                        // AlertDialog buttons do by default.
                        requestNotificationPermission();
                    }
                })
                .setNegativeButton(R.string.cancel_yeni, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // End dialog
                        Objects.requireNonNull(NotificationPermissionDialogFragment.this.getDialog()).cancel();
                    }
                });

        return builder.create();
    }

    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asking through the fragment routes the answer to this fragment, with request code
            // 101, rather than to the activity.
            this.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, POST_NOTIFICATIONS_REQUEST);
        }
    }
}
