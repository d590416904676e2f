/*
 * Lists the cloud operations with the numeric ids used on the wire and in storage, and converts
 * between an operation and its text.
 */
package com.calnetor.irejuvenation.cloud.network;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.utils.ARJLogger;

public enum ARJNetworkObjectOperation {
    SYNC(1),
    DELETE(2),
    ARCHIVE(3),
    COMMAND(4),
    ACK(5),
    CONF_ACK(6);

    int id;

    ARJNetworkObjectOperation(int id) {
        this.id = id;
    }

    public String asString() {
        return String.valueOf(id);
    }

    /**
     * Returns null for null input, for unknown ids and for text that is not a number, where the
     * NumberFormatException is caught and logged. Input starting with the NSNetworkObjectOperation
     * prefix goes to CloudEncoder instead. Example: "4" matches COMMAND, while "9" yields null.
     */
    public static ARJNetworkObjectOperation parse(String input) {
        try {
            if (input != null) {
                if (input.startsWith("NSNetworkObjectOperation")) {
                    return CloudEncoder.getInstance().decode(input, ARJNetworkObjectOperation.class);
                } else {
                    int id = Integer.valueOf(input);
                    for (ARJNetworkObjectOperation operation : values()) {
                        if (operation.id == id) {
                            return operation;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ARJLogger.logd("can't parse operation: " + input);
        }
        return null;
    }
}
