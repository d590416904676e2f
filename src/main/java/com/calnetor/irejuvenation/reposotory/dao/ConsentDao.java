/*
 * Declares Room queries over ARJConsent rows: lookups by guid or containerPath, a row count,
 * full-table reads in observable and blocking form, and insert-or-replace and delete writes.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJConsent;

import java.util.List;

@Dao
public interface ConsentDao
{
    /**
     * This LiveData form re-runs when ARJConsent changes, while loadAllSync gives a one-off list.
     */
    @Query("SELECT * from ARJConsent")
    LiveData<List<ARJConsent>> loadAll();


    /**
     * Returns a single row, or null when no guid matches.
     */
    @Query("SELECT * FROM ARJConsent WHERE guid = :itemId")
    ARJConsent load(String itemId);

    @Query("SELECT * FROM ARJConsent WHERE containerPath = :containerPath")
    ARJConsent loadByPath(String containerPath);

    @Query("SELECT COUNT(*) FROM ARJConsent")
    int count();

    @Query("SELECT * from ARJConsent")
    List<ARJConsent> loadAllSync();

    @Insert(onConflict = REPLACE)
    void insertAll(List<ARJConsent> items);

    @Insert(onConflict = REPLACE)
    long insert(ARJConsent item);

    @Delete
    void delete(ARJConsent item);
}
