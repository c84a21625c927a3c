// Stand-in for Google Mobile Ads native formats (an ad service, not rebuilt here): only the members
// the app calls. No native ad is ever delivered, so UnifiedNativeAd has no implementation.
package com.google.android.gms.ads.formats

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}

abstract class NativeAd {
    abstract class Image {
        abstract fun getDrawable(): Drawable
    }
}

abstract class UnifiedNativeAd : NativeAd() {
    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }

    abstract fun destroy()
    abstract fun getHeadline(): String?
    abstract fun getMediaContent(): MediaContent?
    abstract fun getCallToAction(): String?
    abstract fun getIcon(): Image
    abstract fun getPrice(): String?
    abstract fun getStore(): String?
    abstract fun getStarRating(): Double?
    abstract fun getAdvertiser(): String?
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setMediaContent(content: MediaContent?) {}
}

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var media: MediaView
    private lateinit var headline: View
    private lateinit var callToAction: View
    private lateinit var icon: View
    private lateinit var price: View
    private lateinit var starRating: View
    private lateinit var store: View
    private lateinit var advertiser: View

    fun setMediaView(view: MediaView) { media = view }
    fun getMediaView() = media
    fun setHeadlineView(view: View) { headline = view }
    fun getHeadlineView() = headline
    fun setCallToActionView(view: View) { callToAction = view }
    fun getCallToActionView() = callToAction
    fun setIconView(view: View) { icon = view }
    fun getIconView() = icon
    fun setPriceView(view: View) { price = view }
    fun getPriceView() = price
    fun setStarRatingView(view: View) { starRating = view }
    fun getStarRatingView() = starRating
    fun setStoreView(view: View) { store = view }
    fun getStoreView() = store
    fun setAdvertiserView(view: View) { advertiser = view }
    fun getAdvertiserView() = advertiser
    fun setNativeAd(ad: UnifiedNativeAd?) {}
}
