/*
 * Extension helpers that read and set a View's visibility and install a throttled click listener.
 */
package com.cyrelor.feifei.utils

import android.view.View
import viewclick.throttleClick

/**可见性判断 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
fun View.isGone(): Boolean = visibility == View.GONE

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**显示 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**选择显示 */
fun View.show(shouldShow: Boolean) {
    if (shouldShow) {
        visible()
    } else {
        // show(false) uses GONE, not INVISIBLE, so the view also gives up its layout space.
        gone()
    }
}

/**
 * 节流点击
 * 用法： 最基础用法 button.onThrottleClick { Log.d("test", "触发") }
 */
fun View.onThrottleClick(interval: Long = 200L, block: (View) -> Unit) {
    // Replaces any earlier click listener.
    setOnClickListener(throttleClick(interval, block))
}
