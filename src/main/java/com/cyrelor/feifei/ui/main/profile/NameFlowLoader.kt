/*
 * Feeds each name to collectName; a newer name cancels unfinished handling.
 */
package com.cyrelor.feifei.ui.main.profile

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProfileFragment.loadName() {
    viewModel.nameFlow.collectLatest {
        collectName(it)
    }
}
