/*
 * Declares Room access to the ARJProcedure table: single writes, lookups by ID or uuid, and lists
 * of procedures, newest date first, either all or for one patient. Several reads come both as
 * immediate lists and as LiveData that recomputes on table changes. Paged variants use SQLite's
 * `LIMIT offset, count` form.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;

import java.util.List;

@Dao
public interface ProcedureDao {

    /**
     * REPLACE deletes any conflicting row and inserts the new one; the returned long is the new
     * row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract long insertOrReplace(ARJProcedure arjProcedure);

    /**
     * Updates the current procedure.
     */
    @Update
    void updated(ARJProcedure arjProcedure);

    /**
     * Deletes by the entity's primary key; other fields of the passed object are not compared.
     */
    @Delete()
    abstract void delete(ARJProcedure arjProcedure);

    /**
     * Despite the parameter name, this matches on arjProcedureId, and returns null when nothing
     * matches.
     */
    @Query("SELECT * FROM ARJProcedure WHERE arjProcedureId = :path LIMIT 1")
    abstract ARJProcedure loadByPath(String path);

    /**
     * Looks up by the uuid column; the first row wins if several share it.
     */
    @Query("SELECT * FROM ARJProcedure WHERE uuid = :identifier LIMIT 1")
    abstract ARJProcedure loadByIdentifier(String identifier);

    @Query("SELECT COUNT(*) FROM ARJProcedure")
    abstract int count();

    @Query("SELECT * FROM ARJProcedure ORDER BY date DESC")
    abstract LiveData<List<ARJProcedure>> getAll();

    @Query("SELECT * FROM ARJProcedure ORDER BY date DESC")
    abstract List<ARJProcedure> getAllNow();

    @Query("SELECT * FROM ARJProcedure WHERE  patientId =:patientId ORDER BY date DESC")
    abstract List<ARJProcedure> getPatientProceduresNow(String patientId);

    @Query("SELECT * FROM ARJProcedure WHERE  patientId =:patientId ORDER BY date DESC LIMIT 1")
    abstract LiveData<ARJProcedure> getLastPatientProcedure(String patientId);

    /**
     * In SQLite, `LIMIT a, b` skips a rows and returns up to b, so offset 20 and limit 10 give the
     * 21st to 30th newest procedures of that patient.
     */
    @Query("SELECT * FROM ARJProcedure WHERE  patientId =:patientId ORDER BY date DESC LIMIT :offset, :limit")
    abstract List<ARJProcedure> getPatientProceduresNow(String patientId, int offset, int limit);

    /**
     * The subquery joins each procedure to its patient, so one pattern can match the patient's
     * identifier or names as well as the procedure date; the outer query then returns whole
     * procedure rows.
     */
    @Query("SELECT * FROM ARJProcedure " +
            "WHERE arjProcedureId IN (SELECT P.arjProcedureId FROM ARJProcedure AS P JOIN ARJPatient AS A on P.patientId = A.arjPatientId " +
            "WHERE A.arjPatientIdentifier LIKE :query " +
            "OR A.firstName LIKE :query " +
            "OR A.lastName LIKE :query " +
            "OR P.date LIKE :query);")
    abstract LiveData<List<ARJProcedure>> loadProceduresByAdvancedSearch(String query);

    /**
     * Same paging as the patient-filtered overload, but over every procedure.
     */
    @Query("SELECT * FROM ARJProcedure ORDER BY date DESC LIMIT :offset, :limit")
    abstract List<ARJProcedure> getPatientProceduresNow(int offset, int limit);

    @Query("SELECT * FROM ARJProcedure WHERE arjProcedureId = :procedureId")
    abstract LiveData<ARJProcedure> loadProcedure(String procedureId);

    @Query("SELECT * FROM ARJProcedure WHERE patientId = :patientId ORDER BY date DESC")
    LiveData<List<ARJProcedure>> getPatientProcedures(String patientId);

    /**
     * Highest code among one patient's procedures.
     */
    @Query("SELECT MAX(code) FROM ARJProcedure WHERE patientId = :patient")
    long maxCodeForPatient(Long patient);

}
