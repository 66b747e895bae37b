/*
 * Suspends for as long as the VIP flow runs, pushing each VIP state to whichever player is current
 * at that moment.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * VIP状态的Flow收集器
 */
class VipFlowCollector(private val activity: MoviePlayActivity) {
    suspend operator fun invoke() {
        activity.viewModel.isVipFlow.collectLatest { isVip ->
            activity.currentPlayer().setIsVip(isVip)
        }
    }
}
