/*
 * Feeds VIP card results from vipViewModel to collectVipCardInfo; a newer result cancels
 * unfinished handling.
 */
package com.cyrelor.feifei.ui.main.profile

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProfileFragment.loadVipCardInfo() {
    vipViewModel.vipCardInfoFlow.collectLatest {
        collectVipCardInfo(it)
    }
}
