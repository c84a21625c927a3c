package com.zalvaria.heloesolution.glideRules

/**
 * An image to load by its URL, through the loader that MyAppGlideModule registers.
 */
class MyImageModel(val url: String?)
