/*
 * Keeps integer counters per event type in one preferences file through a process-wide instance.
 * Callers increment a counter when an event happens, then ask one of the two checks whether a
 * periodic or a threshold action is due.
 */
package com.renravia.mobilehotspot.ads.Genel;

import android.content.Context;
import android.util.Log;

import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

/**
 * Counts app events per type in "bcon_settings"; ads, rate and review prompts are timed by these
 * counts.
 */
public class CounterManager {

    private static final String TAG = "CounterManager";
    private static CounterManager instance;
    private final PreferenceManager pm;

    public enum CounterType {
        /**
         * Each constant's key is its preference name; changing a key starts that counter over at
         * 0.
         */
        ACTIVITY("activity_counter"),
        SWITCH("switch_counter"),
        TOTAL_EVENT("total_event_counter"),
        REWARDED_AD("rewarded_ad_counter");

        public final String key;

        CounterType(String key) {
            this.key = key;
        }
    }

    private CounterManager(Context context) {
        pm = new PreferenceManager(context, "bcon_settings");
    }

    public static synchronized CounterManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no reference to a screen.
            instance = new CounterManager(context.getApplicationContext());
        }
        return instance;
    }

    public void incrementCounter(CounterType type) {
        // A missing key reads as 0, so the first increment stores 1.
        setCounter(type, getCounter(type) + 1);
        Log.d(TAG, type.key + ": " + getCounter(type));
    }

    public int getCounter(CounterType type) {
        return pm.getInt(type.key, 0);
    }

    public void setCounter(CounterType type, int value) {
        pm.editInt(type.key, value);
    }

    // true on every n-th count: n, 2n, 3n ...
    public boolean shouldShowEveryNCount(CounterType type, int n) {
        int count = getCounter(type);
        // n must be positive, because 0 throws ArithmeticException. For n = 3, counts 3 and 6 give
        // true, 4 gives false, and 0 gives false through the count > 0 test.
        return count > 0 && count % n == 0;
    }

    // true once the count has reached the threshold n
    public boolean shouldShowBasedOnCounter(CounterType type, int n) {
        // Stays true for every later count: n = 5 is true at 5, 6 and 7.
        return getCounter(type) >= n;
    }
}
