/*
 * Room entity for one row of the schedules table, with a getter and setter for each column. Room
 * fills instances through the no-argument constructor and the setters, and clone gives a copy that
 * can be changed without touching the original.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One hotspot schedule. startTime and endTime are "HH:mm", or "-" when not set; selectedDays is a
 * comma list of weekdays 1..7 (Monday = 1), "" for a one-time schedule.
 */
@Entity(tableName = "schedules")
public class ScheduleModel implements Cloneable {

    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String startTime;
    private String endTime;
    private String selectedDays;
    /**
     * Stored as 0 or 1; getActiveSchedules returns only rows where it is true.
     */
    private boolean active;
    private long createdDate;

    public ScheduleModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSelectedDays() {
        return selectedDays;
    }

    public void setSelectedDays(String selectedDays) {
        this.selectedDays = selectedDays;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    // Tüm alanlar String ya da ilkel tip olduğu için yüzeysel kopya yeterli
    @Override
    public ScheduleModel clone() {
        try {
            // The copy keeps the same id, so passing it to update or delete acts on the original's
            // row.
            return (ScheduleModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
