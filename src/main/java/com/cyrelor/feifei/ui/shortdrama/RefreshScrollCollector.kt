package com.cyrelor.feifei.ui.shortdrama

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class RefreshScrollCollector(private val fragment: VideoCommentBottomSheetFragment) {
    private fun scrollToTop() {
        fragment.binding.recyclerView.scrollToPosition(0)
    }

    // Once a refresh has finished or failed, jump back to the first comment.
    suspend fun collect(states: CombinedLoadStates) {
        if (states.refresh is LoadState.Error || states.refresh is LoadState.NotLoading) {
            // Posting runs the scroll on a later UI pass instead of during this collection.
            fragment.binding.recyclerView.post {
                scrollToTop()
            }
        }
    }
}
