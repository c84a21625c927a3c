/*
 * Handles a tap on a video row's share-all control. It marks the adapter's share type as video,
 * then calls sharemsgALL with the holder's progress bar, icons and download layout, the file name
 * passed twice, and the ActionHelp watermark and caption. Below API 23 the call happens at once.
 * From 23 on, Dexter first checks WRITE_EXTERNAL_STORAGE and calls sharemsgALL only after it is
 * granted.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import com.zalvaria.heloesolution.sdownloader.model.ActionHelp
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class ShareVideoAllClickListener(private val holder: MyUploadRedirectAdapter.VideoTypeViewHolder, private val fileName: String, private val actionHelp: ActionHelp) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.type = "video/*"
        // Runtime storage permission is only needed from API 23 on
        if (Build.VERSION.SDK_INT < 23) {
            holder.adapter.sharemsgALL(
                fileName,
                holder.video_prog,
                holder.imgViewDownload,
                holder.img_done,
                holder.linearDownload,
                fileName,
                actionHelp.dataWatermark,
                actionHelp.caption
            )
        } else {
            // mContext serves as the activity for the request. onSameThread delivers the callbacks
            // on the thread that called check.
            Dexter.withActivity(holder.adapter.mContext)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // If the permission is denied, nothing is shared and no message appears.
                        if (report.areAllPermissionsGranted()) {
                            holder.adapter.sharemsgALL(
                                fileName,
                                holder.video_prog,
                                holder.imgViewDownload,
                                holder.img_done,
                                holder.linearDownload,
                                fileName,
                                actionHelp.dataWatermark,
                                actionHelp.caption
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // The request goes on without showing any rationale to the user.
                        token.continuePermissionRequest()
                    }
                }).withErrorListener {
                    // Only Dexter's own errors reach here. A plain denial does not show this
                    // toast.
                    Toast.makeText(
                        holder.adapter.mContext,
                        "Some Error! ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
        }
    }
}
