/*
 * Toggles nested scrolling on the first RecyclerView child of a ViewPager2; if there is no such
 * child, nothing changes.
 */
package com.cyrelor.feifei.utils

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 设置 ViewPager2 内部 RecyclerView 的嵌套滚动开关，用于嵌套子类
 * enableNestedScroll(false)
 * */
fun ViewPager2.enableNestedScroll(enabled: Boolean) {
    children.firstOrNull { it is RecyclerView }?.apply {
        isNestedScrollingEnabled = enabled
    }
}
