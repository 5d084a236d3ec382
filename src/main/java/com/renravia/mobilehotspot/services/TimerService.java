/*
 * Runs a foreground countdown that turns the hotspot off when it runs out, and keeps its deadline
 * in shared preferences so a recreated service can pick it up again. onCreate reads the stored
 * running flag and end time, then either resumes the countdown or, if the deadline has already
 * passed, disables at once. onStartCommand starts a fresh countdown from a "timerValue" extra,
 * re-syncs to the stored deadline, or stops the service when it gets the stop action. Each tick
 * formats the time left and broadcasts it locally; on finish, disableAPP turns the hotspot off,
 * tells the widget and sends the service its own stop action.
 */
package com.renravia.mobilehotspot.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.EnableDisAble;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.notification.MyNotificationManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.timer.ConvertTimerLanguage;
import com.renravia.mobilehotspot.features.widget.WidgetBroadcastReceiver;
import com.renravia.mobilehotspot.features.widget.WidgetProvider;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import java.util.Locale;
import java.util.Objects;

public class TimerService extends Service implements EnableDisAble {
    /**
     * Milliseconds still to run; this is what the tick broadcasts carry and what startTimer counts
     * down from.
     */
    public long mTimeLeftInMillis;
    /**
     * Wall-clock deadline in epoch milliseconds, stored under TIMER_END_TIME so that time left can
     * be recomputed as end time minus now after a restart.
     */
    public long mEndTime;
    public boolean mTimerRunning;
    /**
     * Duration from the last "timerValue" extra, which resetTimer copies into mTimeLeftInMillis;
     * it is still 0 in onCreate.
     */
    public long mStartTimeInMillis;
    private static final String TAG = "TimerService";

    MainEnableDisable mainEnableDisable;
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPrefs;
    WifiAPUtils mWifiAPUtils;
    String timeLeftFormatted;
    CountDownTimer mCountDownTimer;
    boolean onTask = false;
    /**
     * Set only when a countdown really ran out (in onFinish or on a stale deadline in onCreate);
     * onDestroy reads it to decide whether to clear SWITCH_STATE.
     */
    boolean timerFinish = false;

    public TimerService() {
        Log.i(TAG, "MyTimerService: ");
    }

    public static final String COUNTDOWN_BR = "your_package_name.countdown_br";
    /**
     * One intent is reused for every tick broadcast; its extras are overwritten each time.
     */
    Intent bi = new Intent(COUNTDOWN_BR);

