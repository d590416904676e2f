/*
 * User data result filled by Gson: a status, an integer res, a size kept as text, and an error
 * message.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJUserDataResponseOperationResult extends ARJBaseNetworkModel {

    public ARJUserDataResponseOperationResult() {
    }

    @SerializedName("status")
    String status;

    /**
     * Stays 0 when res is absent from the reply.
     */
    @SerializedName("res")
    int res;

    @SerializedName("size")
    String size;

    @SerializedName("error_message")
    String errorMessage;

    public String getStatus() {
        return status;
    }

    public int getRes() {
        return res;
    }

    public String getSize() {
        return size;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
