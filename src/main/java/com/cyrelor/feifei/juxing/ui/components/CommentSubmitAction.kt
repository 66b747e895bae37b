/*
 * Sends the trimmed draft text to the submit callback, then clears the draft.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.runtime.MutableState

class CommentSubmitAction(
    private val onCommentSubmit: (String) -> Unit,
    private val commentText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Blank or whitespace-only drafts are ignored and left unchanged.
        if (commentText.value.isNotBlank()) {
            onCommentSubmit(commentText.value.trim())
            commentText.value = ""
        }
    }
}
