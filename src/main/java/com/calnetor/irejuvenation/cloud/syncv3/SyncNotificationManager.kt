/*
 * Builds the ongoing sync-progress notification that both ForegroundSyncService and SyncWorker
 * show under SYNC_NOTIFICATION_ID. On Android O and later, each build first registers a
 * low-importance channel whose id and title come from string resources, so the channel exists
 * before NotificationCompat uses it. Callers supply only the progress text, while the title,
 * ticker and icon stay fixed.
 */
package com.calnetor.irejuvenation.cloud.syncv3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.calnetor.irejuvenation.R

// Constant for notification ID
const val SYNC_NOTIFICATION_ID = 102

object SyncNotificationManager {

    /**
     * Only builds the Notification and never posts it; startForeground or ForegroundInfo displays
     * it under the caller's id.
     */
    fun createForegroundInfo(
        context: Context,
        notificationId: Int = SYNC_NOTIFICATION_ID,
        progress : String
    ): Notification {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val id = context.getString(R.string.work_manager_notification_channel_id)
        val title = context.getString(R.string.work_manager_notification_title)
        val cancel = context.getString(R.string.work_manager_cancel_sync)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every build, including each progress update. Creating a channel with an id
            // that already exists does not add a second channel.
            createChannel(context, notificationManager, id, title, title)
        }
        // setOngoing keeps the notification from being swiped away while a round runs.
        // setSound(null) asks for no sound on each update.
        val notification = NotificationCompat.Builder(context, id)
            .setContentTitle(title)
            .setTicker(title)
            .setSound(null)
            .setContentText(progress)
            .setSmallIcon(R.drawable.ic_sync_state)
            .setOngoing(true)
            .build()
        return notification
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(
        context: Context,
        notificationManager: NotificationManager,
        channelId: String,
        name: String,
        descriptionText: String
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.work_manager_notification_title)
            // With low importance the notification makes no sound and does not pop up, which suits
            // frequent progress refreshes.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }
    }
}
