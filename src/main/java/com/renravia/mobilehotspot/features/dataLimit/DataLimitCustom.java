/*
 * Shows a bottom sheet where the user types a custom data limit and picks GB or MB as its unit.
 * onCreateView builds the view, pads it above the soft keyboard, forces the sheet fully expanded,
 * and wires the cancel controls, the confirm button and the unit popup. The unit choice is stored
 * in shared preferences as "casel" (0 for GB, 1 for MB) and "suffer" (the suffix text). The
 * confirm click reads both back, together with the typed number, and passes them to the shared
 * view model and StartData. viewModelGeneral is only assigned in onActivityCreated, so the confirm
 * click relies on that having run first.
 */
package com.renravia.mobilehotspot.features.dataLimit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;

import java.util.Objects;

public class DataLimitCustom extends BottomSheetDialogFragment implements PopupMenu.OnMenuItemClickListener {
    //View
    EditText customDataLimit;
    TextView txtVazgecDataLimit;
    TextInputLayout textInputLayout;
    ImageView imgVazgec;
    Button btnDataC;
    //Datas
    ViewModelGeneral viewModelGeneral;
    StartData mStartData;
    SharedPreferences.Editor editor;

    SharedPreferences mSharedPrefs;
    /**
     * Set to 0 or 1 by the popup's unit clicks; the confirm click only logs it and reads the
     * stored "casel" instead.
     */
    int caseDurum;
    private static final String TAG = "DataLimitCustom";
    String suf;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datalimit_custom,container,false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        // StartData is built from the host activity; requireNonNull throws if the fragment is not
        // attached.
        mStartData = new StartData(Objects.requireNonNull(getActivity()));

        Log.i(TAG, "onCreateView: ");

