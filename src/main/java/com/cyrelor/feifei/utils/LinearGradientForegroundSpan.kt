/*
 * Paints the covered text with a horizontal gradient from startColor at x=0 to endColor at
 * gradientWidth, clamped beyond that range; UpdateAppearance marks it as changing appearance only,
 * not layout.
 */
package com.cyrelor.feifei.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class LinearGradientForegroundSpan(
    private val startColor: Int,
    private val endColor: Int,
    private val gradientWidth: Float
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        tp.shader = LinearGradient(
            0f, 0f, gradientWidth, 0f,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
    }
}
