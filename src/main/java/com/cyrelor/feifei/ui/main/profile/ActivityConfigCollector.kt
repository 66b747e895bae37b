package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest

/**
 * 活动入口：the entry's click handler reads the link from the view's tag, so the tag is set here
 * from the activity config; the entry shows only while the config has a cover.
 */
internal suspend fun ProfileFragment.loadActivityConfig() {
    viewModel.activityConfigFlow.collectLatest { result ->
        if (result is Result.Success) {
            val config = result.data
            binding.imageRedPacketEntry.tag = config?.linkUrl
            binding.imageRedPacketEntry.show(!config?.coverUrl.isNullOrEmpty())
            if (!config?.coverUrl.isNullOrEmpty()) {
                GlideUtil.load(binding.imageRedPacketEntry, config?.coverUrl, binding.imageRedPacketEntry)
            }
        }
    }
}
