/*
 * Forwards each emitted short-drama-only flag to the category container adapter, without checking
 * shouldUpdateUi() first.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import kotlinx.coroutines.flow.collectLatest

/** 监听"仅短剧模式"开关的变化，并同步到分类容器适配器 */
internal suspend fun MovieSeriesTabFragment.observeOnlyShortDramaMode() {
    MovieSeriesRuntimeConfig.isOnlyShortDramaMode().collectLatest {
        categoryContainerAdapter.updateOnlyShortDramaMode(it)
    }
}
