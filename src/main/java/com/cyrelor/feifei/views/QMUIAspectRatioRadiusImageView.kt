/*
 * A QMUI rounded image view that, once given a width-to-height ratio, sets its height from the
 * width it is offered. With no ratio it measures exactly like its parent class.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class QMUIAspectRatioRadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : QMUIRadiusImageView(context, attrs, defStyleAttr) {

    /**
     * A value of 0 means no ratio, so onMeasure uses the parent's measurement.
     */
    private var ratio = 0f

    // With a ratio set, the height is derived from the measured width.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, setRadio(16, 9) gives about 1.778, so a width of 320 gives a height of 180,
        // and both sizes are passed as EXACTLY. A height of 0 in setRadio gives an infinite ratio
        // and a height of 0. Two zeros give NaN, which fails this check, so the parent's
        // measurement is used.
        if (ratio > 0) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = (width / ratio).toInt()
            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setRadio(width: Int, height: Int) {
        ratio = width.toFloat() / height.toFloat()
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout()
    }
}
