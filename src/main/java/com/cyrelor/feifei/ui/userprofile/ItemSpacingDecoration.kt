/*
 * Gives every list item except the one at adapter position 0 a margin of 5dp left and right and
 * 8dp top and bottom, converted to pixels through the RecyclerView passed in.
 */
package com.cyrelor.feifei.ui.userprofile

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import splitties.dimensions.dip

/**
 * 作品列表间距装饰器
 * 使用 dip() 扩展函数进行 dp 到 px 的转换
 */
class ItemSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, for example one being removed, returns without setting
        // any offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (position == 0) {
            // 防止 header 被撑开
            outRect.set(0, 0, 0, 0)
            return
        }
        // Neighbouring items each add their own margin, so the gap between two items is 10dp
        // across and 16dp down.
        val horizontalSpacing = recyclerView.dip(5)  // 左右间距 5dp
        val verticalSpacing = recyclerView.dip(8)    // 上下间距 8dp

        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
        outRect.top = verticalSpacing
        outRect.bottom = verticalSpacing
    }
}
