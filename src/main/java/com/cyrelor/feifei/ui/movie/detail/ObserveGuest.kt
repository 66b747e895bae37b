/*
 * Collects the current user's guest flag and sends each latest value to onGuestChanged.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听游客模式
 */
internal suspend fun MoviePlayActivity.observeGuest() {
    currentUserDataSource.isGuest().collectLatest {
        onGuestChanged(it)
    }
}
