/*
 * Custom view that draws a grey full ring, a coloured arc for the share done and centred text, all
 * sized from the view's own width and height. setText and setProgress store a value and call
 * invalidate so onDraw runs again.
 */
package com.zalvaria.heloesolution.sdownloader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A progress ring from 0 to 100 with a text in its centre.
 */
class CircleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Readable from outside but only set through setProgress, which applies no clamping.
     */
    var percent = 0f
        private set
    private var text = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = RectF()

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    fun setProgress(progress: Float) {
        percent = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A width of 100 gives a stroke of 10 and a ring from 10 to 90, so the stroke stays inside
        // the view.
        val stroke = width / 10f
        ring.set(stroke, stroke, width - stroke, height - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.LTGRAY
        canvas.drawArc(ring, 0f, 360f, false, paint)
        paint.color = Color.rgb(0, 150, 136)
        // -90° is the top; drawing runs clockwise, so 50 sweeps 180°. A sweep of 360° or more
        // draws the whole ring.
        canvas.drawArc(ring, -90f, 360f * percent / 100f, false, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.textSize = height / 3f
        paint.textAlign = Paint.Align.CENTER
        // ascent is negative, so this baseline centres the glyphs vertically.
        canvas.drawText(text, width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
