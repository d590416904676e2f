/*
 * Reads DASEvent rows, on top of the shared BaseDao writes: one event by identifier, every event,
 * or the events of one calendar. loadById returns null when no row matches.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;

import java.util.List;

/**
 * Insert, update and delete come from BaseDao.
 */
@Dao
public interface DASEventDao extends BaseDao<DASEvent> {

    @Query("select * from DASEvent where identifier = :identifier")
    DASEvent loadById(String identifier);

    @Query("select * from DASEvent")
    List<DASEvent> loadAll();

    @Query("select * from DASEvent where calendarIdentifier = :calendarIdentifier")
    List<DASEvent> loadEventsForCalendar(String calendarIdentifier);
}
