/*
 * Progress report parsed from a reply: a status, a progress value, the current and total sync
 * counts, and an error message.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJProgressOperationResult extends ARJBaseNetworkModel {

    /**
     * The fields are private and have no setters, so Gson fills them by reflection and they change
     * only through parsing.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("progress")
    private int progress;

    @SerializedName("current_sync")
    private int currentSync;

    @SerializedName("total_to_sync")
    private int totalToSync;

    @SerializedName("error_message")
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentSync() {
        return currentSync;
    }

    public int getTotalToSync() {
        return totalToSync;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
