/*
 * Holds one queued cloud-sync entry: what to sync (type, path, cloud id), which operation to
 * apply, when it was queued, its status and how often it failed. Items come from a
 * CloudSynchronizable, from the image factory, or from the no-arg constructor followed by setters.
 * The nested SyncConverter turns the operation into a storable string and back.
 */
package com.calnetor.irejuvenation.cloud;

import com.calnetor.irejuvenation.cloud.network.ARJNetworkObjectOperation;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.datamodel.converters.BaseConverter;

public class SyncScheduledItem {
    /**
     * Null until assigned through setId; nothing in this class generates it.
     */
    Long id;
    String cloudId;
    String type;
    String path;
    ARJNetworkObjectOperation operation;
    /**
     * Seconds since the epoch, not milliseconds; set at construction and afterwards changed only
     * through the setter.
     */
    Long insertTimestamp;
    String syncStatus;
    /**
     * Starts at zero and only setFailCount changes it, so callers count retries themselves.
     */
    int failCount = 0;

    public SyncScheduledItem() {
        insertTimestamp = System.currentTimeMillis()/1000;
    }

    public SyncScheduledItem(CloudSynchronizable cloudSynchronizable, ARJNetworkObjectOperation operation) {
        this();
        // When cloudSynchronizable is null, all four fields stay null, operation included, and the
        // item carries only its timestamp and zero fail count.
        if (cloudSynchronizable != null) {
            this.type = cloudSynchronizable.type();
            this.path = cloudSynchronizable.path();
            this.cloudId = cloudSynchronizable.cloudIdentifier();
            this.operation = operation;
        }
    }

    /**
     * Builds an image item from a bare path with the fixed type "UIImage"; cloudId stays null
     * because no CloudSynchronizable is involved.
     */
    public static SyncScheduledItem createSyncImage(String path, ARJNetworkObjectOperation operation) {
        SyncScheduledItem item = new SyncScheduledItem();
        item.setOperation(operation);
        item.setPath(path);
        item.setType("UIImage");
        return item;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ARJNetworkObjectOperation getOperation() {
        return operation;
    }

    public void setOperation(ARJNetworkObjectOperation operation) {
        this.operation = operation;
    }

    public Long getInsertTimestamp() {
        return insertTimestamp;
    }

    public void setInsertTimestamp(Long insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    @Override
    public String toString() {
        return "SyncScheduledItem{" +
                "id=" + id +
                ", cloudId='" + cloudId + '\'' +
                ", type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", operation=" + operation +
                ", insertTimestamp=" + insertTimestamp +
                ", syncStatus='" + syncStatus + '\'' +
                ", failCount=" + failCount +
                '}';
    }

    public static class SyncConverter extends BaseConverter {
        /**
         * The stored form is the operation's numeric id as text, e.g. SYNC becomes "1"; null maps
         * to null so an unset operation survives a round trip.
         */
        public static String convertOperation(ARJNetworkObjectOperation sqServiceType) {
            if (sqServiceType != null) {
                return sqServiceType.asString();
            }
            return null;
        }
        /**
         * Reverse of convertOperation: "1" parses back to SYNC, while unknown or unparseable
         * values yield null through parse.
         */
        public static ARJNetworkObjectOperation convertProcedureType(String dbValue) {
            return dbValue != null ? ARJNetworkObjectOperation.parse(dbValue): null;
        }
    }
}
