/*
 * Envelope whose result is the shared user data result model.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

public class ARJUserDataResponseNetworkObject extends ARJBaseNetworkObject<ARJUserDataResponseOperationResult> {

    public ARJUserDataResponseNetworkObject() {
    }
}
