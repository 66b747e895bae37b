/*
 * Collects the fragment view model's avatar flow with collectLatest and passes each emitted
 * avatar, with the binding's avatar view, to GlideUtil.loadHead.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.utils.image.GlideUtil
import kotlinx.coroutines.flow.collectLatest

/** 头像数据收集 */
internal class AvatarFlowCollector(private val fragment: ProfileFragment) {

    suspend fun collect() {
        fragment.viewModel.avatarFlow.collectLatest { avatar ->
            GlideUtil.loadHead(fragment.binding.avatar, avatar, fragment.binding.avatar)
        }
    }
}
