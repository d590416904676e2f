package com.calnetor.irejuvenation.cloud.syncv3

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.lifecycle.Observer

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.calnetor.irejuvenation.MainApplication
import com.calnetor.irejuvenation.datamodel.ARJAccount

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "SyncManager"

private const val BACKGROUND_SYNC_TAG = "BackgroundWorkManager"
private const val SYNC_BACKGROUND_REPEAT_INTERVAL_DEV_IN_MINUTES = 15L
private const val SYNC_BACKGROUND_REPEAT_INTERVAL_PROD_IN_MINUTES = 30L


object SyncManager {

    /**
     * Written by the mode switches and read from the service loop and from SyncWorker.
     */
    @Volatile
    private var mForegroundMode = false
    /**
     * SyncWorker reads this to skip its run while a round started elsewhere is still running.
     */
    private val mSyncInProgress: AtomicBoolean = AtomicBoolean(false)

    @SuppressLint("LongLogTag")
    fun printWorkManagerState(context: Context) {
        Log.d(TAG, "dump work manager state")
        val workManager = WorkManager.getInstance(context)
        val statuses = workManager.getWorkInfosByTagLiveData(BACKGROUND_SYNC_TAG)
        // The observer has no lifecycle owner, so it removes itself after logging the state once.
        statuses.observeForever(object : Observer<List<WorkInfo>> {
            override fun onChanged(list: List<WorkInfo>) {
                for (workInfo in list) {
                    Log.d(TAG, "workInfo $workInfo")
                }
                statuses.removeObserver(this)
            }
        })
    }

    @SuppressLint("LongLogTag")
    fun executeSyncRoundStep(progressCallback: ARJNetworkManagerV3.SyncProgressCallback? = null): Int {
        val syncResult: Int
        try {
            mSyncInProgress.set(true)
            syncResult =
                ARJNetworkManagerV3.getInstance().startSyncRoundAction(progressCallback)
        } finally {
            // Cleared in finally so that a throwing round cannot leave SyncWorker skipping every
            // later run.
            mSyncInProgress.set(false)
        }
        // SyncWorker treats a negative value as a request to retry.
        return syncResult
    }

    fun switchToForegroundMode() {
        Log.d(TAG, "call switchToForegroundMode")
        mForegroundMode = true
        val appContext = MainApplication.getInstance()
        // The service is started here only. Switching back to background does not stop it; the
        // loop exits on its own.
        checkAndStartSyncService(appContext)
    }

    fun switchToBackgroundMode() {
        Log.d(TAG, "call switchToBackgroundMode")
        mForegroundMode = false
    }

    fun isSyncInProgress(): Boolean {
        return mSyncInProgress.get()
    }

    fun isInForegroundMode(): Boolean {
        return mForegroundMode
    }

    fun checkAndStartSyncService(context: Context) {
        val arjAccount = ARJAccount.getInstance()
        // Without cloud access, no service is started.
        if (arjAccount.isCloudAccess()) {
            ForegroundSyncService.startService(context)
        }
    }

    @SuppressLint("LongLogTag")
    fun scheduleSynchronization(context: Context) {
        //  Determines the set of conditions that should be met for work request to be executed
        val constraints = Constraints.Builder()
            // Set the type of network request needed.
            .setRequiredNetworkType(NetworkType.CONNECTED)
            //  booklean that says work request will be executed when device is not running on low battery
            .setRequiresBatteryNotLow(true)
            .build()

        // Defines a worker request from specified worker class and repeat interval value in minutes.
        val syncBackgroudWorkRequest = PeriodicWorkRequestBuilder<SyncWorker>(
            SYNC_BACKGROUND_REPEAT_INTERVAL_PROD_IN_MINUTES, TimeUnit.MINUTES
        )
            // Sets the linear back off policy with the minimum backoff delay
            .setBackoffCriteria(
                //  alters the existing back off policy of a work request to work in a linear fashion.
                BackoffPolicy.LINEAR,
                WorkRequest.MIN_BACKOFF_MILLIS,
                TimeUnit.MILLISECONDS
            )
            .setConstraints(constraints)
            .addTag(BACKGROUND_SYNC_TAG)
            .build()

        //  Submits sync worker request of network calls to WorkManager queue.
        val workManager = WorkManager.getInstance(context)
        val enqueueResult =
            workManager.enqueueUniquePeriodicWork(
                BACKGROUND_SYNC_TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                syncBackgroudWorkRequest
            )
        Log.d(TAG, "schedule background sync with result: $enqueueResult")
        // The service loop runs rounds only while foreground mode is on.
        ForegroundSyncService.startService(context)
    }

    @SuppressLint("LongLogTag")
    fun stopSynchronization(context: Context) {
        val workManager = WorkManager.getInstance(context)
        val cancelResult = workManager.cancelAllWorkByTag(BACKGROUND_SYNC_TAG)
        Log.d(TAG, "cancel background sync with result $cancelResult")
        // Cancels a round already running before the service is asked to stop.
        ARJNetworkManagerV3.getInstance().cancelActiveSync()
        ForegroundSyncService.stopService(context)
    }
}
