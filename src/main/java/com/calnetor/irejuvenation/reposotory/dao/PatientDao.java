/*
 * Declares Room queries and writes for the ARJPatient table, mixing immediate reads with LiveData
 * forms that update when the table changes. Inserts and updates use the IGNORE conflict strategy,
 * so conflicting writes are skipped instead of thrown.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import static androidx.room.OnConflictStrategy.IGNORE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calnetor.irejuvenation.datamodel.ARJPatient;

import java.util.List;

@Dao
public interface PatientDao {

    @Query("SELECT * FROM ARJPatient")
    LiveData<List<ARJPatient>> getAll();

    /**
     * Unlike getAll, this read is immediate and ordered by arjPatientId.
     */
    @Query("SELECT * FROM ARJPatient ORDER BY arjPatientId")
    List<ARJPatient> loadAll();

    @Query("SELECT * FROM ARJPatient WHERE arjPatientIdentifier = :identifier")
    ARJPatient loadByIdentifier(String identifier);

    @Query("SELECT * FROM ARJPatient WHERE filePath = :path LIMIT 1")
    ARJPatient loadByPath(String path);

    @Query("SELECT * FROM ARJPatient WHERE arjPatientId = :id")
    LiveData<ARJPatient> load(String id);

    @Query("SELECT * FROM ARJPatient WHERE arjPatientId = :patientId")
    ARJPatient loadSync(String patientId);

    /**
     * With IGNORE, a row that violates a unique key is silently not inserted, and the existing row
     * stays as it was.
     */
    @Insert(onConflict = IGNORE)
    void insert(ARJPatient arjPatient);

    @Insert(onConflict = IGNORE)
    void insertAll(ARJPatient... arjPatients);

    /**
     * Returns the number of rows changed; 0 means no row matched the key or the conflict was
     * ignored.
     */
    @Update(onConflict = IGNORE)
    int update(ARJPatient arjPatient);

    @Delete()
    void delete(ARJPatient arjPatient);

    @Query("SELECT count(*) FROM ARJPatient")
    int count();

    @Query("SELECT * from ARJPatient WHERE arjPatientId = :patientId LIMIT 1")
    ARJPatient get(String patientId);

    /**
     * Returns a row count, so callers treat any value above 0 as "exists"; duplicated identifiers
     * give values above 1.
     */
    @Query("SELECT COUNT(1) FROM ARJPatient WHERE arjPatientIdentifier = :patientIdentifier")
    int existPatient(String patientIdentifier);

    /**
     * The caller supplies the whole LIKE pattern, including any % wildcards; the same pattern is
     * tested against five columns and a match on any one includes the row.
     */
    @Query("SELECT * FROM ARJPatient WHERE arjPatientId LIKE :query  " +
            "OR uuid LIKE :query " +
            "OR arjPatientIdentifier LIKE :query " +
            "OR firstName LIKE :query " +
            "OR lastName LIKE :query")
    LiveData<List<ARJPatient>> searchPatientsByQuery(String query);

    @Query("SELECT count(*) FROM ARJPatient")
    LiveData<Integer> countLive();

    /**
     * Matches identifiers against the LIKE pattern and returns them in identifier order, ignoring
     * case.
     */
    @Query("SELECT * FROM ARJPatient WHERE arjPatientIdentifier LIKE :query " +
        "ORDER BY arjPatientIdentifier COLLATE NOCASE ASC, " +
        "CASE WHEN arjPatientIdentifier = :query COLLATE NOCASE THEN 0 ELSE 1 END, " +
        "arjPatientIdentifier COLLATE NOCASE ASC")
    List<ARJPatient> loadAll(String query);


}
