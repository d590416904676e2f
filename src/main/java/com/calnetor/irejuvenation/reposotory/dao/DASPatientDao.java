package com.calnetor.irejuvenation.reposotory.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.calendar.DASPatient;

import java.util.List;

@Dao
public interface DASPatientDao {

    /**
     * REPLACE overwrites a stored patient with the same identifier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DASPatient... patients);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DASPatient> patients);

    @Query("select * from DASPatient order by name")
    List<DASPatient> listAll();

    /**
     * The argument is used as a LIKE pattern exactly as passed, as PatientDao.loadAll(String)
     * does.
     */
    @Query("select * from DASPatient where name like :query order by name")
    List<DASPatient> listAll(String query);

    @Query("select * from DASPatient where identifier = :identifier")
    DASPatient loadById(String identifier);
}
