/*
 * Routes a comment click: top-level comments open the detail view, and anything else opens the
 * comment input with that item passed in.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.repo.uidata.ICommentUi

class OnCommentClickAction(
    private val comment: ICommentUi,
    private val activity: MoviePlayActivity
) : () -> Unit {
    override fun invoke() {
        if(comment.isComment){
            activity.viewModel.showCommentDetail(comment)
        }else{
            activity.commentViewModel.showCommentInput(comment)
        }
    }
}
