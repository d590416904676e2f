/*
 * Wraps an OkHttp response and exposes its body as a string, bytes or a Gson-decoded object, each
 * read after a status check.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

import com.google.gson.Gson;

import okhttp3.Response;

public class HttpResponse {
    Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    /**
     * A non-2xx response is closed and then rejected with an exception. A null response passes
     * this check.
     */
    void validateResponse() throws Exception{
        if (response != null && !response.isSuccessful()) {
            response.close();
            throw new IllegalAccessException("asgasg");
        }
    }

    public  String asString() throws Exception {
        validateResponse();
        // An OkHttp body can be consumed only once, so only one of asString, asByte or asObject
        // may be used per response.
        return response.body().string();
    }

    public byte[] asByte() throws Exception {
        validateResponse();
        return response.body().bytes();
    }

    public <T> T asObject(Class<T> clazz) throws Exception {
        return new Gson().fromJson(asString(), clazz);
    }

    public Response getResponse() {
        return response;
    }
}
