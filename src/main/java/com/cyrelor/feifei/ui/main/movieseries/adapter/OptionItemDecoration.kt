/*
 * Adds 6 dp of spacing to the right of every option item. The value is converted with splitties'
 * dip on the RecyclerView the decoration was built with.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import splitties.dimensions.dip

/**
 * 选项项目装饰器
 */
class OptionItemDecoration(
    private val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 每个item右侧添加间距
        outRect.right = recyclerView.dip(6)
    }
}
