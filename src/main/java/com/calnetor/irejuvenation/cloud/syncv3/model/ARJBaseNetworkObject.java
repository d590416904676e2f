/*
 * Generic response envelope that Gson fills from a server reply: call metadata (API version, host,
 * cluster, caller IP, request, request time, authentication method), a success flag and a typed
 * result. Subclasses fix T to a concrete result class, which lets Gson resolve the type of the
 * result field when a reply is parsed into that subclass. The user info block is kept as raw JSON
 * and is turned into ARJUserInfo only when getUserInfo is called. No setters are declared, so the
 * fields are filled by Gson through reflection.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ARJBaseNetworkObject<T> extends ARJBaseNetworkModel {

    @SerializedName("apiMajorVersion")
    String apiMajorVersion;

    @SerializedName("apiMinorVersion")
    String apiMinorVersion;

    @SerializedName("host")
    String host;

    @SerializedName("requestTime")
    int requestTime;

    @SerializedName("cluster")
    String cluster;

    @SerializedName("callerIP")
    String callerIP;

    /**
     * Held as an untyped JsonElement so that a userInfo value that is not an object does not fail
     * parsing of the whole envelope.
     */
    @SerializedName("userInfo")
    JsonElement userInfo;

    @SerializedName("authentificationMethod")
    String authentificationMethod;

    @SerializedName("request")
    String request;

    /**
     * Its type comes from a subclass's binding of T. If a reply is parsed straight into this
     * class, T has no concrete type for Gson to use.
     */
    @SerializedName("result")
    T result;

    @SerializedName("success")
    boolean success;

    public String getApiMajorVersion() {
        return apiMajorVersion;
    }

    public String getApiMinorVersion() {
        return apiMinorVersion;
    }

    public String getHost() {
        return host;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public String getCluster() {
        return cluster;
    }

    public String getCallerIP() {
        return callerIP;
    }

    public ARJUserInfo getUserInfo() {

        // A missing field, JSON null, an array or a primitive all give null instead of an
        // exception.
        if ((null == userInfo) || !(userInfo.isJsonObject()))
            return null;

        try {
            Gson gson = new Gson();
            // Writes the element back to a JSON string and parses that into ARJUserInfo, so every
            // call builds a new object. Any parse failure is caught and falls through to the null
            // below.
            return gson.fromJson(gson.toJson(userInfo), ARJUserInfo.class);
        } catch (Exception e) {
        }

        return null;
    }

    public String getAuthentificationMethod() {
        return authentificationMethod;
    }

    public String getRequest() {
        return request;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * True only when the server reported success and a result block was present. A success without
     * a result returns false.
     */
    public boolean isSuccessAndHasResult() {
        return (this.isSuccess() && (result != null));
    }

    @Override
    public String
    toString() {
        // userInfo is printed as its raw JSON, not as ARJUserInfo.
        return "Response{" +
                "apiMajorVersion='" + apiMajorVersion + '\'' +
                ", apiMinorVersion='" + apiMinorVersion + '\'' +
                ", host='" + host + '\'' +
                ", requestTime=" + requestTime +
                ", cluster='" + cluster + '\'' +
                ", callerIP='" + callerIP + '\'' +
                ", userInfo=" + userInfo +
                ", authentificationMethod='" + authentificationMethod + '\'' +
                ", request='" + request + '\'' +
                ", result=" + result +
                ", success=" + success +
                '}';
    }
}
