/*
 * Checked exception, without a message, declared by the cloud service methods.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

public class ServiceException extends Exception {

    public ServiceException() {
        super();
    }

}
