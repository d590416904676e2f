/*
 * Sends an OkHttp request synchronously on the shared client from ARJPostRequest and wraps the
 * reply; getInstance builds a new wrapper each time.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

import com.calnetor.irejuvenation.cloud.network.ARJPostRequest;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    public HttpResponse execute(Request request) throws IOException {
        Response response = ARJPostRequest.getDefaultHttpClient().newCall(request).execute();
        return new HttpResponse(response);
    }

    public static HttpClient getInstance(){
        return new HttpClient();
    }
}
