/*
 * Wraps a given view in a vertical QMUI top linear layout and installs the wrapper as the top area
 * of a continuous nested scroll layout. A top-area behavior is attached through CoordinatorLayout
 * params, so the scroll layout can coordinate that area's scrolling.
 */
package com.cyrelor.feifei.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopLinearLayout

class ContinuousNestedScrollHelper(private val context: Context, private val nestedScrollLayout: QMUIContinuousNestedScrollLayout) {

    private fun initTopView(view: View) {
        val topLinearLayout = QMUIContinuousNestedTopLinearLayout(context)
        topLinearLayout.orientation = LinearLayout.VERTICAL
        topLinearLayout.addView(view)
        // Full width and content height, so the top area is as tall as the wrapped view.
        val lp: LayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.behavior = QMUIContinuousNestedTopAreaBehavior(context)
        nestedScrollLayout.setTopAreaView(topLinearLayout, lp)
    }

    /**
     * Each call builds a new wrapper; the view passed in must have no parent, or addView throws.
     */
    fun attachTop(topView: View) {
        initTopView(topView)
    }

    fun attachBottomViewPager() {

    }
}
