/*
 * Turns a tap on a comment item into a view-model call on the hosting fragment.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.repo.uidata.ICommentUi

internal class CommentItemClickAction(
    private val comment: ICommentUi,
    private val fragment: VideoCommentBottomSheetFragment,
) : () -> Unit {
    override fun invoke() {
        // Items that are not comments open the input box aimed at that item.
        if (comment.isComment) {
            fragment.commentViewModel.showCommentDetail(comment)
        } else {
            fragment.commentViewModel.showCommentInput(comment)
        }
    }
}
