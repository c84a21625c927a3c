package com.zalvaria.heloesolution.model

/**
 * One language the app offers: the locale it applies, its name in that language and its code.
 */
class Language(val locale: String, val loacalLanguage: String, val languageCode: String)
