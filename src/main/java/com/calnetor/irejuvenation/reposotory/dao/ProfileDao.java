/*
 * Reads profiles: the current one, taken as the row with the highest id, and the one linked to a
 * cloudUserID, either once or as LiveData.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJProfile;

/**
 * DAO for profiles. Adds the profile queries to the base operations.
 */
@Dao
public abstract class ProfileDao implements BaseDao<ARJProfile> {

    @Query("select * from ARJProfile order by id desc limit 1")
    public abstract LiveData<ARJProfile> loadCurrentProfile();

    /**
     * If several rows share the cloudUserID, only the first returned is used; no match gives null.
     */
    @Query("select * from ARJProfile where cloudUserID = :cloudId")
    public abstract ARJProfile loadProfileForCloudId(String cloudId);

    @Query("select * from ARJProfile where cloudUserID = :cloudId")
    public abstract LiveData<ARJProfile> loadProfileForCloudIdLiveData(String cloudId);
}
