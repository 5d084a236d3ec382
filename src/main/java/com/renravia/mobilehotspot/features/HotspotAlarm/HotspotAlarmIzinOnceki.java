/*
 * A bottom-sheet dialog where the user sets one time to turn the hotspot off and one to turn it
 * on, each row having a switch and a tappable time label. Tapping a label opens a time picker.
 * Confirming it, for a subscribed user, stores the time in the named preference store, schedules
 * it through StartHotspotAlarm and pushes the label text to the host activity through the two
 * listener interfaces. Tapping a switch cancels the matching alarm when its broadcast
 * PendingIntent exists, and otherwise reschedules it from the stored hour and minute. Switch
 * states are written back to preferences on stop and on destroy, and on destroy the host also gets
 * the final label, or null for a disabled row.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiver;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiverOff;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * The host activity must implement both nested listener interfaces, since onAttach casts the
 * attached context to each of them.
 */
public class HotspotAlarmIzinOnceki extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "HotspotAlarmYeni";
    MaterialCardView saveCard;
    MaterialCardView cancelCard;
    SwitchCompat switch_hotspot_off;
    SwitchCompat switch_hotspot_on;
    AppCompatImageView img_hotspot_off, img_hotspot_on;
    ImageView imgHotspotOff, imgHotspotOn;
    TextView text_hotspot_off, text_hotspot_on;
    /**
     * Both are set in onAttach from the same context, so they normally refer to one host object.
     */
    HotspotOffAlarmDialogListener hotspotOffListener;
    HotspotOnAlarmDialogListener hotspotOnListener;
    private SubscriptionViewmodel subscriptionViewModel;
    String turnOfftext;
    String turnOnText;
    /**
     * A new picker is built on each label tap. getTimeOff, getTimeOn and the state getters read
     * from these fields, so the fields stay null until the matching picker has been opened.
     */
    MaterialTimePicker hotspotOnTimePicker,hotspotOffTimePicker;
    PreferenceManager pm;
    boolean alarmIsStarted;
    /**
     * These hold HH:mm strings set when a subscribed user confirms a picker. They are null until
     * then, and setAlarm passes them on to the host unchanged.
     */
    String hotspotOffTime,hotspotOnTime;
    SubscriptionManager subscriptionManager;
    /**
     * Each flag becomes true once the matching picker is confirmed by a subscribed user. While a
     * flag is false, the state getters return hour -1 and minute 0. Only the on picker's cancel
     * button clears its flag again.
     */
    boolean isHotspotOffTimePicker,isHotspotOnTimePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_hotspot_alarm_dort, container, false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        Log.i(TAG, "onCreateView: ");
        // Forces the sheet fully expanded when shown, instead of its default collapsed peek
        // height. requireNonNull throws if the fragment is used without a dialog.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null) return;
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Order matters here: the views, pm and subscriptionManager must exist before the
        // listeners and the restore calls use them. The two restore calls run last and replace the
        // check-change listeners set in initListener.
        initVies(view);
        initListener();
        setOnALarmText();
        setOffAlarmText();

        //check if hotspot Off alarm is working
        Intent intent = new Intent(getActivity(), AlarmBroadcastReceiverOff.class);
        // With FLAG_NO_CREATE, getBroadcast returns null when no PendingIntent exists for this
        // receiver with request code 0, so non-null means the alarm is still registered. This
        // local hides the field of the same name, and both results are only logged.
        boolean alarmIsStarted = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        Intent alarmOn = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        boolean isWorkingOn = PendingIntent.getBroadcast(getActivity(), 0, alarmOn, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        Log.i(TAG, "hotspot Off alarm is " + (alarmIsStarted ? "" : "not") + " working...");
        Log.i(TAG, "hotspot On alarm is " + (!isWorkingOn ? "not" : "") + " working...");

        return view;
    }

    private void initVies(View view) {
        switch_hotspot_off = view.findViewById(R.id.appCompatImageOff);
        switch_hotspot_on = view.findViewById(R.id.appCompatImageON);
        saveCard = view.findViewById(R.id.save_cardview);
        cancelCard = view.findViewById(R.id.cancelCard);
        text_hotspot_off = view.findViewById(R.id.textOff);
        text_hotspot_on = view.findViewById(R.id.textOn);
        img_hotspot_off = view.findViewById(R.id.imageView24);
        img_hotspot_on = view.findViewById(R.id.imageView25);

        // Every switch flag, time string and hour/minute int in this class is read from and
        // written to this named store.
        pm = new PreferenceManager(getActivity(),"bcon_settings");

        subscriptionManager = SubscriptionManager.getInstance(getActivity());

        // The ViewModel is scoped to this fragment, so it lives as long as the dialog does.
        subscriptionViewModel = new ViewModelProvider(this)
                .get(SubscriptionViewmodel.class);
        // The observer is owned by the fragment's lifecycle, so values arrive only while it is at
        // least started. The Boolean is unboxed when passed to handleSubscriptionResult, so a null
        // value would throw.
        subscriptionViewModel.getSubscriptionLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSubscribed) {
                handleSubscriptionResult(isSubscribed);
            }
        });
        subscriptionManager.checkSubscription();

    }

    private void initListener() {
        // For a CompoundButton, a click toggles the checked state, which fires the checked
        // listener, before onClick runs. The cancel handlers therefore see the new state.
        switch_hotspot_off.setOnClickListener(this);
        switch_hotspot_on.setOnClickListener(this);
        saveCard.setOnClickListener(this);
        text_hotspot_off.setOnClickListener(this);
        text_hotspot_on.setOnClickListener(this);
        cancelCard.setOnClickListener(this);

        // These handlers run only until setOnALarmText and setOffAlarmText replace them, which
        // includes the setChecked calls made inside those restore methods.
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
            case R.id.alarm_card_off:
            case R.id.textOff:
                setOfftime();
                break;
            case R.id.textOn:
                setOntime();
                break;

            // These ids belong to the switches, so this branch runs after the tap has already
            // changed isChecked.
            case R.id.appCompatImageOff:
                setHotspotOffAlarmCancel();
                break;

            case R.id.appCompatImageON:
                setHotspotOnAlarmCancel();
                break;

            // Schedules every checked row and then closes the sheet. The close leads to onStop and
            // onDestroy, which persist the switch states and push the final text to the host.
            case R.id.save_cardview:
                setAlarm();
                dismiss();
                break;
            case R.id.cancelCard:
                dismiss();
                break;

        }
    }


    //when user click switch button
    private void handleSwitchOffChange(boolean isChecked) {
        // A checked switch is accepted only for a subscribed user and then shows the stored time,
        // or "00:00" if none is stored. Otherwise the switch is reset.
        if (isChecked) {
            if (subscriptionManager.isUserSubscribed()) {
                hotspotOffListener.applyHotspotOffText(pm.getStr(Constants.HOTSPOT_OFF_ALARM, "00:00"));
                text_hotspot_off.setTextColor(getResources().getColor(R.color.maincolor));
                img_hotspot_off.setColorFilter(Color.parseColor("#EE5E79"));
            } else {
                //reset the switch if user is not subscribed
                switch_hotspot_off.setChecked(false);
                showSubscriptionPaywall();
            }

        } else {
            // Null tells the host that this row is disabled.
            hotspotOffListener.applyHotspotOffText(null);
            text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            img_hotspot_off.setColorFilter(Color.parseColor("#8A000000"));
        }
    }

    private void handleSwitchOnChange(boolean isChecked) {
        if (isChecked) {
            if (subscriptionManager.isUserSubscribed()) {
                hotspotOnListener.applyHotspotOnText(pm.getStr(Constants.HOTSPOT_ON_ALARM, "00:00"));
                text_hotspot_on.setTextColor(getResources().getColor(R.color.maincolor));
                img_hotspot_on.setColorFilter(Color.parseColor("#EE5E79"));
            } else {
                //reset the switch if user is not subscribed
                switch_hotspot_on.setChecked(false);
                showSubscriptionPaywall();
            }

        } else {
            hotspotOnListener.applyHotspotOnText(null);
            text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            img_hotspot_on.setColorFilter(Color.parseColor("#8A000000"));
        }
    }

    private void setOfftime() {
        // The picker opens at the current time. getHour on the picker returns 0–23 even though it
        // is displayed in 12-hour format.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        hotspotOffTimePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minute)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTitleText(getResources().getString(R.string.hotspot_time_off_timer_title)).build();

        hotspotOffTimePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "deneme", Toast.LENGTH_SHORT).show();
                // Both parts are padded to two digits and passed as strings, so MessageFormat does
                // no number formatting. For example, 7 h 5 min gives "07:05" and 23 h 0 min gives
                // "23:00".
                hotspotOffTime = MessageFormat.format("{0}:{1}", String.format(Locale.getDefault(),"%02d", hotspotOffTimePicker.getHour()),
                        String.format(Locale.getDefault(),"%02d", hotspotOffTimePicker.getMinute()));

                // Subscription is checked again at confirm time; a non-subscribed user only sees
                // the paywall, and nothing is stored or scheduled.
                if (subscriptionManager.isUserSubscribed()) {
                    hotspotOffListener.applyHotspotOffText(hotspotOffTime);
                    text_hotspot_off.setText(hotspotOffTime);
                    switch_hotspot_off.setChecked(true);
                    // The hour and minute ints are what a later switch tap uses to reschedule,
                    // while the string is what the label and host show.
                    pm.editBool(Constants.SWITCH_HOTSPOT_OFF, true);
                    pm.editStr(Constants.HOTSPOT_OFF_ALARM, hotspotOffTime);
                    pm.editInt(Constants.HOTSPOT_OFF_HOUR, hotspotOffTimePicker.getHour());
                    pm.editInt(Constants.HOTSPOT_OFF_MINUTE, hotspotOffTimePicker.getMinute());
                    // The alarm is scheduled at once; the save card schedules it again through
                    // setAlarm.
                    new StartHotspotAlarm(getActivity()).scheduleHotspotOff(getActivity(),hotspotOffTimePicker.getHour(),hotspotOffTimePicker.getMinute());
                    isHotspotOffTimePicker = true;
                }else {
                    showSubscriptionPaywall();
                }
            }
        });
        hotspotOffTimePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHotspotOffTimePicker keeps its value here, so a time confirmed earlier in this
                // session is still used by setAlarm.
                hotspotOffTimePicker.setCancelable(true);
            }
        });

        // Both pickers are hosted by the activity's fragment manager under the same tag.
        hotspotOffTimePicker.show(getActivity().getSupportFragmentManager(), "tag_picker");
    }

    private void setOntime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        hotspotOnTimePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minute)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTitleText(getResources().getString(R.string.hotspot_time_on_timer_title)).build();
        hotspotOnTimePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "deneme", Toast.LENGTH_SHORT).show();
                hotspotOnTime = MessageFormat.format("{0}:{1}", String.format(Locale.getDefault(),"%02d", hotspotOnTimePicker.getHour())
                        , String.format(Locale.getDefault(),"%02d", hotspotOnTimePicker.getMinute()));

                if (subscriptionManager.isUserSubscribed()) {
                    hotspotOnListener.applyHotspotOnText(hotspotOnTime);
                    text_hotspot_on.setText(hotspotOnTime);
                    switch_hotspot_on.setChecked(true);
                    pm.editBool(Constants.SWITCH_HOTSPOT_ON, true);
                    pm.editStr(Constants.HOTSPOT_ON_ALARM, hotspotOnTime);
                    pm.editInt(Constants.HOTSPOT_ON_HOUR, hotspotOnTimePicker.getHour());
                    pm.editInt(Constants.HOTSPOT_ON_MINUTE, hotspotOnTimePicker.getMinute());
                    new StartHotspotAlarm(getActivity()).scheduleHotspotOn(getActivity(),hotspotOnTimePicker.getHour(),hotspotOnTimePicker.getMinute());
                    isHotspotOnTimePicker = true;
                } else {
                    showSubscriptionPaywall();
                }

            }
        });

        hotspotOnTimePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotspotOnTimePicker.setCancelable(true);
                // Clearing the flag makes setAlarm schedule the on row with hour -1 and minute 0.
                isHotspotOnTimePicker = false;

            }
        });

        hotspotOnTimePicker .show(getActivity().getSupportFragmentManager(), "tag_picker");


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts run in one try block, so the host must implement both interfaces or attaching
        // fails with the rethrown ClassCastException.
        try {
            hotspotOffListener = (HotspotOffAlarmDialogListener) context;
            hotspotOnListener = (HotspotOnAlarmDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement batterylimitdialoglistener");
        }
    }

    public interface HotspotOffAlarmDialogListener {
        void applyHotspotOffText(String str);
    }

    public interface HotspotOnAlarmDialogListener {
        void applyHotspotOnText(String str);
    }


    /**
     * Precondition: the off picker must have been created by setOfftime first, or this throws
     * NullPointerException.
     */
    public String getTimeOff() {
        turnOfftext = String.format(Locale.getDefault(), "%02d:%02d", hotspotOffTimePicker.getHour(), hotspotOffTimePicker.getMinute());
        return turnOfftext;
    }

    public String getTimeOn() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale; for example, 9 h 30 min
        // gives "09:30".
        turnOnText = String.format(Locale.ENGLISH, "%02d:%02d", hotspotOnTimePicker.getHour(), hotspotOnTimePicker.getMinute());
        return turnOnText;
    }

    private void setAlarm() {

        // For each checked row, this pushes the session's picked string to the host and schedules
        // it. If no picker was confirmed this session, the host gets null and the schedule call
        // gets hour -1 and minute 0.
        if (switch_hotspot_off.isChecked()) {
            hotspotOffListener.applyHotspotOffText(hotspotOffTime);
            new StartHotspotAlarm(getActivity()).scheduleHotspotOff(getActivity(), getTimeOffHourState(), getTimeOffMinuteState());
            Log.i(TAG, "Hotspot Off alarm set for hour: " + getTimeOffHourState() + " minute: " + getTimeOffMinuteState());
        }
        if (switch_hotspot_on.isChecked()) {
            hotspotOnListener.applyHotspotOnText(hotspotOnTime);
            new StartHotspotAlarm(getActivity()).scheduleHotspotOn(getActivity(), getTimeOnHourState(), getTimeOnMinuteState());
            Log.i(TAG, "Hotspot On alarm set for hour: " + getTimeOnHourState() + " minute: " + getTimeOnMinuteState());
        }
    }

    /**
     * Hour -1 marks "no time picked in this session" for the scheduler calls.
     */
    public int getTimeOffHourState() {
        int hour = 0;
        if (isHotspotOffTimePicker) {
            hour = hotspotOffTimePicker.getHour();
        } else {
            hour = -1;
        }
        return hour;
    }

    /**
     * The minute falls back to 0; the -1 marker is carried by the hour alone.
     */
    public int getTimeOffMinuteState() {
        int minute = isHotspotOffTimePicker ? hotspotOffTimePicker.getMinute() : 0;
        return minute;
    }

    public int getTimeOnHourState() {
        int hour = 0;
        if (isHotspotOnTimePicker) {
            hour = hotspotOnTimePicker.getHour();
        } else {
            hour = -1;
        }
        return hour;
    }
    public int getTimeOnMinuteState() {
        int minute = isHotspotOnTimePicker ? hotspotOnTimePicker.getMinute() : 0;
        return minute;
    }

    //restore the hotspot on switch and text from saved preferences
    private void setOnALarmText() {
        Log.i(TAG, "setOnALarmText: isHotspotOnEnabled" + pm.getBool(Constants.SWITCH_HOTSPOT_ON, false));
        // Defaults to false when the flag has never been saved.
        boolean isHotspotOnEnabled = pm.getBool(Constants.SWITCH_HOTSPOT_ON, false);
        if (isHotspotOnEnabled) {
            // When this call changes the state, it still goes through initListener's handler. That
            // handler turns the switch back off and shows the paywall if isUserSubscribed is false
            // at that moment.
            switch_hotspot_on.setChecked(true);
            text_hotspot_on.setTextColor(getResources().getColor(R.color.maincolor));

        } else {
            switch_hotspot_on.setChecked(false);
            text_hotspot_on.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }

        // The replacing listener updates only the label colour and the host text: it does no
        // subscription check and no icon tint.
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
        // The label always shows the stored time, or "00:00" if none is stored, whether or not the
        // switch is on.
        text_hotspot_on.setText(pm.getStr(Constants.HOTSPOT_ON_ALARM, "00:00"));


    }

    private void setOffAlarmText() {

        Log.i(TAG, "setOnALarmText: isHotspotOffEnabled" + pm.getBool(Constants.SWITCH_HOTSPOT_OFF, false));
        boolean isHotspotOffEnabled = pm.getBool(Constants.SWITCH_HOTSPOT_OFF, false);
        if (isHotspotOffEnabled) {
            switch_hotspot_off.setChecked(true);
            text_hotspot_off.setTextColor(getResources().getColor(R.color.maincolor));
        } else {
            switch_hotspot_off.setChecked(false);
            text_hotspot_off.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }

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
        // As with the on row, the stored off time is shown even when the switch is off.
        text_hotspot_off.setText(pm.getStr(Constants.HOTSPOT_OFF_ALARM, "00:00"));

    }

    @Override
    public void onStop() {
        super.onStop();
        // The switch states are saved on every stop, so the restore methods match them the next
        // time the sheet is opened.
        pm.editBool(Constants.SWITCH_HOTSPOT_OFF, switch_hotspot_off.isChecked());
        pm.editBool(Constants.SWITCH_HOTSPOT_ON, switch_hotspot_on.isChecked());
        Log.i(TAG, "onStop:switch_on " + switch_hotspot_on.isChecked());
        Log.i(TAG, "onStop:switch_off " + switch_hotspot_off.isChecked());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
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
        pm.editBool(Constants.SWITCH_HOTSPOT_OFF, switch_hotspot_off.isChecked());
        pm.editBool(Constants.SWITCH_HOTSPOT_ON, switch_hotspot_on.isChecked());
        //set the text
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

    public boolean hotspotOffPendingIntentState() {
        Intent intent = new Intent(getActivity(), AlarmBroadcastReceiverOff.class);
        // The result is non-null only if a broadcast for AlarmBroadcastReceiverOff with request
        // code 0 is still registered.
        boolean isHotspotOffAlarmWorking = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        return isHotspotOffAlarmWorking;
    }

    private boolean hotspotOnPendingIntentState() {
        Intent alarmOn = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        boolean isWorkingOn = PendingIntent.getBroadcast(getActivity(), 0, alarmOn, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        return isWorkingOn;
    }
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme; // Apply your custom theme
    }

    private void showSubscriptionPaywall() {
        // Opens the weekly pay dialog on the activity; callers have already reset the switch or
        // skipped storing the time.
        new PayDialog(getActivity()).showWeeklyPayDialog();
    }

    private void setHotspotOffAlarmCancel() {
        Intent intent = new Intent(getActivity(), AlarmBroadcastReceiverOff.class);
        boolean alarmUp = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        Log.i(TAG, " Hotspot Off alarm is " + (alarmUp ? "" : "not") + " working...");
        // The branch depends only on whether the PendingIntent exists, not on the switch's new
        // state.
        if (alarmUp) {
            new StartHotspotAlarm(getActivity()).cancelAlarmHotspotOff(getActivity());

        } else {
            if (subscriptionManager.isUserSubscribed()) {
                // The stored ints default to hour -1 and minute 0 when no time was ever confirmed.
                // Rescheduling requires a subscription, while cancelling does not.
                new StartHotspotAlarm(getActivity())
                        .scheduleHotspotOff(getActivity(), pm.getInt(Constants.HOTSPOT_OFF_HOUR, -1), pm.getInt(Constants.HOTSPOT_OFF_MINUTE, 0));
            }
        }
        // Then syncs the label, icon and host text with the switch. For a non-subscribed user
        // turning it on, this resets the switch and shows the paywall.
        handleSwitchOffChange(switch_hotspot_off.isChecked());
    }

    private void setHotspotOnAlarmCancel() {
        Intent alarmON = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        boolean alarmUp = PendingIntent.getBroadcast(getActivity(), 0, alarmON, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
        Log.i(TAG, "Hotspot On alarm is " + (alarmUp ? "" : "not") + " working...");
        // This works like the off row's toggle: an existing on alarm is cancelled, and otherwise a
        // subscribed user's stored time is rescheduled.
        if (alarmUp) {
            new StartHotspotAlarm(getActivity()).cancelAlarmHotspotOn(getActivity());
        }
        else {
            if (subscriptionManager.isUserSubscribed()) {
                new StartHotspotAlarm(getActivity())
                        .scheduleHotspotOn(getActivity(), pm.getInt(Constants.HOTSPOT_ON_HOUR, -1), pm.getInt(Constants.HOTSPOT_ON_MINUTE, 0));
            }
        }
        handleSwitchOnChange(switch_hotspot_on.isChecked());
    }

    /**
     * Each true result brings the off switch's text, colour and host text in line with its state.
     * A scheduled off alarm is left as it is.
     */
    private void handleSubscriptionResult(boolean isSubscribed) {
        if (isSubscribed) {
            handleSwitchOffChange(switch_hotspot_off.isChecked());
        }
    }
}
