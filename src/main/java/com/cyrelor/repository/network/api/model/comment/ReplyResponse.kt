/*
 * Response wrapper whose reply field carries a single CommentReply.
 */
package com.cyrelor.repository.network.api.model.comment

data class ReplyResponse(
    val reply: CommentReply
)
