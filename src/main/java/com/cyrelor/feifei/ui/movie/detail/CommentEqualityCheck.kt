/*
 * Treats two possibly null header comments as equal when their comment fields match, so two nulls
 * count as equal.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.repo.uidata.SimpleCommentUiData

internal object CommentEqualityCheck : (SimpleCommentUiData?, SimpleCommentUiData?) -> Boolean {

    override fun invoke(p1: SimpleCommentUiData?, p2: SimpleCommentUiData?): Boolean {
        return p1?.comment == p2?.comment
    }
}
