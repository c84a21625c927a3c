/*
 * Runs on the UI thread and turns one progress report into a whole-number percentage, storing it
 * in the listener's shared progress ref and pushing it to the bar text, bar fill and a
 * DpNotification.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import com.zalvaria.heloesolution.sdownloader.utils.DpNotification

internal class DownloadFileAndShareProgressRunnable(
    private val listener: DownloadFileAndShareProgressListener,
    private val bytesDownloaded: Long,
    private val totalBytes: Long
) : Runnable {
    override fun run() {
        // An unknown (-1) or empty (0) total has no percentage.
        if (totalBytes <= 0) return
        // Long division truncates before toFloat, so 1023 of 2048 bytes gives 102300 / 2048 = 49,
        // not 50.
        listener.progress.element = (bytesDownloaded * 100 / totalBytes).toFloat()
        listener.videoProg.setText(Math.round(listener.progress.element!!).toString())
        listener.videoProg.setProgress(listener.progress.element!!)
        DpNotification(listener.adapter.mContext!!, listener.progress.element!!).setNotification()
    }
}
