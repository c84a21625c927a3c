/*
 * Shows a start screen that displays one of three panels: a remote start-screen banner image, a
 * Facebook native ad, or a static HTML description. A Google native ad and a Google interstitial
 * load in the background. onCreate starts each ad load whose id Utils returns and picks the first
 * panel. The Facebook callbacks onError and onAdLoaded then switch among mainadRelaFB, imageLayout
 * and desLayout, and alredyIn keeps the banner once it was chosen. The video start button reaches
 * redirectM either directly, through showInterstitial, or through the interstitial listener.
 * redirectM then opens the language screen or MainActivitys.
 */
package com.zalvaria.heloesolution.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zalvaria.app.AppListActivity
import com.zalvaria.app.R
import com.zalvaria.heloesolution.dialogs.AdShowingDialog
import com.zalvaria.heloesolution.glideRules.MyImageModel
import com.zalvaria.heloesolution.model.Language
import com.zalvaria.heloesolution.sdownloader.utils.LanguageChange
import com.zalvaria.heloesolution.utils.Common
import com.zalvaria.heloesolution.utils.GlideApp
import com.zalvaria.heloesolution.utils.Utils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase.NativeComponentTag
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible

import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Implements NativeAdListener so the Facebook native ad created in loadFb reports its results back
 * through onError and onAdLoaded below.
 */
class StartActivity : AppCompatActivity(), NativeAdListener {
    /**
     * Opened in onCreate from Common.pref_name; redirectM reads the language flags from it, so it
     * must be set before any path can reach redirectM.
     */
    internal lateinit var sharedPreferences: SharedPreferences
    /**
     * Stays null unless onCreate calls loadAndDisplayInterstial, which happens only when fId() is
     * non-null; showInterstitial treats null as no ad and redirects at once.
     */
    private var interstitial: InterstitialAd? = null
    /**
     * Built in setAdShowDialog during onCreate; showAdDailog and dismisAdDialog use it without an
     * initialization check, so it must exist before any ad callback fires.
     */
    lateinit var adShowDiloag: AdShowingDialog
    /**
     * Set when the video button is tapped while the interstitial is still loading; the
     * interstitial listener reads it to show the ad or redirect once loading ends.
     */
    private var isbuttonclick = false
    /**
     * The Google native ad currently bound to the view; populateUnifiedNativeAdView destroys the
     * previous one before replacing it, and onStop and onDestroy destroy it too.
     */
    var nativeAd: UnifiedNativeAd?=null

    /**
     * Created in loadFb; onAdLoaded compares the callback's ad to it by identity, so only this
     * instance can fill the ad panel.
     */
    private var nativeAdFb: NativeAd? = null
    /**
     * Hidden in onCreate and made visible only in onAdLoaded when the Facebook ad is actually
     * shown.
     */
    private var nativeAdLayout: NativeAdLayout? = null
    /**
     * Receives the AdOptionsView in onAdLoaded; when the view lookup returns null the options view
     * is skipped.
     */
    private var adChoicesContainer: LinearLayout? = null
    private var adOptionsView: AdOptionsView? = null
    /**
     * Assigned in inflateAd each time a Facebook ad is bound.
     */
    private var nativeAdMedia: MediaView? = null
    /**
     * Becomes true only when onCreate takes the banner branch; both Facebook callbacks check it so
     * a late ad result cannot replace the banner.
     */
    private var alredyIn = false
    /**
     * Alias of this, used as the Context for Utils, Glide, intents and the ad objects.
     */
    val activity: AppCompatActivity = this

    /**
     * Starts true and turns false when the interstitial finishes loading, whether it succeeds or
     * fails; with no interstitial id it stays true.
     */
    private var isadloading = true

    internal var pref_name= Common.pref_name;


