/*
 * Button handler for a CommonDialog: the positive button dismisses it, and the negative button
 * does nothing.
 */
package com.zalvaria.heloesolution.sdownloader.adapter

import com.zalvaria.heloesolution.dialogs.CommonDialog

internal class ShowAlertButtonListener(private val commonDialog: CommonDialog) :
    CommonDialog.OnButtonClick {
    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {}
}
