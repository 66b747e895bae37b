/*
 * Suspends while the fragment's view model reports a comment, then shows a success or failure
 * toast.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.uidata.ICommentUi

internal suspend fun VideoCommentBottomSheetFragment.reportComment(comment: ICommentUi) {
    when (val result = viewModel.reportComment(comment)) {
        is Result.Success -> {
            successToast("举报成功")
        }
        is Result.Error -> {
            // The toast carries the error's own message text.
            failToast(result.error.errorMessage)
        }
        is Result.Loading -> Unit
    }
}
