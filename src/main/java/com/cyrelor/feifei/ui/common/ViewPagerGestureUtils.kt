package com.cyrelor.feifei.ui.common

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager2.widget.ViewPager2

/**
 * 应用严格的滑动方向判定
 * 只有当水平位移超过垂直位移的 dominanceRatio 倍时才消费触摸事件
 * 
 * @param dominanceRatio 水平位移需超过垂直位移的倍数，默认 1.5f，值越大要求越严格
 * @param edgeAware 是否不消费从左侧边缘开始的向左滑动
 * @param edgeDp 左侧边缘范围（dp）
 */
fun androidx.viewpager2.widget.ViewPager2.applyStrictVerticalPaging(
    dominanceRatio: Float = 1.5f, 
    edgeAware: Boolean = false,
    edgeDp: Float = 24f
) {
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    // For example, 24 dp at density 3 gives a 72 px edge band.
    val edgePx = edgeDp * resources.displayMetrics.density
    
    var startX = 0f
    var startY = 0f
    // 是否已确认是垂直手势
    var isVerticalGesture = false
    
    // The listener sits on the pager's inner RecyclerView (its child 0), which takes the touch
    // stream; on the pager itself it would never see a move.
    getChildAt(0).setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                isVerticalGesture = false
                false // 不消费
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = kotlin.math.abs(event.x - startX)
                val dy = kotlin.math.abs(event.y - startY)
                
                // Once vertical, the rest of the gesture stays unconsumed even if horizontal
                // distance grows later.
                if (isVerticalGesture) {
                    // 已经被标记为垂直手势后，后续事件不再消费
                    return@setOnTouchListener false 
                }

                // Nothing is decided until either axis passes the touch slop, so small jitter
                // after a press neither consumes nor marks the gesture. With ratio 1.5, dx 30 and
                // dy 25 count as vertical because 30 is not above 37.5.
                if (dx > touchSlop || dy > touchSlop) {
                    // 判定
                    if (dx > dy * dominanceRatio) {
                        // 水平滑动
                        if (edgeAware && startX <= edgePx && event.x < startX) {
                            // A leftward swipe that began inside the left edge band is left
                            // unconsumed.
                            return@setOnTouchListener false 
                        }
                        return@setOnTouchListener true // 消费该事件
                    } else {
                        // 垂直滑动 -> 标记，不消费
                        isVerticalGesture = true
                        return@setOnTouchListener false
                    }
                }
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the vertical mark so the next gesture starts undecided.
                isVerticalGesture = false
                false
            }
            else -> false
        }
    }
}
