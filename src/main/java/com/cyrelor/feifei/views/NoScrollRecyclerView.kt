package com.cyrelor.feifei.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that lays out all of its items at their full height and never scrolls by itself;
 * the page around it (a scroll view or the screen) does the scrolling. Used for the search
 * history chips.
 */
class NoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        isNestedScrollingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST with the largest size a spec can carry lets the layout manager measure every
        // item instead of stopping at the visible height.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandSpec)
    }

    override fun canScrollVertically(direction: Int): Boolean = false

    override fun canScrollHorizontally(direction: Int): Boolean = false
}
