/*
 * Feeds each login state to collectLoginStatus; a newer state cancels unfinished handling.
 */
package com.cyrelor.feifei.ui.main.profile

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProfileFragment.loadLoginState() {
    viewModel.loginStateFlow.collectLatest {
        collectLoginStatus(it)
    }
}
