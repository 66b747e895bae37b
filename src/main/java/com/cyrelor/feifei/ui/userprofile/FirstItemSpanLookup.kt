/*
 * Sizes grid cells by adapter position: position 0 takes the full spanCount, every other position
 * takes one column.
 */
package com.cyrelor.feifei.ui.userprofile

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 让第一个 item（header）占满整行，但不影响后续 item
 */
class FirstItemSpanLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == 0) spanCount else 1
    }
}
