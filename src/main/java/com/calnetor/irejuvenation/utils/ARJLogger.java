/*
 * Static logging helpers: loge writes a formatted message to the Android error log under the tag
 * ARJLogger, and logRemote formats and posts the message through ARJPostRequest.log only when
 * ENABLE_REMOTE_LOG is true.
 */
package com.calnetor.irejuvenation.utils;

import android.text.TextUtils;
import android.util.Log;

import com.calnetor.irejuvenation.cloud.network.ARJPostRequest;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ARJLogger {
    private static final Boolean ENABLE_REMOTE_LOG = false;
    static final DateTimeFormatter logFileNameFormatter = DateTimeFormat.forPattern("yyyyMMdd");
    static final DateTimeFormatter rowTimeStampFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
    static final String LOG_FILE_DIR = "/sdcard/ira";

    /**
     * String.format throws IllegalFormatException when args do not fit format.
     */
    public static void loge(String format, Object... args) {
        Log.e("ARJLogger", String.format(format, args));
    }

    public static void logRemote(String format, Object... args) {
        logd(format, args);
        if(ENABLE_REMOTE_LOG) {
            String message = String.format(format, args);
            ARJPostRequest.log(message);
        }
    }

    public static void logd(String format, Object... args) {
    }

    public static void logToFile(String string) {
        // Null and empty strings stop here and never reach logStringToLogFile.
        if(!TextUtils.isEmpty(string)) {
            logStringToLogFile(string);
        }
    }

    public static void logStringToLogFile(String string) {

    }
}
