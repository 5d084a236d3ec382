/*
 * Shows a bottom sheet of five options. The first four set a fixed data limit of 50, 100, 150 or
 * 200, passed to StartData as a megabyte value (case 1), and the fifth opens the DataLimitCustom
 * sheet instead. The highlighted option is restored from the preferences key "case" (0 to 4). A
 * fixed choice updates the activity-scoped ViewModelGeneral, saves the index, limit and label in
 * shared preferences, starts the limit calculation on StartData's own thread and dismisses the
 * sheet. An observer on the ViewModel's custom data case writes through the same shared editor, so
 * its apply() also commits puts that onClick has already queued.
 */
package com.renravia.mobilehotspot.features.dataLimit;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;

import java.util.Objects;

public class DataLimitSabit extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG ="DataLimitSabit" ;
    ViewModelGeneral viewModelGeneral;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    TextView textView, textView2, textView3, textView4, textView5;
    FragmentManager manager;
    /**
     * A fresh instance is made in each onCreateView. The isAdded() check in onClick keeps this
     * instance from being added twice.
     */
    DataLimitCustom customLimitDialog;

    /**
     * Built in onCreateView from the activity rather than the fragment, so its background work
     * keeps a usable context after this sheet is dismissed.
     */
    StartData mStartData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog: ");
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.datalimit_sabit, container, false);
        v.setBackgroundResource(R.drawable.bottom_sheet_style);
        // requireActivity() throws IllegalStateException if the fragment is not attached.
        mStartData =new StartData(requireActivity());

        // Expands the sheet fully when it is shown. If the design_bottom_sheet frame is not found,
        // the sheet keeps its default state.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {

                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = d.findViewById(com.renravia.mobilehotspot.R.id.design_bottom_sheet);
                    if (bottomSheet == null) {
                        return;
                    }
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
        );


        Log.i(TAG, "onCreateView: ");
        textView = v.findViewById(R.id.text);
        textView2 = v.findViewById(R.id.text2);
        textView3 = v.findViewById(R.id.text3);
        textView4 = v.findViewById(R.id.text4);
        textView5 = v.findViewById(R.id.text5);
        // One editor is created per view and shared by onClick and by the observer set up in
        // onActivityCreated.
        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);

        customLimitDialog = new DataLimitCustom();
        manager = getActivity().getSupportFragmentManager();
        // The index is stored under the literal key "case" in the same preferences file. With
        // nothing saved, the default 0 highlights the first option, and a value outside 0 to 4
        // leaves all five unhighlighted.
        int caseValue = mSharedPrefs.getInt("case", 0);

        switch (caseValue) {
            case 0:
                textviewClick(true, textView);
                textviewClick(false, textView2);
                textviewClick(false, textView3);
                textviewClick(false, textView4);
                textviewClick(false, textView5);
                break;


            case 1:
                textviewClick(false, textView);
                textviewClick(true, textView2);
                textviewClick(false, textView3);
                textviewClick(false, textView4);
                textviewClick(false, textView5);
                break;


            case 2:
                textviewClick(false, textView);
                textviewClick(false, textView2);
                textviewClick(true, textView3);
                textviewClick(false, textView4);
                textviewClick(false, textView5);
                break;


            case 3:
                textviewClick(false, textView);
                textviewClick(false, textView2);
                textviewClick(false, textView3);
                textviewClick(true, textView4);
                textviewClick(false, textView5);
                break;

            case 4:
                textviewClick(false, textView);
                textviewClick(false, textView2);
                textviewClick(false, textView3);
                textviewClick(false, textView4);
                textviewClick(true, textView5);
                break;


        }


        return v;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each fixed option follows one pattern: highlight it, push its label and value to the
            // ViewModel, queue the index, limit and label, mark the custom data case as 1, hand
            // the limit to StartData, apply and dismiss. The order of the puts differs between
            // cases, but all of them are committed by the editor.apply() before dismiss().
            case R.id.text:
                textviewClick(true, textView);
                textviewClick(false, textView2);
                textviewClick(false, textView3);
                textviewClick(false, textView4);
                textviewClick(false, textView5);
                viewModelGeneral.applyTexts(textView.getText().toString());
                viewModelGeneral.setVeri(5);
                editor.putInt("case", 0);
                editor.putInt(Constants.DATALIMIT_SABIT_DATA, 50);
                editor.putString(Constants.DATALIMIT_TEXT, textView.getText().toString());
                // While the sheet is started, setcustomDataCase runs the observer from
                // onActivityCreated at once. That observer's apply() commits the puts queued
                // above.
                viewModelGeneral.setcustomDataCase(1);
                editor.putInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 1);
                // Returns at once. The usage wait, the byte total (50 × 1,048,576 = 52,428,800
                // bytes plus current usage) and the service restart all happen on StartData's
                // thread, possibly after this sheet is gone.
                mStartData.dataLimitSet_iki(50,1);

                editor.apply();
                dismiss();
                break;

            case R.id.text2:
                textviewClick(false, textView);
                textviewClick(true, textView2);
                textviewClick(false, textView3);
                textviewClick(false, textView4);
                textviewClick(false, textView5);
                viewModelGeneral.applyTexts(textView2.getText().toString());
                viewModelGeneral.setVeri(100);
                viewModelGeneral.setcustomDataCase(1);
                editor.putInt("case", 1);
                editor.putInt(Constants.DATALIMIT_SABIT_DATA,100);
                editor.putInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 1);
                // Same path for 100: 100 × 1,048,576 = 104,857,600 bytes are added to the usage
                // that StartData reads.
                mStartData.dataLimitSet_iki(100,1);

                editor.putString(Constants.DATALIMIT_TEXT, textView2.getText().toString());


                editor.apply();
                dismiss();
                break;

            case R.id.text3:
                textviewClick(false, textView);
                textviewClick(false, textView2);
                textviewClick(true, textView3);
                textviewClick(false, textView4);
                textviewClick(false, textView5);
                viewModelGeneral.applyTexts(textView3.getText().toString());
                viewModelGeneral.setVeri(150);
                editor.putInt("case", 2);
                editor.putString(Constants.DATALIMIT_TEXT, textView3.getText().toString());
                editor.putInt(Constants.DATALIMIT_SABIT_DATA, 150);
                viewModelGeneral.setcustomDataCase(1);
                editor.putInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 1);
                mStartData.dataLimitSet_iki(150,1);

                editor.apply();
                dismiss();

                break;

            case R.id.text4:
                textviewClick(false, textView);
                textviewClick(false, textView2);
                textviewClick(false, textView3);
                textviewClick(true, textView4);
                textviewClick(false, textView5);
                viewModelGeneral.applyTexts(textView4.getText().toString());
                viewModelGeneral.setVeri(200);
                viewModelGeneral.setcustomDataCase(1);
                editor.putInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 1);
                mStartData.dataLimitSet_iki(200,1);

                editor.putInt("case", 3);
                editor.putInt(Constants.DATALIMIT_SABIT_DATA, 200);
                editor.putString(Constants.DATALIMIT_TEXT, textView4.getText().toString());


                editor.apply();
                dismiss();
                break;

            // The custom option saves only its index here and sets no limit value or label. It
            // opens DataLimitCustom through the activity's fragment manager, so that sheet stays
            // up after this one is dismissed.
            case R.id.text5:
                textviewClick(false, textView);
                textviewClick(false, textView2);
                textviewClick(false, textView3);
                textviewClick(false, textView4);
                textviewClick(true, textView5);
                editor.putInt("case", 4);
                editor.apply();

                viewModelGeneral.setcustomDataCase(1);
                // The observer already wrote and applied this key during the setcustomDataCase
                // call above. This put stays pending on the editor until its next apply().
                editor.putInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 1);


                // isAdded() stops this instance from being added a second time, which would throw.
                // commitAllowingStateLoss() does not throw if the activity's state is already
                // saved, but in that case the transaction may be lost.
                if (!customLimitDialog.isAdded()) {
                    manager.beginTransaction()

                            .add(customLimitDialog, " dialog")
                            .commitAllowingStateLoss();
                }

                dismiss();
                break;


        }

    }


    /**
     * durum true gives the deneme background, a right-side check icon and deneme_dark text. False
     * makes the background transparent, removes the icon, sets 30 pixels of right padding and
     * black text. The selected branch leaves padding unchanged, and getResources() needs the
     * fragment attached.
     */
    public void textviewClick(boolean durum, TextView view) {
        if (durum) {

            view.setBackgroundColor(getResources().getColor(R.color.deneme));
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
            view.setTextColor(getResources().getColor(R.color.deneme_dark));

        } else {


            view.setBackgroundColor(getResources().getColor(R.color.transparant));
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.setPadding(0, 0, 30, 0);
            view.setTextColor(getResources().getColor(R.color.black));



        }


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated: ");
        // Activity scope shares one ViewModelGeneral with the activity's other fragments. It is
        // assigned after onCreateView, so only clicks and the observer use it.
        viewModelGeneral = ViewModelProviders.of(requireActivity()).get(ViewModelGeneral.class);

        // The observer is tied to this fragment's lifecycle and is removed when the fragment is
        // destroyed. When it becomes active it also receives the current value if one was set. For
        // any value it writes 1 under DATALIMIT_CUSTOM_DATA_CASE and calls apply(), which commits
        // whatever else is pending on the shared editor.
        viewModelGeneral.getCustomDataCase().observe(this, integer -> {
            editor.putInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 1);
            editor.apply();

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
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
    public int getTheme() {
        // Style used for the dialog built by super.onCreateDialog.
        return R.style.BottomSheetDialogTheme;
    }
}
