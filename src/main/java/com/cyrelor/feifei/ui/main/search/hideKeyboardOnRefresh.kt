/*
 * Hides the soft keyboard once a search refresh settles into NotLoading; Loading and Error refresh
 * states leave it open.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard

/** 搜索刷新完成后收起输入法 */
private suspend fun SearchFragment.hideKeyboardOnRefresh() {
  // Filtering distinct by refresh drops emissions where only append or prepend changed, so each
  // refresh outcome is handled once.
  unifiedSearchResultAdapter.loadStateFlow
                            .distinctUntilChangedBy { it.refresh }
                            .collectLatest {
                              if (it.refresh is LoadState.NotLoading) {
                                hideKeyboard(binding.root)
                              }
                            }
}

/** Task 5 of [launchSearchTasks]. */
internal suspend fun searchTask5(fragment: SearchFragment) = fragment.hideKeyboardOnRefresh()