    @Override
    public void onCreate() {
        super.onCreate();
        declareAsForeground();
        Log.i(TAG, "onCreate: ");

        mainEnableDisable = new MainEnableDisable(this);
        mWifiAPUtils = new WifiAPUtils(this);

        mSharedPrefs = getSharedPreferences(Constants.PREFS_KEY, MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        // mStartTimeInMillis is 0 at this point, so with no stored value the time left starts at
        // 0.
        mTimeLeftInMillis = mSharedPrefs.getLong(Constants.TIMER_MILIS_LEFT, mStartTimeInMillis);
        mTimerRunning = mSharedPrefs.getBoolean(Constants.TIMER_TIMER_RUNNING, false);
        Log.i(TAG, "onCreate: mTimerRunning" + mTimerRunning);
        updateCountDownText();

        if (mTimerRunning) {
            mEndTime = mSharedPrefs.getLong(Constants.TIMER_END_TIME, 0);
            // Example: a stored end time 30000 ms after the current time gives 30000, and
            // startTimer resumes from there.
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();
            Log.i(TAG, "onCreate: mTimeLeftInMillismTimeLeftInMillis" + mTimeLeftInMillis);
            // A negative value means the deadline passed while no countdown was running. It is
            // clamped to 0, the countdown is not restarted, and the hotspot is turned off as when
            // a countdown ends.
            if (mTimeLeftInMillis < 0) {
                mTimeLeftInMillis = 0;
                mTimerRunning = false;
                updateCountDownText();
                timerFinish = true;
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("myTimerReceiver"));
                disableAPP();
            } else {
                startTimer();
            }
        }
        Log.i(TAG, "onCreate:TimerFinish +" + timerFinish);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        onTask = mSharedPrefs.getBoolean(Constants.TASK_STATE, false);

        // This is the intent disableAPP sends to the service itself once the hotspot is turned
        // off.
        if (intent != null && Objects.equals(intent.getAction(), Constants.ACTION_STOPFOREGROUND_ACTION)) {
            stopForeground(true);
            // servisi de durdur
            stopSelfResult(startId);

            // servis öldürülürse yeniden başlatılmasın
            return START_NOT_STICKY;
        } else {
            if (intent != null && intent.hasExtra("timerValue")) {
                Log.i(TAG, "onStartCommand: YENİ SÜRE GELDİ, ESKİSİ İPTAL!");
                // Because hasExtra is already true, the default of 5 is used only when the extra
                // is not a long.
                mStartTimeInMillis = intent.getLongExtra("timerValue", 5);
                // resetTimer cancels any running countdown first, so only one CountDownTimer
                // ticks. Example: timerValue 600000 sets the end time 600000 ms from now, and the
                // first broadcast reads 00:10:00.
                resetTimer();
                startTimer();
            } else {
                // With no new duration, the countdown is rebuilt from the stored deadline so that
                // ticks follow the wall clock; a passed deadline here is only clamped, with no
                // disable as in onCreate.
                if (mTimerRunning) {
                    mEndTime = mSharedPrefs.getLong(Constants.TIMER_END_TIME, 0);
                    mTimeLeftInMillis = mEndTime - System.currentTimeMillis();
                    if (mTimeLeftInMillis < 0) {
                        mTimeLeftInMillis = 0;
                        mTimerRunning = false;
                        updateCountDownText();
                    } else {
                        if (mCountDownTimer != null) mCountDownTimer.cancel();
                        startTimer();
                    }
                }
            }
            // START_STICKY lets the system recreate a killed service, and onCreate then resumes
            // from the stored deadline.
            return START_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        try {
            // Notification Manager'ı güvenli şekilde al
            MyNotificationManager myNotificationManager = MyNotificationManager.getInstance(this);
            if (myNotificationManager != null) {
                // Timer notification'ı iptal et
                myNotificationManager.cancelNotification(200);
            } else {
                Log.w(TAG, "NotificationManager is null in TimerService onDestroy");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error canceling timer notification: " + e.getMessage(), e);
        }
        // Cancels a live countdown so that onFinish cannot fire after the service is gone.
        resetTimer();

        // Clearing the flags keeps the next onCreate from resuming a countdown that has been
        // stopped.
        editor.putBoolean(Constants.TASK_STATE, false);
        editor.putBoolean(Constants.TIMER_TIMER_RUNNING, false);

        new PreferenceManager(this, "bcon_settings");
        editor.apply();
        // Only a countdown that ran out has turned the hotspot off; a stop for a new time or for
        // "no limit" leaves it on.
        if (timerFinish) editor.putBoolean(Constants.SWITCH_STATE, false);
        editor.apply();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: ");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void startTimer() {
        Log.i(TAG, "startTimer: ");
        // The deadline is stored before the countdown starts, so a restart at any point afterwards
        // can recompute the time left.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        editor.putLong(Constants.TIMER_END_TIME, mEndTime);
        editor.putBoolean(Constants.TIMER_TIMER_RUNNING, true);
        editor.apply();

        // Ticks come once a second; onTick receives the milliseconds left, which replace
        // mTimeLeftInMillis.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();

            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish: ");
                timerFinish = true;
                Log.i(TAG, "onFinish:TimerFinish +" + timerFinish);

                onTask = mSharedPrefs.getBoolean(Constants.TASK_STATE, false);
                Log.i(TAG, "onTask: " + onTask);
                mTimerRunning = false;

                // Tells local listeners that time is up before the hotspot is turned off.
                Intent intent = new Intent("myTimerReceiver");
                LocalBroadcastManager.getInstance(TimerService.this).sendBroadcast(intent);

                disableAPP();
                mainEnableDisable.stopAllServices();

            }
        }.start();

        // Set after start() so that resetTimer knows there is a countdown to cancel.
        mTimerRunning = true;
    }

