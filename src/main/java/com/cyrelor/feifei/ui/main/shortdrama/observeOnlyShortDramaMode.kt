/*
 * Collects the short-drama-only mode flow into onOnlyShortDramaMode, suspending until that flow
 * ends or the calling coroutine is cancelled.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听"只播放短剧"模式变化
 */
internal suspend fun ShortDramaFragment.observeOnlyShortDramaMode() {
    MovieSeriesRuntimeConfig.isOnlyShortDramaMode()
        .collectLatest { isShortDramaMode ->
            onOnlyShortDramaMode(isShortDramaMode)
        }
}
