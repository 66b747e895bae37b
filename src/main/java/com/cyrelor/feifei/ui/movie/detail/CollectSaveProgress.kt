/*
 * Suspends, passing each progress pair the view model emits to onSaveProgress.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 更新影片观看进度
 */
internal suspend fun MoviePlayActivity.collectSaveProgress() {
    viewModel.saveProgressFlow.collectLatest(this::onSaveProgress)
}
