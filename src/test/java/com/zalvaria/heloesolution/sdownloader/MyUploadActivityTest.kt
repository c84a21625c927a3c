/*
 * Runs MyUploadActivity under Robolectric against a local HTTP backend that serves uploads from a
 * temporary folder, with baseUrl pointed at that backend. Tests open the screen, wait for paging
 * to end, then click row buttons. They check saved bytes, notifications, ad state and the share
 * intents the activity starts. waitFor keeps idling the main looper so that callbacks from
 * background work run.
 */
package com.zalvaria.heloesolution.sdownloader

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.UploadsServer
import com.sun.net.httpserver.HttpServer
import com.zalvaria.app.R
import com.zalvaria.heloesolution.sdownloader.adapter.MyUploadRedirectAdapter
import com.zalvaria.heloesolution.utils.Common
import com.zalvaria.heloesolution.utils.Utils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyUploadActivityTest {
    /**
     * A new folder for each test holds the backend's files.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)
    private lateinit var server: HttpServer
    /**
     * Two distinct byte patterns of different lengths, so a mix-up between files fails the byte
     * comparison.
     */
    private val videoA = ByteArray(20000) { it.toByte() }
    private val videoB = ByteArray(3000) { 7 }

    @Before
    fun startBackend() {
        File(folder.root, "a.mp4").writeBytes(videoA)
        File(folder.root, "b.mp4").writeBytes(videoB)
        File(folder.root, "c.png").writeBytes(ByteArray(10))
        // Each row gives, separated by tabs, what later shows as type, file name, caption and
        // watermark.
        File(folder.root, "uploads.tsv").writeText(
            "video\ta.mp4\tFirst video\t@maker\nvideo\tb.mp4\tSecond video\t@maker\nimage\tc.png\tA picture\t@maker\n")
        server = UploadsServer.start(folder.root, 0, 2)
        // commit writes at once, so the URL is stored before the activity reads it.
        prefs.edit().putString("baseUrl", "http://" + server.address.hostString + ":" + server.address.port + "/").commit()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // FileProvider keeps its roots for the whole process, but every test has its own files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun stopBackend() = server.stop(0)

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 10 seconds with "timed out" instead of hanging.
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Runs the tasks queued on the main looper so that callbacks posted there can happen;
            // the sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the screen and waits until paging has stopped. */
    private fun open(): MyUploadActivity {
        val activity = Robolectric.buildActivity(MyUploadActivity::class.java).setup().get()
        // isMore goes false only after an empty page or an error, so the list is complete once
        // this returns.
        waitFor { activity.adapter?.isMore == false }
        return activity
    }

    /**
     * The cast fails if the row at that position is of the other type or is not laid out.
     */
    private inline fun <reified T> MyUploadActivity.holder(position: Int) =
        findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position) as T

    /**
     * Robolectric returns and consumes the next started intent, or null if none was started.
     */
    private fun sent(activity: MyUploadActivity) = shadowOf(activity).nextStartedActivity

    /** The saved file that a shared content URI stands for. */
    private fun file(intent: Intent): File {
        val uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.zalvaria.app.provider", uri.authority)
        // The URI's last segment is taken as the file name in the external files folder.
        return File(app.getExternalFilesDir(null), uri.lastPathSegment!!)
    }

    /**
     * Registers the package so that the adapter's install check finds it.
     */
    private fun installWhatsApp() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })

    @Test
    fun pagesLoadAsTheEndIsReachedUntilAnEmptyPage() {
        val activity = open()
        // Page 1 held two uploads, page 2 the third, page 3 none.
        assertEquals(3, activity.adapter!!.itemCount)
        // Three requests were made, for pages 1 to 3.
        assertEquals(3, activity.index)
    }

    @Test
    fun downloadSavesTheVideoAndAsksForTheAdOnlyWhenAllowed() {
        val activity = open()
        val first = activity.holder<MyUploadRedirectAdapter.VideoTypeViewHolder>(0)
        first.linearDownload.performClick()
        waitFor { first.img_done.visibility == View.VISIBLE }
        assertArrayEquals(videoA, File(activity.getExternalFilesDir(null), "a.mp4").readBytes())
        // The last progress step left the ring at exactly 100 before it was hidden.
        assertEquals(100f, first.video_prog.percent)
        assertEquals(View.GONE, first.video_prog.visibility)
        // Every step posts under the same id, so only one notification remains.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Download complete", notification.extras.getString(Notification.EXTRA_TITLE))
        // showAdAtDownload is off by default, so no interstitial was requested.
        assertNull(activity.interstitialAdFb)

        // commit makes both settings visible before the next click reads them.
        prefs.edit().putBoolean("showAdAtDownload", true).putString("fbadId", "fb-interstitial").commit()
        val second = activity.holder<MyUploadRedirectAdapter.VideoTypeViewHolder>(1)
        second.linearDownload.performClick()
        waitFor { second.img_done.visibility == View.VISIBLE }
        assertNotNull(activity.interstitialAdFb)
        // The ad interval starts again from this ad.
        assertFalse(Utils(activity).checkLastTimeShow())
    }

    @Test
    fun progressOfFilesOfUnknownLengthIsNeverNegative() {
        // The backend now sends the files without a length.
        server.removeContext("/files/")
        // A length of 0 makes the JDK server use chunked transfer, so the response has no
        // Content-Length.
        server.createContext("/files/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(File(folder.root, exchange.requestURI.path.substringAfterLast('/')).readBytes()) }
        }
        val activity = open()
        val first = activity.holder<MyUploadRedirectAdapter.VideoTypeViewHolder>(0)
        first.linearDownload.performClick()
        waitFor { first.img_done.visibility == View.VISIBLE }
        assertArrayEquals(videoA, File(activity.getExternalFilesDir(null), "a.mp4").readBytes())
        assertFalse(first.video_prog.percent < 0)

        val second = activity.holder<MyUploadRedirectAdapter.VideoTypeViewHolder>(1)
        // This video is not saved yet, so share-all downloads it first and then opens the chooser.
        second.imgShareAll.performClick()
        waitFor { second.img_done.visibility == View.VISIBLE }
        assertEquals(Intent.ACTION_CHOOSER, sent(activity).action)
        assertFalse(second.video_prog.percent < 0)
    }

    @Test
    fun shareVideoDownloadsItThenSendsItWithItsCaption() {
        val activity = open()
        val holder = activity.holder<MyUploadRedirectAdapter.VideoTypeViewHolder>(1)
        holder.imgShare.performClick()
        // The share waits for the download, and only then is the install check made and the alert
        // shown.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(sent(activity))
        val alert = ShadowDialog.getLatestDialog()
        // The alert's listener has to close it.
        alert.findViewById<Button>(R.id.btnOk).performClick()
        assertFalse(alert.isShowing)

        installWhatsApp()
        // The video is saved now, so this share is sent at once without waiting.
        holder.imgShare.performClick()
        val toWhatsApp = sent(activity)
        assertEquals("com.whatsapp", toWhatsApp.`package`)
        assertEquals("video/*", toWhatsApp.type)
        // Caption and watermark from the second row, joined by a newline.
        assertEquals("Second video\n@maker", toWhatsApp.getStringExtra(Intent.EXTRA_TEXT))
        assertArrayEquals(videoB, file(toWhatsApp).readBytes())

        holder.imgShareAll.performClick()
        val chooser = sent(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val toAll = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Share-all reuses the file already saved instead of downloading again.
        assertEquals(file(toWhatsApp), file(toAll))
    }

    @Test
    fun shareImageSendsAPngAndHidesTheDetailStripAgain() {
        installWhatsApp()
        val activity = open()
        val holder = activity.holder<MyUploadRedirectAdapter.ImageTypeViewHolder>(2)
        holder.imgShare.performClick()
        // The strip shows right after the click; the capture is still waiting on the looper.
        assertEquals(View.VISIBLE, holder.llDetail.visibility)
        // Idling runs the posted capture and then the posted hide.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, holder.llDetail.visibility)
        val intent = sent(activity)
        assertEquals("com.whatsapp", intent.`package`)
        assertEquals("image/*", intent.type)
        val png = file(intent).readBytes()
        // These are the first four bytes of the PNG file signature.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
    }
}
