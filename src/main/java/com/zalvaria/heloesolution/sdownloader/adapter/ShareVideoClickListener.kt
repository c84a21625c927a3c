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

class ShareVideoClickListener(private val holder: MyUploadRedirectAdapter.VideoTypeViewHolder, private val fileName: String, private val actionHelp: ActionHelp) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The type is stored on the adapter before the permission check, so it is in place
        // whichever path reaches sharemsg.
        holder.adapter.type="video/*"

        // Runtime storage permission is only needed from API 23 on
        if (Build.VERSION.SDK_INT < 23) {
            holder.adapter.sharemsg(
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
            // The check runs with mContext as the activity. onSameThread returns the results on
            // the thread that started check.
            Dexter.withActivity(holder.adapter.mContext)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // A denied permission ends the tap silently, with no share and no
                        // feedback.
                        if (report.areAllPermissionsGranted()) {
                            holder.adapter.sharemsg(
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
                        // The request continues without first explaining to the user why storage
                        // access is needed.
                        token.continuePermissionRequest()
                    }
                }).withErrorListener {
                    // Fires only when Dexter itself reports an error, not when the user refuses.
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
