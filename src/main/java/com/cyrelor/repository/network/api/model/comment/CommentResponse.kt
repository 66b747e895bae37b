/*
 * Response wrapper whose single field is read from the JSON key comment.
 */
package com.cyrelor.repository.network.api.model.comment

data class CommentResponse(
    val comment: com.cyrelor.repository.network.api.model.comment.Comment
)
