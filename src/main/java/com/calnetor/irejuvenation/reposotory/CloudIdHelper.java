/*
 * Converts between local ids of the form "prefix/id" and bare cloud ids.
 */
package com.calnetor.irejuvenation.reposotory;

public class CloudIdHelper {
    static final String pathSeparator = "/";

    public static String getCloudId(String localId){
        int index = localId.indexOf(pathSeparator);
        if(index >= 0){
            localId = localId.substring(index + 1);
        }

        return localId;
    }

    public static String createLocalId(String prefix, String cloudId){
        String localId = cloudId;
        // Only ids of four characters or fewer get a prefix. For example ("x", "12") gives "x/12".
        if(cloudId.length() <= 4){
            localId = prefix + pathSeparator + cloudId;
        }
        return localId;
    }
}
