/*
 * Watches the history adapter's paging load states and, each time a refresh finishes, updates the
 * history section's visibility and returns the list to its first item.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

/** 历史加载状态收集：刷新完成后更新历史区可见性，并滚动到顶部。 */
internal class HistoryLoadStateCollector(private val fragment: ProfileFragment) {

    suspend fun collect() {
        fragment.historyAdapter.loadStateFlow
            .distinctUntilChangedBy { it.refresh }
            .collectLatest { loadStates ->
                if (loadStates.refresh is LoadState.NotLoading) {
                    fragment.updateHistorySectionVisibility()
                    // Posting runs the check on a later pass of the view's message queue, and an
                    // empty list is not scrolled.
                    fragment.binding.historyRecyclerView.post {
                        if (fragment.historyAdapter.itemCount > 0) {
                            fragment.binding.historyRecyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
    }
}
