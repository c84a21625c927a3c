// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members the
// app calls. Every load answers "no fill" on the main looper, never synchronously.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

interface Ad

class AdError private constructor() {
    companion object {
        val NO_FILL = AdError()
    }
}

interface AdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad?)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
}

interface MediaViewListener {
    fun onVolumeChange(mediaView: MediaView, volume: Float)
    fun onPause(mediaView: MediaView)
    fun onPlay(mediaView: MediaView)
    fun onFullscreenBackground(mediaView: MediaView)
    fun onFullscreenForeground(mediaView: MediaView)
    fun onExitFullscreen(mediaView: MediaView)
    fun onEnterFullscreen(mediaView: MediaView)
    fun onComplete(mediaView: MediaView)
}

private fun noFill(ad: Ad, listener: () -> AdListener?) {
    Handler(Looper.getMainLooper()).post { listener()?.onError(ad, AdError.NO_FILL) }
}

open class NativeAdBase(context: Context, placementId: String?) : Ad {
    private var listener: NativeAdListener? = null

    fun setAdListener(listener: NativeAdListener) { this.listener = listener }
    fun loadAd() = noFill(this) { listener }
    fun unregisterView() {}
    fun destroy() {}
    fun setOnTouchListener(listener: View.OnTouchListener) {}

    // Nothing is loaded, so no asset is ever present.
    fun getAdSocialContext(): String? = null
    fun getAdCallToAction(): String? = null
    fun hasCallToAction() = false
    fun getAdvertiserName(): String? = null
    fun getAdBodyText(): String? = null

    enum class NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        companion object {
            fun tagView(view: View, tag: NativeComponentTag) = view.setTag(tag)
        }
    }
}

class NativeAd(context: Context, placementId: String?) : NativeAdBase(context, placementId) {
    fun registerViewForInteraction(layout: NativeAdLayout?, media: MediaView?, icon: MediaView?, clickableViews: List<View>) {}
}

class InterstitialAd(context: Context, placementId: String?) : Ad {
    private var listener: InterstitialAdListener? = null

    fun setAdListener(listener: InterstitialAdListener) { this.listener = listener }
    fun loadAd() = noFill(this) { listener }
    fun show() = false
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setListener(listener: MediaViewListener) {}
}

class AdOptionsView(context: Context, ad: NativeAdBase?, layout: NativeAdLayout?) : LinearLayout(context)
