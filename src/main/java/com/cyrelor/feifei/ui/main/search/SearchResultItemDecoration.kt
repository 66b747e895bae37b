/*
 * Gives each search result item a fixed top gap in the list.
 */
package com.cyrelor.feifei.ui.main.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import splitties.dimensions.dip

/**
 * 搜索结果项装饰器
 * 用于设置搜索结果列表项之间的间距
 */
class SearchResultItemDecoration(
    private val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // dip converts 12 dp to pixels for the screen density, e.g. 24 px at density 2.
        outRect.top = recyclerView.dip(12)  // 设置顶部间距为12dp
    }
}
