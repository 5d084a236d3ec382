/*
 * Lets the user pick a preset timer length from a radio group or type custom minutes, then sends
 * the length in seconds to the host activity. The radio group and the edit text clear each other,
 * so that normally only one source holds a value. sendTimerData decides what to send. Custom
 * minutes go through a premium access check. A preset whose first word matches the no-limit text
 * stops TimerService and sends the no-limit text to both the host listener and the activity-scoped
 * ViewModelGeneral. A subscription observer can also send the typed minutes once a subscription is
 * reported. The host must implement ExampleDialogListener, and the host's banner is paused while
 * the sheet is open.
 */
package com.renravia.mobilehotspot.features.timer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PremiumFeatureHelper;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionViewmodel;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.ViewModelGeneral;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;
import com.renravia.mobilehotspot.services.TimerService;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import java.util.Objects;

public class TimerActivityYeni extends BottomSheetDialogFragment implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {
    private static final String TAG = "TimerActivityYeni";
    RadioGroup radioGroup;
    RadioButton rdBes, rdOnBes, rdOtuz, rdAltmis;
    MaterialCardView saveButton, cancelButton;
    /**
     * Full label of the last checked radio button.
     */
    String radioButtonText;
    private GoogleMobileAdsConsentManager consentManager;
    AppCompatEditText valueEdittext;
    ExampleDialogListener listener;
    /**
     * Editor on the Constants.PREFS_KEY preferences, used to write the REMOVE_ADS flag.
     */
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPrefs;
    PreferenceManager pm;
    private FrameLayout adContainerView;
    SubscriptionManager subscriptionManager;
    private SubscriptionViewmodel subscriptionViewModel;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    /**
     * Assigned in onActivityCreated; sendTimerData uses it only on the no-limit path.
     */
    ViewModelGeneral viewModelGeneral;
    private AdsGeneral adsGeneral;
    private MainEnableDisable mainEnableDisable;
    /**
     * First word of the checked radio label; it stays null until a radio is checked and is reset
     * to null when custom minutes are sent.
     */
    String radioButtonValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Helpers that need only a context are built here, before any view exists.
        super.onCreate(savedInstanceState);
        mainEnableDisable = new MainEnableDisable(getContext());
        adsGeneral = new AdsGeneral(getContext());
        consentManager = GoogleMobileAdsConsentManager.getInstance(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");

        View view = inflater.inflate(R.layout.activity_timer_yeni_iki, container, false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        // Dialog'u tam ekran yapma
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            View bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetInternal == null) {
                return;
            }

            BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // Views must be looked up before initListener attaches listeners to them.
        initVies(view);
        initListener();

        // This anonymous listener is the one registered on the group. It keeps the first word of
        // the label, so a label such as "15 minutes" gives "15".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck fires this callback with no checked button; the guard skips that
                // case, so radioButtonValue keeps the last checked value.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    RadioButton rb = view.findViewById(checkedId);
                    radioButtonText = rb.getText().toString();
                    String[] parts = rb.getText().toString().split(" ");
                    radioButtonValue = parts[0];
                }
            }
        });

        // Records a screen-view event for this sheet.
        mainEnableDisable.logScreenView("TimerActivityYeniScreen","TimerActivityYeni");

        return view;
    }

    private void initVies(View view) {
        rdBes = view.findViewById(R.id.rd1);
        rdOnBes = view.findViewById(R.id.rd2);
        rdOtuz = view.findViewById(R.id.rd3);
        rdAltmis = view.findViewById(R.id.rd4);
        saveButton = view.findViewById(R.id.save_cardview);
        cancelButton = view.findViewById(R.id.cancelCardview);
        radioGroup = view.findViewById(R.id.radiogrup);
        valueEdittext = view.findViewById(R.id.value_edittext);
        adContainerView = view.findViewById(R.id.ad_view_container);

        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        pm = new PreferenceManager(getActivity(), "bcon_settings");

        subscriptionManager = SubscriptionManager.getInstance(getActivity());
        
        // Abonelik değişikliklerini dinlemek için ViewModel kullan
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewmodel.class);
        // Whenever the subscription state is reported as true while the edit text holds minutes,
        // those minutes are sent as seconds ("20" becomes "1200"). REMOVE_ADS is then written as
        // false, and commit writes it synchronously.
        subscriptionViewModel.getSubscriptionLiveData().observe(this, isSubscribed -> {
            if (!getEdittextValue().trim().equals("") && isSubscribed) {
                radioButtonValue=null;
                int time = Integer.parseInt(getEdittextValue()) * 60;
                listener.applyTexts(String.valueOf(time));
                editor.putBoolean(Constants.REMOVE_ADS, false).commit();
                Log.d(TAG, "onChanged: REMOVE_ADS set to false");
            }
        });
        // Starts the first subscription check after the observer is attached.
        subscriptionManager.checkSubscription();  // İlk kontrolü yap


        // Handle the edit text "done" action (IME_ACTION_DONE = 6)
        valueEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Action id 6 is the keyboard's done action. The sheet is dismissed here only when
                // the input manager was obtained, and returning true consumes the action.
                if (actionId == 6) {
                    // Klavyeden bitti tuşuna basıldığında veriyi dinleyiciye gönder.
                    sendTimerData();

                    // Klavyeyi kapat
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        dismiss(); // Dialog'u burada kapat
                    }
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Wires the mutual clearing: touching a radio empties the edit text, clicking the edit text
     * unchecks the group, and every text change also unchecks it.
     */
    private void initListener() {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rdBes.setOnTouchListener(this);
        rdOnBes.setOnTouchListener(this);
        rdOtuz.setOnTouchListener(this);
        rdAltmis.setOnTouchListener(this);
        radioGroup.setOnTouchListener(this);
        valueEdittext.setOnClickListener(this);
        valueEdittext.setOnFocusChangeListener(this);
        valueEdittext.addTextChangedListener(new TimerActivityYeni.textwatcher());
    }

    @Override
    public void onClick(View view) {
        // Save and cancel fall through to the trailing dismiss; clicking the edit text returns
        // early so the sheet stays open for typing.
        switch (view.getId()) {
            case R.id.save_cardview:
                sendTimerData();
                break;

            case R.id.cancelCardview:
                dismiss();
                break;

            case R.id.value_edittext:
                radioGroup.clearCheck();
                return;
        }
        // Reached right after sendTimerData returns, so the sheet closes from the save card even
        // before any premium callback has run.
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Touch arrives before the radio's own click handling, so the edit text is emptied before
        // the new radio becomes checked.
        switch (view.getId()) {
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
            case R.id.value_edittext:
                valueEdittext.setCursorVisible(true);
                break;
        }

        // Returning false lets the radio buttons still check themselves and fire their normal
        // click handling.
        return false; // Currently not blocking additional onClick events
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        // Shows the keyboard when the edit text gains focus and hides it when focus leaves.
        InputMethodManager inm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (b == true) {
            inm.showSoftInput(valueEdittext, 0);
        } else {
            inm.hideSoftInputFromWindow(valueEdittext.getWindowToken(), 0);
        }
    }

    public interface ExampleDialogListener {
        void applyTexts(String string);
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
        // Dialog açıldığında banner'ı duraklat (sadece OreoActivityYeni için)
        if (getActivity() instanceof OreoActivityYeni) {
            ((OreoActivityYeni) getActivity()).pauseCollapsibleBanner();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dialog kapandığında banner'ı devam ettir (sadece OreoActivityYeni için)
        if (getActivity() instanceof OreoActivityYeni) {
            ((OreoActivityYeni) getActivity()).resumeCollapsibleBanner();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attachment fails with a message naming the context unless the host implements the
            // callback.
            listener = (ExampleDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement ExampleDialogListener");
        }
    }

    private void clearEdittextValue(View view) {
        // Acts only when the field holds text. Clearing it fires the text watcher, which unchecks
        // the group, and then the touched radio is checked by its click.
        if (!valueEdittext.getText().toString().equals("")) {
            valueEdittext.getText().clear();
            valueEdittext.setCursorVisible(false);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(valueEdittext.getWindowToken(), 0);
            }
        }
    }

    private String getRadioButtonValue() {
        return radioButtonValue;
    }

    private String getEdittextValue() {

        // Throws NullPointerException if the field has no Editable; otherwise it returns the raw,
        // untrimmed text.
        return Objects.requireNonNull(Objects.requireNonNull(valueEdittext.getText()).toString());
    }

    public void sendTimerData() {
        // Both sources empty means there is nothing to send, so the sheet just closes.
        if (getEdittextValue().trim().equals("") && getRadioButtonValue() == null) {
            Log.i(TAG, "sendTimerData: 1");
            dismiss();
        } else {
            if (!getEdittextValue().trim().equals("")) {
                // Premium özelliğe erişim kontrolü
                PremiumFeatureHelper.checkAccess(getActivity(), PremiumFeatureHelper.Feature.CUSTOM_TIMER, () -> {
                    // Erişim var, süreyi gönder
                    Log.i(TAG, "sendTimerData: 2 - premium erişim var");
                    // Runs only when premium access is granted. The stale radio value is cleared
                    // so that only the typed minutes count.
                    radioButtonValue=null;
                    // Typed minutes become seconds, so "25" sends "1500".
                    int time = Integer.parseInt(getEdittextValue()) * 60;
                    listener.applyTexts(String.valueOf(time));
                    dismiss();
                });
            } else if (getEdittextValue().trim().equals("")) {
                Log.i(TAG, "sendTimerData: 3");

                // radioButtonValue is non-null here, because the case where both sources are empty
                // returned earlier. A match means the checked label starts with the same word as
                // the no-limit text.
                if (getRadioButtonValue().trim().equals(getRadioButtonNoLimit())) {
                    Log.i(TAG, "sendTimerData: 4");
                    // A running TimerService is stopped; otherwise the sheet is closed here.
                    if (ForegroundServiceLauncherGeneral.isMyServiceRunning(getActivity(), TimerService.class)) {
                        foregroundServiceLauncherGeneral.stopService(getActivity(), new Intent(getActivity(), TimerService.class));
                    } else {
                        dismiss();
                    }
                    // The no-limit text goes both to the host and to the shared ViewModelGeneral,
                    // so other observers of that model see it too.
                    listener.applyTexts(getResources().getString(R.string.timer_no_limit));
                    viewModelGeneral.applyTexts(getResources().getString(R.string.timer_no_limit));

                } else {
                    Log.i(TAG, "sendTimerData: 5");
                    int timerByMinute;
                    try {
                        // A preset such as "30" becomes 1800 seconds; a first word that is not a
                        // number logs an error and closes the sheet without sending anything.
                        timerByMinute = Integer.parseInt(getRadioButtonValue());
                    } catch (NumberFormatException e) {
                        Log.e("Timer", "Radio value parse hatası: " + getRadioButtonValue());
                        dismiss();
                        return;
                    }
                    int time = timerByMinute * 60;
                    listener.applyTexts(String.valueOf(time));
                }
            }
        }
    }

    private String getRadioButtonNoLimit() {
        // Returns the first word of the no-limit text.
        String requiredValue = (String) getText(R.string.timer_no_limit);
        String[] parts = requiredValue.split(" ");
        String firstWord = parts[0];
        return firstWord;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this is the same ViewModelGeneral instance that the host
        // activity and its other fragments obtain.
        viewModelGeneral = ViewModelProviders.of(requireActivity()).get(ViewModelGeneral.class);
    }

    /**
     * Keeps typed minutes and radio choices exclusive while the user types.
     */
    private class textwatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            Log.i(TAG, "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "onTextChanged: ");
            // Any edit, including the clear done by clearEdittextValue, unchecks the radio group.
            radioGroup.clearCheck();
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "afterTextChanged: ");
            // Affects only the group view itself; the individual radio buttons still take touches
            // and clicks.
            radioGroup.setClickable(false);
        }

    }

    private void hideAds() {
        // Writes REMOVE_ADS as false synchronously with commit, while showAds writes true
        // asynchronously with apply.
        editor.putBoolean(Constants.REMOVE_ADS, false).commit();
        Log.d(TAG, "hideAds: REMOVE_ADS set to false");
    }
    private void showAds() {
        editor.putBoolean(Constants.REMOVE_ADS, true).apply();
    }
    private void showKeyboard() {
        // Klavyeyi açmak için InputMethodManager kullanın
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; nothing is done when the
            // input manager is unavailable.
            imm.showSoftInput(valueEdittext, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
