/*
 * Takes a query handed over from the home screen, puts it in the search box, focuses the box with
 * the keyboard shown, searches if it is non-blank, then clears the handed-over query.
 */
package com.cyrelor.feifei.ui.main.search

import com.cyrelor.feifei.utils.gone
import kotlinx.coroutines.flow.collectLatest
import com.qmuiteam.qmui.util.QMUIKeyboardHelper.showKeyboard

/** 接收主页带入的搜索词并立即发起搜索 */
private suspend fun SearchFragment.collectHomeSearchQuery() {
  mainViewModel.homeSearchQuery.collectLatest { query ->
    if (query != null) {
      clearAndAppendSearchInput(query)

      // 设置焦点并显示键盘
      binding.editSearch.post {
        binding.editSearch.requestFocus()
        binding.editSearch.setSelection(query.length)
        showKeyboard(binding.editSearch, true)
      }

      if (query.isNotBlank()) {
        this@collectHomeSearchQuery.search(query)
      } else {
        binding.searchResultContainer.gone()
      }
      // Clearing stops the same query from being handled again.
      mainViewModel.clearHomeSearchQuery()
    }
  }
}

/** Task 8 of [launchSearchTasks]. */
internal suspend fun searchTask8(fragment: SearchFragment) = fragment.collectHomeSearchQuery()
