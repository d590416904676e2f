/*
 * Empty class holding only a no-argument constructor.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

public class SyncService {
    public SyncService(){

    }
}
