/*
 * A thin wrapper that reads typed values with a default and writes them one key at a time. Each
 * edit method commits its own single-key change, so several values set in a row are separate
 * writes.
 */
package com.renravia.mobilehotspot.common.sharedPreferencesManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file ("bcon_settings" throughout the app).
 */
public class PreferenceManager {

    private final SharedPreferences sharedPreferences;

    public PreferenceManager(Context context, String name) {
        // Android returns the same SharedPreferences object for the same name within a process, so
        // separate PreferenceManager instances on one name see each other's writes.
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBool(String key, boolean defValue) {
        // The default is returned only when the key is missing; a key stored with another type
        // throws ClassCastException.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void editBool(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void editInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void editLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public String getStr(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void editStr(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
