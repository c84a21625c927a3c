// Stand-in for Simple Mobile Tools commons (not served): the two view extensions the app calls.
package com.simplemobiletools.commons.extensions

import android.view.View

fun View.beGone() {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}
