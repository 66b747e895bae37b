/*
 * Starts one coroutine per collector on the given scope, feeding comment state, detail visibility
 * and avatar updates into the fragment; cancelling the scope stops them all.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.utils.image.GlideUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun VideoCommentBottomSheetFragment.launchCommentObservers(scope: CoroutineScope) {
    scope.launch { observeCommentState1() }
    scope.launch { observeCommentState2() }
    scope.launch { observeCommentState3() }
    scope.launch { observeCommentState4() }
    scope.launch { observeCommentState5() }
    // collectLatest cancels an unfinished handler when a newer value arrives, so only the latest
    // value is applied.
    scope.launch { commentViewModel.detailVisibleFlow.collectLatest { onDetailVisible(it) } }
    scope.launch {
        viewModel.avatarFlow.collectLatest { GlideUtil.loadHead(binding.avatar, it, binding.avatar) }
    }
}
