/*
 * Sets the layout's height from its measured width and a stored width-to-height ratio. Until
 * setRadio gives a positive ratio, it measures like a plain ConstraintLayout.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class AspectRatioConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var ratio: Float = 0F

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            // For example, setRadio(16, 9) gives a ratio of about 1.78, so a width of 1080 becomes
            // a height of 607 after truncation.
            val heightSize = (widthSize / ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setRadio(width: Int, height: Int) {
        ratio = width.toFloat() / height
        requestLayout()
    }
}
