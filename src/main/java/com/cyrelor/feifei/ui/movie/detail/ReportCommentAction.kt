/*
 * Reports one comment through the activity's view model and tells the user the outcome with a
 * toast.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.uidata.ICommentUi

internal class ReportCommentAction(private val activity: MoviePlayActivity, private val comment: ICommentUi) {

    suspend fun report() {
        // Suspends until the report finishes; a Loading result shows nothing.
        when (val r = activity.viewModel.reportComment(comment)) {
            is Result.Success -> activity.successToast("举报成功")
            is Result.Error -> activity.failToast(r.error.errorMessage)
            is Result.Loading -> {}
        }
    }
}
