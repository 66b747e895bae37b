/*
 * Stateless function object that returns just the append part of a combined Paging load state,
 * usable wherever a selector lambda is expected.
 */
package com.cyrelor.feifei.ui.userprofile

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * 选取分页（append）加载状态
 */
internal object AppendLoadStateSelector : (CombinedLoadStates) -> LoadState {
    override fun invoke(states: CombinedLoadStates): LoadState {
        return states.append
    }
}
