/*
 * Turns each send-comment state from the view model into changes on the comment sheet: which input
 * container shows, the draft text, focus and keyboard, plus an event call and toasts on the
 * outcome. Loading leaves the UI as it is.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.widget.Toast
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onEventVideoCommentAdd
import com.cyrelor.feifei.utils.visible
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils

class CommentInputStateCollector(private val fragment: VideoCommentBottomSheetFragment) {
    fun collect(state: VideoCommentViewModel.SendCommentState) {
        when (state) {
            is VideoCommentViewModel.SendCommentState.Idle -> {
                fragment.binding.commentSmallContainer.visible()
                fragment.binding.commentBigContainer.gone()
                // Leaving input mode empties the draft and drops focus before hiding the keyboard,
                // so a reopened input starts blank.
                fragment.inputBinding.editCommentContent.text?.clear()
                fragment.inputBinding.editCommentContent.clearFocus()
                KeyboardUtils.hideKeyboard(fragment.inputBinding.editCommentContent)
            }
            is VideoCommentViewModel.SendCommentState.InputState -> {
                fragment.binding.commentSmallContainer.gone()
                fragment.binding.commentBigContainer.visible()
                // Stored before updateCommentInputState is called, so that call reads this state's
                // data.
                fragment.commentViewModel.repliedComment = state.data
                fragment.updateCommentInputState()
                KeyboardUtils.showKeyboard(fragment.inputBinding.editCommentContent, true)
            }
            is VideoCommentViewModel.SendCommentState.Success -> {
                fragment.requireContext().onEventVideoCommentAdd(
                    fragment.commentViewModel.videoId,
                    null,
                    fragment.lastSentCommentLengthForUmeng
                )
                // On success the event is reported with the video id and the last sent length
                // first, then the view model is asked to reset the input.
                fragment.commentViewModel.resetCommentInput()
                Toast.makeText(fragment.requireContext(), "评论成功", Toast.LENGTH_SHORT).show()
            }
            is VideoCommentViewModel.SendCommentState.Error -> {
                // Falls back to a fixed message when the error carries none.
                Toast.makeText(
                    fragment.requireContext(),
                    state.msg ?: "发送评论失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
            is VideoCommentViewModel.SendCommentState.Loading -> {
            }
        }
    }
}
