/*
 * Hands one paging snapshot to the fragment's adapter; submitData suspends while that snapshot
 * stays in use.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.paging.PagingData
import com.cyrelor.repository.repo.uidata.ICommentUi

class CommentListSubmitCollector(private val fragment: VideoCommentBottomSheetFragment) {
    suspend fun submit(data: PagingData<ICommentUi>) {
        fragment.adapter.submitData(data)
    }
}
