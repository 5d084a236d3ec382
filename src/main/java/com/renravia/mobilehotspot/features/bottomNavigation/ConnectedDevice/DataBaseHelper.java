/*
 * Keeps user-given device names in one SQLite table of rows (id, name, mac), where mac holds
 * whatever identifier the caller saved the name under. addDeviceToDatabase inserts a row,
 * getDevicesNameAndMac reads every row back in insertion order, and updateDeviceName rewrites the
 * name of every row whose identifier matches without regard to case. Nothing stops two rows from
 * sharing an identifier, so a reader that takes the first match sees the oldest one.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Cihazlara verilen isimleri saklar (isim + MAC ya da IP).
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "connected_devices.db";
    /**
     * Raising this makes onUpgrade drop the table, which loses every saved name.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DEVICES = "devices";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_MAC = "mac";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DEVICES + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_MAC + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICES);
        onCreate(db);
    }

    public void addDeviceToDatabase(DeviceModel device) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, device.getName());
        values.put(COLUMN_MAC, device.getMacAddress());
        getWritableDatabase().insert(TABLE_DEVICES, null, values);
    }

    public List<DeviceModel> getDevicesNameAndMac() {
        List<DeviceModel> devices = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_DEVICES,
                new String[]{COLUMN_NAME, COLUMN_MAC}, null, null, null, null, COLUMN_ID)) {
            while (cursor.moveToNext()) {
                // Columns come back in projection order, so index 0 is the name and index 1 is the
                // identifier.
                devices.add(new DeviceModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return devices;
    }

    /**
     * identifier is the MAC (or IP) the name was saved under.
     */
    public void updateDeviceName(String identifier, String newName) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, newName);
        // COLLATE NOCASE lets "AA:BB" match a row saved as "aa:bb". Every matching row is renamed,
        // and nothing is inserted when no row matches.
        getWritableDatabase().update(TABLE_DEVICES, values, COLUMN_MAC + " = ? COLLATE NOCASE",
                new String[]{identifier});
    }
}
