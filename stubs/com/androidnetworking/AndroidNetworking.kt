// Stand-in for Fast Android Networking (not served): only the calls the app makes. Real HTTP over
// HttpURLConnection on a background thread; every answer and progress step arrives on the main looper.
package com.androidnetworking

import android.os.Handler
import android.os.Looper
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object AndroidNetworking {
    fun get(url: String) = ANRequest(url, null)

    fun download(url: String, dirPath: String, fileName: String) = ANRequest(url, File(dirPath, fileName))
}

class ANRequest(private val url: String, private val file: File?) {
    private val main = Handler(Looper.getMainLooper())
    private var progressListener: DownloadProgressListener? = null

    fun setDownloadProgressListener(listener: DownloadProgressListener): ANRequest {
        progressListener = listener
        return this
    }

    fun getAsJSONObject(listener: JSONObjectRequestListener) = execute({ listener.onError(it) }) { connection ->
        val response = JSONObject(connection.inputStream.bufferedReader().readText())
        main.post { listener.onResponse(response) }
    }

    fun startDownload(listener: DownloadListener) = execute({ listener.onError(it) }) { connection ->
        val total = connection.contentLengthLong
        var done = 0L
        file!!.parentFile!!.mkdirs()
        connection.inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    val bytes = done
                    main.post { progressListener?.onProgress(bytes, total) }
                }
            }
        }
        main.post { listener.onDownloadComplete() }
    }

    private fun execute(onError: (Exception) -> Unit, work: (HttpURLConnection) -> Unit) {
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP " + connection.responseCode + " for " + url)
                work(connection)
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }.start()
    }
}
