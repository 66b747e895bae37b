/*
 * Feeds each comment paging snapshot into the adapter; collectLatest cancels an unfinished submit
 * once a newer snapshot arrives.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.collectLatest

class CommentListFlowCollector(private val fragment: VideoCommentBottomSheetFragment) {
    suspend fun collect() {
        fragment.commentViewModel.commentsPagerFlow.collectLatest { data ->
            CommentListSubmitCollector(fragment).submit(data)
        }
    }
}
