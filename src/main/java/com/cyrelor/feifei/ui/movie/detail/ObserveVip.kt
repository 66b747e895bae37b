/*
 * Collects the view model's VIP flow and sends each latest value to onVipChanged.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 观察会员状态变化
 */
internal suspend fun MoviePlayActivity.observeVip() {
    viewModel.isVipFlow.collectLatest {
        onVipChanged(it)
    }
}
