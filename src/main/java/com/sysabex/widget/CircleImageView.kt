/*
 * Keeps a cached center, radius and circle path that match the view's current size and padding.
 * These are recomputed after every size change and every padding change. onDraw first paints the
 * background circle, then clips the canvas to the path before the superclass draws the image. A
 * colour filter therefore reaches only the image pixels.
 */
package com.sysabex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that shows its image cut to the largest circle fitting inside its padding, on top of
 * an optional circle background colour (transparent by default). A colour filter tints only the
 * image, not that background.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Reused across updates: updateCircle resets and refills it rather than allocating a new path.
     */
    private val circlePath = Path()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }
    /**
     * centerX, centerY and radius are in view pixels and always match circlePath. Before the first
     * size change the radius is 0, so onDraw draws nothing.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    fun setCircleBackgroundColor(@ColorInt circleBackgroundColor: Int) {
        // An unchanged colour returns early, so no redundant redraw is requested.
        if (circleBackgroundColor == backgroundPaint.color) return
        backgroundPaint.color = circleBackgroundColor
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCircle()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        updateCircle()
    }

    private fun updateCircle() {
        // Example: width 100, height 80, all paddings 10 gives 80 by 60 of room, center (50, 40)
        // and radius 30. coerceAtLeast(0) keeps padding larger than the view from giving a
        // negative radius.
        val availableWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        val availableHeight = (height - paddingTop - paddingBottom).coerceAtLeast(0)
        centerX = paddingLeft + availableWidth / 2f
        centerY = paddingTop + availableHeight / 2f
        radius = minOf(availableWidth, availableHeight) / 2f
        circlePath.reset()
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // With zero room, the background and the image are both skipped.
        if (radius <= 0f) return
        // A fully transparent background is not drawn at all.
        if (Color.alpha(backgroundPaint.color) != 0) {
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        }
        // Saving and restoring limits the circular clip to the image draw, so later drawing on
        // this canvas is not clipped.
        val saveCount = canvas.save()
        canvas.clipPath(circlePath)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
