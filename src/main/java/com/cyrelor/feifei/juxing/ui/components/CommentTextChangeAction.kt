/*
 * Copies each new text value into the MutableState that holds the comment draft.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.runtime.MutableState

class CommentTextChangeAction(
    private val commentText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        commentText.value = text
    }
}
