/*
 * Declares the Room queries on ARJConsultation rows: upsert and delete, patient lists newest first
 * (optionally limited to a performedAt range), a largest-procedureId lookup, and single lookups by
 * procedure id or file path.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJConsultation;

import java.util.List;

/**
 * Room generates the implementation. The performedAt bounds are seconds since the epoch.
 */
@Dao
public interface ConsultationDao {

    /**
     * REPLACE turns an insert with an existing key into a replacement of that row; the return
     * value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(ARJConsultation consultation);

    @Delete
    void delete(ARJConsultation consultation);

    /**
     * The LiveData form reruns when the table changes; the Now forms below return one list at
     * once.
     */
    @Query("select * from ARJConsultation where patientId = :patientId order by performedAt desc")
    LiveData<List<ARJConsultation>> getPatientConsultations(String patientId);

    @Query("select * from ARJConsultation where patientId = :patientId order by performedAt desc")
    List<ARJConsultation> getPatientConsultationsNow(String patientId);

    /**
     * BETWEEN includes both ends, so a consultation performed exactly at :from or :to is returned.
     */
    @Query("select * from ARJConsultation where patientId = :patientId and performedAt between :from and :to order by performedAt desc")
    List<ARJConsultation> getPatientConsultationsNow(String patientId, int from, int to);

    @Query("select * from ARJConsultation where performedAt between :from and :to order by performedAt desc")
    List<ARJConsultation> getPatientConsultationsNow(int from, int to);

    @Query("select * from ARJConsultation")
    LiveData<List<ARJConsultation>> getAll();

    @Query("select * from ARJConsultation where procedureId = :procedureId")
    LiveData<ARJConsultation> loadConsultation(String procedureId);

    @Query("select MAX(procedureId) from ARJConsultation where patientId = :patientId")
    long maxCodeForPatient(Long patientId);

    @Query("select * from ARJConsultation where procedureId = :procedureId")
    ARJConsultation loadByIdentifier(String procedureId);

    @Query("select * from ARJConsultation where filePath = :filePath")
    ARJConsultation loadByPath(String filePath);
}
