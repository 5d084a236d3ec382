/*
 * Holds the single Room database that stores ScheduleModel rows. It is created on the first
 * request and shared afterwards, and callers reach the DAO through scheduleDao.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.renravia.mobilehotspot.features.HotspotAlarm.dao.ScheduleDao;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;

@Database(entities = {ScheduleModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "hotspot_schedules.db";
    // volatile, so a thread that sees the field non-null also sees the fully built database.
    private static volatile AppDatabase instance;

    public abstract ScheduleDao scheduleDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from
            // building two databases.
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used, so the database holds no activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
