package com.zalvaria.heloesolution.sdownloader.model

/**
 * One of the user's uploads: type is "video" or "image", file its name on the backend, and
 * dataWatermark the text shared and drawn with it.
 */
class ActionHelp(val type: String, val file: String, val caption: String?, val dataWatermark: String?)
