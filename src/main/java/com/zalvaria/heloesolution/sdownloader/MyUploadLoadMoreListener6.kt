/*
 * Handles the adapter's request for more items by advancing the activity's page index by one and
 * calling loadMore with it, posted to the RecyclerView.
 */
package com.zalvaria.heloesolution.sdownloader

import androidx.recyclerview.widget.RecyclerView

import com.zalvaria.app.R
import com.zalvaria.heloesolution.sdownloader.adapter.MyUploadRedirectAdapter

internal class MyUploadLoadMoreListener6(private val callback: MyUploadCategoryCallback) : MyUploadRedirectAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        callback.activity.findViewById<RecyclerView>(R.id.recycler_view).post {
            val activity = callback.activity
            // Each onLoadMore queues one increment, so two quick calls starting from index 2 load
            // pages 3 and then 4.
            activity.index = activity.index + 1
            activity.loadMore(activity.index)
        }
    }
}
