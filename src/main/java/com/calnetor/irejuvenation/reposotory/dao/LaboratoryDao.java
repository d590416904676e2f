/*
 * Declares laboratory reads on top of BaseDao writes: lists, the highest id in each id range, and
 * lookups by name that ignore ASCII case.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJLaboratory;

import java.util.List;

/**
 * Insert, update and delete come from BaseDao. Ids up to 1000000 are default laboratories, ids
 * above it custom ones.
 */
@Dao
public interface LaboratoryDao extends BaseDao<ARJLaboratory> {

    @Query("SELECT * FROM ARJLaboratory ORDER BY name COLLATE NOCASE")
    LiveData<List<ARJLaboratory>> getAllLive();

    @Query("SELECT * FROM ARJLaboratory")
    List<ARJLaboratory> getAll();

    /**
     * The boundary id 1000000 counts as default: with ids 5, 1000000 and 1000003 this returns
     * 1000000, and the custom query returns 1000003.
     */
    @Query("SELECT max(laboratoryId) FROM ARJLaboratory WHERE laboratoryId <= 1000000")
    long maxDefaultLaboratoryId();

    @Query("SELECT max(laboratoryId) FROM ARJLaboratory WHERE laboratoryId > 1000000")
    long maxCustomLaboratoryId();

    /**
     * There is no LIMIT here, so when several rows match the name, a LiveData of one entity emits
     * only the first.
     */
    @Query("SELECT * FROM ARJLaboratory WHERE name = :name COLLATE NOCASE ORDER BY name COLLATE NOCASE ASC")
    LiveData<ARJLaboratory> findLaboratoryByNameAsync(String name);

    @Query("SELECT * FROM ARJLaboratory WHERE name = :name COLLATE NOCASE ORDER BY name COLLATE NOCASE ASC LIMIT 1")
    ARJLaboratory findLaboratoryByName(String name);
}
