/*
 * Collects the view model's guest flow into collectGuestStatus; a newer value cancels unfinished
 * handling.
 */
package com.cyrelor.feifei.ui.main.profile

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProfileFragment.loadGuestStatus() {
    viewModel.isGuestFlow.collectLatest {
        collectGuestStatus(it)
    }
}
