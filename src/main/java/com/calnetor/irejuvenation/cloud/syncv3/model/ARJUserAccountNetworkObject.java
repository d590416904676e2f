/*
 * User account reply: the result holds a status, integers res and plan, a size kept as text, and
 * an error message.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJUserAccountNetworkObject extends ARJBaseNetworkObject<ARJUserAccountNetworkObject.ARJUserAccountOperationResult> {

    public static class ARJUserAccountOperationResult extends ARJBaseNetworkModel {

        public ARJUserAccountOperationResult() {
        }

        @SerializedName("status")
        String status;

        @SerializedName("res")
        int res;

        /**
         * size is a String while res and plan are ints, so a missing size reads as null and a
         * missing integer reads as 0.
         */
        @SerializedName("size")
        String size;

        @SerializedName("plan")
        int plan;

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

        public int getPlan() {
            return plan;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
