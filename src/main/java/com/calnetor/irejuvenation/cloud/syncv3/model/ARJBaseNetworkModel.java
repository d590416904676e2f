/*
 * Empty common supertype for the network envelope and most result models.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

public class ARJBaseNetworkModel {

    public ARJBaseNetworkModel() {
    }


}
