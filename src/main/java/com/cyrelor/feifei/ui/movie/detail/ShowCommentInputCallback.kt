/*
 * Opens comment input for the view model's detail comment, which is looked up again on each
 * invocation.
 */
package com.cyrelor.feifei.ui.movie.detail

/**
 * 显示评论输入框的回调
 */
class ShowCommentInputCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.commentViewModel.showCommentInput(activity.viewModel.getDetailComment())
    }
}
