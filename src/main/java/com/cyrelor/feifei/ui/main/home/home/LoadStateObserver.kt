/*
 * Turns off the swipe-refresh spinner once the home adapter's refresh load ends, with data or with
 * an error.
 */
package com.cyrelor.feifei.ui.main.home.home

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class LoadStateObserver(private val fragment: HomeFragment) {
    /**
     * Only changes to the refresh state pass, so append or prepend updates don't rerun the check.
     */
    suspend fun observe() = fragment.homeAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
        .collectLatest {
            // A Loading refresh leaves the spinner showing.
            if (it.refresh is LoadState.Error || it.refresh is LoadState.NotLoading) {
                fragment.binding.swipeRefreshLayout.isRefreshing = false
            }
        }
}
