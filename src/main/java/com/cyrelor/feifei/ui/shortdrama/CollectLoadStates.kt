/*
 * Toggles the empty view on whether the adapter has no items, rechecked only when the refresh load
 * state changes.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.utils.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

suspend fun VideoCommentBottomSheetFragment.collectLoadStates() {
    adapter.loadStateFlow
        .distinctUntilChangedBy { it.refresh }
        .collectLatest { loadState ->
            binding.emptyView.root.show(adapter.itemCount <= 0)
        }
}
