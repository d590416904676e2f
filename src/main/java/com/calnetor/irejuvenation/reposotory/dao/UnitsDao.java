/*
 * Read-side queries for measurement units. The list is sorted by title ignoring case, with unitId
 * breaking ties so that equal titles keep a stable order, and is offered as observable LiveData or
 * as a blocking list, along with a total count.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;

import java.util.List;

/**
 * Insert, update and delete come from BaseDao.
 */
@Dao
public interface UnitsDao extends BaseDao<ARJMeasurementUnit> {

    @Query("select * from ARJMeasurementUnit order by title COLLATE NOCASE asc, unitId asc")
    LiveData<List<ARJMeasurementUnit>> getAllLive();

    @Query("select * from ARJMeasurementUnit order by title COLLATE NOCASE asc, unitId asc")
    List<ARJMeasurementUnit> getAll();

    @Query("select count(*) from ARJMeasurementUnit")
    int count();
}
