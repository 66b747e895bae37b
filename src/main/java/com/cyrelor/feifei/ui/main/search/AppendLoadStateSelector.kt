/*
 * Maps paging's combined load states to the append state, which covers pages loaded at the list
 * end.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * 选择追加加载状态
 */
internal object AppendLoadStateSelector : (CombinedLoadStates) -> LoadState {
    override fun invoke(states: CombinedLoadStates): LoadState {
        return states.append  // 返回追加部分的加载状态
    }
}
