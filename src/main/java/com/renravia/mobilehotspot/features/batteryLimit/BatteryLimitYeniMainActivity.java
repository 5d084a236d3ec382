/*
 * Collects a battery limit and acts on it when the user saves or presses Done. A preset sets
 * radioButtonValue through the group listener, typed text clears the preset, and touching a preset
 * clears the text, so at most one source is filled when sendBatteryLimitData runs. That method
 * either stops the service, or saves the level and starts the service, then reports the label to
 * the host activity, which must implement the listener. While the sheet is open, the host's
 * collapsible banner is paused.
 */
package com.renravia.mobilehotspot.features.batteryLimit;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PremiumFeatureHelper;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.services.BatteryLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.util.Objects;

/**
 * Bottom sheet for picking the battery level at which the hotspot turns off, from preset radio
 * buttons or as a typed percentage. The level is stored as "warn_min_percent" in bcon_settings and
 * BatteryLimitService is started to follow it; "no limit" stops the service. The host gets the
 * level text (e.g. "20%") or the no-limit text through BatteryLimitDialogListener.
 */
public class BatteryLimitYeniMainActivity extends BottomSheetDialogFragment
        implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    private static final String TAG = "BatteryLimitYeni";

    /**
     * The shared launcher instance, used to start and stop BatteryLimitService.
     */
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    private MainEnableDisable mainEnableDisable;
    /**
     * Set in onCreate, before any click can read or write through it.
     */
    PreferenceManager pm;

    BatteryLimitDialogListener batteryLimitDialogListener;
    // The host, kept for a premium grant that arrives after the sheet has closed.
    Context host;
    AppCompatEditText valueEdittext;
    MaterialCardView saveButton, cancelButton;
    RadioButton rdNoLimit, rdOn, rdYirmi, rdOtuz;
    RadioGroup radioGroup;
    /**
     * Null until a preset is checked, then the first word of that preset's label; it is cleared
     * when a typed value is used.
     */
    String radioButtonValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In onCreate the fragment is already attached, so getContext is not null here.
        mainEnableDisable = new MainEnableDisable(getContext());
        pm = new PreferenceManager(getContext(), "bcon_settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.activity_battery_limit_yeni, container, false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);

        // acilista bottom sheet'i tamamen genislet
        Objects.requireNonNull(getDialog()).setOnShowListener(di -> {
            BottomSheetDialog d = (BottomSheetDialog) di;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            // If the sheet view is not found, the sheet keeps its default height.
            if (bottomSheet == null)
                return;
            // The sheet view exists only once the dialog is showing, which is why the state is set
            // in the show listener.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // The views have to be looked up before initListener sets listeners on them.
        initVies(view);
        initListener();

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // clearCheck() reports -1 when text is typed; radioButtonValue then keeps its value.
            if (radioGroup.getCheckedRadioButtonId() != -1) {
                // Looked up in this fragment's view, because checkedId belongs to one of its
                // buttons.
                RadioButton rb = view.findViewById(checkedId);
                // First word of the label: "20%" stays "20%", "No limit" gives "No".
                radioButtonValue = rb.getText().toString().split(" ")[0];
            }
        });

        mainEnableDisable.logScreenView("BatteryLimitYeniMainActivityScreen", "BatteryLimitYeniMainActivity");
        return view;
    }

    private void initVies(View view) {
        rdNoLimit = view.findViewById(R.id.rd1);
        rdOn = view.findViewById(R.id.rd2);
        rdYirmi = view.findViewById(R.id.rd3);
        rdOtuz = view.findViewById(R.id.rd4);
        saveButton = view.findViewById(R.id.save_cardview);
        cancelButton = view.findViewById(R.id.cancelCardview);
        radioGroup = view.findViewById(R.id.radiogrup);
        valueEdittext = view.findViewById(R.id.value_edittext);

        // Pressing Done on the keyboard acts like save.
        valueEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6: klavyedeki "bitti" (IME_ACTION_DONE) tusu
                if (actionId == 6) {
                    // The value is sent first; then the keyboard is hidden before the sheet
                    // closes.
                    sendBatteryLimitData();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dismiss();
                    }
                    // Returning true consumes the action, so the keyboard does not also handle
                    // Done itself.
                    return true;
                }
                return false;
            }
        });
    }

    private void initListener() {
        // Save and cancel share onClick, the presets and the group share onTouch, and the input
        // gets click, focus and text listeners.
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rdNoLimit.setOnTouchListener(this);
        rdOn.setOnTouchListener(this);
        rdYirmi.setOnTouchListener(this);
        rdOtuz.setOnTouchListener(this);
        radioGroup.setOnTouchListener(this);
        valueEdittext.setOnClickListener(this);
        valueEdittext.setOnFocusChangeListener(this);
        valueEdittext.addTextChangedListener(new textwatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_cardview:
                sendBatteryLimitData();
                // After sending, control falls through to the dismiss that follows the switch.
                break;
            case R.id.cancelCardview:
                dismiss();
                break;
            case R.id.value_edittext:
                // Tapping the input deselects presets so the typed value is the one used.
                radioGroup.clearCheck();
                // Returning skips the dismiss below, so the sheet stays open for typing.
                return;
        }
        // Reached by save and cancel, so both close the sheet.
        dismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.value_edittext:
                valueEdittext.setCursorVisible(true);
                break;
            case R.id.rd1:
            case R.id.rd2:
            case R.id.rd3:
            case R.id.rd4:
                // Touching a preset clears typed text, because typed text wins over a preset.
                clearEdittextValue(valueEdittext);
                break;
        }
        // Returning false lets the button's own handling run, so the touched preset still gets
        // checked.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // Shows the keyboard when the input gains focus and hides it when focus leaves.
            imm.showSoftInput(valueEdittext, 0);
        } else {
            imm.hideSoftInputFromWindow(valueEdittext.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // The host's collapsible banner is paused while the sheet is on screen and resumed in
        // onDismiss.
        if (getActivity() instanceof OreoActivityYeni) {
            ((OreoActivityYeni) getActivity()).pauseCollapsibleBanner();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof OreoActivityYeni) {
            ((OreoActivityYeni) getActivity()).resumeCollapsibleBanner();
        }
    }

    @Override
    public int getTheme() {
        // Supplies the theme that the bottom sheet dialog is created with.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = context;
        try {
            // The host activity must implement BatteryLimitDialogListener; otherwise attaching
            // fails with a ClassCastException that names the context.
            batteryLimitDialogListener = (BatteryLimitDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement BatteryLimitDialogListener");
        }
    }

    private class textwatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the preset, and the group listener then sees -1.
            radioGroup.clearCheck();
        }

        @Override
        public void afterTextChanged(Editable s) {
            radioGroup.setClickable(false);
        }
    }

    private void clearEdittextValue(View view) {
        // Nothing happens when the input is already empty, so touching presets again and again
        // leaves the keyboard alone.
        if (!valueEdittext.getText().toString().equals("")) {
            // Clearing the text fires onTextChanged, which calls clearCheck. The touched preset is
            // checked afterwards, because onTouch returns false.
            valueEdittext.getText().clear();
            valueEdittext.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when it is taking input.
            if (imm.isAcceptingText())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private String getEdittextValue() {
        // An EditText's text may be null; requireNonNull turns that into an immediate
        // NullPointerException.
        return Objects.requireNonNull(valueEdittext.getText()).toString();
    }

    public void sendBatteryLimitData() {
        // Typed text always wins over a preset. With neither set, the sheet just closes.
        if (getEdittextValue().trim().equals("") && radioButtonValue == null) {
            // For example, with nothing typed and no preset touched, nothing is saved and the host
            // is not called.
            dismiss();
        } else if (!getEdittextValue().trim().equals("")) {
            // The typed path goes through the premium check for CUSTOM_BATTERY_LIMIT; saving,
            // starting the service and closing happen only inside the callback passed to it.
            PremiumFeatureHelper.checkAccess(getActivity(), PremiumFeatureHelper.Feature.CUSTOM_BATTERY_LIMIT, () -> {
                // The preset is dropped, so a later save does not fall back to it.
                radioButtonValue = null;
                // For example, " 35 " is trimmed and saved as 35; the value is not checked against
                // a range here.
                startBatteryLimit(Integer.parseInt(getEdittextValue().trim()));
                dismiss();
            });
        } else if (radioButtonValue.equals(getString(R.string.battery_limit_no_limit).split(" ")[0])) {
            // The switch is turned off whether or not the service is running.
            pm.editBool("batterylimit_switch", false);
            // Stop the service only when it is running; otherwise the sheet just closes.
            if (ForegroundServiceLauncherGeneral.isMyServiceRunning(getActivity(), BatteryLimitService.class)) {
                // The sheet itself is closed by onClick after this method returns.
                foregroundServiceLauncherGeneral.stopService(getActivity(), new Intent(getActivity(), BatteryLimitService.class));
            } else {
                dismiss();
            }
            // The host gets the full no-limit text, not just its first word.
            batteryLimitDialogListener.applyBatteryLimitText(getString(R.string.battery_limit_no_limit));
        } else {
            int level;
            try {
                // Preset labels are percentages such as "20%" (or "%20").
                level = Integer.parseInt(radioButtonValue.replace("%", ""));
            } catch (NumberFormatException e) {
                // A label that is still not a number after "%" is removed is logged, and nothing
                // is saved.
                Log.e(TAG, "Radio value parse hatası: " + radioButtonValue);
                dismiss();
                return;
            }
            startBatteryLimit(level);
        }
    }

    /**
     * Saves the level and starts BatteryLimitService, which reads the level on every battery
     * change; a running service just picks up the new level.
     */
    private void startBatteryLimit(int level) {
        // The level and switch are written before the service starts, so its first reading already
        // sees them.
        pm.editInt("warn_min_percent", level);
        pm.editBool("batterylimit_switch", true);
        foregroundServiceLauncherGeneral.startService(host,
                new Intent(host, BatteryLimitService.class), BatteryLimitService.class);
        // The label is formatted from the saved level through a string resource, so the host shows
        // the value that was stored.
        batteryLimitDialogListener.applyBatteryLimitText(host.getString(R.string.battery_limit_percent, level));
    }

    public interface BatteryLimitDialogListener {
        /**
         * Called on the host each time a choice is applied, with the text to show.
         */
        void applyBatteryLimitText(String text);
    }
}