    public void resetTimer() {
        Log.i(TAG, "resetTimer: ");
        // The cancel depends on mTimerRunning; when the flag is false, no cancel call is made.
        if (mTimerRunning) mCountDownTimer.cancel();
        mTimeLeftInMillis = mStartTimeInMillis;
        updateCountDownText();
    }

    private void updateCountDownText() {
        Log.i(TAG, "updateCountDownText: ");
        // Integer division truncates. Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5
        // s, shown as "01:02:05"; 999 ms shows as 00:00:00.
        int hours = (int) (this.mTimeLeftInMillis / 1000) / 3600;
        int minutes = (int) ((this.mTimeLeftInMillis / 1000) % 3600) / 60;
        int seconds = (int) (this.mTimeLeftInMillis / 1000) % 60;

        if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("ar_eg") || Locale.getDefault().getLanguage().equals("ar_sa")) {
            // Arapça metni oluşturduktan sonra Arapça rakamlara dönüştür
            timeLeftFormatted = new ConvertTimerLanguage().convertToArabic(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
        } else if (Locale.getDefault().getLanguage().equals("hi")) {
            timeLeftFormatted = new ConvertTimerLanguage().convertToHindi(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }


        Log.i(TAG, "Kalan Zaman:" + timeLeftFormatted);

        getResources().getConfiguration();

        // Both the text and the raw milliseconds are sent, so receivers can show the text or work
        // with the number.
        bi.putExtra("countdown", timeLeftFormatted);
        bi.putExtra("countdownInMillis", mTimeLeftInMillis);
        Log.i(TAG, "updateCountDownText: timeLeftFormatted " + timeLeftFormatted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(bi);
    }

    public void declareAsForeground() {
        // Notification id 200 is the same id that onDestroy cancels.
        startForeground(200, getNotification());
        Log.i(TAG, "declareAsForeground: ");
    }

    public Notification getNotification() {
        Notification notification;
        // The service's own countdown notification, which opens HotspotOnActivity, with the timer
        // icon.
        notification = MyApplication.getMyAppsNotificationManager().
                getNotification(HotspotOnActivity.class, getString(R.string.app_name),
                        "Mobile Hotspot timer is running", 0, true, 200, R.drawable.ic_stat_timer);

        return notification;
    }

    @Override
    public void enableAPP() {
    }

    @Override
    public void disableAPP() {
        PreferenceManager preferenceManager = new PreferenceManager(this, "bcon_settings");

        // The running flag is cleared first, so a service recreated during the shutdown does not
        // resume the countdown.
        editor.putBoolean(Constants.TIMER_TIMER_RUNNING, false);
        editor.apply();
        mainEnableDisable.sendBroadcastforDisable();
        mainEnableDisable.disableAppOreo();
        
        // Widget'a hotspot kapandığını bildir
        Intent widgetIntent = new Intent(this, WidgetBroadcastReceiver.class);
        widgetIntent.setAction(WidgetProvider.CHANGE_WIDGET_OFF);
        sendBroadcast(widgetIntent);
        Log.d(TAG, "Widget bilgilendirildi: Timer hotspot kapattı");

        // Records under "bcon_settings" that the hotspot was closed without the user doing it.
        preferenceManager.editBool("hotspot_closed_in_background", true);

        // Stopping goes through the service's own stop action, so onStartCommand calls
        // stopForeground and stopSelfResult; onDestroy then clears SWITCH_STATE because
        // timerFinish is set.
        Intent stopForegroundService = new Intent(this, TimerService.class);

        stopForegroundService.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
        startService(stopForegroundService);
        mainEnableDisable.stopAllServices();
    }
}
