/*
 * Builds and posts one download notification for a given progress value. The channel is created
 * each time on Android O and later; creating an existing channel again does nothing. Every call
 * posts under the same id, so each step replaces the one before.
 */
package com.zalvaria.heloesolution.sdownloader.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts the download progress notification, replacing the previous step's. At 100 it shows the
 * download as complete.
 */
class DpNotification(private val context: Context, private val progress: Float) {
    fun setNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
        // Any value of 100 or more, such as 100f, counts as finished.
        val done = progress >= 100
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (done) android.R.drawable.stat_sys_download_done else android.R.drawable.stat_sys_download)
            .setContentTitle(if (done) "Download complete" else "Downloading")
            .setProgress(if (done) 0 else 100, progress.toInt(), false)
            .setOnlyAlertOnce(true)
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "download"
        private const val NOTIFICATION_ID = 1
    }
}
