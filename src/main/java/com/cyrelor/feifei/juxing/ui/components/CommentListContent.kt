/*
 * Adds comment rows to a lazy list when invoked with a LazyListScope, so an instance can be passed
 * wherever list content is expected. Each comment becomes a CommentItemView followed by a faint
 * inset divider. Like and reply taps are forwarded to the callbacks together with that row's
 * comment. While loading, a centered progress row is added after the comments.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class CommentListContent(
    private val comments: SnapshotStateList<CommentItem>,
    private val isLoading: Boolean,
    private val onCommentLike: (CommentItem) -> Unit,
    private val onCommentReply: (CommentItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Rows are keyed by id so they keep their state when the list changes, and ids must be
        // unique because duplicate keys in a lazy list throw.
        scope.items(comments, key = { it.id }) { comment ->
            CommentItemView(
                comment = comment,
                allComments = comments,
                onLikeClick = { onCommentLike(comment) },
                onReplyClick = { onCommentReply(comment) }
            )
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.LightGray.copy(alpha = 0.2f)
            )
        }

        // The spinner item is added after all comment rows, so it always appears last.
        if (isLoading) {
            scope.item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
