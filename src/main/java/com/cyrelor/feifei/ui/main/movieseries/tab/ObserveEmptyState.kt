/*
 * Toggles the grid's empty view from paging load states, showing it only once pagination has ended
 * with no items.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.paging.LoadState
import com.cyrelor.feifei.utils.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

suspend inline fun MovieSeriesTabFragment.observeEmptyState() =
    gridAdapter.loadStateFlow.distinctUntilChangedBy { it.append }
        .collectLatest { loadStates ->
            val isVisible = gridAdapter.itemCount == 0
                    && loadStates.append is LoadState.NotLoading
                    && loadStates.append.endOfPaginationReached
            binding.emptyView.root.show(isVisible)
        }
