/*
 * Applies one server-sent configuration entry to the app. Plain typed entries are stored in
 * AppSettings under the given name, and "NULL" clears that name. "COMMAND" entries are dispatched
 * on the lower-cased name to change the lock state, the PIN or the IAP hash key. Lock and unlock
 * broadcasts are posted to the main thread through mHandler, so callers may invoke this from any
 * thread.
 */
package com.calnetor.irejuvenation.cloud.network;

import android.os.Handler;

import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.Utils;

public class ARJResponseHandler {
    private static final Handler mHandler = APPExecutors.mainHandler;

    /**
     * The type must not be null, because a switch on a null String throws NullPointerException.
     * Values are parsed without checks: "INT" with "abc" throws NumberFormatException, while
     * "BOOL" stores false for anything other than a case-insensitive "true".
     */
    public static void handleConfigurationResponse(String type, String name, String value) {
        ARJLogger.logd("handleConfigurationResponse type:%s prop:%s value:%s", type, name, value);
        switch (type) {
            case "BOOL":
                AppSettings.getInstance().setBoolean(name, Boolean.valueOf(value));
                break;
            case "INT":
                AppSettings.getInstance().setInt(name, Integer.valueOf(value));
                break;
            case "DOUBLE":
                // A "DOUBLE" is narrowed and stored as a float, so "0.1" comes back as the nearest
                // float rather than the exact double.
                AppSettings.getInstance().setFloat(name, Float.valueOf(value));
                break;
            case "STRING":
                AppSettings.getInstance().setString(name, value);
                break;
            case "OBJECT":
                AppSettings.getInstance().setString(name, value);
                break;
            case "COMMAND":
                // Lower-casing with the default locale lets "Lock" and "LOCK" both reach the
                // "lock" case.
                String commandValue = name.toLowerCase();
                switch (commandValue) {
                    case "lock":
                        final boolean locked = "YES".equalsIgnoreCase(value);
                        // The stored flag is read with !locked as its default, so when no flag is
                        // saved the comparison differs and the flag is written and broadcast. When
                        // the stored flag already equals the request, for example true with "YES",
                        // nothing is written or sent.
                        if (locked != AppSettings.getInstance().getBoolean("com.calnetor.irejuvenation.pref.global.locked", !locked)) {
                            AppSettings.getInstance().setBoolean("com.calnetor.irejuvenation.pref.global.locked", locked);

                            runInUIThread(locked ? BroadcastSender::sendLock : BroadcastSender::sendUnlock);
                        }
                        break;
                    case "removepin":
                        ARJAccount.getInstance().removePin();
                        ARJAccount.getInstance().save();
                        runInUIThread(() -> BroadcastSender.sendUnlock(true));
                        break;
                    case "setpin":
                        //Update global PIN
                        if (Utils.isValidPinCode(value)) {
                            ARJAccount.getInstance().setCodePinUsage(true);
                            ARJAccount.getInstance().setCodePin(value);
                            ARJAccount.getInstance().save();
                        }
                        runInUIThread(BroadcastSender::sendLock);
                        break;
                    case "sethashkey":
                        // Long.valueOf throws NumberFormatException on a non-numeric value, and
                        // the exception escapes this method.
                        long hashKey = Long.valueOf(value);
                        ARJHelper.setIAPHashKey(hashKey);
                        break;
                    case "removedata":
                        //Not implemented in this app
                        break;
                    default:
                        ARJLogger.logd("ARJHandler, not supported commandValue: " + commandValue);
                        break;
                }
                break;
            case "NULL":
                AppSettings.getInstance().clearValue(name);
                break;
            default:
                ARJLogger.logd("ARJHandler not supported type: " + type);
                break;
        }
    }

    /**
     * Posting returns at once, and the runnable later runs on the main looper in posting order.
     */
    private static void runInUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
