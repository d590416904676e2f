package com.calnetor.irejuvenation.cloud.syncv3

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val TAG = "ForegroundSyncService"

/**
 * This service is responsible for down synchronisation. It make endless loop with synchronisation every 10 seconds
 * for active state of application.
 * Also, this service contains manage of foreground mode.
 */
class ForegroundSyncService : Service() {

    // Single background thread for service needs
    private val downSyncExecutor: Executor = Executors.newSingleThreadExecutor()

    // Flag of activation of this service for synchronisation. It can be changed from outside of this service from time to time.
    @Volatile
    private var activeServiceFlag = true

    /**
     * The companion object has no reference to the running instance, so stopService reaches it
     * through this broadcast.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "onReceive $intent")
            when (intent?.action) {
                ACTION_STOP_FOREGROUND_SYNC_SERVICE -> {
                    stopForegroundSyncService()
                }
            }
        }
    }

    /**
     * Interrupts current job for service and stops service in the future.
     */
    fun stopForegroundSyncService() {
        // Only clears the flag. A round in progress and the following sleep still finish before
        // the loop sees it and calls stopSelf.
        setActiveFlagValue(false)
    }

    companion object {
        /**
         * 1000 * 10 = 10,000 ms, the pause between rounds.
         */
        private const val FOREGROUND_SYNC_ROUND_TIMEOUT_MILLS: Long = 1000 * 10 // one synchronization for 10 seconds in foreground mode
        private const val ACTION_STOP_FOREGROUND_SYNC_SERVICE =
            "ACTION_FOREGROUND_SYNC_SERVICE_STOP"

        /**
         * Util function for starting background service.
         */
        fun startService(context: Context) {
            val startIntent = Intent(context, ForegroundSyncService::class.java)
            // If the service is already running, Android only calls onStartCommand again, not
            // onCreate, so no second sync loop is started.
            context.startService(startIntent)
        }

        /**
         * Util function for stopping service.
         */
        fun stopService(context: Context) {
            val broadcastIntent = Intent(ACTION_STOP_FOREGROUND_SYNC_SERVICE)
            // If no instance has registered its receiver yet, nobody receives this broadcast and
            // nothing stops.
            context.sendBroadcast(broadcastIntent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        registerBroadcasts()
        // The receiver is registered before the loop starts, so a stop broadcast sent during the
        // first round is still caught.
        startBackgroundSync()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand(intent:$intent, flags:$flags, startId:$startId)")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind. The service is only used in started mode.
        return null
    }

    /**
     * Does:
     * (1) register intent filters for communication between components
     */
    private fun registerBroadcasts() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_STOP_FOREGROUND_SYNC_SERVICE)
        registerReceiver(receiver, intentFilter)
    }

    /**
     * Does:
     * (1) unregister broadcast receiver during destroy service stage
     */
    private fun unRegisterBroadcasts() {
        unregisterReceiver(receiver)
    }

    /**
     * Thread-safe method for setting activin service flag
     */
    @Synchronized
    private fun setActiveFlagValue(newValue: Boolean) {
        activeServiceFlag = newValue
    }

    /**
     * Does:
     * (1) update state of current service to ForegroundModeService.
     * It means that notification will be provided to user for this state
     */
    internal fun startForegroundMode() {
        startForeground(
            SYNC_NOTIFICATION_ID,
            SyncNotificationManager.createForegroundInfo(this, progress = "synchronization in progress")
        )
    }

    /**
     * Method for updating sync progress during foreground sync round
     */
    internal fun updateProgress(downProgress: Int, upProgress: Int) {
        // Posting again with the same ID replaces the visible notification text instead of adding
        // a new one. Only downProgress appears in the text.
        startForeground(
            SYNC_NOTIFICATION_ID,
            SyncNotificationManager.createForegroundInfo(
                this,
                progress = "synchronization in progress $downProgress%"
            )
        )
    }

    /**
     * Does:
     * (1) canceling foreground state of this service
     * Here is expecting that this service has foreground permanent state.
     */
    internal fun stopForegroundMode() {
        // true also removes the notification, so nothing stays visible between rounds.
        stopForeground(true)
    }

    private fun startBackgroundSync() {
        Log.d(TAG, "call startBackgroundSync")
        downSyncExecutor.execute {
            // The loop runs on the single executor thread, so this service never runs two rounds
            // at once.
            while (activeServiceFlag) {
                // Code of one synchronization step
                Log.d(TAG, "start sync round from foreground service")
                // Rounds run only in foreground mode. Otherwise the check below ends the loop.
                if(SyncManager.isInForegroundMode()){
                    // The service enters the foreground state just for the duration of one round.
                    startForegroundMode()
                    Log.d(
                        TAG, "execute sync round with result ${
                            SyncManager.executeSyncRoundStep(object :
                                ARJNetworkManagerV3.SyncProgressCallback {
                                override fun onProgressStatusUpdate(
                                    downProgress: Int,
                                    upProgress: Int
                                ) {
                                    updateProgress(downProgress, upProgress)
                                }
                            })
                        }"
                    )
                    stopForegroundMode()
                }
                // It is checking of flag between steps to not spend time for next step if service is already disabled.
                if (!activeServiceFlag || !SyncManager.isInForegroundMode()) {
                    Log.d(
                        TAG,
                        "Service is not active more (activeServiceFlag=$activeServiceFlag " +
                                " SyncManager.isInForegroundMode() = ${SyncManager.isInForegroundMode()})"
                    )
                    break
                }
                // Sleeping before start of next sync step to not spend a lot of battery and trafic
                Log.d(TAG, "sleep for $FOREGROUND_SYNC_ROUND_TIMEOUT_MILLS mills")
                // The stop flag is not checked during the sleep, so a stop can wait up to 10 s.
                Thread.sleep(FOREGROUND_SYNC_ROUND_TIMEOUT_MILLS)
            }

            // Stop this service if there is disabling of current service
            Log.d(TAG, "call stopSelf")
            // Runs on the executor thread. A later startService creates a new instance with a
            // fresh loop.
            stopSelf()
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "call onDestroy")
        // Pairs with registerReceiver in onCreate. Unregistering a receiver twice throws, so this
        // is the only place it happens.
        unRegisterBroadcasts()
        setActiveFlagValue(false)
        (downSyncExecutor as? ExecutorService)?.shutdown()
        super.onDestroy()
    }
}
