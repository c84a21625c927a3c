/*
 * Reacts to download progress for the download-then-share path by swapping the row's download and
 * done icons for the circular progress bar, then hands each callback's byte counts to a
 * DownloadFileAndShareProgressRunnable, which computes and shows the percentage.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import com.zalvaria.heloesolution.sdownloader.view.CircleProgressBar
import com.androidnetworking.interfaces.DownloadProgressListener
import kotlin.jvm.internal.Ref

/**
 * Progress callback for download-then-share. progress is shared with the caller and holds the
 * latest percentage.
 */
internal class DownloadFileAndShareProgressListener(
    val adapter: MyUploadRedirectAdapter,
    private val imgDw: ImageView,
    val videoProg: CircleProgressBar,
    private val imgDone: ImageView,
    val progress: Ref.ObjectRef<Float?>
) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        imgDw.visibility = View.GONE
        videoProg.visibility = View.VISIBLE
        imgDone.visibility = View.GONE
        // The !! throws if mContext is null. Each callback posts its own runnable carrying that
        // callback's counts.
        adapter.mContext!!.runOnUiThread(DownloadFileAndShareProgressRunnable(this, bytesDownloaded, totalBytes))
    }
}
