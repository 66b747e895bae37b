/*
 * Collects the comment view model's send-state flow and maps each state onto the play activity's
 * views. Idle collapses the input and hides the keyboard, input expands it and shows the keyboard,
 * success logs an event and resets the input, and error shows a toast. Loading changes nothing.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.transition.TransitionManager
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onEventVideoCommentAdd
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils

/**
 * 评论发送状态观察器
 */
internal class CommentSendObserver(private val activity: MoviePlayActivity) {

    /**
     * Because it is an extension declared inside the class, it can only be called with this
     * observer in scope; collection lasts until that scope is cancelled.
     */
    fun CoroutineScope.observeSendComment() {
        launch {
            activity.commentViewModel.sendCommentFlow.collect { state ->
                when (state) {
                    is CommentViewModel.SendCommentState.Idle -> {
                        activity.binding.editCommentContent.text?.clear()

                        // Begun before the visibility changes so that they animate.
                        TransitionManager.beginDelayedTransition(activity.binding.commentBigContainer)
                        // The small bar comes back only when the pager is on item 1.
                        activity.binding.commentSmallContainer.show(activity.binding.viewPager.currentItem == 1)
                        activity.binding.commentBigContainer.gone()

                        activity.binding.editCommentContent.clearFocus()
                        KeyboardUtils.hideKeyboard(activity.binding.editCommentContent)
                    }
                    is CommentViewModel.SendCommentState.InputState -> {
                        // Set before updateCommentInputState, so that call sees the replied
                        // comment.
                        activity.commentViewModel.repliedComment = state.data

                        // Transition & Show & Focus
                        TransitionManager.beginDelayedTransition(activity.binding.commentBigContainer)
                        activity.binding.commentSmallContainer.gone()
                        activity.binding.commentBigContainer.visible()
                        activity.updateCommentInputState()
                        KeyboardUtils.showKeyboard(activity.binding.editCommentContent, true)
                    }
                    is CommentViewModel.SendCommentState.Loading -> {
                    }
                    is CommentViewModel.SendCommentState.Success -> {
                        // Sends the movie id, null and the length the activity kept for the sent
                        // comment.
                        activity.onEventVideoCommentAdd(
                            activity.viewModel.movieId,
                            null,
                            activity.lastSentCommentLengthForUmeng
                        )
                        activity.commentViewModel.resetCommentInput()
                        activity.successToast("评论成功")
                    }
                    is CommentViewModel.SendCommentState.Error -> {
                        // Only shows a toast; the typed text and input state stay as they were.
                        activity.failToast(state.msg)
                    }
                }
            }
        }
    }
}
