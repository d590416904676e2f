/*
 * Runs one scheduled sync round under WorkManager as a foreground job with a progress
 * notification. doWork skips the round and reports success when the app is in foreground mode or
 * another round is running, so it does not overlap ForegroundSyncService. A negative round result
 * asks WorkManager to retry under the request's backoff policy; any other result ends in success.
 * The finally block removes the notification whether the round returns or throws.
 */
package com.calnetor.irejuvenation.cloud.syncv3

import android.app.NotificationManager
import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

private const val TAG = "SyncWorker"

class SyncWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    internal suspend fun updateProgress(downProgress: Int, upProgress: Int) {
        setForeground(createForegroundInfo(progress = "scheduled synchronization in progress $downProgress%"))
    }

    override suspend fun doWork(): Result {
        Log.d(TAG, "doSyncWork time slot!!!")
        // Success, not retry, lets the periodic schedule wait for its next interval without
        // backing off.
        if(SyncManager.isInForegroundMode() || SyncManager.isSyncInProgress()){
            return Result.success() // ignore current run if foreground or sync stage are in progress
        }
        var isRetryResult = false
        try {
            setForeground(createForegroundInfo(progress = "scheduled synchronization in progress"))
            val syncResult: Int =
                SyncManager.executeSyncRoundStep()
            // For example, a result of -1 sets retry, while 0 or any positive value ends with
            // success.
            if (syncResult < 0) {
                isRetryResult = true
                Log.d(TAG, "sync round started with result: $syncResult")
            }
        } finally {
            Log.d(TAG, "finish doWork method")
            // cancel foreground notification to not have any public notification
            cancelForegroundNotification()
        }
        return if (isRetryResult) {
            Result.retry()
        } else {
            Result.success()
        }
    }

    private fun cancelForegroundNotification() {
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(SYNC_NOTIFICATION_ID)
    }

    /**
     * Uses the same id as the service, so the worker and the service both update a single
     * notification slot.
     */
    private fun createForegroundInfo(progress: String): ForegroundInfo {
        val notification =
            SyncNotificationManager.createForegroundInfo(applicationContext, progress = progress)
        return ForegroundInfo(SYNC_NOTIFICATION_ID, notification)
    }
}
