/*
 * Models a sync reply whose result lists data elements. Each element carries a type, an id, a
 * checksum, a state, file names and a path, and inline content. The result can turn its elements
 * into Acknowledge objects, each pairing an element's data id with its checksum.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ARJNetworkDataObject extends ARJBaseNetworkObject<ARJNetworkDataObject.ARJSyncOperationResult> {

    public static class ARJSyncOperationResult extends ARJBaseNetworkModel {

        public ARJSyncOperationResult() {
        }

        @SerializedName("status")
        String status;

        /**
         * Read from nb_elements as sent and never checked against the size of elements.
         */
        @SerializedName("nb_elements")
        int elementsCount;

        @SerializedName("elements")
        List<ARJSyncOperationResultElement> elements;

        @SerializedName("error_message")
        String errorMessage;

        /**
         * Maps elements one to one into acknowledgements in the same order. For example, elements
         * with ids 5 and 9 give acknowledgements with ids 5 and 9 and their checksums. A missing
         * elements list gives null, not an empty list, and an empty list gives an empty list.
         */
        public List<Acknowledge> getAcknowledge() {

            List<Acknowledge> acks = (null == elements) ? null : new ArrayList<Acknowledge>();
            // Each entry must be non-null, because getAcknowledge is called on it directly.
            if (null != elements)
                for (ARJSyncOperationResultElement element : elements)
                    acks.add(element.getAcknowledge());

            return acks;
        }

        public List<ARJSyncOperationResultElement> getElements() {
            return elements;
        }

        public int getElementsCount() {
            return elementsCount;
        }

        public String getStatus() {
            return status;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class ARJSyncOperationResultElement extends ARJBaseNetworkModel {

        public ARJSyncOperationResultElement() {
        }

        @SerializedName("data_type")
        String dataType;

        @SerializedName("checksum")
        String checksum;

        @SerializedName("data_id")
        int dataId;

        @SerializedName("state")
        String state;

        @SerializedName("filename")
        String filename;

        @SerializedName("rel_filename")
        String relFilename;

        @SerializedName("filepath")
        String filepath;

        @SerializedName("data_content")
        String dataContent;

        /**
         * Builds a new Acknowledge on every call from this element's dataId and checksum. A
         * missing data_id shows up here as 0.
         */
        public Acknowledge getAcknowledge() {
            return new Acknowledge(dataId, checksum);
        }

        public int getDataId() {
            return dataId;
        }

        public String getState() {
            return state;
        }

        public String getDataType() {
            return dataType;
        }

        public String getChecksum() {
            return checksum;
        }

        public String getFilename() {
            return filename;
        }

        public String getRelFilename() {
            return relFilename;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getDataContent() {
            return dataContent;
        }
    }
}
