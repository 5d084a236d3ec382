/*
 * Shows a bottom sheet where the user sets a mobile data limit, either by picking a preset radio
 * button or by typing a custom amount, and applies the choice in sendTimerData. Picking a preset
 * stores the first word of its label and sends the full label to the activity-scoped
 * ViewModelGeneral. Typing clears the radio check, and touching a preset clears the typed text.
 * sendTimerData tries a typed amount first, behind a premium check, then the no-limit preset,
 * which stops DataLimitService, then a numeric preset. It reports the formatted result to the
 * host's dataLimitDialogListener.
 */
package com.renravia.mobilehotspot.features.dataLimit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PremiumFeatureHelper;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter;
import com.renravia.mobilehotspot.services.DataLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.util.Objects;

public class DataLimitMainActivity extends BottomSheetDialogFragment
        implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {

    /**
     * Custom amount field; when it is not blank, sendTimerData uses its text and ignores any radio
     * preset.
     */
    AppCompatEditText valueEdittext;

    /**
     * Shared launcher instance, used only to stop DataLimitService when the no-limit preset is
     * saved.
     */
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    private static final String TAG = "HotspotOn_BottomDialog";
    private FrameLayout adContainerView;
    private GoogleMobileAdsConsentManager consentManager;

    //classlar cagrildi
    StartData mStartData;
    private MainEnableDisable mainEnableDisable;
    PreferenceManager pm;
    private AdsGeneral adsGeneral;


    /**
     * Assigned in onActivityCreated; the radio listener and the no-limit branch of sendTimerData
     * write label text into it.
     */
    ViewModelGeneral viewModelGeneral;
    /**
     * Set in onAttach from the host context; receives the formatted limit text after a save.
     */
    dataLimitDialogListener dataLimitDialogListener;
    MaterialCardView saveButton, cancelButton;

    RadioButton rdNoLimit, rdElli, rdYuz, rdYuzElli;
    RadioGroup radioGroup;
    /**
     * radioButtonText holds the checked button's full label and radioButtonValue only its first
     * word, so a label such as "50 MB" gives "50". radioButtonValue stays null until a preset is
     * picked, and the typed-amount path sets it back to null.
     */
    String radioButtonText, radioButtonValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainEnableDisable = new MainEnableDisable(getContext());
        adsGeneral = new AdsGeneral(getContext());
        pm = new PreferenceManager(getContext(), "bcon_settings");
        consentManager = GoogleMobileAdsConsentManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.activity_data_limit_yeni, container, false);

        view.setBackgroundResource(R.drawable.bottom_sheet_style);

        // acilista bottom sheet'i tamamen genislet
        Objects.requireNonNull(getDialog()).setOnShowListener(di -> {

            BottomSheetDialog d = (BottomSheetDialog) di;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null)
                return;

            // Forces the expanded state as soon as the dialog shows, so the whole form is visible
            // without dragging; if the design_bottom_sheet container is not found, the state is
            // left alone.
            BottomSheetBehavior bsb = BottomSheetBehavior.from(bottomSheet);
            bsb.setState(BottomSheetBehavior.STATE_EXPANDED);

        });


        // Views must be bound before initListener attaches listeners to them.
        initVies(view);
        initListener();

        // Needs a non-null host activity at view creation, so the limit is applied through the
        // activity context.
        mStartData = new StartData(Objects.requireNonNull(getActivity()));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // clearCheck from the text watcher or from a click on the amount field reports -1.
                // Skipping it avoids looking up a missing id and leaves radioButtonValue at its
                // last preset.
                if (radioGroup.getCheckedRadioButtonId() != -1)
                {
                    RadioButton rdbt = (RadioButton) view.findViewById(checkedId);

                    radioButtonText = rdbt.getText().toString();
                    viewModelGeneral.applyTexts(radioButtonText);

                    // Only the first space-separated word is kept. sendTimerData can recognise a
                    // label only if it starts with a number or with the first word of the no-limit
                    // string.
                    String[] parts = rdbt.getText().toString().split(" ");
                    radioButtonValue = parts[0];
                }
            }
        });

        mainEnableDisable.logScreenView("DataLimitMainActivityScreen","DataLimitMainActivity");

        return view;
    }

    private void initVies(View view) {
        rdNoLimit = view.findViewById(R.id.rd1);
        rdElli = view.findViewById(R.id.rd2);
        rdYuz = view.findViewById(R.id.rd3);
        rdYuzElli = view.findViewById(R.id.rd4);
        saveButton = view.findViewById(R.id.save_cardview);
        cancelButton = view.findViewById(R.id.cancelCardview);
        radioGroup = view.findViewById(R.id.radiogrup);
        adContainerView = view.findViewById(R.id.ad_view_container);
        valueEdittext = view.findViewById(R.id.value_edittext);

        valueEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 6: klavyedeki "bitti" (IME_ACTION_DONE) tusu
                if (actionId == 6)
                {
                    // Pressing Done on the keyboard saves like the save card. The sheet is
                    // dismissed only when the input method service is available, and returning
                    // true consumes the action either way.
                    sendTimerData();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        DataLimitMainActivity.this.dismiss();
                    }
                    return true;

                }
                return false;
            }
        });
    }

    private void initListener() {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Each preset gets a touch listener that clears any typed amount before the radio's own
        // click selects it.
        rdNoLimit.setOnTouchListener(this);
        rdElli.setOnTouchListener(this);
        rdYuz.setOnTouchListener(this);
        rdYuzElli.setOnTouchListener(this);

        radioGroup.setOnTouchListener(this);
        valueEdittext.setOnClickListener(this);
        valueEdittext.setOnFocusChangeListener(this);
        // Any edit to the amount field clears the radio check, so typed and preset values do not
        // stay selected together.
        valueEdittext.addTextChangedListener(new textwatcher());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.save_cardview:
                sendTimerData();
                break;
            case R.id.cancelCardview:
                DataLimitMainActivity.this.dismiss();
                break;
            // Tapping the amount field drops the preset check but keeps the sheet open, which is
            // why this case returns instead of falling through to dismiss.
            case R.id.value_edittext:

                radioGroup.clearCheck();
                return;
        }
        // Save and cancel end here, so the sheet closes after either of them.
        DataLimitMainActivity.this.dismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.value_edittext:

                valueEdittext.setCursorVisible(true);

                break;
            case R.id.rd1:
                clearEdittextValue(valueEdittext);
                break;
            case R.id.rd2:
                clearEdittextValue(valueEdittext);
                break;
            case R.id.rd3:
                clearEdittextValue(valueEdittext);
                break;
            case R.id.rd4:
                clearEdittextValue(valueEdittext);
                break;

        }
        // Returning false passes the touch on to the view's normal handling, so the radio still
        // gets checked. This runs before the click completes, so the clearCheck set off by
        // clearing the text happens first and the new selection stays.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        InputMethodManager imm;
        switch (view.getId()) {
            case R.id.value_edittext:
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Shows the keyboard when the amount field gains focus and hides it when focus
                // leaves.
                if (b) {
                    imm.showSoftInput(valueEdittext, 0);
                } else {
                    imm.hideSoftInputFromWindow(valueEdittext.getWindowToken(), 0);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume: ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart: ");

        // Pauses the host's collapsible banner while the sheet is visible; onDismiss resumes it,
        // so the two calls stay paired.
        if (getActivity() instanceof OreoActivityYeni)
        {
            ((OreoActivityYeni) getActivity()).pauseCollapsibleBanner();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(TAG, "onStop: ");
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (getActivity() instanceof OreoActivityYeni)
        {
            ((OreoActivityYeni) getActivity()).resumeCollapsibleBanner();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    private class textwatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i(TAG, "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i(TAG, "onTextChanged: ");
            // Runs on every change, including the clear done in clearEdittextValue. The resulting
            // checkedId of -1 is skipped by the group listener, so radioButtonValue keeps its
            // previous preset.
            radioGroup.clearCheck();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.i(TAG, "afterTextChanged: ");
            // Marks the group view itself as not clickable after each edit; nothing in this class
            // sets it back.
            radioGroup.setClickable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so other fragments of the same activity get this same instance.
        viewModelGeneral = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ViewModelGeneral.class);
    }

    private void clearEdittextValue(View view)
    {
        // Acts only when the field has text, so touching a preset while the field is empty changes
        // nothing here.
        if (! valueEdittext.getText().toString().equals(""))
        {
            valueEdittext.getText().clear();

            valueEdittext.setCursorVisible(false);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while an editor is taking input, using the window token of
            // the view passed in.
            if (imm.isAcceptingText())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    private String getRadioButtonValue() {
        return radioButtonValue;
    }

    private String getEdittextValue()
    {
        return Objects.requireNonNull(valueEdittext.getText()).toString();
    }

    public void sendTimerData()
    {

        // Nothing typed and no preset ever picked: the sheet closes without changing the limit.
        if (getEdittextValue().trim().equals("") && getRadioButtonValue() == null)
        {
            dismiss();
        }
        else if (! getEdittextValue().trim().equals(""))
        {
            // A typed amount wins over any preset and is applied only when PremiumFeatureHelper
            // runs the callback for the custom-limit feature; the return skips the final log in
            // this branch.
            PremiumFeatureHelper.checkAccess(
                    getActivity(),
                    PremiumFeatureHelper.Feature.CUSTOM_DATA_LIMIT,
                    ()->{
                        // With radioButtonValue null, a later save with an empty field takes the
                        // first branch and only dismisses.
                        radioButtonValue = null;
                        // Parses the text as entered, without the trim used in the checks above.
                        long val = Long.parseLong(getEdittextValue());

                        mStartData.dataLimitSetYeni(val);
                        // The amount is multiplied by 1,048,576 (2^20) before formatting, so an
                        // entry of 50 hands 52428800 to the formatter.
                        dataLimitDialogListener.applyDataLimitTexts(ResultFormatter.formatVal(val * 1.048576E06F));
                        dismiss();
                    }
            );
            return;

        }
        else if (getEdittextValue().trim().equals(""))
        {
            // The no-limit text goes to the listener and view model only when that preset is
            // picked. The comparison uses only the first word of that label.
            if (getRadioButtonValue().trim().equals(getRadioButtonNoLimit()))
            {
                // This branch dismisses only when the service was not running; after a stop, the
                // callers in onClick and the keyboard handler close the sheet once this method
                // returns. In both cases the no-limit text goes to the listener and the view
                // model.
                if (ForegroundServiceLauncherGeneral.isMyServiceRunning(getActivity(),DataLimitService.class))
                {
                    foregroundServiceLauncherGeneral.stopService(getActivity(),new Intent(getActivity(), DataLimitService.class));
                }
                else
                {
                    dismiss();
                }
                dataLimitDialogListener.applyDataLimitTexts(getResources().getString(R.string.data_limit_no_limit));
                viewModelGeneral.applyTexts(getResources().getString(R.string.data_limit_no_limit));
            }
            else
            {
                int val;
                try {
                    // Reached only with an empty field and a non-null preset, because the first
                    // branch handles the case where both are empty. A first word that is not a
                    // number is logged, and the sheet closes without applying anything.
                    val = Integer.parseInt(getRadioButtonValue());
                } catch (NumberFormatException e) {
                    Log.e("DataLimit", "Radio value parse hatası: " + getRadioButtonValue());
                    dismiss();
                    return;
                }
                mStartData.dataLimitSetYeni(val);
                // Same 2^20 scaling as the typed path: a preset value of 100 hands 104857600 to
                // the formatter.
                dataLimitDialogListener.applyDataLimitTexts(ResultFormatter.formatVal(val * 1.048576E06F));
            }
        }

        Log.i(TAG, "sendTimerData: " + dataLimitDialogListener);
    }

    private String getRadioButtonNoLimit() {

        // Returns only the first word of the no-limit string, matching how the radio listener cuts
        // labels down to radioButtonValue.
        String rdNoLimit = (String) getText(R.string.data_limit_no_limit);

        String[] parts = rdNoLimit.split(" ");

        return parts[0];
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement dataLimitDialogListener; otherwise the cast fails at
            // attach time with a message naming the context.
            dataLimitDialogListener = (DataLimitMainActivity.dataLimitDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement dataLimitDialogListener");
        }
    }

    public interface dataLimitDialogListener {

        void applyDataLimitTexts(String text);
    }

    public interface ExampleDialogListener {
        void applyTexts(String text);
    }

}
