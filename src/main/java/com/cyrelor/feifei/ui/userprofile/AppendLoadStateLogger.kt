/*
 * Logs only the append (next page) part of a combined Paging load state as a debug, completion or
 * error line under the UserProfileActivity tag. Refresh and prepend states are never examined.
 */
package com.cyrelor.feifei.ui.userprofile

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.cyrelor.utils.LOG

/**
 * 记录分页加载状态
 */
internal suspend fun logAppendLoadState(states: CombinedLoadStates) {
    val appendState = states.append
    when (appendState) {
        is LoadState.Loading -> LOG.d("UserProfileActivity", "分页加载中...")
        is LoadState.NotLoading -> LOG.d("UserProfileActivity", "分页加载完成")
        is LoadState.Error -> {
            val errorState = appendState as LoadState.Error
            LOG.e("UserProfileActivity", "分页加载失败: ${errorState.error}")
        }
    }
}
