/*
 * Feeds each paging data emission into the home adapter, cancelling a pending submission when
 * newer data arrives.
 */
package com.cyrelor.feifei.ui.main.home.home

import kotlinx.coroutines.flow.collectLatest

class PagerObserver(private val fragment: HomeFragment) {
    suspend fun observe() = fragment.viewModel.homePagerFlow.collectLatest {
        fragment.homeAdapter.submitData(it)
    }
}
