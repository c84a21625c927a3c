/*
 * Screen that lists the user's uploads. onCreate asks for page 1, and MyUploadCategoryCallback
 * builds or extends the adapter from each answer. Reaching the last row asks for the next page
 * through the adapter's listener. An interstitial can be loaded and shown when loadInterstitialFB
 * is called.
 */
package com.zalvaria.heloesolution.sdownloader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.zalvaria.app.R
import com.zalvaria.heloesolution.sdownloader.adapter.MyUploadRedirectAdapter
import com.zalvaria.heloesolution.utils.Utils

/**
 * The user's uploads, a page at a time from the backend, with download and share on each item.
 */
class MyUploadActivity : AppCompatActivity() {
    /**
     * The screen itself, typed as AppCompatActivity; the callback hands it to the adapter as its
     * context.
     */
    val activity: AppCompatActivity = this
    /** The last page asked for, from 1. */
    var index = 1
    /**
     * Stays null until the first page answers, when MyUploadCategoryCallback creates and stores
     * it.
     */
    var adapter: MyUploadRedirectAdapter? = null
    /**
     * Null until loadInterstitialFB runs, so a null value means no ad was requested.
     */
    var interstitialAdFb: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_upload)
        // The layout manager is set before any request, so the adapter that the callback attaches
        // later can lay out at once.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        loadMore(index)
    }

    /**
     * The parameter shadows the field, so this method reads only its argument and leaves the field
     * unchanged.
     */
    fun loadMore(index: Int) {
        AndroidNetworking.get(Utils(activity).baseUrl() + "uploads?page=" + index)
            .getAsJSONObject(MyUploadCategoryCallback(this))
    }

    /**
     * Loads the Facebook interstitial and shows it as soon as it has loaded.
     */
    fun loadInterstitialFB() {
        // The placement id is read from preferences and is null when none is stored.
        interstitialAdFb = InterstitialAd(activity, Utils(activity).fbadId())
        interstitialAdFb!!.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad?) {
                // The ad is shown from onAdLoaded, so it appears only once an ad is ready.
                interstitialAdFb!!.show()
            }

            // A load error is ignored, so no ad appears and nothing else happens.
            override fun onError(ad: Ad?, adError: AdError?) {}

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}

            override fun onInterstitialDisplayed(ad: Ad?) {}

            override fun onInterstitialDismissed(ad: Ad?) {}
        })
        // Loading starts after the listener is set, so onAdLoaded cannot be missed.
        interstitialAdFb!!.loadAd()
    }
}
