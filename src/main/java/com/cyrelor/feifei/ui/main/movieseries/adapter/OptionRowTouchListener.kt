/*
 * Keeps horizontal drags on an option row inside the row by telling the parent not to intercept
 * touches, and hands vertical drags back to the parent.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 选项行触摸监听器
 */
class OptionRowTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    /**
     * This is in raw pixels, not scaled by density. Until movement reaches 10 on either axis, the
     * parent keeps the setting made on down.
     */
    private val touchSlop = 10f
    private var initialX = 0f
    private var initialY = 0f
    
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // The parent is blocked from the first touch so it cannot take the gesture before
                // the direction is known.
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(e.x - initialX)
                val deltaY = abs(e.y - initialY)
                
                if (deltaX >= touchSlop || deltaY >= touchSlop) {
                    // Example: a move of 15 across and 4 down counts as horizontal, so the row
                    // keeps the gesture.
                    if (deltaX > deltaY) {
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    } else {
                        rv.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                rv.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The listener never consumes events, so the RecyclerView still handles its own scrolling
        // and clicks.
        return false
    }
}
