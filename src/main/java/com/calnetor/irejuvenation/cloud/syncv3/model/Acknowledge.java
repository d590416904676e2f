/*
 * Pair of a data id and a checksum, serialized under the same data_id and checksum keys that a
 * sync element uses.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class Acknowledge {

    @SerializedName("data_id")
    int dataId;

    @SerializedName("checksum")
    String checkSum;

    /**
     * Built by ARJSyncOperationResultElement.getAcknowledge. The values are stored exactly as
     * given, including a null checksum.
     */
    public Acknowledge(int dataId, String checkSum) {
        this.dataId = dataId;
        this.checkSum = checkSum;
    }

    public int getDataId() {
        return dataId;
    }

    public String getCheckSum() {
        return checkSum;
    }
}
