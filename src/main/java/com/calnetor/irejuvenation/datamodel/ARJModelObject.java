/*
 * Base class for the persisted data objects: it carries a model version, a change counter and
 * creation and modification times. Calling save refreshes those times, raises the counter and, for
 * objects that also implement CloudSynchronizable, queues a sync action.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.IgnoreDeserialization;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class ARJModelObject implements Serializable {

    /**
     * Set to 6 both here and in the constructor; the annotation keeps incoming data from
     * overwriting it.
     */
    @IgnoreDeserialization
    private int modelVersion = 6; // not deserialized

    protected int version;
    protected String objectType = Utils.className(getClass());
    protected Date createdAt = Calendar.getInstance().getTime();
    protected Date locallyCreatedAt = Calendar.getInstance().getTime();
    protected Date modifiedAt = Calendar.getInstance().getTime();

    /**
     * The annotation keeps this local path out of the cloud form in both directions.
     */
    @IgnoreSerializationAndDeserialization
    private String filePath;

    public ARJModelObject() {
        this.modelVersion = 6;
    }

    /**
     * Only instances that also implement CloudSynchronizable are queued; all others are ignored
     * without a message.
     */
    public void addSyncQueue() {
        if (this instanceof CloudSynchronizable)
            SyncScheduleRepository.getInstance().scheduleSyncAction(this);
    }

    public synchronized void save() {
        save(true);
    }

    /**
     * Missing creation times are filled in, the modification time is always refreshed, and the
     * version goes up by one on each call; synchronized keeps concurrent saves on one object from
     * losing an increment.
     */
    public synchronized void save(boolean addSync) {
        if (this.createdAt == null) this.createdAt = Calendar.getInstance().getTime();
        if (this.locallyCreatedAt == null) this.locallyCreatedAt = Calendar.getInstance().getTime();
        this.modifiedAt = Calendar.getInstance().getTime();
        this.version++;

        if (addSync)
            addSyncQueue();
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public Date getLocallyCreatedAt() {
        return locallyCreatedAt;
    }

    public void setLocallyCreatedAt(Date locallyCreatedAt) {
        this.locallyCreatedAt = locallyCreatedAt;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPrintable() {
        return "";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
