/*
 * Holds the cloud success code and opens a browser on the FAQ page for a given cloud error code.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.content.Context;

import com.calnetor.irejuvenation.utils.Utils;

import java.util.Locale;

public class CloudHelper {
    public static final String FAQ_ERROR_CLOUD_CONNECTION_LINK = "https://cloud-dev.vendor.example/faq.app?error=login";
    /**
     * The login dialog shows its Learn More button for any code other than this one.
     */
    public static final int CLOUD_RESULT_CODE_OK = 0;

    public static void openFAQWithMoreDetails(Context caller, int code_error) {
        // A null context opens nothing. Otherwise the code becomes the error query value, so -10
        // gives error=-10.
        if (caller != null) {
            Utils.openUrlInBrowser(caller, String.format(Locale.getDefault(), "https://www.vendor.example/faq.app?error=%d", code_error));
        }
    }
}
