/*
 * Syncs the hot and newest buttons' selection with the order type: 2 selects hot, 1 selects
 * newest, anything else neither.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.collectLatest

suspend fun VideoCommentBottomSheetFragment.collectOrderType() {
    commentViewModel.orderTypeState
        .collectLatest { orderType ->
            binding.btnHot.isSelected = orderType == 2
            binding.btnNewest.isSelected = orderType == 1
        }
}
