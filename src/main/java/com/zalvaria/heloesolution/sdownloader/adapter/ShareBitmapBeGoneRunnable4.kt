/*
 * Runnable that sets the given detail layout to gone with beGone on run.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import android.widget.RelativeLayout
import com.simplemobiletools.commons.extensions.beGone

internal class ShareBitmapBeGoneRunnable4(private val llDetail: RelativeLayout) : Runnable {
    override fun run() {
        llDetail.beGone()
    }
}
