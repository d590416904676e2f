/*
 * Reply about a user account's presence in the cloud: a status, a destination cloud name and an
 * error message under the shared envelope.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJUserAccountCloudPresenceNetworkObject extends ARJBaseNetworkObject<ARJUserAccountCloudPresenceNetworkObject.ARJUserAccountCloudPresenceOperationResult> {

    public static class ARJUserAccountCloudPresenceOperationResult  extends ARJBaseNetworkModel {

        public ARJUserAccountCloudPresenceOperationResult() {
        }

        @SerializedName("status")
        String status;

        /**
         * The JSON key is spelled desintation_cloud. It must match the server's key exactly, or
         * this field stays null.
         */
        @SerializedName("desintation_cloud")
        String destinationCloud;

        @SerializedName("error_message")
        String errorMessage;

        public String getStatus() {
            return status;
        }

        public String getDestinationCloud() {
            return destinationCloud;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
