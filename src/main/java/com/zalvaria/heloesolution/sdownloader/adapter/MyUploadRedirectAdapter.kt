/*
 * Binds the user's uploads as video rows or image rows, chosen by each item's type. Video rows
 * download the file into the external files folder and share the saved copy, downloading it first
 * when needed. Image rows draw the post, with its detail strip, into a PNG and share that file.
 * All shares go through send, which reads the shared type field, so type must be set before send
 * runs. Paging is driven from onBindViewHolder together with the isMore and isLoading flags that
 * MyUploadCategoryCallback updates.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.zalvaria.app.R
import com.zalvaria.heloesolution.dialogs.CommonDialog
import com.zalvaria.heloesolution.glideRules.MyImageModel
import com.zalvaria.heloesolution.sdownloader.model.ActionHelp
import com.zalvaria.heloesolution.sdownloader.view.CircleProgressBar
import com.zalvaria.heloesolution.utils.GlideApp
import com.zalvaria.heloesolution.utils.Utils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The user's uploads: videos can be downloaded and shared, images are shared as a picture with
 * their detail strip. Saved files live in the app's external files folder.
 */
class MyUploadRedirectAdapter(context: AppCompatActivity, private val list: ArrayList<ActionHelp>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used for the files folder, Glide, dialogs and starting shares; every use forces it non-null.
     */
    var mContext: AppCompatActivity? = context
    /** MIME type of the next share. */
    var type: String? = null
    /**
     * Set by MyUploadCategoryCallback when it creates the adapter.
     */
    var onLoadMoreListener: OnLoadMoreListener? = null
    var onDownloadCompleteListener: OnDownloadCompleteListener? = null
    /**
     * True from the moment a page is requested until the callback answers, so repeated binds of
     * the last row ask only once.
     */
    var isLoading = false
    /**
     * Starts true so that the first page's last row asks for page 2; the callback clears it on an
     * empty page or an error.
     */
    var isMore = true

    /** Told when a video download has finished. */
    interface OnDownloadCompleteListener {
        fun onDownloadComplete()
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * A video row: the download button, the progress ring and the done mark swap visibility as a
     * download runs.
     */
    class VideoTypeViewHolder(val adapter: MyUploadRedirectAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtCaption: TextView = itemView.findViewById(R.id.txtCaption)
        val linearDownload: LinearLayout = itemView.findViewById(R.id.linearDownload)
        val imgViewDownload: ImageView = itemView.findViewById(R.id.imgViewDownload)
        val video_prog: CircleProgressBar = itemView.findViewById(R.id.video_prog)
        val img_done: ImageView = itemView.findViewById(R.id.img_done)
        val imgShare: ImageView = itemView.findViewById(R.id.imgShare)
        val imgShareAll: ImageView = itemView.findViewById(R.id.imgShareAll)
    }

    /**
     * An image row: rlPost is the area drawn into the shared PNG, and llDetail is the strip inside
     * it that is visible only during a capture.
     */
    class ImageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtCaption: TextView = itemView.findViewById(R.id.txtCaption)
        val rlPost: RelativeLayout = itemView.findViewById(R.id.rlPost)
        val imgPost: ImageView = itemView.findViewById(R.id.imgPost)
        val llDetail: RelativeLayout = itemView.findViewById(R.id.llDetail)
        val txtWatermark: TextView = itemView.findViewById(R.id.txtWatermark)
        val imgShare: ImageView = itemView.findViewById(R.id.imgShare)
        val imgShareAll: ImageView = itemView.findViewById(R.id.imgShareAll)
    }

    /**
     * New items go after the old ones; for example, two items plus one more notifies an insert at
     * position 2 with a count of 1.
     */
    fun addItems(items: List<ActionHelp>) {
        val start = list.size
        list.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemCount() = list.size

    /**
     * Any type other than "video", "image" included, binds as an image row.
     */
    override fun getItemViewType(position: Int) = if (list[position].type == "video") VIDEO else IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIDEO) {
            VideoTypeViewHolder(this, inflater.inflate(R.layout.item_my_upload_video, parent, false))
        } else {
            ImageTypeViewHolder(inflater.inflate(R.layout.item_my_upload_image, parent, false))
        }
    }

    /**
     * Row state is rebuilt on every bind from disk and the item, because view holders are reused
     * for other positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionHelp = list[position]
        if (holder is VideoTypeViewHolder) {
            holder.txtCaption.text = actionHelp.caption
            // A file with the upload's name in the external files folder counts as downloaded. A
            // failed download deletes its file, so it is not marked done.
            val saved = file(actionHelp.file).exists()
            holder.imgViewDownload.visibility = if (saved) View.GONE else View.VISIBLE
            holder.img_done.visibility = if (saved) View.VISIBLE else View.GONE
            // Hidden on every bind, so a reused row does not keep another item's ring.
            holder.video_prog.beGone()
            holder.linearDownload.setOnClickListener {
                // Each click builds a new progress listener with its own empty Ref.ObjectRef.
                val listener = DownloadFileProgressListener(this, holder.imgViewDownload, holder.video_prog, holder.img_done, Ref.ObjectRef())
                // On success the done callback notifies the activity through
                // onDownloadCompleteListener.
                download(actionHelp.file, file(actionHelp.file), listener, holder.video_prog, holder.imgViewDownload, holder.img_done) {
                    onDownloadCompleteListener?.onDownloadComplete()
                }
            }
            holder.imgShare.setOnClickListener(ShareVideoClickListener(holder, actionHelp.file, actionHelp))
            holder.imgShareAll.setOnClickListener(ShareVideoAllClickListener(holder, actionHelp.file, actionHelp))
        } else if (holder is ImageTypeViewHolder) {
            holder.txtCaption.text = actionHelp.caption
            holder.txtWatermark.text = actionHelp.dataWatermark
            holder.llDetail.beGone()
            // The image loads from the backend URL through the MyImageModel loader registered in
            // MyAppGlideModule.
            GlideApp.with(mContext!!).load(MyImageModel(url(actionHelp.file))).into(holder.imgPost)
            // The share button targets WhatsApp; the share-all button passes null, which leads to
            // the system chooser.
            holder.imgShare.setOnClickListener { shareBitmap(holder, actionHelp, WHATSAPP) }
            holder.imgShareAll.setOnClickListener { shareBitmap(holder, actionHelp, null) }
        }
        // Reaching the last item asks once for the next page.
        if (position == list.size - 1 && isMore && !isLoading) {
            // The flag is set before the listener runs, so binds that happen before the answer
            // arrives do not request the same page again.
            isLoading = true
            onLoadMoreListener?.onLoadMore()
        }
    }

    /** Shares a video to WhatsApp, downloading it first when it is not saved yet. */
    fun sharemsg(path: String, videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, linearDownload: LinearLayout,
                 fileName: String, dataWatermark: String?, caption: String?) {
        shareVideo(path, videoProg, imgDw, imgDone, fileName, dataWatermark, caption, WHATSAPP)
    }

    /** Shares a video through the system chooser, downloading it first when it is not saved yet. */
    fun sharemsgALL(path: String, videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, linearDownload: LinearLayout,
                    fileName: String, dataWatermark: String?, caption: String?) {
        shareVideo(path, videoProg, imgDw, imgDone, fileName, dataWatermark, caption, null)
    }

    /**
     * A saved file is sent at once. Otherwise the video is downloaded and sent only on success; a
     * failed download shares nothing.
     */
    private fun shareVideo(path: String, videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView,
                           fileName: String, dataWatermark: String?, caption: String?, target: String?) {
        val file = file(fileName)
        if (file.exists()) {
            send(file, caption, dataWatermark, target)
        } else {
            val listener = DownloadFileAndShareProgressListener(this, imgDw, videoProg, imgDone, Ref.ObjectRef())
            download(path, file, listener, videoProg, imgDw, imgDone) { send(file, caption, dataWatermark, target) }
        }
    }

    /**
     * Shows the detail strip, then once it is laid out draws the post into a PNG, hides the strip
     * again and shares the picture.
     */
    private fun shareBitmap(holder: ImageTypeViewHolder, actionHelp: ActionHelp, target: String?) {
        type = "image/*"
        // The strip is made visible first so that it appears in the captured picture.
        holder.llDetail.beVisible()
        // Posting defers the capture until after the next layout, so the width and height include
        // the strip.
        holder.rlPost.post {
            val bitmap = Bitmap.createBitmap(holder.rlPost.width, holder.rlPost.height, Bitmap.Config.ARGB_8888)
            holder.rlPost.draw(Canvas(bitmap))
            // The hide is posted after the draw, so the strip is in the PNG but leaves the list on
            // a later turn of the loop.
            holder.llDetail.post(if (target == null) ShareAllBitmapBeGoneRunnable2(holder.llDetail) else ShareBitmapBeGoneRunnable3(holder.llDetail))
            // "c.png" stays "c.png", "photo.jpg" becomes "photo.png", and a name without a dot
            // just gains ".png".
            val file = file(actionHelp.file.substringBeforeLast('.') + ".png")
            // PNG is lossless, so the quality value has no effect; use closes the stream before
            // sending.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            send(file, actionHelp.caption, actionHelp.dataWatermark, target)
        }
    }

    private fun download(path: String, file: File, listener: DownloadProgressListener, videoProg: CircleProgressBar,
                         imgDw: ImageView, imgDone: ImageView, done: () -> Unit) {
        // AndroidNetworking writes to the given folder and file name; the full URL is baseUrl +
        // "files/" + path.
        AndroidNetworking.download(url(path), file.parent!!, file.name)
            .setDownloadProgressListener(listener)
            .startDownload(object : DownloadListener {
                // Restores the row's icons before running done, so the row already shows the done
                // mark when the share starts.
                override fun onDownloadComplete() {
                    videoProg.beGone()
                    imgDone.beVisible()
                    done()
                }

                override fun onError(error: Exception) {
                    // The partial file is removed so that the exists check in onBindViewHolder
                    // does not count it as saved.
                    file.delete()
                    videoProg.beGone()
                    imgDw.beVisible()
                    Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /** Sends the file with its caption and watermark text to target, or to a chooser when it is null. */
    private fun send(file: File, caption: String?, dataWatermark: String?, target: String?) {
        val context = mContext!!
        // Only targeted shares check that the app is installed; the chooser needs no such check.
        if (target != null && !isInstalled(target)) {
            // The caller's listener decides how the alert closes, and nothing is sent.
            val dialog = CommonDialog(context, "WhatsApp is not installed")
            dialog.onButtonClick = ShowAlertButtonListener(dialog)
            dialog.show()
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".provider", file))
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(caption, dataWatermark).joinToString("\n"))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With no target the user picks from a chooser; otherwise the intent is restricted to that
        // package.
        context.startActivity(if (target == null) Intent.createChooser(intent, "Share via") else intent.setPackage(target))
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private fun isInstalled(packageName: String) = try {
        mContext!!.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Passing null as the type gives the root of the app's external files folder, where both
     * downloads and PNGs are saved.
     */
    private fun file(name: String) = File(mContext!!.getExternalFilesDir(null), name)

    private fun url(path: String) = Utils(mContext!!).baseUrl() + "files/" + path

    companion object {
        /**
         * View types returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIDEO = 0
        private const val IMAGE = 1
        private const val WHATSAPP = "com.whatsapp"
    }
}
