/*
 * Any mode change triggers a full adapter rebind, posted through the ViewPager's message queue.
 */
package com.cyrelor.feifei.ui.main.shortdrama

/**
 * 只播放短剧模式变化处理
 */
internal suspend fun ShortDramaFragment.onOnlyShortDramaMode(isShortDramaMode: Boolean) {
    // 当模式变化时，通知Adapter更新显示内容
    binding.viewPagerShortDrama.post {
        adapter.notifyDataSetChanged()
    }
}
