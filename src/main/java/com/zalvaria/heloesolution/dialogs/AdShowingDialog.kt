/*
 * Dialog that shows one line of text, passed in at construction, while an ad loads; its layout and
 * text are applied in onCreate, which runs the first time the dialog is shown.
 */
package com.zalvaria.heloesolution.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.zalvaria.app.R

/**
 * Waiting dialog shown while an ad loads. The content is set in onCreate, so window features can
 * still be requested after construction.
 */
class AdShowingDialog(activity: Activity, private val message: String) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_showing)
        // The layout must contain a TextView with id txtAdMessage, or this lookup fails.
        findViewById<TextView>(R.id.txtAdMessage).text = message
    }
}
