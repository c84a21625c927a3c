// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members the app calls.
// Every load answers "no fill" (error code 3) on the main looper, never synchronously.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

private const val ERROR_CODE_NO_FILL = 3

private fun noFill(listener: () -> AdListener?) {
    // The listener is read when the answer arrives, so one set after loadAd still hears it.
    Handler(Looper.getMainLooper()).post { listener()?.onAdFailedToLoad(ERROR_CODE_NO_FILL) }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}

interface MediaContent

class AdRequest private constructor() {
    class Builder {
        fun addTestDevice(deviceId: String) = this
        fun build() = AdRequest()
    }
}

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this
        fun build() = VideoOptions()
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded = false

    fun loadAd(request: AdRequest) = noFill { adListener }

    fun show() {}
}

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) = noFill { listener }

    class Builder(context: Context, adUnitId: String?) {
        private var listener: AdListener? = null
        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = this
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }
        fun build() = AdLoader(listener)
    }
}
