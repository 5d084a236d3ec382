/*
 * Bottom-sheet dialog for editing the hotspot name and password. When the view is built, it fills
 * both fields from shared preferences, falling back to the defaults held by WifiAPUtils, and
 * forces the sheet fully open once shown. Saving validates the input, stores it under the
 * Constants keys, passes it to the host activity through ExampleDialogListener and closes the
 * sheet. Cancelling only closes it. The listener is taken in onAttach, which runs before any
 * click, so the host activity must implement the interface.
 */
package com.renravia.mobilehotspot.preOreo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;

import java.util.Objects;

public class BottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    TextInputEditText ssidEditText, passwordEditText;
    String ssid, password;
    Button btnKaydet;
    TextView textVazgec;
    WifiAPUtils mWifiAPUtils;
    SharedPreferences mSharedPrefs;
    ExampleDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.bottom_sheet_iki, container, false);
        v.setBackgroundResource(R.drawable.bottom_sheet_style);

        // The dialog already exists when onCreateView runs, but its sheet container is only
        // available once the dialog is shown. Expanding it then opens the sheet at full height
        // instead of the collapsed peek height. requireNonNull throws if the fragment is used
        // without a dialog.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetInternal == null) {
                return;
            }

            BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        btnKaydet = v.findViewById(R.id.button2);
        btnKaydet.setOnClickListener(this);
        textVazgec = v.findViewById(R.id.textVazgec);
        textVazgec.setOnClickListener(this);

        mWifiAPUtils = new WifiAPUtils(Objects.requireNonNull(getActivity()));
        ssidEditText =  v.findViewById(R.id.ssid_editText);
        passwordEditText =  v.findViewById(R.id.password_editText);

        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        // Stored values take priority, and the WifiAPUtils fields are used only when nothing has
        // been saved under these keys.
        ssid = mSharedPrefs.getString(Constants.PREFS_SSID, mWifiAPUtils.ssid);
        password = mSharedPrefs.getString(Constants.PREFS_PASSWORD, mWifiAPUtils.password);
        ssidEditText.setText(ssid);
        passwordEditText.setText(password);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textVazgec:
                dismiss();
                break;
            case R.id.button2:
                // The current field contents replace the values loaded in onCreateView, so an
                // unsaved edit is never written until it passes both checks below.
                ssid = Objects.requireNonNull(ssidEditText.getText()).toString();
                password = Objects.requireNonNull(passwordEditText.getText()).toString();

                if (TextUtils.isEmpty(ssid)) {
                    ssidEditText.setError(getResources().getString(R.string.wifi_name_error));
                    return;
                }

                // An empty password is accepted, as is any length at or above PASS_MIN_LENGTH, so
                // only lengths from 1 to PASS_MIN_LENGTH minus one are rejected. For example, with
                // a minimum of 8, "" and "abcdefgh" pass while "abc" fails.
                if (password.length() < WifiAPUtils.PASS_MIN_LENGTH && password.length() > 0) {
                    passwordEditText.setError(getResources().getString(R.string.password_error));
                    return;
                }

                // Save wifi credentials
                SharedPreferences.Editor editor = mSharedPrefs.edit();
                editor.putString(Constants.PREFS_SSID, ssid);
                editor.putString(Constants.PREFS_PASSWORD, password);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The listener below therefore reads consistent values even if the
                // disk write has not finished.
                editor.apply();

                listener.applyTexts(ssid, password);

                dismiss();

                // The keyboard is hidden through the activity's current focus after the sheet is
                // dismissed. This step is skipped when no view has focus or the keyboard is not
                // taking input.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = getActivity().getCurrentFocus();
                if (inputMethodManager.isAcceptingText() && focusedView != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            focusedView.getWindowToken(), 0);
                }

                Toast.makeText(getActivity(), getResources().getString(R.string.network_saved),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement ExampleDialogListener. Otherwise the cast error is
            // rethrown with a message naming the context, so the mistake surfaces at attach time
            // rather than on the first save.
            listener = (ExampleDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement ExampleDialogListener");
        }
    }


    /**
     * Overrides the DialogFragment theme so the sheet is drawn with BottomSheetDialogTheme.
     */
    public int getTheme(){
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * The host activity implements this callback to receive the name and password after they pass
     * validation and are saved.
     */
    public interface ExampleDialogListener {
        void applyTexts(String ssid, String password);
    }
}
