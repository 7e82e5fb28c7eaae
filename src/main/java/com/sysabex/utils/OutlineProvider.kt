/*
 * Resizes a Rect about its own centre by separate width and height factors, so the centre stays
 * fixed while the edges move in or out.
 */
package com.sysabex.utils

import android.graphics.Rect

import androidx.annotation.FloatRange

fun Rect.scale(
    @FloatRange(from = -1.0, to = 1.0) scaleX: Float,
    @FloatRange(from = -1.0, to = 1.0) scaleY: Float
) {
    val scaleWidth = width() * scaleX
    val scaleHeight = height() * scaleY
    // Example: width 100 and scaleX 0.8 give scaleWidth 80 and offset 10, so left moves right by
    // 10 and right moves left by 10; toInt truncates fractional edges.
    val widthOffset = (width() - scaleWidth) / 2
    val heightOffset = (height() - scaleHeight) / 2
    set(
        (left + widthOffset).toInt(),
        (top + heightOffset).toInt(),
        (right - widthOffset).toInt(),
        (bottom - heightOffset).toInt()
    )
}
