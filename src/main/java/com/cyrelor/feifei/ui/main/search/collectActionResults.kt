/*
 * Refreshes the unified search results each time the collect action flow reports a success; runs
 * as search task 7.
 */
package com.cyrelor.feifei.ui.main.search

import android.util.Log
import com.cyrelor.repository.network.Result

/** 收藏成功后刷新搜索结果列表 */
private suspend fun SearchFragment.collectActionResults() {
  collectedActionViewModel.collectActionFlow.collect {
    if (it is Result.Success) {
      Log.d("SearchFragment", "影视收藏成功，刷新搜索结果")
      // Only Result.Success triggers a reload; every other result is ignored.
      unifiedSearchResultAdapter.refresh()
    }
  }
}

/** Task 7 of [launchSearchTasks]. */
internal suspend fun searchTask7(fragment: SearchFragment) = fragment.collectActionResults()
