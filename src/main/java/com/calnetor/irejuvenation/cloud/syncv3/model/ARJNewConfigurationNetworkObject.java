/*
 * Reply to a configuration request: the envelope's result carries a status, an error message and
 * one configuration entry given as id, type, property name and value, all read through getters.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJNewConfigurationNetworkObject extends ARJBaseNetworkObject<ARJNewConfigurationNetworkObject.ARJNewConfigurationOperationResult> {

    /**
     * Unlike the other result classes it does not extend ARJBaseNetworkModel, so it cannot be
     * passed where that type is expected.
     */
    public static class ARJNewConfigurationOperationResult {

        public ARJNewConfigurationOperationResult() {
        }

        @SerializedName("status")
        String status;

        /**
         * Read from cfg_id. A reply without that key leaves id at 0.
         */
        @SerializedName("cfg_id")
        int id;

        @SerializedName("cfg_type")
        String type;

        @SerializedName("cfg_property")
        String property;

        @SerializedName("cfg_value")
        String value;

        @SerializedName("error_message")
        String errorMessage;

        public String getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getProperty() {
            return property;
        }

        public String getValue() {
            return value;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
