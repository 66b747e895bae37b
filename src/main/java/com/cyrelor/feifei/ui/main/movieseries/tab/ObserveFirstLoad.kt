/*
 * Mirrors the refresh load state onto the swipe-refresh spinner and scrolls the grid to the top
 * when the first refresh finishes.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

suspend inline fun MovieSeriesTabFragment.observeFirstLoad() =
    gridAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }.collectLatest { loadStates ->
        val isRefreshing = loadStates.refresh is LoadState.Loading
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
        val isError = loadStates.refresh is LoadState.Error
        // isFirstLoadCompleted limits this to one scroll; post queues the scroll on the UI thread
        // so it runs after this collection step.
        if (loadStates.refresh is LoadState.NotLoading && !isFirstLoadCompleted) {
            isFirstLoadCompleted = true
            binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }
