/*
 * Forwards the live state of the comment whose detail is visible into a collector, or a single
 * null when no detail is shown.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun MoviePlayViewModel.emitCommentDetail(collector: FlowCollector<Any?>, state: MoviePlayViewModel.CommentDetailVisibleState) {
    val commentDetailFlow =
        when (state) {
            is MoviePlayViewModel.CommentDetailVisibleState.Visible -> commentRepository.getCommentFlow(commentId = state.comment.commentId)
                .distinctUntilChanged { old, new ->
                    old.status == new.status &&
                        old.hasLiked == new.hasLiked &&
                        old.likeCount == new.likeCount &&
                        old.responseCount == new.responseCount
                }

            else -> flowOf(value = null)
        }

    collector.emitAll(commentDetailFlow)
}
