/*
 * Shows a non-cancelable dialog with a single button that opens HotspotOnActivityIki with the
 * "durum" extra set to true and then dismisses itself. The overridden lifecycle methods only log.
 * show commits its transaction allowing state loss.
 */
package com.renravia.mobilehotspot.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;

public class Dialog_Iki extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "Dialog_Iki";

    Button btnTamam;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog: ");
        AlertDialog.Builder itemDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The layout must contain buttonTamam, or the next lookup returns null and
        // setOnClickListener fails.
        View ok = inflater.inflate(R.layout.dialog_deneme_iki, null);

        itemDialog.setView(ok);

        btnTamam = ok.findViewById(R.id.buttonTamam);
        // The fragment itself handles the click in onClick.
        btnTamam.setOnClickListener(this);


        return itemDialog.create();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        // onCreateView runs after onCreateDialog, so getDialog returns the AlertDialog built
        // there; the transparent window lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches are ignored; only the button closes the dialog.
        setCancelable(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonTamam) {
            Intent start = new Intent(getActivity(), HotspotOnActivityIki.class);
            start.putExtra("durum", true);
            // The hotspot activity is started before dismissing, while getActivity still returns
            // the host.
            startActivity(start);
            dismiss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {

            // Unlike the default show, this commit is allowed after the host has saved state, so
            // it does not throw then; any IllegalStateException still raised is only logged.
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            Log.i(TAG, "show: Exception : " + exception);
        }
    }
}
