/*
 * A text span that paints its text in the given color, underlines it only when asked, and runs the
 * supplied lambda on click.
 */
package com.cyrelor.feifei.utils

import android.text.TextPaint
import android.view.View
import androidx.annotation.ColorInt

class ClickableSpan(
    @ColorInt private val color: Int,
    val underline: Boolean = false,
    val onClick: () -> Unit = {},
) : android.text.style.ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies link color and underline first, so the two calls after it must
        // come later to override them.
        super.updateDrawState(ds)
        ds.setColor(color)
        ds.setUnderlineText(underline)
    }

}
