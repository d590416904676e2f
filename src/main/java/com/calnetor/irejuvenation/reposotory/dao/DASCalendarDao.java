/*
 * Declares the Room access to DASCalendar rows: write, delete, list all, and look one up by
 * identifier or by file path.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;

import java.util.List;

@Dao
public interface DASCalendarDao {

    /**
     * REPLACE makes this an upsert keyed by identifier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DASCalendar calendar);

    @Delete
    void delete(DASCalendar calendar);

    @Query("select * from DASCalendar")
    List<DASCalendar> loadAll();

    @Query("select * from DASCalendar where identifier = :identifier")
    DASCalendar loadById(String identifier);

    /**
     * Returns null when no row matches; when several rows match, only the first is read.
     */
    @Query("select * from DASCalendar where filePath = :filePath")
    DASCalendar loadByPath(String filePath);
}
