/*
 * Shows a bottom sheet with two options, textClose and textReport, and remembers which one the
 * user picked. onCreateView inflates the layout, makes the sheet open fully expanded, and
 * highlights the option whose index is saved in shared preferences (0 for textClose, 1 for
 * textReport). A click highlights the chosen view, publishes its label and index through the
 * activity-scoped ViewModelGeneral, writes both to preferences and dismisses the sheet.
 * viewModelGeneral is assigned only in onActivityCreated, which runs after onCreateView, so only
 * the click handler may use it.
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

public class DataLimitReportAndClose extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG ="DataLimitReportAndClose" ;
    /**
     * Index of the last option clicked in this instance. It starts at 0 and is not loaded from
     * preferences, so before any click it need not match the saved choice.
     */
    int caseDurum;
    TextView textClose;
    TextView textReport;
    FragmentManager manager;
    ViewModelGeneral viewModelGeneral;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;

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

        final View view = inflater.inflate(R.layout.datalimit_report_and_close, container, false);

        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        // getDialog() is non-null here because a shown dialog fragment builds its dialog before
        // its view; requireNonNull throws otherwise. On show, the sheet is set to STATE_EXPANDED
        // so all its content is visible without dragging, and if the design_bottom_sheet frame is
        // not found it keeps its default state.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.renravia.mobilehotspot.R.id.design_bottom_sheet);
            if (bottomSheet == null) {
                return;
            }
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
             });

        Log.i(TAG, "onCreateView: ");
        textClose = view.findViewById(R.id.textKapat);
        textReport = view.findViewById(R.id.textBildir);
        // The editor is kept in a field and reused by onClick, so puts made there stay pending
        // until that method's apply() call.
        mSharedPrefs = Objects.requireNonNull(getActivity()).getSharedPreferences(Constants.PREFS_KEY,
                Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        textReport.setOnClickListener(this);
        textClose.setOnClickListener(this);
        manager = getActivity().getSupportFragmentManager();
        // With nothing saved, the default 0 highlights textClose. An index other than 0 or 1
        // matches no case and leaves both views unhighlighted.
        int caseValue = mSharedPrefs.getInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, 0);

        switch (caseValue) {
            case 0:
                textviewClick(true, textClose);
                textviewClick(false, textReport);
                break;
            case 1:
                textviewClick(false, textClose);
                textviewClick(true, textReport);
                break;
        }

        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The saved label is the view's current text, so it follows whatever string the layout
            // shows. Preferences get both the label and the index, and dismiss() comes after
            // apply() so the writes are queued before the sheet closes.
            case R.id.textKapat:
                textviewClick(true, textClose);
                textviewClick(false, textReport);
                viewModelGeneral.setReportandCloseText(textClose.getText().toString());
                viewModelGeneral.setReportAndCloseCase(0);
                caseDurum = 0;
                editor.putInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, caseDurum);
                editor.putString(Constants.DATALIMIT_REPORT_AND_CLOSE, textClose.getText().toString());
                editor.apply();
                dismiss();
                break;


            case R.id.textBildir:
                textviewClick(false, textClose);
                textviewClick(true, textReport);
                viewModelGeneral.setReportandCloseText(textReport.getText().toString());
                viewModelGeneral.setReportAndCloseCase(1);
                caseDurum = 1;
                editor.putInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, 1);
                editor.putInt(Constants.DATALIMIT_REPORT_AND_CLOSE_CASE, caseDurum);
                editor.putString(Constants.DATALIMIT_REPORT_AND_CLOSE, textReport.getText().toString());
                editor.apply();
                dismiss();

                break;
        }

    }


    /**
     * Styles one option as selected (durum true: deneme background, check icon in the right-hand
     * drawable slot, deneme_dark text) or unselected (transparent background, no drawables,
     * 30-pixel right padding, black text). Only the unselected branch sets padding, so a view
     * keeps that padding when it is later selected. getResources() needs the fragment attached.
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
        // Activity scope gives this sheet the same ViewModelGeneral instance as the activity's
        // other fragments, and values set here outlive the sheet's dismissal.
        viewModelGeneral = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ViewModelGeneral.class);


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
        Log.i(TAG, "onPause: caseDurum : "+caseDurum);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        Log.i(TAG, "onDestroy: caseDurum : "+caseDurum);



    }

    @Override
    public int getTheme() {
        // Style used for the dialog built by super.onCreateDialog.
        return R.style.BottomSheetDialogTheme;
    }
}
