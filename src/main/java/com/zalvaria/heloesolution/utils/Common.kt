/*
 * Constants shared across the app: the preferences file name that Utils opens, and the language
 * list whose first entry is the fallback locale.
 */
package com.zalvaria.heloesolution.utils

import com.zalvaria.heloesolution.model.Language

object Common {
    /** Name of the SharedPreferences file that holds every app setting. */
    const val pref_name = "heloesolution_pref"

    /** The languages shipped with the app. Entry 0 is the default when selection is off. */
    val languageArr = arrayListOf(
        Language("hi", "हिंदी", "hi"),
        Language("en", "English", "en")
    )
}