    /**
     * The order matters: the dialog is built before the ad loads start because the interstitial
     * failure callback dismisses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        sharedPreferences=getSharedPreferences(pref_name, Context.MODE_PRIVATE)


        nativeAdLayout = findViewById(R.id.native_ad_container)
        // The Facebook ad container stays hidden until onAdLoaded decides to show it.
        nativeAdLayout!!.visibility = View.GONE

        adChoicesContainer = findViewById(R.id.ad_choices_container)

        setAdShowDialog()

        // Each of the three ad sources loads only when Utils returns a non-null id for it; the
        // requests are independent.
        if (Utils(activity).nadId() != null) {
            loadGoogleNative()
        }

        if (Utils(activity).fId() != null) {
            loadAndDisplayInterstial()
        }

        if (Utils(activity).fbnadIdSingle() != null) {
            loadFb()
        }



        // HTML ordered list of six items shown in desLayout, the fallback panel used when neither
        // banner nor Facebook ad is displayed.
        val description = "<ol>\n" +
                "<li>&nbsp;<span style=\"font-family: 'Arial Unicode MS';\">सभी प्रकार के वीडियो का श्रेणीवार संग्रह।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">सोशल मीडिया से ट्रेंडिंग और वायरल विषय प्राप्त करें।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">अपने दोस्तों के वोटसऐप स्टेटस को डाउनलोड करें।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">स्टिकर का नवीनतम संग्रह और अपने स्वयं के स्टिकर बनाएं।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">सभी प्रकार के लेख और सबसे अधिक \u092a\u0922\u093c\u0947 जाने वाले लेख।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">नवीनतम समाचार</span></li>\n" +
                "</ol>"

        findViewById<HtmlTextView>(R.id.discription).setHtml(description)

        // The banner branch needs a non-blank banner URL and getFirtTimeStart() returning true.
        // For example, a banner value of "" makes isNullOrBlank true and falls to the else branch.
        if (Utils(activity).getStartScreenbanner()!=null && !Utils(activity).getStartScreenbanner().isNullOrBlank() && Utils(activity).getFirtTimeStart())
        {

            // Marks the banner as chosen so onError and onAdLoaded leave it in place.
            alredyIn=true;

            // Only the image panel stays visible; the ad and description panels are hidden.
            findViewById<RelativeLayout>(R.id.mainadRelaFB).beGone();
            findViewById<LinearLayout>(R.id.desLayout).beGone();
            findViewById<LinearLayout>(R.id.imageLayout).beVisible();

            // Loads the banner through the MyImageModel wrapper with DiskCacheStrategy.ALL, so a
            // later start can reuse the cached image.
            GlideApp.with(activity)
                    .load(MyImageModel(Utils(activity).getStartScreenbanner()))
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(findViewById<ImageView>(R.id.banner_image))


            // A tap opens the banner's redirect URL with ACTION_VIEW, handled by whatever app
            // claims that URI.
            findViewById<ImageView>(R.id.banner_image).setOnClickListener(object :View.OnClickListener
            {
                override fun onClick(view: View?) {

                    var url = Utils(activity).getStartScreenbannerRedirect();
                    var i = Intent(Intent.ACTION_VIEW)
                    i.setData(Uri.parse(url))
                    activity.startActivity(i);
                }

            });



        }
        else{

            // With no Facebook id, no Facebook callback will ever arrive, so the description panel
            // is shown right away; with an id the panels wait for onError or onAdLoaded.
            if(Utils(activity).fbnadIdSingle()==null) {
                findViewById<RelativeLayout>(R.id.mainadRelaFB).beGone();
                findViewById<LinearLayout>(R.id.imageLayout).beGone();

                findViewById<LinearLayout>(R.id.desLayout).beVisible();

            }


        }



        // This button skips every ad and redirectM: it opens AppListActivity and finishes this
        // screen.
        findViewById<ImageView>(R.id.startButton).setOnClickListener {
            val i = Intent(activity, AppListActivity::class.java)
            startActivity(i)
            finish()
        }

        // Decision on tap: still loading with an interstitial id means flag the tap and show the
        // dialog so the listener acts later; no id, or loading already finished, goes straight to
        // showInterstitial.
        findViewById<ImageView>(R.id.startButton_video).setOnClickListener {

            if (isadloading){
                if (Utils(activity).fId() != null) {
                    isbuttonclick=true
                    showAdDailog();
                }
                else{
                    // Reached when no interstitial was requested; showInterstitial finds it null
                    // and redirects.
                    showInterstitial();
                }
            }
            else {
                showInterstitial()
            }


        }



    }



    /**
     * Records the first start through setFirtTimeStart, then routes by preference. If
     * isLanguageSelectable is false, the first language entry is applied and MainActivitys opens.
     * If it is true and languageSelectionDone is true, MainActivitys opens. Otherwise
     * LanguageSelectionActivity opens. Every path finishes this activity.
     */
    fun redirectM()
    {
        Utils(activity).setFirtTimeStart()



            if (sharedPreferences.getBoolean("isLanguageSelectable", false)) {
                if (sharedPreferences.getBoolean("languageSelectionDone", false)) {
                    val intent=Intent(activity, MainActivitys::class.java)
                    startActivity(intent)
                   finish()
                }
                else {
                    val intent=Intent(activity, LanguageSelectionActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            else {
                // Indexes getLanguageArr() at 0, so the language list must hold at least one
                // entry; the locale is set before storeUserLanguage runs.
                Utils(activity).setLanguageLocale(Utils(activity).getLanguageArr()[0].locale)
                LanguageChange().storeUserLanguage(activity)
                Utils(activity).setLocalLanguageString(Utils(activity).getLanguageArr()[0].loacalLanguage)
                Utils(activity).setLocalLanguageCode(Utils(activity).getLanguageArr()[0].languageCode)

                val intent=Intent(activity, MainActivitys::class.java)
                startActivity(intent)
               finish()
            }


    }



    /**
     * Shows the Google container before loading. On success it inflates native_single_start, binds
     * the ad and replaces the container contents. On failure it only logs the error code, leaving
     * the container visible but unfilled.
     */
    fun loadGoogleNative()
        {

            val builder = com.google.android.gms.ads.AdLoader.Builder(this, Utils(activity).nadId())
            findViewById<FrameLayout>(R.id.native_ad_containerG).beVisible()

            builder.forUnifiedNativeAd { unifiedNativeAd -> // OnUnifiedNativeAdLoadedListener implementation.
                val adView =
                    getLayoutInflater().inflate(R.layout.native_single_start, null) as UnifiedNativeAdView
                populateUnifiedNativeAdView(unifiedNativeAd, adView)
                // Clearing first keeps only the most recently loaded ad view in the container.
                findViewById<FrameLayout>(R.id.native_ad_containerG).removeAllViews()
                findViewById<FrameLayout>(R.id.native_ad_containerG).addView(adView)
            }

            // Video creatives start muted.
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

            builder.withNativeAdOptions(adOptions)

            val adLoader = builder.withAdListener(object : com.google.android.gms.ads.AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    Logger.e("err->" + errorCode)

                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())

        }



    /**
     * Registers each asset view on adView, then fills it from the ad. A missing optional asset
     * hides its view with GONE, while a missing star rating uses INVISIBLE so its space is kept.
     * Headline and media content are set without a null check. setNativeAd runs last, after every
     * asset view is registered and filled.
     */
    private fun populateUnifiedNativeAdView(
        currentNativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Destroy the previous ad before replacing it.
        nativeAd?.destroy()
        // Kept in the field so onStop and onDestroy can destroy it later.
        nativeAd = currentNativeAd

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media))

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_app_icon))
        adView.setPriceView(adView.findViewById(R.id.ad_price))

        adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
        adView.setStoreView(adView.findViewById(R.id.ad_store))
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

        (adView.getHeadlineView() as TextView).setText(nativeAd!!.getHeadline())
        adView.getMediaView().setMediaContent(nativeAd!!.getMediaContent())

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd!!.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE)
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE)
            (adView.getCallToActionView() as Button).setText(nativeAd!!.getCallToAction())
        }
        if (nativeAd!!.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE)
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(
                nativeAd!!.getIcon().getDrawable()
            )
            adView.getIconView().setVisibility(View.VISIBLE)
        }
        if (nativeAd!!.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE)
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE)
            (adView.getPriceView() as TextView).setText(nativeAd!!.getPrice())
        }
        if (nativeAd!!.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE)
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE)
            (adView.getStoreView() as TextView).setText(nativeAd!!.getStore())
        }
        if (nativeAd!!.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getStarRatingView() as RatingBar).setRating(
                nativeAd!!.getStarRating()!!.toFloat()
            )
            adView.getStarRatingView().setVisibility(View.VISIBLE)
        }

        if (nativeAd!!.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE)
        } else {
            (adView.getAdvertiserView() as TextView).setText(nativeAd!!.getAdvertiser())
            adView.getAdvertiserView().setVisibility(View.VISIBLE)
        }




        adView.setNativeAd(nativeAd)
    }



    /**
     * Creates the interstitial with the fId() unit, requests it, and attaches the listener that
     * drives the video button flow. Success shows the ad if the user already tapped. Failure
     * redirects if the user already tapped. Closing the shown ad always redirects.
     */
    private fun loadAndDisplayInterstial() {
        interstitial = InterstitialAd(activity)
        // set the ad unit ID
        interstitial!!.adUnitId=Utils(activity).fId()
        // Requests from the two listed device ids receive test ads instead of live ones.
        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build()

        interstitial!!.loadAd(adRequest)

        interstitial!!.adListener = object : AdListener() {
            // If nobody tapped yet, the loaded ad just waits for showInterstitial.
            override fun onAdLoaded() {
                super.onAdLoaded()
                isadloading=false;
                if (isbuttonclick)
                {
                    isbuttonclick=false;
                    showInterstitial()
                }

            }

            // The dialog is dismissed and, when the user is waiting, the flow moves on without an
            // ad.
            override fun onAdFailedToLoad(err: Int) {
                super.onAdFailedToLoad(err)
                dismisAdDialog()
                isadloading=false;
                if (isbuttonclick)
                {
                    redirectM();
                }

            }

            override fun onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Closing the ad is the only way the shown-interstitial path reaches redirectM, since
            // showInterstitial does not redirect after show().
            override fun onAdClosed() {
                // Code to be executed when the interstitial ad is closed.

                super.onAdClosed()
                dismisAdDialog()

                redirectM()


            }
        }

    }






    /**
     * The dialog has no title, cannot be dismissed by touching outside, and has a transparent
     * window background so only its content shows.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity,getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }




    fun showAdDailog() {
        // Showing is skipped once the activity is finishing.
        if (!isFinishing) {
            adShowDiloag.show()

        }

    }

    fun dismisAdDialog()
    {
        // Cancels only when the activity is not finishing and the dialog is actually showing, so
        // repeated calls do nothing.
        if ((!this.isFinishing)&&adShowDiloag.isShowing)
        {
            adShowDiloag.cancel();
        }
    }

    /**
     * Briefly shows the dialog, then dismisses it on every branch. A loaded ad is shown and the
     * redirect waits for onAdClosed. An unloaded or missing ad redirects at once. For example, a
     * tap after a failed load finds isLoaded false and calls redirectM.
     */
    fun showInterstitial()
    {

        showAdDailog();

        if(interstitial!=null) {
            if (interstitial!!.isLoaded) {
                dismisAdDialog()
                interstitial!!.show()


            } else {
                dismisAdDialog()
                redirectM()
            }
        }
        else {
            dismisAdDialog()
            redirectM()
        }

    }

    /**
     * Registers this activity as the listener before loading, so onError or onAdLoaded receives
     * the result.
     */
    fun loadFb() {
        nativeAdFb = NativeAd(
            activity, Utils(activity).fbnadIdSingle()
        )
        nativeAdFb!!.setAdListener(this)
        nativeAdFb!!.loadAd()
    }

    /**
     * A native ad error falls back to the description panel, unless the start-screen banner is shown.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        // With the banner shown, an error leaves the panels untouched.
        if (alredyIn) return

        findViewById<RelativeLayout>(R.id.mainadRelaFB).beGone();
        findViewById<LinearLayout>(R.id.imageLayout).beGone();
        findViewById<LinearLayout>(R.id.desLayout).beVisible();
    }

    /**
     * Applies guards in order. An ad that is not nativeAdFb, or a missing container, shows the
     * description. A chosen banner stays shown. Only after all three guards pass does the Facebook
     * ad panel appear.
     */
    override fun onAdLoaded(ad: Ad?) {
        // The identity check (!==) rejects callbacks for any ad object other than the current
        // nativeAdFb.
        if (nativeAdFb == null || nativeAdFb !== ad) {
            findViewById<RelativeLayout>(R.id.mainadRelaFB).beGone();
            findViewById<LinearLayout>(R.id.imageLayout).beGone();
            findViewById<LinearLayout>(R.id.desLayout).beVisible();
            return
        }



        if (findViewById<View>(R.id.native_ad_container) == null) {
            findViewById<RelativeLayout>(R.id.mainadRelaFB).beGone();
            findViewById<LinearLayout>(R.id.imageLayout).beGone();
            findViewById<LinearLayout>(R.id.desLayout).beVisible();
            return
        }

        // The start-screen banner branch already ran, so the native ad stays hidden and the
        // banner stays shown.
        if (alredyIn)
        {
            findViewById<RelativeLayout>(R.id.mainadRelaFB).beGone();
            findViewById<LinearLayout>(R.id.imageLayout).beVisible();
            findViewById<LinearLayout>(R.id.desLayout).beGone();

            return
        }



        // Unregister last ad
        nativeAdFb!!.unregisterView()


        // Create native UI using the ad metadata.
        nativeAdLayout!!.visibility=View.VISIBLE;
        findViewById<RelativeLayout>(R.id.mainadRelaFB).beVisible();
        findViewById<LinearLayout>(R.id.imageLayout).beGone();
        findViewById<LinearLayout>(R.id.desLayout).beGone();
        // Add the ad options view into its container.
        if (adChoicesContainer != null) {
            // A fresh options view replaces any earlier one and is inserted at index 0 of its
            // container.
            adOptionsView = AdOptionsView(activity, nativeAdFb, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)

        }


        // Bind the native ad to its views.
        if (nativeAdLayout != null) {
            // Binds the ad into nativeAdLayout, the same layout the options view was attached to.
            inflateAd(nativeAdFb!!,nativeAdLayout!!);
        }

        // Log touches on the ad components.
        nativeAdFb!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {

                // Only ACTION_DOWN is logged, and the listener returns false so the touch still
                // reaches the ad's own click handling.
                when (v.id) {
                    R.id.native_ad_call_to_action -> Log.e("FBN", "Call to action button clicked")
                    R.id.native_ad_media -> Log.e("FBN", "Main image clicked")
                    else -> Log.e("FBN", "Other ad component clicked")
                }
            }
            false
        }
    }




    /**
     * Looks up the ad's child views inside adView, fills the text from the ad, then registers the
     * icon, media and call to action as the only clickable areas. Finally each text and icon view
     * is tagged with its native component type.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        // Create native UI using the ad metadata.
        val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdBody: TextView = adView.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)
        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(mediaViewListener)

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdBody.text = nativeAd.getAdBodyText()
        sponsoredLabel.setText(R.string.sponsored)
        // Clickable areas of the ad.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        // Registration uses the nativeAdLayout field, not the adView parameter; in the only call
        // here they are the same object.
        nativeAd.registerViewForInteraction(
            nativeAdLayout,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

        // Tag the views with their associated native components.
        NativeComponentTag.tagView(nativeAdIcon, NativeComponentTag.AD_ICON)
        NativeComponentTag.tagView(nativeAdTitle, NativeComponentTag.AD_TITLE)
        NativeComponentTag.tagView(nativeAdBody, NativeComponentTag.AD_BODY)
        NativeComponentTag.tagView(nativeAdSocialContext, NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeComponentTag.tagView(nativeAdCallToAction, NativeComponentTag.AD_CALL_TO_ACTION)
    }

    /**
     * Logs the media view events of the native ad.
     */
    private val mediaViewListener: MediaViewListener
        /**
         * The getter builds a new listener object on each access; inflateAd reads it once per
         * bound ad.
         */
        private get() = object :
            MediaViewListener {
            override fun onVolumeChange(
                mediaView: com.facebook.ads.MediaView,
                volume: Float
            ) {
                Log.e("FBN", "MediaViewEvent: Volume $volume")
            }

            override fun onPause(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: Paused")
            }

            override fun onPlay(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: Play")
            }

            override fun onFullscreenBackground(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: FullscreenBackground")
            }

            override fun onFullscreenForeground(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: FullscreenForeground")
            }

            override fun onExitFullscreen(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: ExitFullscreen")
            }

            override fun onEnterFullscreen(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: EnterFullscreen")
            }

            override fun onComplete(mediaView: com.facebook.ads.MediaView) {
                Log.e("FBN", "MediaViewEvent: Completed")
            }
        }



    override fun onDestroy() {
        // Destroys the native ads before the activity tears down its views.
        nativeAd?.destroy()
        nativeAdFb?.destroy()
        super.onDestroy()
        dismisAdDialog()
    }

    override fun onStop() {
        super.onStop()
        // The ad stays alive while the user is only away. When finishing, a later onDestroy
        // destroys the same object a second time.
        if (isFinishing) nativeAd?.destroy()
    }


    /**
     * These three callbacks are required by NativeAdListener and take no action here.
     */
    override fun onAdClicked(ad: Ad?) {

    }

    override fun onLoggingImpression(ad: Ad?) {

    }

    override fun onMediaDownloaded(ad: Ad?) {

    }


}
