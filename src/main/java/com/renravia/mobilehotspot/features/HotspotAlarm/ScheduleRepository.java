/*
 * Stores and reads alarm schedules through the ScheduleDao taken from AppDatabase, running each
 * DAO call on a newly started background thread so the calling thread never waits on the database.
 * Reads and inserts report back by posting the listener call to the main looper, so listeners
 * always run on the UI thread. Each call starts its own thread, so two calls made one after the
 * other, such as an insert followed by getAllSchedules, can reach the database in either order;
 * chain them through the callback when order matters.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renravia.mobilehotspot.features.HotspotAlarm.dao.ScheduleDao;
import com.renravia.mobilehotspot.features.HotspotAlarm.database.AppDatabase;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;

import java.util.List;

public class ScheduleRepository {
    private static final String TAG = "ScheduleRepository";
    private ScheduleDao scheduleDao;
    private static ScheduleRepository instance;

    // Singleton pattern uygulaması
    public static ScheduleRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduleRepository(context);
        }
        return instance;
    }

    public ScheduleRepository(Context context) {
        // Only the DAO is kept. The database is looked up with the application context rather than
        // the caller's own context.
        AppDatabase db = AppDatabase.getInstance(context.getApplicationContext());
        this.scheduleDao = db.scheduleDao();
    }

    public void insertSchedule(ScheduleModel schedule) {
        insertSchedule(schedule, null);
    }

    public void insertSchedule(ScheduleModel schedule, final OnScheduleInsertedListener listener) {
        Thread thread = new Thread(() -> {
            // The generated row id is captured here so the main-thread callback can report it.
            // With a null listener the insert still runs, but nothing is reported.
            long id = scheduleDao.insert(schedule);
            if (listener != null) {
                // UI thread'de sonucu bildir
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> listener.onScheduleInserted(id));
            }
        });
        thread.start();
    }

    public void getActiveSchedules(final OnScheduleLoadedListener listener) {
        Thread thread = new Thread(() -> {
            List<ScheduleModel> schedules = scheduleDao.getActiveSchedules();
            // The listener must be non-null, because the posted lambda calls it on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> listener.onSchedulesLoaded(schedules));
        });
        thread.start();
    }

    /**
     * onComplete is posted only when update returns normally; if update throws, the error is
     * logged and onComplete never runs.
     */
    public void updateSchedule(ScheduleModel schedule, final Runnable onComplete) {
        Thread thread = new Thread(() -> {
            try {
                scheduleDao.update(schedule);
                if (onComplete != null) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(onComplete);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error updating schedule", e);
            }
        });
        thread.start();
    }

    public void updateSchedule(ScheduleModel schedule) {
        Thread thread = new Thread(() -> {
            try {
                scheduleDao.update(schedule);
            } catch (Exception e) {
                Log.e(TAG, "Error updating schedule", e);
            }
        });
        thread.start();
    }

    public void deleteSchedule(ScheduleModel schedule) {
        // No callback exists here, so callers cannot tell when the delete has finished.
        new Thread(() -> scheduleDao.delete(schedule)).start();
    }

    public void deleteAllSchedules() {
        new Thread(() -> scheduleDao.deleteAll()).start();
    }

    public void getAllSchedules(final OnScheduleLoadedListener listener) {
        new Thread(() -> {
            List<ScheduleModel> schedules = scheduleDao.getAllSchedules();
            new Handler(Looper.getMainLooper()).post(() -> listener.onSchedulesLoaded(schedules));
        }).start();
    }

    /**
     * The DAO result is passed to the listener unchanged, on the main thread.
     */
    public void getScheduleById(long id, final OnSingleScheduleLoadedListener listener) {
        new Thread(() -> {
            ScheduleModel schedule = scheduleDao.getScheduleById(id);
            new Handler(Looper.getMainLooper()).post(() -> listener.onScheduleLoaded(schedule));
        }).start();
    }

    public interface OnScheduleLoadedListener {
        void onSchedulesLoaded(List<ScheduleModel> schedules);
    }

    public interface OnSingleScheduleLoadedListener {
        void onScheduleLoaded(ScheduleModel schedule);
    }

    public interface OnScheduleInsertedListener {
        void onScheduleInserted(long id);
    }
}
