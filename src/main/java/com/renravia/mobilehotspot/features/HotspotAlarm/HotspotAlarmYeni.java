/*
 * Bottom-sheet dialog that lets the user set a time to turn the hotspot off and a time to turn it
 * on, each with its own switch, and hands the scheduling to StartHotspotAlarm. A chosen time is
 * kept in the "bcon_settings" PreferenceManager as an "HH:mm" string plus separate hour and minute
 * ints. The save button, the permission paths and the switch clicks all read the time back from
 * there rather than from the pickers. Turning an alarm on through a switch or a picker first needs
 * SubscriptionManager.isAllFeaturesActive, and the paywall opens without it. From Android 12 (API
 * S) on, it also needs the exact-alarm permission, whose result comes back under request code 1
 * (off) or 2 (on). The host activity receives the time text to show, or null when an alarm is
 * switched off, and the switch states are written back in onStop and onDestroy.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PayDialog;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionViewmodel;
import com.renravia.mobilehotspot.ads.AlarmPermissionUtil;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiver;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiverOff;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * The host must implement both listener interfaces, which onAttach checks. The switches and text
 * views hold the live state and pm holds the persisted copy. Stop and destroy write the switches
 * to pm, and each onCreateView reads them back.
 */
public class HotspotAlarmYeni extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "HotspotAlarmYeni";

    // Kullanıcının izinleri durumunu takip etmek için değişkenler
    private boolean isHotspotOffPermissionGranted = false;
    /**
     * Both permission flags are raised when onRequestPermissionsResult or onActivityResult reports
     * the exact-alarm permission as granted. The next onResume reads them once, so it skips its
     * own permission check, and then resets both to false.
     */
    private boolean isHotspotOnPermissionGranted = false;
    ImageView imgHotspotOff, imgHotspotOn;
    AppCompatImageView img_hotspot_off, img_hotspot_on;
    /**
     * The Constants.PREFS_KEY preferences and their editor are used only to write REMOVE_ADS from
     * the subscription observer; all alarm state lives in pm instead.
     */
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    /**
     * Holds SWITCH_HOTSPOT_OFF/ON, the "HH:mm" strings and the separate hour and minute ints. The
     * permission-checking paths schedule only from these values, so a time must be written here
     * before they can use it.
     */
    PreferenceManager pm;
    SwitchCompat switch_hotspot_off;
    SwitchCompat switch_hotspot_on;
    /**
     * Each picker is null until setOfftime or setOntime builds it. getTimeOff, getTimeOn and the
     * setup methods read it unconditionally, so that call has to come first.
     */
    MaterialTimePicker hotspotOffTimePicker;
    MaterialTimePicker hotspotOnTimePicker;
    TextView text_hotspot_off, text_hotspot_on;

    String turnOfftext;
    String turnOnText;
    /**
     * Becomes true only after a time is confirmed in this instance with an active subscription, or
     * in a setup method. While it is false, the state getters return hour -1 and minute 0 without
     * touching the picker.
     */
    boolean isHotspotOffTimePicker;
    boolean isHotspotOnTimePicker;
    MaterialCardView cancelCard, saveCard;
    /**
     * Both point at the host activity, cast in onAttach. They are called without null checks, so
     * every path that uses them needs the fragment attached to such a host.
     */
    HotspotOffAlarmDialogListener hotspotOffListener;
    HotspotOnAlarmDialogListener hotspotOnListener;
    /**
     * Last confirmed times as zero-padded 24-hour "HH:mm", e.g. "21:05" for 9:05 PM. Each stays
     * null until its picker's positive button runs in this instance.
     */
    String hotspotOffTime;
    String hotspotOnTime;
    boolean alarmIsStarted;

    /**
     * These equal Activity.RESULT_OK and Activity.RESULT_CANCELED, so onActivityResult compares
     * resultCode against them directly.
     */
    public static final int RESULT_OK = -1; // İzin verildi
    public static final int RESULT_CANCELED = 0; // İzin verilmedi
    private MainEnableDisable mainEnableDisable;
    private FrameLayout adContainerView;
    private AdsGeneral adsGeneral;
    SubscriptionManager subscriptionManager;

    private SubscriptionViewmodel subscriptionViewModel;
    private GoogleMobileAdsConsentManager consentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mainEnableDisable must exist before onCreateView, which uses it to log the screen view.
        super.onCreate(savedInstanceState);
        mainEnableDisable = new MainEnableDisable(getContext());
        adsGeneral = new AdsGeneral(getContext());
        consentManager = GoogleMobileAdsConsentManager.getInstance(getActivity());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_hotspot_alarm_dort, container, false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);

        Log.i(TAG, "onCreateView: ");
        // Once the dialog appears, the show listener forces the sheet to STATE_EXPANDED, so the
        // whole layout shows instead of the collapsed peek height. getDialog() is null when the
        // fragment is not shown as a dialog, hence the guard.
        if (isAdded() && getDialog() != null) {
            Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
                View bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.renravia.mobilehotspot.R.id.design_bottom_sheet);
                if (bottomSheet == null) {
                    return;
                }
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }

        // initVies must run first, because the listener, text and ad steps below all use the views
        // and pm that it assigns.
        initVies(view);
        //gesture başlatıyoruz
        initListener();
        // Each of these calls setChecked before it swaps in its own checked-change listener. A
        // state change that setChecked makes here therefore still runs the handleSwitchOnChange or
        // handleSwitchOffChange listener from initListener.
        setOnALarmText();
        setOffAlarmText();
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent. These
        // probes only tell whether a matching one with request code 0 already exists, and the
        // results are only logged.
        Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiverOff.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        boolean isAlarmWorkingHotspotOff = (pendingIntent != null);
        Intent alarmIntentOn = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        PendingIntent pendingIntentOn = PendingIntent.getBroadcast(getActivity(), 0, alarmIntentOn, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        boolean isAlarmWorkingHotspotOn = (pendingIntentOn != null);
        Log.i(TAG, "hotspot Off alarm is " + (isAlarmWorkingHotspotOff ? "" : "not") + " working...");
        Log.i(TAG, "hotspot On alarm is " + (isAlarmWorkingHotspotOn ? "" : "not") + " working...");

        mainEnableDisable.logScreenView("HotspotAlarmYeniScreen", "HotspotAlarmYeniFragment");

        // adContainerView was assigned in initVies, and the banner is loaded into that container.
        new AdsGeneral(getActivity()).inLineAdoptiveBannerAdsYeni(adContainerView, "ca-app-pub-0000000000000000/0000000000");
        return view;
    }

    private void initVies(View view) {

        Log.i(TAG, "initVies:Alarm Izni " + AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext()));

        switch_hotspot_off = view.findViewById(R.id.appCompatImageOff);
        switch_hotspot_on = view.findViewById(R.id.appCompatImageON);
        saveCard = view.findViewById(R.id.save_cardview);
        cancelCard = view.findViewById(R.id.cancelCard);
        text_hotspot_off = view.findViewById(R.id.textOff);
        text_hotspot_on = view.findViewById(R.id.textOn);
        img_hotspot_off = view.findViewById(R.id.imageView24);
        img_hotspot_on = view.findViewById(R.id.imageView25);
        adContainerView = view.findViewById(R.id.ad_view_container);
        //sharedpreferences
        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();

        pm = new PreferenceManager(getActivity(), "bcon_settings");
        //subscription
        subscriptionManager = SubscriptionManager.getInstance(getActivity());
        // The ViewModel is scoped to this fragment and the observer is bound to the fragment's
        // lifecycle, so LiveData stops calling it once the fragment is destroyed.
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewmodel.class);
        subscriptionViewModel.getSubscriptionLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSubscribed) {
                // On each emission the off alarm may be scheduled first (see
                // handleSubscriptionResult). REMOVE_ADS is then written as false whatever the
                // subscription value, and commit() writes synchronously, unlike apply().
                handleSubscriptionResult(isSubscribed);
                editor.putBoolean(Constants.REMOVE_ADS, false).commit();
                Log.d(TAG, "onChanged: REMOVE_ADS set to false");

            }
        });

        subscriptionManager.checkSubscription();
        subscriptionManager.checkRewardAccess();
    }

    /**
     * The switches get both a click listener (onClick) and a checked-change listener.
     * setOnALarmText and setOffAlarmText replace the checked-change listeners set here right after
     * this in onCreateView, so later user toggles no longer reach handleSwitchOffChange or
     * handleSwitchOnChange through this path.
     */
    private void initListener() {
        switch_hotspot_off.setOnClickListener(this);
        switch_hotspot_on.setOnClickListener(this);
        saveCard.setOnClickListener(this);
        text_hotspot_off.setOnClickListener(this);
        text_hotspot_on.setOnClickListener(this);
        cancelCard.setOnClickListener(this);

        // Switch Off için dinleyici ekliyoruz
        switch_hotspot_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleSwitchOffChange(isChecked);
            }
        });
        switch_hotspot_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleSwitchOnChange(isChecked);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // setAlarm reschedules from the stored times for each switch that is on. dismiss then
            // leads to onStop and onDestroy, which write the switch states and push the final text
            // to the host.
            case R.id.save_cardview:
                setAlarm();
                dismiss();

                break;
            case R.id.textOn:
                setOntime();
                break;

            case R.id.textOff:
                setOfftime();
                break;
            case R.id.cancelCard:
                dismiss();
                break;
            // A click on a switch arrives here after CompoundButton has already toggled it and run
            // its checked-change listener, so isChecked() in the called method is the new state.
            case R.id.appCompatImageON:
                setHotspotOnAlarmCancel();
                break;
            case R.id.appCompatImageOff:
                setHotspotOffAlarmCancel();

                break;

        }
    }

    private void handleSwitchOffChange(boolean isChecked) {

        // Turning on needs an active subscription. After that, the permission and the stored hour
        // and minute decide whether anything is scheduled.
        if (isChecked) {
            if (subscriptionManager.isAllFeaturesActive()) {
                Log.i(TAG, "handleSwitchOffChange: Alarm Izni" + AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext()));
                checkPermissionAndScheduleHotspotOff();
            } else {
                // If the switch was checked, unchecking it fires its current checked-change
                // listener, which clears the host text before the paywall opens.
                switch_hotspot_off.setChecked(false); // Devre dışı bırak
                showSubscriptionPaywall();
            }

        }


        else {
            // The off branch only resets the text, color and icon tint to the off look; it cancels
            // no alarm by itself.
            hotspotOffListener.applyHotspotOffText(null); // Text'i temizle
            text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text)); // Rengi sıfırla
            img_hotspot_off.setColorFilter(Color.parseColor("#8A000000"));
        }
    }

    /**
     * Same flow as handleSwitchOffChange for the on alarm, ending in
     * checkPermissionAndScheduleHotspotOn.
     */
    private void handleSwitchOnChange(boolean isChecked) {
        if (isChecked) {
            if (subscriptionManager.isAllFeaturesActive()) {
                checkPermissionAndScheduleHotspotOn();
            } else {
                switch_hotspot_on.setChecked(false); // Devre dışı bırak
                showSubscriptionPaywall();
            }
        } else {
            hotspotOnListener.applyHotspotOnText(null); // Text'i temizle
            text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text)); // Rengi sıfırla
            img_hotspot_on.setColorFilter(Color.parseColor("#8A000000"));
        }
    }

    private void setOfftime() {
        // isAdded guards the getResources and getParentFragmentManager calls below, which throw
        // when the fragment is detached.
        if (!isAdded()) {
            Log.e(TAG, "Fragment is not attached to context.");
            return;
        }

        // The picker opens at the current time. setHour takes 0-23 even though the clock face
        // shows 12 hours.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        hotspotOffTimePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minute)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTitleText(getResources().getString(R.string.hotspot_time_off_timer_title))
                .build();

        hotspotOffTimePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    // Eğer fragment bağlamdan ayrıldıysa işlemi durdur.
                    return;
                }

                // getHour is 0-23, so picking 9:05 PM gives "21:05". Because the default locale is
                // used, that locale also decides which digits are written.
                hotspotOffTime = String.format(Locale.getDefault(), "%02d:%02d", hotspotOffTimePicker.getHour(), hotspotOffTimePicker.getMinute());

                // The subscription is checked again at confirm time; without it nothing is stored
                // and the paywall opens.
                if (subscriptionManager.isAllFeaturesActive()) {
                    hotspotOffListener.applyHotspotOffText(hotspotOffTime);
                    text_hotspot_off.setText(hotspotOffTime);
                    switch_hotspot_off.setChecked(true);
                    pm.editBool(Constants.SWITCH_HOTSPOT_OFF, true);
                    pm.editStr(Constants.HOTSPOT_OFF_ALARM, hotspotOffTime);
                    pm.editInt(Constants.HOTSPOT_OFF_HOUR, hotspotOffTimePicker.getHour());
                    pm.editInt(Constants.HOTSPOT_OFF_MINUTE, hotspotOffTimePicker.getMinute());
                    isHotspotOffTimePicker = true;
                    // The pm writes must come before this call.
                    // checkPermissionAndScheduleHotspotOff reads the hour and minute from pm, not
                    // from the picker, and shows the error dialog when either is missing.
                    handleSwitchOffChange(true);
                } else {
                    showSubscriptionPaywall();
                }
            }
        });

        // Cancelling stores and schedules nothing, so the previous time and switch state stay as
        // they were.
        hotspotOffTimePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    hotspotOffTimePicker.setCancelable(true);
                }
            }
        });

        // Both pickers are shown under the same "tag_picker" tag on the parent fragment manager.
        hotspotOffTimePicker.show(getParentFragmentManager(), "tag_picker");
    }

    /**
     * Applies hotspotOffTime and schedules straight from the picker's hour and minute, skipping
     * the subscription and permission checks of the confirm path. It needs setOfftime's picker to
     * exist.
     */
    private void setupHotspotAlarm() {
        hotspotOffListener.applyHotspotOffText(hotspotOffTime);
        text_hotspot_off.setText(hotspotOffTime);
        switch_hotspot_off.setChecked(true);
        pm.editBool(Constants.SWITCH_HOTSPOT_OFF, true);
        pm.editStr(Constants.HOTSPOT_OFF_ALARM, hotspotOffTime);
        pm.editInt(Constants.HOTSPOT_OFF_HOUR, hotspotOffTimePicker.getHour());
        pm.editInt(Constants.HOTSPOT_OFF_MINUTE, hotspotOffTimePicker.getMinute());
        new StartHotspotAlarm(getActivity()).scheduleHotspotOff(getActivity(), hotspotOffTimePicker.getHour(), hotspotOffTimePicker.getMinute());
        isHotspotOffTimePicker = true;
    }

    /**
     * Mirror of setOfftime for the on alarm: the same picker setup, and on confirm the same order
     * of storing first and then calling handleSwitchOnChange(true).
     */
    private void setOntime() {

        if (!isAdded()) {
            return;
        }

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        hotspotOnTimePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minute)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTitleText(getResources().getString(R.string.hotspot_time_on_timer_title))
                .build();
        hotspotOnTimePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                hotspotOnTime = String.format(Locale.getDefault(), "%02d:%02d", hotspotOnTimePicker.getHour(), hotspotOnTimePicker.getMinute());

                if (subscriptionManager.isAllFeaturesActive()) {
                    hotspotOnListener.applyHotspotOnText(hotspotOnTime);
                    text_hotspot_on.setText(hotspotOnTime);
                    switch_hotspot_on.setChecked(true);
                    pm.editBool(Constants.SWITCH_HOTSPOT_ON, true);
                    pm.editStr(Constants.HOTSPOT_ON_ALARM, hotspotOnTime);
                    pm.editInt(Constants.HOTSPOT_ON_HOUR, hotspotOnTimePicker.getHour());
                    pm.editInt(Constants.HOTSPOT_ON_MINUTE, hotspotOnTimePicker.getMinute());
                    isHotspotOnTimePicker = true;
                    handleSwitchOnChange(true);
                } else {
                    showSubscriptionPaywall();
                }

            }
        });
        hotspotOnTimePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    hotspotOnTimePicker.setCancelable(true);
                }
            }
        });
        hotspotOnTimePicker.show(getParentFragmentManager(), "tag_picker");
    }

    /**
     * Mirror of setupHotspotAlarm for the on alarm, but it schedules with getContext() where the
     * off version uses getActivity().
     */
    private void setupHotspotOnAlarm() {
        hotspotOnListener.applyHotspotOnText(hotspotOnTime);
        text_hotspot_on.setText(hotspotOnTime);
        switch_hotspot_on.setChecked(true);
        pm.editBool(Constants.SWITCH_HOTSPOT_ON, true);
        pm.editStr(Constants.HOTSPOT_ON_ALARM, hotspotOnTime);
        pm.editInt(Constants.HOTSPOT_ON_HOUR, hotspotOnTimePicker.getHour());
        pm.editInt(Constants.HOTSPOT_ON_MINUTE, hotspotOnTimePicker.getMinute());
        new StartHotspotAlarm(getContext()).scheduleHotspotOn(getContext(), hotspotOnTimePicker.getHour(), hotspotOnTimePicker.getMinute());
        isHotspotOnTimePicker = true;
    }

    //Buradan Activitiye ulasimi sagliyoruz.
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each cast throws if the host lacks that interface, and the rethrown exception only adds
        // the context to the message.
        try {
            hotspotOffListener = (HotspotOffAlarmDialogListener) context;
            hotspotOnListener = (HotspotOnAlarmDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement batterylimitdialoglistener");
        }
    }

    /**
     * Reads the picker, so setOfftime must have run first. The formatted time is also kept in
     * turnOfftext.
     */
    public String getTimeOff() {

        turnOfftext = String.format(Locale.getDefault(), "%02d:%02d", hotspotOffTimePicker.getHour(), hotspotOffTimePicker.getMinute());
        return turnOfftext;
    }

    /**
     * Unlike getTimeOff, this formats with Locale.ENGLISH, so the digits are always ASCII, e.g.
     * "07:30".
     */
    public String getTimeOn() {

        turnOnText = String.format(Locale.ENGLISH, "%02d:%02d", hotspotOnTimePicker.getHour(), hotspotOnTimePicker.getMinute());
        return turnOnText;
    }

    private void setAlarm() {

        // Only checked switches are rescheduled, and an unchecked switch's alarm is neither
        // cancelled nor touched here. No subscription or permission check is made. With nothing
        // stored, the host text falls back to "00:00", and hour -1 with minute 0 is passed on as
        // is.
        if (switch_hotspot_off.isChecked()) {
            hotspotOffListener.applyHotspotOffText(pm.getStr(Constants.HOTSPOT_OFF_ALARM, "00:00"));
            StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(getActivity());
            // The hour and minute stored in pm are used. A time confirmed in this instance is
            // stored there as well.
            startHotspotAlarm.scheduleHotspotOff(getActivity(), pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1), pm.getInt(Constants.HOTSPOT_OFF_MINUTE, 0));
            // Alarm kurulurken loglama
            Log.i(TAG, "Hotspot Off alarm set for hour: " + pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1) + " minute: " + pm.getInt(Constants.HOTSPOT_OFF_MINUTE, 0));
        }
        // Same as the off branch, using the HOTSPOT_ON keys and scheduleHotspotOn.
        if (switch_hotspot_on.isChecked()) {
            hotspotOnListener.applyHotspotOnText(pm.getStr(Constants.HOTSPOT_ON_ALARM, "00:00"));
            StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(getActivity());
            startHotspotAlarm.scheduleHotspotOn(getActivity(), pm.getInt(Constants.HOTSPOT_ON_HOUR, -1), pm.getInt(Constants.HOTSPOT_ON_MINUTE, 0));
            // Alarm kurulurken loglama
            Log.i(TAG, "Hotspot On alarm set for hour: " + pm.getInt(Constants.HOTSPOT_ON_HOUR, -1) + " minute: " + pm.getInt(Constants.HOTSPOT_ON_MINUTE, 0));
        }
    }

    /**
     * Like setAlarm, but it takes the times from this instance's pickers through the state
     * getters. An unconfirmed picker gives hour -1 and minute 0, and hotspotOffTime or
     * hotspotOnTime can still be null when it is sent to the host.
     */
    private void scheduleHotspotAlarms() {
        if (switch_hotspot_off.isChecked()) {
            hotspotOffListener.applyHotspotOffText(hotspotOffTime);
            StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(getActivity());
            startHotspotAlarm.scheduleHotspotOff(getActivity(), getTimeOffHourState(), getTimeOffMinuteState());
            Log.i(TAG, "Hotspot Off alarm set for hour: " + getTimeOffHourState() + " minute: " + getTimeOffMinuteState());
        }
        if (switch_hotspot_on.isChecked()) {
            hotspotOnListener.applyHotspotOnText(hotspotOnTime);
            StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(getActivity());
            startHotspotAlarm.scheduleHotspotOn(getActivity(), getTimeOnHourState(), getTimeOnMinuteState());
            Log.i(TAG, "Hotspot On alarm set for hour: " + getTimeOnHourState() + " minute: " + getTimeOnMinuteState());
        }
    }

    //  Geçerli saat dilimini alma.
    public int getTimeOffHourState() {
        // -1 marks that no off time was confirmed in this instance, and the minute getter pairs it
        // with 0.
        return isHotspotOffTimePicker ? hotspotOffTimePicker.getHour() : -1;
    }

    //  Geçerli dakikayı alma.
    public int getTimeOffMinuteState() {
        return isHotspotOffTimePicker ? hotspotOffTimePicker.getMinute() : 0;
    }

    //  Geçerli saat dilimini alma.
    public int getTimeOnHourState() {
        return isHotspotOnTimePicker ? hotspotOnTimePicker.getHour() : -1;
    }

    //  Geçerli dakikayı alma.
    public int getTimeOnMinuteState() {
        return isHotspotOnTimePicker ? hotspotOnTimePicker.getMinute() : 0;
    }

    //Giriş yaptığımızda enabled yada disable bakacağız.
    private void setOnALarmText() {
        Log.i(TAG, "setOnALarmText: isHotspotOnEnabled" + pm.getBool(Constants.SWITCH_HOTSPOT_ON, false));
        // Restores the on switch and its text color from SWITCH_HOTSPOT_ON. With nothing stored,
        // the switch stays off and the text shows "00:00".
        if (pm.getBool(Constants.SWITCH_HOTSPOT_ON, false)) {
            switch_hotspot_on.setChecked(true);
            text_hotspot_on.setTextColor(getResources().getColor(R.color.maincolor));
        } else {
            switch_hotspot_on.setChecked(false);
            text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }
        // Replaces the handleSwitchOnChange listener from initListener. From here on a toggle only
        // updates the host text (read from pm) and the text color; it neither schedules nor
        // cancels.
        switch_hotspot_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    hotspotOnListener.applyHotspotOnText(pm.getStr(Constants.HOTSPOT_ON_ALARM, "00:00"));
                    text_hotspot_on.setTextColor(getResources().getColor(R.color.maincolor));
                } else {
                    hotspotOnListener.applyHotspotOnText(null);
                    text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                }
            }
        });
        text_hotspot_on.setText(pm.getStr(Constants.HOTSPOT_ON_ALARM, "00:00"));
    }

    private void setOffAlarmText() {
        Log.i(TAG, "setOnALarmText: isHotspotOffEnabled" + pm.getBool(Constants.SWITCH_HOTSPOT_OFF, false));
        // Same restore as setOnALarmText, for the off switch and SWITCH_HOTSPOT_OFF.
        if (pm.getBool(Constants.SWITCH_HOTSPOT_OFF, false)) {
            switch_hotspot_off.setChecked(true);
            text_hotspot_off.setTextColor(getResources().getColor(R.color.maincolor));
        } else {
            switch_hotspot_off.setChecked(false);
            text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }
        // Replaces the handleSwitchOffChange listener, so later toggles only change the host text
        // and the text color.
        switch_hotspot_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    hotspotOffListener.applyHotspotOffText(pm.getStr(Constants.HOTSPOT_OFF_ALARM, "00:00"));
                    text_hotspot_off.setTextColor(getResources().getColor(R.color.maincolor));
                } else {
                    hotspotOffListener.applyHotspotOffText(null);

                    text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                }
            }
        });
        text_hotspot_off.setText(pm.getStr(Constants.HOTSPOT_OFF_ALARM, "00:00"));
    }


    @Override
    public void onStop() {
        super.onStop();
        // Writing on stop keeps the switch states even when the sheet is only stopped.
        // setOnALarmText and setOffAlarmText read them back in the next onCreateView.
        pm.editBool(Constants.SWITCH_HOTSPOT_OFF,
                switch_hotspot_off.isChecked());
        pm.editBool(Constants.SWITCH_HOTSPOT_ON, switch_hotspot_on.isChecked());

        Log.i(TAG, "onStop:switch_on " + switch_hotspot_on.isChecked());
        Log.i(TAG, "onStop:switch_off " + switch_hotspot_off.isChecked());

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");

    }

    // Kullanıcı ayarlarda bir değişiklik yaptığında bu metotta işlemler yapılacak.
    @Override
    public void onResume() {
        super.onResume();
        // Returning from the permission screen, this runs after the result callbacks. A switch
        // left on without the exact-alarm permission is turned off and a dialog is shown, unless a
        // callback has just reported a grant. The flags are then cleared, so only this one resume
        // skips the check.
        Log.i(TAG, "onResume: ");
        // Alarm izni kontrolü yapılıyor
        if (!isHotspotOffPermissionGranted && switch_hotspot_off.isChecked()) {
            if (!AlarmPermissionUtil.hasScheduleExactAlarmPermission(getActivity())) {
                // İzin verilmemişse kullanıcıyı bilgilendir
                showPermissionDeniedDialog();
                switch_hotspot_off.setChecked(false);
            }
        }
        if (!isHotspotOnPermissionGranted && switch_hotspot_on.isChecked()) {
            if (!AlarmPermissionUtil.hasScheduleExactAlarmPermission(getActivity())) {
                // İzin verilmemişse kullanıcıyı bilgilendir
                showPermissionDeniedDialog();
                switch_hotspot_on.setChecked(false);
            }
        }
        // İzinleri sıfırla
        isHotspotOffPermissionGranted = false;
        isHotspotOnPermissionGranted = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Writes the same switch states as onStop, then sends the host its final text: the stored
        // time (or "00:00") for a checked switch and null for an unchecked one.
        pm.editBool(Constants.SWITCH_HOTSPOT_OFF,
                switch_hotspot_off.isChecked());
        pm.editBool(Constants.SWITCH_HOTSPOT_ON, switch_hotspot_on.isChecked());
        if (switch_hotspot_off.isChecked()) {
            hotspotOffListener.applyHotspotOffText(pm.getStr(Constants.HOTSPOT_OFF_ALARM, "00:00"));
        } else {
            hotspotOffListener.applyHotspotOffText(null);
        }
        if (switch_hotspot_on.isChecked()) {
            hotspotOnListener.applyHotspotOnText(pm.getStr(Constants.HOTSPOT_ON_ALARM, "00:00"));
        } else {
            hotspotOnListener.applyHotspotOnText(null);
        }
    }

    //Eğer hotspot alarm açık yada kapalı ise
    public boolean hotspotOffPendingIntentState() {
        // True when a broadcast PendingIntent for AlarmBroadcastReceiverOff with request code 0
        // already exists. FLAG_NO_CREATE means asking never creates one, and neither the switch
        // nor pm is read.
        Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiverOff.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent != null;
    }

    /**
     * Same probe for AlarmBroadcastReceiver, the receiver checked for the on alarm.
     */
    private boolean hotspotOnPendingIntentState() {
        Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent != null;
    }

    private void showSubscriptionPaywall() {
        // The PayDialog is built on the activity, and the weekly offer is the one shown from every
        // paywall path here.
        PayDialog payDialog = new PayDialog(getActivity());
        payDialog.showWeeklyPayDialog();
    }

    /**
     * Runs on a click of the off switch and acts on what exists, not on the switch: an existing
     * PendingIntent is cancelled, and with none the stored time is scheduled if the subscription
     * is active. handleSwitchOffChange then runs with the current switch state. E.g. with an alarm
     * pending and the switch just checked, the alarm is cancelled and then scheduled again from pm
     * through the permission path.
     */
    private void setHotspotOffAlarmCancel() {
        Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiverOff.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        boolean isAlarmWorking = (pendingIntent != null);
        Log.i(TAG, " Hotspot Off alarm is " + (isAlarmWorking ? "" : "not") + " working...");

        if (isAlarmWorking) {
            StartHotspotAlarm starthotspotAlarm = new StartHotspotAlarm(getActivity());
            starthotspotAlarm.cancelAlarmHotspotOff(getActivity());
        } else {
            if (subscriptionManager.isAllFeaturesActive()) {
                StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(getActivity());
                // With no off hour stored, -1 reaches scheduleHotspotOff, and the minute defaults
                // to 0.
                startHotspotAlarm.scheduleHotspotOff(getActivity(), pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1), pm.getInt(Constants.HOTSPOT_OFF_MINUTE, 0));
            }
        }
        handleSwitchOffChange(switch_hotspot_off.isChecked());
    }

    /**
     * Mirror of setHotspotOffAlarmCancel for AlarmBroadcastReceiver and the on alarm.
     */
    private void setHotspotOnAlarmCancel() {
        Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        boolean isAlarmWorking = (pendingIntent != null);
        Log.i(TAG, "Hotspot On alarm is " + (isAlarmWorking ? "" : "not") + " working...");

        if (isAlarmWorking) {
            StartHotspotAlarm starthotspotAlarm = new StartHotspotAlarm(getActivity());
            starthotspotAlarm.cancelAlarmHotspotOn(getActivity());
        } else {
            if (subscriptionManager.isAllFeaturesActive()) {
                StartHotspotAlarm startHotspotAlarm = new StartHotspotAlarm(getActivity());
                startHotspotAlarm.scheduleHotspotOn(getActivity(), pm.getInt(Constants.HOTSPOT_ON_HOUR, -1), pm.getInt(Constants.HOTSPOT_ON_MINUTE, 0));
            }
        }
        handleSwitchOnChange(switch_hotspot_on.isChecked());
    }

    /**
     * Called by the subscription observer on every emission, before REMOVE_ADS is written.
     */
    private void handleSubscriptionResult(boolean isSubscribed) {

        if (isSubscribed && switch_hotspot_off.isChecked() && !hotspotOffPendingIntentState()) {
            // With the off switch on and no off alarm pending, a subscribed result schedules one
            // from the stored time, with the permission check. An existing off alarm and the on
            // alarm are not touched.
            handleSwitchOffChange(true);
        }
    }


    // Hotspot kapatma alarmı için izin kontrolü yapılır
    private void checkPermissionAndScheduleHotspotOff() {
        // SCHEDULE_EXACT_ALARM exists from Android 12 (API S). Older versions go straight to the
        // stored-time check in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext())) {
                // Request code 1 marks the off alarm, and nothing is scheduled in this call.
                // Scheduling continues in onActivityResult or onRequestPermissionsResult, which
                // both handle code 1.
                AlarmPermissionUtil.requestScheduleExactAlarmPermission(getActivity(), 1);

            } else {
                // The minute defaults to -1 here, while setAlarm uses 0, so both values must be
                // stored. E.g. hour 22 with no minute leads to the error dialog rather than
                // scheduling 22:00.
                int hour = pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1);
                int minute = pm.getInt(Constants.HOTSPOT_OFF_MINUTE, -1);

                if (hour != -1 && minute != -1) {
                    scheduleHotspotOff(hour, minute);
                    text_hotspot_off.setTextColor(getResources().getColor(R.color.maincolor));
                    img_hotspot_off.setColorFilter(getResources().getColor(R.color.maincolor));
                } else {
                    // Geçerli bir zaman seçilmemişse hata mesajı göster
                    showErrorDialogAndOpenOffTimePicker();
                }
            }
        }
        else {

            int hour = pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1);
            int minute = pm.getInt(Constants.HOTSPOT_OFF_MINUTE, -1);

            if (hour != -1 && minute != -1) {
                scheduleHotspotOff(hour, minute);
                text_hotspot_off.setTextColor(getResources().getColor(R.color.maincolor));
                img_hotspot_off.setColorFilter(getResources().getColor(R.color.maincolor));
            } else {
                showErrorDialogAndOpenOffTimePicker();
            }

        }

    }

    /**
     * Each call builds a new StartHotspotAlarm on the activity and passes hour and minute through
     * unchanged.
     */
    private void scheduleHotspotOff(int hour, int minute) {
        new StartHotspotAlarm(getActivity()).scheduleHotspotOff(getActivity(), hour, minute);
    }

    // Hotspot açma alarmı için izin kontrolü yapılır
    private void checkPermissionAndScheduleHotspotOn() {

        // Same flow as checkPermissionAndScheduleHotspotOff for the on alarm, with request code 2
        // and the HOTSPOT_ON keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext())) {

                AlarmPermissionUtil.requestScheduleExactAlarmPermission(getActivity(), 2);

            } else {
                int hour = pm.getInt(Constants.HOTSPOT_ON_HOUR, -1);
                int minute = pm.getInt(Constants.HOTSPOT_ON_MINUTE, -1);

                if (hour != -1 && minute != -1) {
                    scheduleHotspotOn(hour, minute);
                    text_hotspot_on.setTextColor(getResources().getColor(R.color.maincolor));
                    img_hotspot_on.setColorFilter(getResources().getColor(R.color.maincolor));
                } else {
                    // Geçerli bir zaman seçilmemişse hata mesajı göster
                    showErrorDialogAndOpenOnTimePicker();
                }
            }
        }else {

            int hour = pm.getInt(Constants.HOTSPOT_ON_HOUR, -1);
            int minute = pm.getInt(Constants.HOTSPOT_ON_MINUTE, -1);

            if (hour != -1 && minute != -1) {
                scheduleHotspotOn(hour, minute);
                text_hotspot_on.setTextColor(getResources().getColor(R.color.maincolor));
                img_hotspot_on.setColorFilter(getResources().getColor(R.color.maincolor));

            } else {
                showErrorDialogAndOpenOnTimePicker();
            }
        }
    }

    private void scheduleHotspotOn(int hour, int minute) {
        new StartHotspotAlarm(getActivity()).scheduleHotspotOn(getActivity(), hour, minute);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 1 and 2 are the ones sent by the two permission-check methods, and any other code
        // is ignored.
        if (requestCode == 1) { // HOTSPOT_OFF için izin isteği
            // An empty grantResults, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // HOTSPOT_OFF izni verildi

                isHotspotOffPermissionGranted = true;
                Log.i(TAG, "onRequestPermissionsResult: HOTSPOT_OFF izin verildi");
                int hour = pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1);
                int minute = pm.getInt(Constants.HOTSPOT_OFF_MINUTE, -1);

                if (hour != -1 && minute != -1) {
                    // Geçerli bir zaman seçilmişse alarmı kur
                    scheduleHotspotOff(hour, minute);
                    // Checking the switch after scheduling keeps it in step with the alarm. With
                    // the replacement listener installed, this only refreshes the host text and
                    // the text color.
                    switch_hotspot_off.setChecked(true);
                } else {
                    // Geçerli bir zaman seçilmemişse hata mesajı göster
                    showErrorDialogAndOpenOffTimePicker();
                    switch_hotspot_off.setChecked(false);
                }
            } else {
                // HOTSPOT_OFF izni verilmedi
                isHotspotOffPermissionGranted = false;
                Log.i(TAG, "onRequestPermissionsResult: HOTSPOT_OFF izin verilmedi");
                // A denial gives the text and icon the same off look that handleSwitchOffChange
                // uses, then unchecks the switch.
                text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                img_hotspot_off.setColorFilter(Color.parseColor("#8A000000"));
                showPermissionDeniedDialog();
                switch_hotspot_off.setChecked(false);
            }
        } else if (requestCode == 2) { // HOTSPOT_ON için izin isteği
            // Same handling for the on alarm, using the HOTSPOT_ON keys and the on switch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // HOTSPOT_ON izni verildi
                isHotspotOnPermissionGranted = true;
                Log.i(TAG, "onRequestPermissionsResult: HOTSPOT_ON izin verildi");

                int hour = pm.getInt(Constants.HOTSPOT_ON_HOUR, -1);
                int minute = pm.getInt(Constants.HOTSPOT_ON_MINUTE, -1);

                if (hour != -1 && minute != -1) {
                    // Geçerli bir zaman seçilmişse alarmı kur
                    scheduleHotspotOn(hour, minute);
                    switch_hotspot_on.setChecked(true);
                } else {
                    // Geçerli bir zaman seçilmemişse hata mesajı göster
                    showErrorDialogAndOpenOnTimePicker();
                    switch_hotspot_on.setChecked(false);
                }
            } else {
                // HOTSPOT_ON izni verilmedi
                isHotspotOnPermissionGranted = false;
                Log.i(TAG, "onRequestPermissionsResult: HOTSPOT_ON izin verilmedi");
                text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                img_hotspot_on.setColorFilter(Color.parseColor("#8A000000"));
                showPermissionDeniedDialog();
                switch_hotspot_on.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) { // HOTSPOT_OFF için izin isteği
            // This is a denial only if the result is not OK and the permission is still missing. A
            // non-OK result with the permission now present, as when the user grants it in
            // settings and goes back, takes the granted branch.
            if (resultCode != RESULT_OK && !AlarmPermissionUtil.hasScheduleExactAlarmPermission(getActivity())) {
                // HOTSPOT_OFF izni verilmedi
                isHotspotOffPermissionGranted = false;
                Log.i(TAG, "onActivityResult: HOTSPOT_OFF izin verilmedi");
                text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                img_hotspot_off.setColorFilter(Color.parseColor("#8A000000"));
                showPermissionDeniedDialog();
                switch_hotspot_off.setChecked(false);
            } else {
                // HOTSPOT_OFF izni verildi
                isHotspotOffPermissionGranted = true;
                Log.i(TAG, "onActivityResult: HOTSPOT_OFF izin verildi");

                int hour = pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1);
                int minute = pm.getInt(Constants.HOTSPOT_OFF_MINUTE, -1);

                // The same stored-time check as checkPermissionAndScheduleHotspotOff, where -1
                // means not stored.
                if (hour != -1 && minute != -1) {
                    // Geçerli bir zaman seçilmişse alarmı kur
                    scheduleHotspotOff(hour, minute);
                    switch_hotspot_off.setChecked(true);
                } else {
                    // Geçerli bir zaman seçilmemişse hata mesajı göster
                    showErrorDialogAndOpenOffTimePicker();
                    switch_hotspot_off.setChecked(false);
                }
            }
        } else if (requestCode == 2) { // HOTSPOT_ON için izin isteği
            // Same result rule for the on alarm under code 2.
            if (resultCode != RESULT_OK && !AlarmPermissionUtil.hasScheduleExactAlarmPermission(getActivity())) {
                // HOTSPOT_ON izni verilmedi
                isHotspotOnPermissionGranted = false;
                Log.i(TAG, "onActivityResult: HOTSPOT_ON izin verilmedi");
                text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                img_hotspot_on.setColorFilter(Color.parseColor("#8A000000"));
                showPermissionDeniedDialog();
                switch_hotspot_on.setChecked(false);
            } else {

                isHotspotOnPermissionGranted = true;
                Log.i(TAG, "onActivityResult: HOTSPOT_ON izin verildi");


                int hour = pm.getInt(Constants.HOTSPOT_ON_HOUR, -1);
                int minute = pm.getInt(Constants.HOTSPOT_ON_MINUTE, -1);

                if (hour != -1 && minute != -1) {
                    // Geçerli bir zaman seçilmişse alarmı kur.
                    scheduleHotspotOn(hour, minute);
                    switch_hotspot_on.setChecked(true);
                } else {
                    // Geçerli bir zaman seçilmemişse hata mesajı göster
                    showErrorDialogAndOpenOnTimePicker();
                    switch_hotspot_on.setChecked(false);
                }
            }
        }
    }

    // Kapatma saati seçilmemişse kullanıcıya hatayı bildirip saat seçici penceresini açmak için kullanılan kod bloğu
    private void showErrorDialogAndOpenOffTimePicker() {

        // OK opens the off picker. Confirming that picker stores the hour and minute in pm and
        // calls handleSwitchOffChange(true), which then finds both values; closing the dialog any
        // other way opens nothing.
        String message = getString(R.string.error_dialog_select_off_time);
        String okButton = getString(R.string.dialog_iki_ok);
        // Uyarı diyalogunu oluşturma
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error_title)
                .setMessage(message)
                .setPositiveButton(okButton, (dialog, which) -> {
                    // Kullanıcı hatayı anladıktan sonra saat seçici penceresini aç
                    setOfftime();
                })
                .show();
    }

    // Açma saati seçilmemişse kullanıcıya hatayı bildirip saat seçici penceresini açmak için kullanılan kod bloğu
    private void showErrorDialogAndOpenOnTimePicker() {
        // Same as the off version, but OK opens the on picker.
        String message = getString(R.string.error_dialog_select_on_time);
        String okButton = getString(R.string.dialog_iki_ok);

        // Uyarı diyalogunu oluşturma
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.error_title))
                .setMessage(message)
                .setPositiveButton(okButton, (dialog, which) -> {
                    // Kullanıcı hatayı anladıktan sonra saat seçici penceresini aç
                    setOntime();
                })
                .show();
    }


    // İzin reddedilirse gösterilecek diyalog
    private void showPermissionDeniedDialog() {
        // OK has a null listener, so it only closes the dialog; each caller sets the switch state
        // itself.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.permission_denied_title))
                .setMessage(getString(R.string.permission_denied_message))
                .setPositiveButton(getString(R.string.dialog_iki_ok), null)
                .show();
    }

    /**
     * Receives an "HH:mm" string, or "00:00" when none is stored, to show the off time, and null
     * when the off alarm is switched off.
     */
    public interface HotspotOffAlarmDialogListener {
        void applyHotspotOffText(String input);
    }

    /**
     * Receives an "HH:mm" string, or "00:00" when none is stored, to show the on time, and null
     * when the on alarm is switched off.
     */
    public interface HotspotOnAlarmDialogListener {
        void applyHotspotOnText(String input);
    }

    /**
     * Supplies the style that BottomSheetDialogFragment uses for its dialog.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }


}
