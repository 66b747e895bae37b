/*
 * Reduces combined Paging load states to just the refresh state, and can be passed anywhere a
 * plain function value is expected.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.paging.LoadState

/**
 * 从 CombinedLoadStates 中选取 `refresh` 加载状态。
 */
internal object ShortVideoRefreshStateSelector : (androidx.paging.CombinedLoadStates) -> LoadState {
    override fun invoke(loadStates: androidx.paging.CombinedLoadStates): LoadState {
        return loadStates.refresh
    }
}
