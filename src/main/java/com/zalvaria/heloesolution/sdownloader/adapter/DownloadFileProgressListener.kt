/*
 * Progress callback for a plain download: it hides the download and done icons, shows the circular
 * progress bar, and passes the byte counts to a DownloadFileProgressRunnable queued on the UI
 * thread.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import com.zalvaria.heloesolution.sdownloader.view.CircleProgressBar
import com.androidnetworking.interfaces.DownloadProgressListener
import kotlin.jvm.internal.Ref

/**
 * progress is shared with the caller, so the latest percentage remains readable outside this
 * listener.
 */
internal class DownloadFileProgressListener(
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
        // mContext must be set by now, or the !! throws. The runnable reads the counts captured at
        // this call.
        adapter.mContext!!.runOnUiThread(DownloadFileProgressRunnable(this, bytesDownloaded, totalBytes))
    }
}
