/*
 * Applies the locale stored in Utils to the whole process and to one context's resources.
 */
package com.zalvaria.heloesolution.sdownloader.utils

import android.content.Context
import android.content.res.Configuration
import com.zalvaria.heloesolution.utils.Utils
import java.util.Locale

class LanguageChange {
    /**
     * Applies the stored language locale as the default and to the context's resources.
     */
    fun storeUserLanguage(context: Context) {
        // With nothing stored, this is the first entry of Common.languageArr, "hi".
        val locale = Locale(Utils(context).getLanguageLocale())
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // Only this context's resources change; other contexts keep their configuration.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
