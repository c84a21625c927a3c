// Stand-in for Fast Android Networking's listener interfaces (not served): the ones the app uses.
package com.androidnetworking.interfaces

import org.json.JSONObject

interface DownloadProgressListener {
    fun onProgress(bytesDownloaded: Long, totalBytes: Long)
}

interface DownloadListener {
    fun onDownloadComplete()
    fun onError(error: Exception)
}

interface JSONObjectRequestListener {
    fun onResponse(response: JSONObject)
    fun onError(error: Exception)
}
