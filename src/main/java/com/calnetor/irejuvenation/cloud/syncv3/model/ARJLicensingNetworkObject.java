/*
 * Licensing reply: the shared envelope with its result typed as a status, two integers named laser
 * and remote, and an error message, all read through getters.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJLicensingNetworkObject extends ARJBaseNetworkObject<ARJLicensingNetworkObject.ARJLicensingOperationResult> {

    public static class ARJLicensingOperationResult extends ARJBaseNetworkModel {

        public ARJLicensingOperationResult() {
        }

        @SerializedName("status")
        String status;

        /**
         * If laser or remote is absent from the JSON it stays 0, so a real 0 cannot be told apart
         * from a missing value.
         */
        @SerializedName("laser")
        int laser;

        @SerializedName("remote")
        int remote;

        @SerializedName("error_message")
        String errorMessage;

        public String getStatus() {
            return status;
        }

        public int getLaser() {
            return laser;
        }

        public int getRemote() {
            return remote;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
