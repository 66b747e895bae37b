/*
 * Emits the sub-comment paging stream for the given comment into the collector; a null comment
 * emits one empty paging data instead.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import androidx.paging.map
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

suspend fun specialFlatMapLatest10(
    viewModel: MoviePlayViewModel,
    collector: FlowCollector<Any?>,
    comment: SimpleCommentUiData?,
): Unit = collector.emitAll(
    (comment?.let { extValue ->
        viewModel.commentRepository.getSubCommentPager(
            viewModel.movieId,
            extValue.commentId
        )
            .flow
            .map {
                it.map {
                    // Each reply is paired with a parent wrapper built from 0 and the comment, so
                    // every item carries its parent.
                    SubCommentDataWrapper(
                        ItemCommentDataWrapper(
                            0,
                            extValue
                        ), it
                    )
                }
            }
    } ?: flowOf(
        PagingData.empty()
    ))
)
