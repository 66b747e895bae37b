/*
 * A suspend callback that ignores its Boolean and posts a full adapter refresh onto the
 * ViewPager's message queue.
 */
package com.cyrelor.feifei.ui.shortdrama

/**
 * 收到状态变化后，在 ViewPager 的消息队列中刷新整个列表
 */
internal class ViewPagerRefresher(
    private val activity: SwipePlayerActivity
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") noUse: Boolean) {
        activity.viewPager.post {
            activity.adapter.notifyDataSetChanged()
        }
    }
}
