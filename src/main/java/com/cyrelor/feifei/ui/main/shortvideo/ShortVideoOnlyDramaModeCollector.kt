/*
 * Whenever the only-short-drama mode flow emits, a full adapter refresh is posted onto the pager's
 * queue, rebinding every item.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import kotlinx.coroutines.flow.collectLatest

// ========== 监听去短剧模式变化 ==========
internal suspend fun collectOnlyDramaMode(fragment: ShortVideoFragment) {
    MovieSeriesRuntimeConfig.isOnlyShortDramaMode().collectLatest {
        // 刷新视频列表显示
        fragment.binding.viewPager.post {
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
