/*
 * Each time the only-short-drama flag emits, this queues a full adapter refresh on the viewPager.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import kotlinx.coroutines.flow.collectLatest

/**
 * 观察“只看短剧”开关，每次变化都在 viewPager 上刷新整个列表。
 */
internal suspend fun ShortVideoActivity.observeOnlyShortDramaMode() {
    MovieSeriesRuntimeConfig.isOnlyShortDramaMode().collectLatest {
        // post runs the refresh later on the UI thread instead of inside the collector.
        binding.viewPager.post {
            adapter.notifyDataSetChanged()
        }
    }
}
