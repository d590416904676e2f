/*
 * Declares the Room queries over the SyncScheduledItem table: a full read sorted by id, a total
 * count and a count per type, plus insert and single or batch delete, which Room implements from
 * these annotations.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calnetor.irejuvenation.cloud.SyncScheduledItem;

import java.util.List;

/**
 * The queue of scheduled sync items, read in the order they were queued.
 */
@Dao
public interface SyncItemDao {

    @Query("select * from SyncScheduledItem order by id")
    List<SyncScheduledItem> getItemsForUpSync();

    @Query("select count(*) from SyncScheduledItem")
    int upSyncCount();

    @Query("select count(*) from SyncScheduledItem where type = :type")
    int getItemsCountForUpSyncByType(String type);

    /**
     * REPLACE lets an item whose id is already stored overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(SyncScheduledItem item);

    @Delete
    void delete(SyncScheduledItem item);

    @Delete
    void deleteAll(List<SyncScheduledItem> items);
}
