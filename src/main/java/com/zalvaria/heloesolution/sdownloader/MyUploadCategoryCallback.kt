/*
 * Turns one page of JSON from the uploads request into ActionHelp items. On the first answer it
 * creates the adapter, wires its listeners and attaches it to the list. Later answers append to
 * that adapter. The isMore and isLoading flags it sets decide whether the adapter asks for another
 * page.
 */
package com.zalvaria.heloesolution.sdownloader

import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.zalvaria.app.R
import com.zalvaria.heloesolution.sdownloader.adapter.MyUploadRedirectAdapter
import com.zalvaria.heloesolution.sdownloader.model.ActionHelp
import org.json.JSONObject

/**
 * Answer to one page request of MyUploadActivity. The first page makes the adapter, later pages
 * are appended; an empty page or an error ends loading more.
 */
class MyUploadCategoryCallback(val activity: MyUploadActivity) : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject) {
        // A response without a "data" array throws here.
        val data = response.getJSONArray("data")
        val list = ArrayList<ActionHelp>()
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            // type and file are required, because getString throws when a key is missing; caption
            // and watermark use optString, which gives "" when absent.
            list.add(ActionHelp(item.getString("type"), item.getString("file"), item.optString("caption"), item.optString("dataWatermark")))
        }
        var adapter = activity.adapter
        // Only the first answer finds no adapter, so the listeners are wired exactly once.
        if (adapter == null) {
            adapter = MyUploadRedirectAdapter(activity.activity, list)
            adapter.onLoadMoreListener = MyUploadLoadMoreListener2(this)
            adapter.onDownloadCompleteListener = MyUploadAdListener3(this)
            activity.adapter = adapter
            activity.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        } else {
            adapter.addItems(list)
        }
        // An empty page ends paging; in a three-item backend with two items per page, page 3 is
        // that empty page.
        adapter.isMore = list.isNotEmpty()
        // Clearing the flag lets the next bind of the last row ask again.
        adapter.isLoading = false
    }

    override fun onError(error: Exception) {
        // isLoading stays true after an error, so both flags now block further requests. If the
        // first page failed, there is no adapter and nothing changes.
        activity.adapter?.isMore = false
    }
}
