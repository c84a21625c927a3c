/*
 * Reacts to MyUploadRedirectAdapter's download-complete event by having the callback's activity
 * load an interstitial ad when the activity is alive and the Utils checks pass.
 */
package com.zalvaria.heloesolution.sdownloader

import com.zalvaria.heloesolution.sdownloader.adapter.MyUploadRedirectAdapter
import com.zalvaria.heloesolution.utils.Utils

internal class MyUploadAdListener9(private val callback: MyUploadCategoryCallback) : MyUploadRedirectAdapter.OnDownloadCompleteListener {
    override fun onDownloadComplete() {
        if (!callback.activity.isFinishing) {
            // checkLastTimeShow() is reached only after showAdAtDownload is true and fbadId() is
            // non-null, since && stops at the first false check.
            if (Utils(callback.activity.activity).showAdAtDownload && Utils(callback.activity.activity).fbadId() != null && Utils(callback.activity.activity).checkLastTimeShow()) {
                callback.activity.loadInterstitialFB()
            }
        }
    }
}
