/*
 * Submits each comment-detail paging snapshot to the adapter; a newer snapshot cancels an
 * unfinished submit.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.collectLatest

suspend fun VideoCommentBottomSheetFragment.collectDetailPaging() {
    commentViewModel.commentDetailPagingFlow
        .collectLatest { data ->
            commentDetailAdapter.submitData(data)
        }
}
