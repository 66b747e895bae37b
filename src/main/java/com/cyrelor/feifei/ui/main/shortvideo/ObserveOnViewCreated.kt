/*
 * Runs the four step observers, the button-state observer and the comment-count observer
 * concurrently as children of one scope.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * observeOnViewCreated — 并行启动各数据流的观察
 */
internal suspend fun ShortVideoFragment.observeOnViewCreated() {
    // coroutineScope returns only after all six children finish, and a failure in any child
    // cancels the rest.
    coroutineScope {
        launch { observeStep1() }
        launch { observeStep2() }
        launch { observeStep3() }
        launch { observeStep4() }
        // 按钮状态观察
        launch { observeButtonState() }
        // 评论数更新观察：更新当前播放项的评论数显示
        launch { observeCommentCount() }
    }
}
