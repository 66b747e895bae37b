/*
 * Tells the search view model that nothing more is coming once paging reports that appending has
 * reached the end.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.paging.LoadState
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

/** 观察分页追加结束 */
private suspend fun SearchFragment.observeEndOfPagination() {
  // Only emissions whose append state changed pass, and only a NotLoading append with
  // endOfPaginationReached calls markHasNoNewCollection.
  unifiedSearchResultAdapter.loadStateFlow
                            .distinctUntilChangedBy { it.append }
                            .filter { it.append is LoadState.NotLoading && it.append.endOfPaginationReached }
                            .collect {
                              searchViewModel.markHasNoNewCollection()
                            }
}

/** Task 6 of [launchSearchTasks]. */
internal suspend fun searchTask6(fragment: SearchFragment) = fragment.observeEndOfPagination()
