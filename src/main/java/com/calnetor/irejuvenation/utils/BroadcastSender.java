/*
 * Spreads app events through three channels: static SingleLiveEvent fields that screens observe,
 * filled by the notify methods with postValue; Android broadcast intents sent through
 * MainApplication with an optional bundle under EVENT_EXTRA; and EventBus lock and unlock events.
 * The no-space warning is throttled to one post per 24 hours, with the last post time kept both in
 * a static field and in AppSettings.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.utils.events.LockEvent;
import com.calnetor.irejuvenation.utils.events.UnlockEvent;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class BroadcastSender {

    static final String TAG = "BroadcastSender";

    public static final String ACTION_LOCK = "com.calnetor.irejuvenation.event.PIN_LOCK";

    public static final String ACTION_UNLOCK = "com.calnetor.irejuvenation.event.PIN_UNLOCK";

    public static final String EVENT_EXTRA = "com.calnetor.irejuvenation.event.EXTRA_ARGS";

    // Static fields, so each is one channel shared by all code in the process.
    public static SingleLiveEvent<ARJBaseProcedureConsultation> newConsultationLive = new SingleLiveEvent<>();

    public static SingleLiveEvent<String> deletedPatientLive = new SingleLiveEvent<>();

    public static SingleLiveEvent<String> cloudFileDownloadLiveData = new SingleLiveEvent<>();

    public static SingleLiveEvent<String> notificationNoSpaceForSyncLiveData = new SingleLiveEvent<>();

    public static SingleLiveEvent<String> productUpdateLiveData = new SingleLiveEvent<>();

    public static SingleLiveEvent<String> patientUdpateLiveData = new SingleLiveEvent<>();

    public static SingleLiveEvent<String> patientJustCreatedLiveData = new SingleLiveEvent<>();

    public static SingleLiveEvent<Long> noCloudConnectionLiveData = new SingleLiveEvent<>();

    public static void notifyCloudFileWasDownloaded(String fileName) {
        cloudFileDownloadLiveData.postValue(fileName);
    }

    public static void notifyPatientWasUpdated(String patientUuid)
    {
        patientUdpateLiveData.postValue(patientUuid);
    }

    public static void notifyPatientWasJustCreated(String patientUuid)
    {
        patientJustCreatedLiveData.postValue(patientUuid);
    }

    public static void notifyNoCloudConnection(long durationInMills)
    {
        Log.d(TAG, "notifyNoCloudConnection durationInMills: " + durationInMills);

        noCloudConnectionLiveData.postValue(durationInMills);
    }

    // A null bundle sends the intent with no extra; receivers read the bundle back under
    // EVENT_EXTRA.
    public static void sendBroadcastEvent(String eventName, Bundle bundle) {
        Intent intent = new Intent(eventName);
        if (bundle != null) {
            intent.putExtra(EVENT_EXTRA, bundle);
        }

        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void sendBroadcastEvent(String eventName) {
        sendBroadcastEvent(eventName, null);
    }

    public static void sendLock() {
        ARJLogger.logd("sendLockAction");
        EventBus.getDefault().post(new LockEvent());
    }

    public static void sendUnlock(boolean isSplash)
    {
        EventBus.getDefault().post(new UnlockEvent());
    }

    public static void sendUnlock()
    {
        EventBus.getDefault().post(new UnlockEvent());
    }

    //at most once per day
    private static final long NOTIFICATION_UPDATE_THRESHOLD = 1000 * 60 * 60 * 24;
    // -1 means not yet loaded; the first call replaces it with the stored value, or 0 when none is
    // stored, so the first check on a fresh install passes.
    private static long lastShowNoSpaceNotificationTimestamp = -1;

    public static void sendNotificationNoEnoughSpaceError() {

        // The threshold is 86,400,000 ms; e.g. a last post at 1,000 and now at 86,401,000 give a
        // gap of exactly 86,400,000, which is enough to post.
        long now = System.currentTimeMillis();
        if(lastShowNoSpaceNotificationTimestamp == -1)
        {
            lastShowNoSpaceNotificationTimestamp = AppSettings.getInstance().getLong("lastShowNoSpaceNotificationTimestamp", 0L);
        }

        boolean showNotification = now - lastShowNoSpaceNotificationTimestamp >= NOTIFICATION_UPDATE_THRESHOLD;

        // With no active observer the timestamp stays unchanged, so a later call can still post
        // once an observer is attached.
        if(!(showNotification && notificationNoSpaceForSyncLiveData.hasActiveObservers()))
            return;

        // Stored before posting so the throttle holds across process restarts, while the static
        // copy spares later calls a settings read.
        AppSettings.getInstance().setLong("lastShowNoSpaceNotificationTimestamp", now);
        lastShowNoSpaceNotificationTimestamp = now;

        notificationNoSpaceForSyncLiveData.postValue("");
    }
}
