/*
 * Dialog that shows a message with an OK and a cancel button and passes each click to the
 * onButtonClick listener. The listener is read at click time, so it can be set before or after
 * show. The dialog never closes itself on a click; the listener has to dismiss it.
 */
package com.zalvaria.heloesolution.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.zalvaria.app.R

/**
 * A message with OK and cancel buttons. Each button only reports to onButtonClick; the listener
 * decides whether the dialog closes.
 */
class CommonDialog(context: Context, private val message: String) : Dialog(context) {
    var onButtonClick: OnButtonClick? = null

    interface OnButtonClick {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        findViewById<TextView>(R.id.txtMessage).text = message
        // With no listener set, the safe calls make both buttons do nothing.
        findViewById<Button>(R.id.btnOk).setOnClickListener { onButtonClick?.onPositiveButtonClick() }
        findViewById<Button>(R.id.btnCancel).setOnClickListener { onButtonClick?.onNegativeButtonClick() }
    }
}
