/*
 * Plain holder describing a cloud request: endpoint, request type and text, whether credentials
 * apply, a timeout in seconds and a slot for the result. The three static factories all set
 * useCredentials to false and a 10-second timeout, and differ in how the endpoint is formed.
 */
package com.calnetor.irejuvenation.cloud.network;

import com.calnetor.irejuvenation.utils.ARJHelper;

public class ARJRequest {

    private boolean useCredentials;
    private String requestType;
    private String endpoint;
    private String request;
    private long timeoutInSecconds;
    private String result;

    /**
     * Uses the endpoint exactly as given and leaves request null, unlike the other two factories,
     * which set it to an empty string.
     */
    public static ARJRequest createWithEndpointAndRequestType(String endpoint, String requestType) {
        ARJRequest request = new ARJRequest();
        request.setUseCredentials(false);
        request.setRequestType(requestType);
        request.setEndpoint(endpoint);
        request.setTimeoutInSecconds(10);
        return request;
    }

    /**
     * The endpoint is plain string concatenation of the cloud URL and urlPart, so exactly one of
     * them should supply the separating slash.
     */
    public static ARJRequest createRequestWithUrlParthAndRequestType(String urlPart, String requestType) {
        ARJRequest request = new ARJRequest();
        request.setUseCredentials(false);
        request.setRequestType(requestType);
        request.setEndpoint(ARJHelper.getCloudURL() + urlPart);
        request.setRequest("");
        request.setTimeoutInSecconds(10);
        return request;
    }

    // Create a new instance using the default endpoint
    public static ARJRequest createWithPartUrl(String url) {
        // Same as createRequestWithUrlParthAndRequestType, but with a null request type.
        ARJRequest request = new ARJRequest();
        request.setUseCredentials(false);
        request.setEndpoint(ARJHelper.getCloudURL() + url);
        request.setRequestType(null);
        request.setRequest("");
        request.setTimeoutInSecconds(10);
        return request;
    }

    /**
     * Leaves every field at its default: credentials off, strings null and a timeout of 0 until
     * set.
     */
    public ARJRequest() {
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public boolean isUseCredentials() {
        return useCredentials;
    }

    public void setUseCredentials(boolean useCredentials) {
        this.useCredentials = useCredentials;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public long getTimeoutInSecconds() {
        return timeoutInSecconds;
    }

    public void setTimeoutInSecconds(long timeoutInSecconds) {
        this.timeoutInSecconds = timeoutInSecconds;
    }

    /**
     * Null until setResult stores something; no factory fills it.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
