/*
 * Room interface for the schedules table. Room creates the implementation, and these calls do
 * their database work on the calling thread.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;

import java.util.List;

@Dao
public interface ScheduleDao {

    @Insert
    long insert(ScheduleModel schedule);

    @Update
    void update(ScheduleModel schedule);

    @Delete
    void delete(ScheduleModel schedule);

    @Query("DELETE FROM schedules")
    void deleteAll();

    @Query("SELECT * FROM schedules ORDER BY id")
    List<ScheduleModel> getAllSchedules();

    @Query("SELECT * FROM schedules WHERE active = 1 ORDER BY id")
    List<ScheduleModel> getActiveSchedules();

    // Satır yoksa null döner
    @Query("SELECT * FROM schedules WHERE id = :id")
    ScheduleModel getScheduleById(long id);
}
