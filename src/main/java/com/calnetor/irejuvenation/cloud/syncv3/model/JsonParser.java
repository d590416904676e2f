/*
 * Parses a JSON string into the given class through one shared static Gson instance.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.Gson;

public class JsonParser {

    static Gson gson = new Gson();

    public static <T> T parse(String json, Class<T> type) {

        return gson.fromJson(json, type);
    }


}
