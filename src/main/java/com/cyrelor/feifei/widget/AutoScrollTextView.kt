/*
 * A RecyclerView shows reward records in a vertical list that is sized to at most three rows. When
 * there are more than three records, it scrolls up one row per interval on a main-looper handler
 * until a step cap is reached. setData hands the list to the inner adapter, measures one bound row
 * to size the view, and then starts or stops the timer. The runnable, the lifecycle overrides and
 * setScrollInterval all share handler, scrollCount and itemHeightPx.
 */
package com.cyrelor.feifei.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R

/**
 * 自动滚动文本视图
 * 数据超过 3 条时每隔一段时间向上滚动一行，达到最大滚动次数后停止
 */
class AutoScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    
    private val handler = Handler(Looper.getMainLooper())
    private var scrollInterval = DEFAULT_INTERVAL  // 默认 2 秒滚动一次
    private val rewardAdapter = RewardAdapter()
    private var data: List<RewardRecord> = emptyList()
    private var itemHeightPx = 0  // item 的实际高度（像素）
    /**
     * startAutoScroll resets scrollCount, so each restart (attach, becoming visible, new data or a
     * new interval) allows another two steps.
     */
    private var maxScrollCount = 2  // 最大滚动次数
    private var scrollCount = 0  // 当前滚动次数
    
    private val scrollRunnable = object : Runnable {
        override fun run() {
            // The runnable reschedules itself until scrollCount reaches the cap. With the defaults
            // (2000 ms, cap 2), rows move at 2 s and 4 s, and the check at 6 s stops it.
            if (rewardAdapter.itemCount > 1 && scrollCount < maxScrollCount) {
                // 如果数据条数 > 1 且未达到最大滚动次数，向上滚动一行
                smoothScrollBy(0, itemHeightPx)
                scrollCount++
                Log.d("AutoScrollTextView", "执行滚动，当前滚动次数: $scrollCount / $maxScrollCount")
                // 继续下一次滚动
                handler.postDelayed(this, scrollInterval)
            } else {
                // 达到最大滚动次数，停止滚动
                Log.d("AutoScrollTextView", "已达到最大滚动次数，停止滚动")
                stopAutoScroll()
            }
        }
    }
    
    init {
        // 初始化 RecyclerView
        layoutManager = LinearLayoutManager(context)
        adapter = rewardAdapter
        // 不按 padding 裁剪子视图
        clipToPadding = false
    }
    
    /**
     * 按测量的 item 高度设置自身高度（最多显示 3 条）
     */
    private fun updateHeight() {
        // With no data the view falls back to wrap content, and itemHeightPx keeps its previous
        // value.
        if (data.isEmpty()) {
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            return
        }
        
        // 创建一个临时 ViewHolder 来测量 item 高度
        val tempViewHolder = rewardAdapter.createViewHolder(this, 0)
        rewardAdapter.onBindViewHolder(tempViewHolder, 0)
        
        // 测量 item 的实际高度
        // Before the first layout the width is still 0, and the item is measured at its natural
        // width instead.
        val widthMeasureSpec = if (width > 0) MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // UNSPECIFIED lets the item report its natural height at that width.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        tempViewHolder.itemView.measure(widthMeasureSpec, heightMeasureSpec)
        itemHeightPx = tempViewHolder.itemView.measuredHeight
        Log.d("AutoScrollTextView", "测量的 item 高度: ${itemHeightPx}px")
        
        // 设置 RecyclerView 高度为数据条数（最多 3 条）* item 高度
        val totalHeight = 3.coerceAtMost(data.size) * itemHeightPx
        Log.d("AutoScrollTextView", "设置 RecyclerView 高度: ${totalHeight}px (${itemHeightPx}px × ${3.coerceAtMost(data.size)})")

        // Reassigning layoutParams, rather than only changing height, makes the view request a new
        // layout.
        val params = layoutParams
        params.height = totalHeight
        layoutParams = params
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scrolling restarts only if data was set before attachment; startAutoScroll still
        // requires more than three records.
        if (data.isNotEmpty()) {
            startAutoScroll()
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending runnable keeps the main-looper handler from running scroll steps
        // for a view that is no longer in a window.
        stopAutoScroll()
    }
    
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This fires for changes to this view or any ancestor, and visibility is that of
        // changedView. Becoming visible restarts with a fresh step count.
        if (visibility == VISIBLE) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }
    
    /**
     * 设置数据
     */
    fun setData(data: List<RewardRecord>) {
        this.data = data
        this.scrollCount = 0
        Log.d("AutoScrollTextView", "setData: 接收到 ${data.size} 条数据")
        rewardAdapter.setData(this.data)
        // Height is measured before the scroll decision, so the first step moves by the new row
        // height.
        updateHeight()
        if (this.data.isNotEmpty()) {
            // Three rows fit without scrolling, so only a fourth record enables the timer.
            if (this.data.size > 3) {
                Log.d("AutoScrollTextView", "数据数量 > 3，启动滚动，最大滚动次数: $maxScrollCount")
                startAutoScroll()
            } else {
                Log.d("AutoScrollTextView", "数据数量 <= 3，不滚动")
                stopAutoScroll()
            }
        }
    }
    
    /**
     * 设置滚动间隔（毫秒）
     */
    fun setScrollInterval(intervalMs: Long) {
        this.scrollInterval = intervalMs
        if (data.isNotEmpty()) {
            // Restarting applies the new interval to the next step and also resets scrollCount
            // through startAutoScroll.
            stopAutoScroll()
            startAutoScroll()
        }
    }
    
    /**
     * 开始自动滚动
     */
    fun startAutoScroll() {
        if (data.size > 3) {
            scrollCount = 0  // 重置滚动计数
            // Removing before posting keeps at most one pending runnable, so repeated starts never
            // run steps side by side.
            handler.removeCallbacks(scrollRunnable)
            handler.postDelayed(scrollRunnable, scrollInterval)
            Log.d("AutoScrollTextView", "滚动已启动，间隔 = ${scrollInterval}ms，最大滚动次数: $maxScrollCount")
        } else {
            Log.d("AutoScrollTextView", "数据数量不足，不启动滚动")
        }
    }
    
    /**
     * 停止自动滚动
     */
    fun stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable)
        Log.d("AutoScrollTextView", "滚动已停止")
    }
    
    /**
     * 中奖记录数据类
     */
    data class RewardRecord(
        val userInfo: String,
        val time: String
    )
    
    /**
     * 中奖记录适配器
     */
    inner class RewardAdapter : RecyclerView.Adapter<RewardAdapter.ViewHolder>() {
        private var items: List<RewardRecord> = emptyList()
        
        override fun getItemCount(): Int = items.size
        
        fun setData(data: List<RewardRecord>) {
            // The list reference passed in is kept as is, without copying.
            items = data
            notifyDataSetChanged()
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView adds the row view itself.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_reward_record, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only userInfo is shown; time is never bound.
            val item = items[position]
            holder.textView.text = item.userInfo
            Log.d("AutoScrollTextView", "绑定第 ${position + 1} 条: ${item.userInfo}")
        }
        
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.text_user_info)

        }
    }
    
    companion object {
        private const val DEFAULT_INTERVAL = 2000L  // 默认 2 秒
        private const val VISIBLE_ITEM_COUNT = 3  // 显示 3 个 item 的高度
    }
}
