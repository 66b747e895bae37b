/*
 * Passes adapter load states to handleCombinedLoadStates, dropping repeats by
 * ShortVideoRefreshStateSelector key; collectLatest cancels an unfinished handler when a newer
 * state arrives.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun ShortVideoActivity.collectLoadStates() {
    adapter.loadStateFlow
        .distinctUntilChangedBy { ShortVideoRefreshStateSelector(it) }
        .collectLatest { loadStates ->
            handleCombinedLoadStates(loadStates)
        }
}
