/*
 * Suspends, passing each avatar URL the view model emits to loadAvatar.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集头像地址并加载
 */
internal suspend fun MoviePlayActivity.collectAvatar() {
    viewModel.avatarFlow.collectLatest(this::loadAvatar)
}
