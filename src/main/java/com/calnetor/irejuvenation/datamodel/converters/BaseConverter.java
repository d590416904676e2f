package com.calnetor.irejuvenation.datamodel.converters;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.google.gson.Gson;

/**
 * Base of the Room type converters. Objects stored in a single TEXT column are written as JSON
 * with the cloud encoder's Gson, so they use the same adapters and exclusion rules as the cloud
 * files. Null converts to null in both directions.
 */
public class BaseConverter {

    protected static final Gson sJsonSerializer = CloudEncoder.getInstance().getGson();

    public static String convertProfile(ARJProfile profile) {
        if (profile != null) {
            return sJsonSerializer.toJson(profile);
        }
        return null;
    }

    public static ARJProfile convertProfile(String value) {
        if (value != null) {
            return sJsonSerializer.fromJson(value, ARJProfile.class);
        }
        return null;
    }
}
