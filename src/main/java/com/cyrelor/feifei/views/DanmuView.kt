/*
 * Draws lines of text that enter past the right edge and move left until they have fully left the
 * view. addDanmu appends an item with a random row, colour and speed. startDanmu launches a
 * main-thread loop that moves every item, drops those that are off screen and requests a redraw.
 * onDraw then paints whatever is in the list. stopDanmu, which also runs on detach, cancels the
 * loop and empties the list, after which startDanmu can begin a new loop.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.random.Random

@StabilityInferred(parameters = 0)
class DanmuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * addDanmu and the animation loop change this list, and onDraw reads it.
     */
    private val danmuList = mutableListOf<DanmuItem>()
    private var coroutineScope: CoroutineScope? = null
    private val random = Random(System.currentTimeMillis())

    // 弹幕配置
    private val danmuTextSize = 32f
    private val danmuSpeed = 3f
    private val danmuColors = listOf(
        Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.MAGENTA
    )

    /**
     * x is the only mutable field. speed is the number of pixels the item moves left on each loop
     * tick.
     */
    data class DanmuItem(
        val text: String,
        var x: Float,
        val y: Float,
        val color: Int,
        val speed: Float = 3f,
        val textSize: Float = 32f
    )

    init {
        paint.textSize = danmuTextSize
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        danmuList.forEach { danmu ->
            paint.color = danmu.color
            paint.textSize = danmu.textSize
            canvas.drawText(danmu.text, danmu.x, danmu.y, paint)
        }
    }

    /** 从顶部到底部随机Y坐标 */
    private fun getRandomY(): Float {
        // Each row is 52 px tall (32 + 20). A 520 px view gives 10 rows with baselines at 52, 104
        // … 520. Rows are counted from 1, so text is never drawn above the top edge. A view
        // shorter than 52 px puts every item on the 52 baseline.
        val itemHeight = danmuTextSize + 20
        val rows = (height / itemHeight).toInt()
        if (rows <= 0) return itemHeight
        return itemHeight * (random.nextInt(rows) + 1)
    }

    /** 更新弹幕位置，移除超出屏幕的弹幕 */
    private fun updateDanmu() {
        val iterator = danmuList.iterator()
        while (iterator.hasNext()) {
            val danmu = iterator.next()
            // An item is removed only once its right end, x plus its text width, passes the left
            // edge, so long texts keep scrolling until they are hidden.
            danmu.x -= danmu.speed
            val bounds = Paint().apply { textSize = danmu.textSize }.let { p ->
                Rect().also { r -> p.getTextBounds(danmu.text, 0, danmu.text.length, r) }
            }
            if (danmu.x + bounds.width() < 0) {
                iterator.remove()
            }
        }
    }

    /** 添加弹幕 */
    fun addDanmu(text: String) {
        // Before layout the measured size is zero, so texts added then are dropped rather than
        // queued.
        if (measuredHeight <= 0 || measuredWidth <= 0) return
        val bounds = Paint().apply { textSize = danmuTextSize }.let { p ->
            Rect().also { r -> p.getTextBounds(text, 0, text.length, r) }
        }
        val danmu = DanmuItem(
            text = text,
            x = width.toFloat() + bounds.width(),
            y = getRandomY(),
            color = danmuColors.random(),
            speed = danmuSpeed + random.nextFloat() * 2f
        )
        danmuList.add(danmu)
    }

    /** 启动弹幕动画循环 */
    fun startDanmu() {
        // A second call while the loop is running does nothing, so only one loop ever runs.
        if (coroutineScope == null) {
            coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            coroutineScope?.launch {
                while (isActive) {
                    updateDanmu()
                    // invalidate schedules onDraw, and delay(16) spaces ticks about 16 ms apart.
                    // Movement is per tick, so the on-screen speed follows the tick rate rather
                    // than the elapsed time.
                    invalidate()
                    delay(16)
                }
            }
        }
    }

    /** 停止弹幕动画 */
    fun stopDanmu() {
        coroutineScope?.cancel()
        coroutineScope = null
        danmuList.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDanmu()
    }
}
