/*
 * Runs the scroll-to-top check only when the adapter's refresh load state changes, so append or
 * prepend updates alone trigger nothing.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class DistinctLoadStateCollector(private val fragment: VideoCommentBottomSheetFragment) {
    suspend fun collect() {
        fragment.adapter.loadStateFlow.distinctUntilChangedBy(LoadStateRefreshSelector).collectLatest { states ->
                RefreshScrollCollector(fragment).collect(states)
            }
    }
}
