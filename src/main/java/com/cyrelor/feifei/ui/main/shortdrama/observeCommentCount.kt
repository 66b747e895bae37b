/*
 * Forwards each comment-count result to onCommentCount; collectLatest cancels a handler still
 * running when a newer value arrives.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听评论数量更新
 */
internal suspend fun ShortDramaFragment.observeCommentCount() {
    videoCommentViewModel.commentCountFlow
        .collectLatest { result ->
            onCommentCount(result)
        }
}
