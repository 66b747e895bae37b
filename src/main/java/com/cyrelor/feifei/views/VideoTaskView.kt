/*
 * Floating video-task widget that its owner drives through setState. A timing state shows a
 * progress panel with a percentage and mission text. A claimable state swaps in a completion panel
 * and briefly shows a hint that then slides away, and the remaining states hide the whole view.
 * Click handlers only forward to the owner's listener properties, and touch handling stops
 * ancestors from intercepting gestures that start inside its bounds.
 */
package com.cyrelor.feifei.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.LayoutVideoTaskBinding
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.repository.network.api.model.task.TaskState
import com.cyrelor.utils.LOG

/**
 * 视频任务悬浮组件
 */
class VideoTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to the main looper, so the delayed hint dismissal runs on the UI thread, where view
     * animation is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var taskTime: Int = 0
    private var reward: Int = 0

    private var taskBinding: LayoutVideoTaskBinding? = null

    /**
     * Kept as a single instance so showGetMoreGoldText can remove a pending dismissal before
     * posting a new one.
     */
    private val dismissGetMoreGoldRunnable = Runnable {
        dismissGetMoreGoldText()
    }

    /**
     * 是否强制拦截触摸事件
     */
    var forceInterceptTouch: Boolean = false

    /**
     * 关闭按钮点击监听
     */
    var onCloseListener: (() -> Unit)? = null

    /**
     * 图片点击监听
     */
    var onImageClickListener: (() -> Unit)? = null

    /**
     * 领取按钮点击监听
     */
    var onClaimRewardListener: (() -> Unit)? = null

    // 视频任务
    init {
        // 使用 inflate 方法加载布局并直接指定父容器
        taskBinding = LayoutVideoTaskBinding.inflate(LayoutInflater.from(context), this, true)
        // Clicks are throttled, and each listener is read at click time, so the owner may assign
        // it after construction.
        taskBinding?.buttonClose?.onThrottleClick {
            LOG.d("VideoTaskView", "关闭按钮被点击，onCloseListener = ${onCloseListener != null}")
            onCloseListener?.invoke()
        }

        findViewById<ImageView>(R.id.image_gift_progress)?.onThrottleClick {
            LOG.d("VideoTaskView", "进度图片被点击")
            onImageClickListener?.invoke()
        }
        findViewById<ImageView>(R.id.image_gift_complete)?.onThrottleClick {
            LOG.d("VideoTaskView", "完成图片被点击")
            onImageClickListener?.invoke()
        }

        taskBinding?.layoutComplete?.buttonRewardGold?.onThrottleClick {
            LOG.d("VideoTaskView", "领取按钮被点击")
            onClaimRewardListener?.invoke()
        }
        // 默认不可见
        visibility = View.GONE


        // 设置背景为透明
        setBackgroundColor(Color.TRANSPARENT)
        // 启用自身的点击和焦点
        isClickable = true
        isFocusable = true
    }

    // 隐藏获取更多金币提示的动画，动画执行完恢复原状态
    private fun dismissGetMoreGoldText() {
        val textGetMoreGold = findViewById<TextView>(R.id.text_get_more_gold) ?: return
        // The text slides right by its own width plus 50 pixels while fading out over 300 ms; a
        // 200-pixel-wide label ends 250 pixels to the right.
        val targetX = textGetMoreGold.width + 50
        val animator = textGetMoreGold.animate()
            .translationX(targetX.toFloat())
            .alpha(0f)
            .setDuration(300L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                // 动画结束后隐藏View并重置属性
                textGetMoreGold.visibility = View.GONE
                // Resetting translation and alpha after hiding lets the next showGetMoreGoldText
                // start from the resting position.
                textGetMoreGold.translationX = 0f
                textGetMoreGold.alpha = 1f
            }
        animator.start()
    }

    private fun showGetMoreGoldText() {
        val textGetMoreGold = findViewById<TextView>(R.id.text_get_more_gold) ?: return

        // 移除之前可能存在的消失任务
        handler.removeCallbacks(dismissGetMoreGoldRunnable)
        // A running slide-out is cancelled because ViewPropertyAnimator skips withEndAction on
        // cancel. The old animation therefore cannot hide the text about to be shown. Together
        // with the removed runnable, each call starts a fresh 2000 ms visible period.
        textGetMoreGold.animate().cancel()

        // 显示文字
        textGetMoreGold.visibility = View.VISIBLE
        textGetMoreGold.alpha = 1f
        textGetMoreGold.translationX = 0f

        // 延迟消失
        handler.postDelayed(dismissGetMoreGoldRunnable, 2000)
    }

    private fun updateProgress(remainingTime: Int, totalTime: Int, reward: Int) {
        if (taskBinding == null) return
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        val textMission = findViewById<TextView>(R.id.text_mission)
        // The percentage elapsed uses integer math: totalTime 300 with remainingTime 120 gives 180
        // * 100 / 300 = 60. A non-positive total shows 0 instead of dividing by zero.
        progressBar?.progress = if (totalTime > 0) {
            ((totalTime - remainingTime) * 100 / totalTime)
        } else {
            0
        }
        // Minutes come from whole-number division, raised to at least 1: a totalTime of 300 reads
        // 5, and 30 would give 0 but shows 1.
        textMission?.text = "看${(totalTime / 60).coerceAtLeast(1)}分钟视频\n领取${reward}金币"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null removes every pending callback and message, including a queued hint
        // dismissal that would otherwise animate a detached view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 如果触摸点在VideoTaskView内部，允许子view处理事件
        if (ev == null || visibility != VISIBLE) {
            return false
        }

        val x = ev.x
        val y = ev.y

        // 检查触摸点是否在VideoTaskView的边界内
        val isInBounds = x >= 0 && x <= width && y >= 0 && y <= height

        if (isInBounds) {
            // 触摸点在组件内，阻止父组件拦截，但允许子view处理
            parent?.requestDisallowInterceptTouchEvent(true)
            return false // 不拦截，让子view处理
        } else {
            // 触摸点在组件外，交由默认处理
            return super.onInterceptTouchEvent(ev)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null || visibility != VISIBLE) {
            return false
        }

        val x = event.x
        val y = event.y

        // 检查触摸点是否在VideoTaskView的边界内
        val isInBounds = x >= 0 && x <= width && y >= 0 && y <= height

        if (isInBounds) {
            // 组件内的事件，阻止父组件拦截
            parent?.requestDisallowInterceptTouchEvent(true)
            // Because init marks the view clickable, the default handling consumes in-bounds
            // touches, so they do not reach views behind it.
            return super.onTouchEvent(event) // 交由默认处理
        } else {
            // 组件外的事件，返回false让父容器处理（穿透）
            return false
        }
    }

    /**
     * 设置对应的状态
     */
    fun setState(state: TaskState) {
        if (taskBinding == null) return
        when (state) {
            is TaskState.Idle -> {
                // Idle, Ended and Closed all hide the widget without changing its inner panels.
                visibility = GONE
            }

            is TaskState.Timing -> {
                visibility = VISIBLE
                // Only one panel is visible at a time: the progress panel while timing, and the
                // completion panel once the reward can be claimed.
                findViewById<View>(R.id.layout_progress)?.visibility = VISIBLE
                findViewById<View>(R.id.layout_complete)?.visibility = GONE
                updateProgress(
                    remainingTime = state.remainingTime,
                    totalTime = state.totalTime,
                    reward = state.reward
                )
            }

            is TaskState.CanClaim -> {
                visibility = VISIBLE
                findViewById<View>(R.id.layout_progress)?.visibility = GONE
                findViewById<View>(R.id.layout_complete)?.visibility = VISIBLE
                showGetMoreGoldText()
            }

            is TaskState.Ended -> {
                visibility = GONE
            }

            is TaskState.Closed -> {
                visibility = GONE
            }
        }
    }

    fun setTaskData(taskTime: Int, reward: Int) {
        this.taskTime = taskTime
        this.reward = reward
    }
}
