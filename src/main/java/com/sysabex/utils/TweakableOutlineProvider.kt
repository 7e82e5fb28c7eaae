package com.sysabex.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * @param cornerRadius: android.graphics.Outline.setRoundRect()'in edeceği giridiyi belirler
 *
 * @param scaleX: Outlinein genişlliğini ayarlar
 * -1 ile +1 arasında bir değer alabilir༼ ͡ ͡° ͜ʖ ͡ ͡°༽
 * Değerler background boyutuna ovarak işlenir
 *
 * @param scaleY: Yukardaki gibi ama Outlinein yüksekliğini kontrol eder
 *
 * @param yShift: Scaling işleminden sonra geriye kalan yüksekliği
 * y-axise göre kaydırır
 */
class TweakableOutlineProvider(
    val cornerRadius: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var yShift: Int = 0
) : ViewOutlineProvider() {

    /**
     * Reused across calls to avoid allocation; getOutline is not safe to run concurrently for two
     * views.
     */
    private val rect = Rect()

    override fun getOutline(view: View?, outline: Outline?) {
        // With a null view or background the rect keeps the previous bounds, so the last outline
        // is reused.
        view?.background?.copyBounds(rect)

        rect.scale(scaleX, scaleY)

        // The shift is applied after scaling, so it moves the scaled rect rather than changing its
        // size.
        rect.offset(
            0,
            yShift
        )

        outline?.setRoundRect(rect, cornerRadius)
    }

}
