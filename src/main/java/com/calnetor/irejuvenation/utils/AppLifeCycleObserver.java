package com.calnetor.irejuvenation.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calnetor.irejuvenation.AppLifeCycleState;
import com.calnetor.irejuvenation.cloud.syncv3.SyncManager;

/**
 * Registered on the whole process (ProcessLifecycleOwner): tells AppLifeCycleState and the sync
 * when the app comes to the foreground (first screen started) and when it goes to the background
 * (last screen stopped). Lifecycle events arrive on the main thread.
 */
public class AppLifeCycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForeground() {
        AppLifeCycleState.INSTANCE.getAppForegroundModeLiveData().setValue(true);
        // Foreground mode runs the sync service's rounds while a cloud account is linked.
        SyncManager.INSTANCE.switchToForegroundMode();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackground() {
        AppLifeCycleState.INSTANCE.getAppForegroundModeLiveData().setValue(false);
        // In the background only the scheduled SyncWorker runs.
        SyncManager.INSTANCE.switchToBackgroundMode();
    }
}
