/*
 * Opens the MaterialFeedback dialog, built with the given receiver email, as a fragment tagged
 * "fragment_rate" on the calling activity's support fragment manager.
 */
package com.renravia.mobilehotspot.common.CustomRateDialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class DialogManager{
    private static final String TAG = "DialogManager";


    public static void showMaterialFeedback(Context context,String receiverEmail) {
        FragmentManager fragmentManager = getFragManager(context);
        MaterialFeedback rateFragment = new MaterialFeedback(receiverEmail);
        rateFragment.show(fragmentManager, "fragment_rate");
    }


    private static FragmentManager getFragManager(Context context) {
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        return ((AppCompatActivity) context).getSupportFragmentManager();
    }
}
