/*
 * Shows or hides the comment-detail container for a visibility state, animating either change
 * through a delayed transition on that container.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.transition.TransitionManager
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible

fun VideoCommentBottomSheetFragment.applyVisibleState(state: VideoCommentViewModel.CommentDetailVisibleState) {
    when (state) {
        is VideoCommentViewModel.CommentDetailVisibleState.Visible -> {
            // Resets the list to its top before showing it, so reopening starts from the first
            // item.
            binding.commentDetailRecyclerView.scrollToPosition(0)
            TransitionManager.beginDelayedTransition(binding.commentDetailContainer)
            binding.commentDetailContainer.visible()
        }

        is VideoCommentViewModel.CommentDetailVisibleState.Hidden -> {
            TransitionManager.beginDelayedTransition(binding.commentDetailContainer)
            binding.commentDetailContainer.gone()
        }
    }
}
