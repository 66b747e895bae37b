/*
 * Five suspend steps each pass the fragment to one collector; onDetailVisible, the only
 * non-suspending one, applies a detail-visibility state directly.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.collectLatest

/*
 * The numbered steps that launchCommentObservers starts, each joined to the collector split out of
 * VideoCommentBottomSheetFragment for it.
 */
internal suspend fun VideoCommentBottomSheetFragment.observeCommentState1() = collectDetailPaging()

internal suspend fun VideoCommentBottomSheetFragment.observeCommentState2() = collectLoadStates()

internal suspend fun VideoCommentBottomSheetFragment.observeCommentState3() = collectOrderType()

internal suspend fun VideoCommentBottomSheetFragment.observeCommentState4() = DistinctLoadStateCollector(this).collect()

internal suspend fun VideoCommentBottomSheetFragment.observeCommentState5() {
    // collectLatest cancels the previous state's handling when sendCommentFlow emits again, and
    // each state gets a new CommentInputStateCollector.
    commentViewModel.sendCommentFlow.collectLatest { state ->
        CommentInputStateCollector(this).collect(state)
    }
}

internal fun VideoCommentBottomSheetFragment.onDetailVisible(state: VideoCommentViewModel.CommentDetailVisibleState) =
    applyVisibleState(state)
