/*
 * Hands every state from the view model's new-video stream to the fragment's first-page handler.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlinx.coroutines.flow.collectLatest

// 收集新视频列表
internal suspend fun collectNewVideoList(
    fragment: ShortVideoFragment,
) {
    fragment.viewModel.loadNewVideoList().collectLatest { state ->
        fragment.handleFirstPageResult(state)
    }
}
