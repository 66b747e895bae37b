/*
 * Watches an activity's content view on every global layout pass and tells a listener whenever the
 * soft keyboard switches between shown and hidden, with a height in pixels. setListener attaches a
 * KeyboardLayoutListener and, for lifecycle owners, detaches it on destroy. The listener can also
 * request its own removal by returning true. The height comes from IME window insets when they can
 * be read. Otherwise it comes from the gap between the root view height and the visible display
 * frame, measured against a baseline taken while the keyboard is closed.
 */
package com.cyrelor.feifei.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.cyrelor.utils.LOG

import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils

/**
 * Keyboard height helper: adjust controls dynamically when keyboard pops up
 */
object KeyboardHeightHelper {

    // Keyboard visible threshold (dp), approx > 200dp treated as keyboard visible
    private const val KEYBOARD_VISIBLE_THRESHOLD_DP = 200f

    /**
     * Set keyboard height listener for Activity
     * @param activity Activity
     * @param listener Callback: isVisible, keyboard height in px; return true to auto remove listener
     */
    fun setListener(
        activity: Activity,
        listener: KeyboardHeightListener
    ) {
        // When the window or content view is missing, nothing is registered and the listener is
        // never called.
        val contentView = getActivityRoot(activity) ?: return
        val observer = KeyboardLayoutListener(activity, contentView, listener)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(observer)

        // Auto remove listener on Activity destroy
        if (activity is LifecycleOwner) {
            // Activities that are not lifecycle owners keep the observer until the listener
            // returns true.
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        observer.removeListener()
                        // The observer removes itself so the destroy handling runs only once.
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    /**
     * Get Activity root view (content)
     */
    private fun getActivityRoot(activity: Activity): View? {
        // android.R.id.content is the frame that holds the views set through setContentView.
        return (activity.window?.decorView?.findViewById(android.R.id.content))
    }

    /**
     * GlobalLayoutListener implementation for keyboard visibility/height
     */
    class KeyboardLayoutListener(
        private val activity: Activity,
        private val activityRoot: View,
        private val listener: KeyboardHeightListener
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Holds the last reported state; callbacks fire only when a newly computed state differs,
         * so repeated layouts with the keyboard still open stay silent.
         */
        private var wasOpened = false
        private val rect = Rect()
        /**
         * Example: at density 3.0, 200dp gives 200*3+0.5 = 600.5, which truncates to 600 px.
         */
        private val visibleThreshold: Int = dp2px(activity, KEYBOARD_VISIBLE_THRESHOLD_DP)

        // 记录关闭键盘时的基线高度差，用于精确计算键盘高度
        private var baselineHeightDiff: Int = -1

        /**
         * Adding 0.5 before truncating rounds to the nearest pixel instead of always rounding
         * down.
         */
        private fun dp2px(activity: Activity, dp: Float): Int = (dp * activity.resources.displayMetrics.density + 0.5f).toInt()

        /**
         * Try to get keyboard height from WindowInsets. Return null if not available.
         * Works on API 30+ via WindowInsets.Type; below that via WindowInsetsCompat.
         */
        private fun getKeyboardHeightFromInsets(view: View): Int?
        {
            // A null rootWindowInsets (view not attached yet) or any exception yields null, which
            // sends onGlobalLayout to the frame-based fallback.
            try {
                val insets = view.rootWindowInsets ?: return null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom

                    val navInsets = insets.getInsets(WindowInsets.Type.navigationBars())
                    LOG.d("Keyboard", " imeInsets.bottom ${imeBottom}, navInsets ${navInsets}")
                    // On API 30+ this never returns null once insets exist, and a hidden keyboard
                    // gives 0 minus the nav bar inset, which is not positive; example: IME bottom
                    // 900 and nav bottom 126 give 774 px.
                    return imeBottom - navInsets.bottom
                } else {
                    val ws = WindowInsetsCompat.toWindowInsetsCompat(insets)
                    val compatInsets = ws.getInsets(WindowInsetsCompat.Type.ime())
                    val navInsets = ws.getInsets(WindowInsetsCompat.Type.navigationBars())

                    val bot = compatInsets.bottom
                    // Below API 30, a zero IME inset returns null rather than 0, so a closed
                    // keyboard is detected by the fallback path there.
                    return if (bot > 0) {
                        bot - navInsets.bottom
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Reads only the platform dimension value; whether a navigation bar is actually on screen
         * is not checked here.
         */
        private fun getNavigationBarHeight(activity: Activity): Int {
            // Try to get navigation bar height
            return try {
                val res = activity.resources
                val resourceId = res.getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
                )
                // getIdentifier returns 0 when the resource name is not found, and this height
                // then counts as 0.
                if (resourceId > 0) {
                    res.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            } catch (e: Exception) {
                0
            }
        }

        override fun onGlobalLayout() {
            // 优先使用 WindowInsets 计算键盘高度
            val insetsHeight = getKeyboardHeightFromInsets(activityRoot)
            if (insetsHeight != null) {
                val isOpen = insetsHeight > 0

                // This path does not touch baselineHeightDiff, so the baseline only comes from
                // fallback passes.
                if (isOpen != wasOpened) {
                    wasOpened = isOpen
                    // The screen height is used only in the log line below.
                    val screenHeight = ScreenUtils.getScreenHeight(activity)

                    LOG.d("Keyboard", " open ${isOpen} keyboardHeightFromInsets ${insetsHeight} screen height ${screenHeight}")
                    if (listener.onKeyboardHeightChanged(isOpen, insetsHeight)) {
                        removeListener()
                    }
                }
                // Returning here skips the fallback whenever insets gave a value, even when the
                // state did not change.
                return
            }

            // 回退路径
            activityRoot.getWindowVisibleDisplayFrame(rect)
            val rootViewHeight = activityRoot.rootView.height
            // While closed, this difference is only system bars; example: root 2400 px and frame
            // 2200 px give 200.
            val heightDiff = rootViewHeight - rect.height()
            LOG.d("Keyboard", "rootViewHeight $rootViewHeight ,rect height ${rect.height()}, screen height ${ScreenUtils.getScreenHeight(activity)}")
            val navigationBarHeight = getNavigationBarHeight(activity)
            // Example: a 600 px threshold plus a 126 px nav bar means a difference above 726 px
            // counts as open.
            val isOpen = heightDiff > visibleThreshold+navigationBarHeight

            // 在键盘未弹出时记录基线高度差
            if (!isOpen) {
                // The baseline refreshes on every closed layout pass, so bar changes while closed
                // are tracked.
                baselineHeightDiff = heightDiff
            }

            if (isOpen != wasOpened) {
                wasOpened = isOpen
                // Example: baseline 200 and open difference 1100 give 900 px; before any closed
                // pass, the baseline is still -1 and 0 is reported.
                val keyboardHeight = if (isOpen && baselineHeightDiff >= 0) {
                    (heightDiff - baselineHeightDiff).coerceAtLeast(0)
                } else {
                    0
                }
                if (listener.onKeyboardHeightChanged(isOpen, keyboardHeight)) {
                    removeListener()
                }
            }
        }

        fun removeListener() {
            val observer = activityRoot.viewTreeObserver
            // Calling remove on a dead ViewTreeObserver throws IllegalStateException, so the
            // removal is skipped once the tree is gone.
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Called from onGlobalLayout on the UI thread, and only when the computed open state flips.
     */
    interface KeyboardHeightListener {
        /**
         * Keyboard visibility/height change callback
         * @param isOpen Keyboard visible
         * @param keyboardHeightInDp Keyboard height (px)，0 when not visible
         * @return true if listener should be removed
         */
        fun onKeyboardHeightChanged(isOpen: Boolean, keyboardHeightInDp: Int): Boolean
    }
}
