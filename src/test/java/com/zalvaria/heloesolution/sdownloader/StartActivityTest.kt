package com.zalvaria.heloesolution.sdownloader

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.zalvaria.app.AppListActivity
import com.zalvaria.app.R
import com.zalvaria.heloesolution.utils.Common
import com.zalvaria.heloesolution.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)

    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun StartActivity.panel() = listOf(R.id.desLayout, R.id.imageLayout, R.id.mainadRelaFB)
        .filter { findViewById<View>(it).visibility == View.VISIBLE }

    private fun StartActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun descriptionWhenNothingIsSetAndStartOpensTheAppList() {
        val activity = start()
        assertEquals(listOf(R.id.desLayout), activity.panel())
        assertTrue(activity.findViewById<TextView>(R.id.discription).text.contains("नवीनतम समाचार"))

        activity.findViewById<View>(R.id.startButton).performClick()
        assertEquals(AppListActivity::class.java.name, activity.next().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bannerShowsOnlyAfterTheFirstStartAndOpensItsRedirect() {
        prefs.edit().putString("startScreenbanner", "http://localhost/banner.png")
            .putString("startScreenbannerRedirect", "https://example.com/offer").commit()
        assertEquals(listOf(R.id.desLayout), start().panel())

        prefs.edit().putBoolean("firtTimeStart", true).commit()
        val activity = start()
        assertEquals(listOf(R.id.imageLayout), activity.panel())
        activity.findViewById<View>(R.id.banner_image).performClick()
        val intent = activity.next()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/offer", intent.dataString)
    }

    @Test
    fun bannerStaysWhenTheNativeAdFails() {
        prefs.edit().putString("startScreenbanner", "http://localhost/banner.png").putBoolean("firtTimeStart", true)
            .putString("fbnadIdSingle", "fb-native").commit()
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(R.id.imageLayout), activity.panel())
    }

    @Test
    fun nativeAdLivesUntilTheScreenIsDestroyed() {
        var destroyed = false
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        controller.get().nativeAd = object : UnifiedNativeAd() {
            override fun destroy() { destroyed = true }
            override fun getHeadline() = null
            override fun getMediaContent() = null
            override fun getCallToAction() = null
            override fun getIcon() = throw UnsupportedOperationException()
            override fun getPrice() = null
            override fun getStore() = null
            override fun getStarRating() = null
            override fun getAdvertiser() = null
        }
        // Home, then back to the screen.
        controller.pause().stop().restart().start().resume()
        assertFalse(destroyed)
        controller.pause().stop().destroy()
        assertTrue(destroyed)
    }

    @Test
    fun failedNativeAdsFallBackToTheDescription() {
        prefs.edit().putString("fbnadIdSingle", "fb-native").putString("nadId", "google-native").commit()
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(R.id.desLayout), activity.panel())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.native_ad_containerG).visibility)
    }

    @Test
    fun videoButtonRoutesByLanguageState() {
        val cases = listOf(
            Triple(false, false, MainActivitys::class.java),
            Triple(true, false, LanguageSelectionActivity::class.java),
            Triple(true, true, MainActivitys::class.java)
        )
        for ((selectable, done, next) in cases) {
            prefs.edit().clear().putBoolean("isLanguageSelectable", selectable).putBoolean("languageSelectionDone", done).commit()
            val activity = start()
            activity.findViewById<View>(R.id.startButton_video).performClick()
            assertEquals(next.name, activity.next().component!!.className)
            assertTrue(activity.isFinishing)
            assertTrue(Utils(activity).getFirtTimeStart())
            if (!selectable) {
                // Language entry 0 is stored and applied.
                assertEquals("hi", prefs.getString("localLanguageCode", null))
                assertEquals("hi", Locale.getDefault().language)
                assertEquals("hi", activity.resources.configuration.locales[0].language)
            }
        }
    }

    @Test
    fun tapWhileInterstitialLoadsShowsTheDialogThenGoesOnWhenItFails() {
        prefs.edit().putString("fId", "interstitial").commit()
        val activity = Robolectric.buildActivity(StartActivity::class.java).create().get()
        activity.findViewById<View>(R.id.startButton_video).performClick()
        assertTrue(activity.adShowDiloag.isShowing)
        assertEquals(null, activity.next())

        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.adShowDiloag.isShowing)
        assertEquals(MainActivitys::class.java.name, activity.next().component!!.className)
    }
}