        // ColorDrawable(0) is fully transparent, so the window adds no background behind the
        // view's own bottom_sheet_style background.
        if (Objects.requireNonNull(getDialog()).getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            // Estimates the keyboard height as the screen height minus the bottom of the visible
            // frame, e.g. 2000 px screen and frame bottom 1200 gives 800 px of bottom padding.
            // Padding is only changed when it differs, because setPadding causes another layout
            // pass that fires this listener again.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight != 0) {
                    if (view.getPaddingBottom() != keypadHeight) {
                        view.setPadding(0, 0, 0, keypadHeight);
                    }
                } else {
                    if (view.getPaddingBottom() != 0) {
                        view.setPadding(0, 0, 0, 0);
                    }
                }
            });
        }

        // Without this the sheet can open partly collapsed; on show it looks up the Material sheet
        // container and sets it to expanded, doing nothing if the container is missing.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheetInternal == null) {
                    return;
                }
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });


        // Mode 0 is private mode; this one editor is shared by the confirm click and both popup
        // unit clicks.
        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, 0);
        editor = mSharedPrefs.edit();


        //butona basildiginda
        txtVazgecDataLimit = view.findViewById(R.id.textVazgec);
        txtVazgecDataLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imgVazgec = view.findViewById(R.id.imageView2);
        imgVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



        textInputLayout = view.findViewById(R.id.input_layout_username);

        //edittext viewale donusturme
        customDataLimit = view.findViewById(R.id.datalimit_editText);
        customDataLimit.addTextChangedListener(new textwatcher());

        btnDataC = view.findViewById(R.id.btnDataCustom);
        // Starts disabled so an empty field cannot be confirmed; the text watcher enables it once
        // valid text appears.
        btnDataC.setEnabled(false);
        btnDataC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The empty check keeps parseLong below from running on no text; with empty text
               // the sheet just closes.
               if (!customDataLimit.getText().toString().isEmpty()){
                   customDataLimit.addTextChangedListener(new textwatcher());

                   // Sends "<number> <suffix>" to the view model, e.g. "5 GB"; requireNonNull
                   // throws if the layout has no suffix, which is set when the view is created.
                   viewModelGeneral.applyTexts(customDataLimit.getText().toString()
                           + " "
                           + Objects
                           .requireNonNull(textInputLayout.getSuffixText())
                           .toString());

                   editor.putString(Constants.DATALIMIT_TEXT, customDataLimit.getText().toString());
                   editor.putString("suffer", textInputLayout.getSuffixText().toString());

                   Log.i(TAG, "onClick: customDataCase : "+ caseDurum);
                   Log.i(TAG, "onClick: casel : "+ mSharedPrefs.getInt("casel",0));
                   // Long.parseLong throws NumberFormatException for text that is not a plain
                   // decimal within long range; the unit case comes from the stored "casel",
                   // defaulting to 0 (GB).
                   mStartData.dataLimitSet_iki((Long.parseLong(customDataLimit.getText().toString())), mSharedPrefs.getInt("casel",0));
                   Log.i(TAG, "onClick: "+customDataLimit.getText().toString());


               }
                // Runs whether or not a value was applied, so the button always closes the sheet.
                dismiss();
            }
        });

        // Restores the last chosen suffix, falling back to the GB string when none has been stored
        // yet.
        suf = mSharedPrefs.getString("suffer",getResources().getString(R.string.datalimit_GB));
        textInputLayout.setSuffixText(suf);

        // The end icon of the input layout is the only way to open the unit popup.
        textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showPopUpWindow(v);
            }
        });

        return view;
    }





    /**
     * Opens a dropdown under the tapped icon with GB and MB rows and highlights the stored unit.
     * Tapping a row updates the input suffix and saves both "casel" and "suffer" immediately, so
     * later confirm clicks and reopenings see the new unit.
     */
    public void showPopUpWindow(final View v) {
        Log.i(TAG, "showPopUpWindow: ");
        LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.pop_up, null);

         boolean focusable = true;
        // A focusable popup takes input focus, so touches outside it and the back key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.showAsDropDown(v, 0,0);

        final TextView textGB = popupView.findViewById(R.id.textView);
        final TextView textMB = popupView.findViewById(R.id.textView2);

       // GB is highlighted first as the default; the switch then overrides it from "casel", and
       // values other than 0 or 1 keep the GB default.
       textviewClick(true,textGB);
       textviewClick(false,textMB);


       switch (mSharedPrefs.getInt("casel",0)){
           case 0:
               textviewClick(true,textGB);
               textviewClick(false,textMB);
               break;
           case 1:
               textviewClick(false,textGB);
               textviewClick(true,textMB);
               break;
       }


        textGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caseDurum=0;
                textviewClick(true,textGB);
                textviewClick(false,textMB);
                textInputLayout.setSuffixText(getResources().getString(R.string.datalimit_GB));
                editor.putInt("casel",0);
                editor.putString("suffer",getResources().getString(R.string.datalimit_GB));
                // apply() writes in the background so the choice survives even if the sheet is
                // dismissed without confirming.
                editor.apply();

            }
        });

        textMB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              caseDurum=1;
                textviewClick(true,textMB);
                textviewClick(false,textGB);
                textInputLayout.setSuffixText(getResources().getString(R.string.datalimit_MB));
                editor.putInt("casel",1);
                editor.putString("suffer",getResources().getString(R.string.datalimit_MB));
                editor.apply();

            }
        });

        // Touches that reach the popup's root view close it, and returning true consumes them.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });

    }

    /**
     * Enables the confirm button only when the text is non-empty and is not one to five zeros. For
     * example "0" and "00000" disable it, while "10" enables it. Six zeros are not in the list, so
     * they would enable it. Both callbacks apply the same rule, so the state is correct after
     * every edit.
     */
    private class textwatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "onTextChanged: ");
            if (customDataLimit.getText().toString().isEmpty()||customDataLimit.getText().toString().equals("0")||customDataLimit.getText().toString().equals("00")||customDataLimit.getText().toString().equals("000")||customDataLimit.getText().toString().equals("0000")||customDataLimit.getText().toString().equals("00000")){
                btnDataC.setEnabled(false);
                btnDataC.setEnabled(false);
                btnDataC.setBackgroundResource(R.drawable.but_disable_customdata);
            }else {
                btnDataC.setEnabled(true);
                btnDataC.setBackgroundResource(R.drawable.but_xx);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "afterTextChanged: ");

            if (customDataLimit.getText().toString().isEmpty()||customDataLimit.getText().toString().equals("0")||customDataLimit.getText().toString().equals("00")||customDataLimit.getText().toString().equals("000")||customDataLimit.getText().toString().equals("0000")||customDataLimit.getText().toString().equals("00000")){
                btnDataC.setEnabled(false);
                btnDataC.setBackgroundResource(R.drawable.but_disable_customdata);
            }else {
                btnDataC.setEnabled(true);
                btnDataC.setBackgroundResource(R.drawable.but_xx);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog: ");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
           // Returning false marks the menu item click as not handled here.
           return false;
    }


    /**
     * durum true marks a unit row as selected, with a highlight colour, a trailing check icon and
     * dark text. false resets it to a transparent background, no icon and gray text.
     */
    public void textviewClick(boolean durum,TextView texts){
        if (durum){
            texts.setBackgroundColor(getResources().getColor(R.color.deneme));
            texts.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_check_24,0);
            texts.setTextColor(getResources().getColor(R.color.deneme_dark));
        }else {
            texts.setBackgroundColor(getResources().getColor(R.color.transparant));
            texts.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            texts.setTextColor(getResources().getColor(R.color.gray));
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment gets the same view model instance as any other
        // component asking that activity for ViewModelGeneral.
        viewModelGeneral = ViewModelProviders.of(getActivity()).get(ViewModelGeneral.class);
        Log.i(TAG, "onActivityCreated: ");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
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
    public void onStart() {
        super.onStart();
        // Adds another watcher each time the fragment starts, on top of the one from onCreateView;
        // since every watcher derives the button state from the same text, extra watchers give the
        // same result.
        customDataLimit.addTextChangedListener(new textwatcher());
    }

    @Override
    public int getTheme() {
        // Supplies the style applied to the bottom sheet dialog this fragment creates.
        return R.style.BottomSheetDialogTheme;
    }




}
