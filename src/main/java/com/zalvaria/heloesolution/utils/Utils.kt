/*
 * Reads and writes settings in one private SharedPreferences file. Each Utils object opens the
 * same file, so new instances made in different places see the same values. Writes use apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.zalvaria.heloesolution.utils

import android.content.Context
import android.content.SharedPreferences
import com.zalvaria.heloesolution.model.Language

/**
 * Reads and writes the app settings kept in the SharedPreferences named Common.pref_name. An ad id
 * that is not set reads null, which turns that ad source off.
 */
class Utils(context: Context) {
    private val pref: SharedPreferences = context.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)

    fun nadId(): String? = pref.getString("nadId", null)

    fun fId(): String? = pref.getString("fId", null)

    fun fbnadIdSingle(): String? = pref.getString("fbnadIdSingle", null)

    fun fbadId(): String? = pref.getString("fbadId", null)

    fun getStartScreenbanner(): String? = pref.getString("startScreenbanner", null)

    fun getStartScreenbannerRedirect(): String? = pref.getString("startScreenbannerRedirect", null)

    /** True once the user has gone past the start screen. */
    fun getFirtTimeStart(): Boolean = pref.getBoolean("firtTimeStart", false)

    fun setFirtTimeStart() = pref.edit().putBoolean("firtTimeStart", true).apply()

    /**
     * With no stored locale, falls back to Common.languageArr[0], "hi".
     */
    fun getLanguageLocale(): String = pref.getString("languageLocale", null) ?: Common.languageArr[0].locale

    fun setLanguageLocale(locale: String) = pref.edit().putString("languageLocale", locale).apply()

    fun setLocalLanguageString(language: String) = pref.edit().putString("localLanguageString", language).apply()

    fun setLocalLanguageCode(code: String) = pref.edit().putString("localLanguageCode", code).apply()

    fun getLanguageArr(): ArrayList<Language> = Common.languageArr

    /**
     * False unless the setting is stored as true, so downloads show no ad by default.
     */
    val showAdAtDownload: Boolean
        get() = pref.getBoolean("showAdAtDownload", false)

    /**
     * True when at least adInterval milliseconds have passed since it last answered true, and then
     * records now as the last time an ad was shown.
     */
    fun checkLastTimeShow(): Boolean {
        val now = System.currentTimeMillis()
        // lastTimeShow defaults to 0, so the first call returns true. With an adInterval of 60000
        // and a show at 1000000, a call at 1030000 returns false and one at 1060000 returns true.
        if (now - pref.getLong("lastTimeShow", 0) < pref.getLong("adInterval", 60000)) {
            return false
        }
        // The timestamp is written only on a true answer, so false answers do not push the next ad
        // back.
        pref.edit().putLong("lastTimeShow", now).apply()
        return true
    }

    /** The backend's base URL, ending in a slash. */
    fun baseUrl(): String = pref.getString("baseUrl", null) ?: "http://127.0.0.1:8080/"
}
