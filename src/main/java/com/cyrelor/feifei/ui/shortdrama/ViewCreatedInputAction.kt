/*
 * Opens the comment input aimed at the view model's current detail comment, read at call time.
 */
package com.cyrelor.feifei.ui.shortdrama

internal class ViewCreatedInputAction(private val fragment: VideoCommentBottomSheetFragment) : () -> Unit {
    override fun invoke() {
        fragment.commentViewModel.showCommentInput(fragment.commentViewModel.detailComment)
    }
}
