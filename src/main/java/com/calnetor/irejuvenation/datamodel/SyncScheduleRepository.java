/*
 * Keeps the queue of pending cloud uploads and deletions in the database. It is a single shared
 * instance working through the sync DAO. The schedule methods wrap synchronizable objects or image
 * paths into SyncScheduledItem rows and insert them. getSyncItemsList reads the pending rows,
 * deletes duplicate rows from the database and returns one row per path and operation. The DAO is
 * fetched from AppDatabase when the first instance is created, so the database must be available
 * before getInstance is first called.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.SyncScheduledItem;
import com.calnetor.irejuvenation.cloud.network.ARJNetworkObjectOperation;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.reposotory.AppDatabase;
import com.calnetor.irejuvenation.reposotory.BaseRepository;
import com.calnetor.irejuvenation.reposotory.dao.SyncItemDao;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyncScheduleRepository extends BaseRepository {


    private static volatile SyncScheduleRepository instance;
    private SyncItemDao syncItemDao;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SyncScheduleRepository getInstance() {
        if (instance == null) {
            instance = new SyncScheduleRepository();
        }
        return instance;
    }

    private SyncScheduleRepository() {
        syncItemDao = AppDatabase.getInstance().getSyncDao();
    }

    /**
     * Returns null, not an empty list, when nothing is pending.
     */
    public List<SyncScheduledItem> getSyncItemsList() {
        List<SyncScheduledItem> scheduledItemList;
        scheduledItemList = syncItemDao.getItemsForUpSync();
        if (scheduledItemList!=null && scheduledItemList.size() > 0) {
            // duplicates (same path and operation) are dropped from the queue
            Set<String> itemKeys = new HashSet<>();
            List<SyncScheduledItem> validItems = new ArrayList<>();
            List<SyncScheduledItem> itemsForRemove = new ArrayList<>();
            // The first row for each key is kept in DAO order. For example, A:SYNC, A:SYNC,
            // A:DELETE keeps the first A:SYNC and the A:DELETE and deletes the second A:SYNC.
            for (SyncScheduledItem o: scheduledItemList) {
                String key = o.getPath()+":"+o.getOperation();
                if (!itemKeys.contains(key)) {
                    itemKeys.add(key);
                    validItems.add(o);
                } else {
                    itemsForRemove.add(o);
                }
            }
            if (itemsForRemove.size()>0) {
                syncItemDao.deleteAll(itemsForRemove);
            }
            scheduledItemList = validItems;
            ARJLogger.logd("syncDataPlan: " + scheduledItemList);
        } else
            scheduledItemList= null;
        return scheduledItemList;
    }

    public void deleteSyncItem(SyncScheduledItem item) {
        syncItemDao.delete(item);
    }

    public void insertOrUpdateSyncItem(SyncScheduledItem item) {
        syncItemDao.insert(item);
    }

    /**
     * Objects that are not CloudSynchronizable are ignored without any error.
     */
    public void scheduleAction(Object object,ARJNetworkObjectOperation operation) {
        if (object instanceof CloudSynchronizable) {
            CloudSynchronizable cloudSynchronizableObject = (CloudSynchronizable) object;
            SyncScheduledItem item = new SyncScheduledItem(cloudSynchronizableObject, operation);
            insertOrUpdateSyncItem(item);
        }
    }

    public void scheduleDeleteAction(Object object) {
        scheduleAction(object,ARJNetworkObjectOperation.DELETE);
    }

    public void scheduleSyncAction(Object object) {
        scheduleAction(object,ARJNetworkObjectOperation.SYNC);
    }

    /**
     * A null path is ignored. Otherwise the path is made relative before it is queued.
     */
    public void scheduleSyncImage(String relativePath) {
        if (relativePath!=null) {
            insertOrUpdateSyncItem(SyncScheduledItem.createSyncImage(StorageUtils.relativePath(relativePath),ARJNetworkObjectOperation.SYNC));
        }
    }

    public void scheduleDeleteImage(String relativePath) {
        insertOrUpdateSyncItem(SyncScheduledItem.createSyncImage(StorageUtils.relativePath(relativePath),ARJNetworkObjectOperation.DELETE));
    }

    public int queueLength() {
       return syncItemDao.upSyncCount();
    }

    /**
     * Counts pending rows whose type is "ARJPatient", matching the type string used by the patient
     * model.
     */
    public int getPatientsToUpload() {
       return syncItemDao.getItemsCountForUpSyncByType("ARJPatient");
    }

    /**
     * Deletes every pending up-sync row and logs how many were removed.
     */
    public void clearScheduledQueue() {
        List<SyncScheduledItem>  scheduledList = syncItemDao.getItemsForUpSync();
        ARJLogger.logd("removing scheduled items ("+scheduledList.size()+")");
        syncItemDao.deleteAll(scheduledList);
    }
}
