/*
 * Compares sub-comment UI data for list diffing: rows are the same item when their comment ids
 * match, and unchanged when the whole objects are equal.
 */
package com.cyrelor.feifei.ui.movie.comment

import androidx.recyclerview.widget.DiffUtil
import com.cyrelor.repository.repo.uidata.SubCommentUiData

object SubCommentUiDataDiffCallback : DiffUtil.ItemCallback<SubCommentUiData>() {

    override fun areItemsTheSame(
        oldItem: SubCommentUiData,
        newItem: SubCommentUiData
    ) : Boolean {
        return oldItem.comment.id == newItem.comment.id
    }

    override fun areContentsTheSame(
        oldItem: SubCommentUiData,
        newItem: SubCommentUiData
    ): Boolean {
        return oldItem == newItem
    }
}
