/*
 * Envelope whose result is the shared progress result model.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

public class ARJProgressNetworkObject extends ARJBaseNetworkObject<ARJProgressOperationResult> {

    public ARJProgressNetworkObject() {
    }
}
