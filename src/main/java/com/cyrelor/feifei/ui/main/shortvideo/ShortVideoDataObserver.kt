/*
 * Starts the short-video screen's data streams, each in its own coroutine in the caller's scope,
 * and returns once all six are launched. The pager reads the activity's source, user, collection
 * and initial-video fields at call time, so they must be set first.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShortVideoDataObserver(
    private val activity: ShortVideoActivity
) {
    suspend fun observe(scope: CoroutineScope) {
        val flow = activity.viewModel.getShortVideoPager(
            activity.source,
            activity.userId,
            activity.collectionId,
            activity.initialVideoId,
            activity.userVideoOrderType,
            activity.initialUserVideoPage
        )

        scope.launch { activity.collectPagingData(flow) }
        scope.launch { observeSection2(activity) }
        scope.launch { observeSection3(activity) }
        scope.launch { observeSection4(activity) }
        scope.launch { observeSection5(activity) }
        scope.launch {
            // collectLatest cancels an unfinished onCommentCountResult when newer counts arrive.
            activity.videoCommentViewModel.commentCountFlow.collectLatest { counts ->
                activity.onCommentCountResult(counts)
            }
        }
    }
}
