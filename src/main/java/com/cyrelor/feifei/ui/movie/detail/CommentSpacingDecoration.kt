/*
 * Offsets every comment row after the first: each is indented from the left and spaced below, with
 * extra space under the last row.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import splitties.dimensions.dip

/**
 * 评论间距装饰类
 * 
 * @param recyclerView RecyclerView实例，用于换算dip尺寸
 */
class CommentSpacingDecoration(
    private val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 1 to 3 get a 16dp bottom and position 4 gets 56dp.
        val totalCount = parent.adapter?.itemCount ?: 0
        
        // Position 0 gets no offset, and neither does a detached view, whose adapter position is
        // -1.
        if (position > 0) {
            // 非第一个回复设置左边距
            outRect.left = recyclerView.dip(56)
            
            // 每个回复条目都有底边距
            if (position == totalCount - 1) {
                // 最后一个回复有更大的底边距
                outRect.bottom = recyclerView.dip(56)
            } else {
                // 非最后一个回复
                outRect.bottom = recyclerView.dip(16)
            }
        }
    }
}
