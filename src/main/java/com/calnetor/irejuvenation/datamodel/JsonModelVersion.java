/*
 * Holds the JSON model version number, currently 6, as a shared constant.
 */
package com.calnetor.irejuvenation.datamodel;

public class JsonModelVersion {
    public static final int JSON_MODEL_VERSION  = 6;
}
