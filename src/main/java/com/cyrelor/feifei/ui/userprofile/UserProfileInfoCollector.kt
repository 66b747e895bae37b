/*
 * Watches the view model's user-profile result flow, binds successful data to the activity and
 * logs failures.
 */
package com.cyrelor.feifei.ui.userprofile

import com.cyrelor.repository.network.Result
import com.cyrelor.utils.LOG

import kotlinx.coroutines.flow.collectLatest

/**
 * 用户信息收集器
 * 收集用户资料数据流
 */
class UserProfileInfoCollector(private val activity: UserProfileActivity) {
    
    suspend fun collect() {
        activity.viewModel.userProfileInfoFlow.collectLatest { result ->
            when (result) {
                is Result.Success -> {
                    // A Success whose data is null binds nothing, so whatever profile is already
                    // shown stays.
                    result.data?.let { userProfileInfo ->
                        activity.bindUserInfo(userProfileInfo)
                    }
                }
                is Result.Error -> {
                    // An error is only logged, and the screen is left as it is.
                    LOG.e("UserProfileActivity", "加载用户信息失败", result.error)
                }
                is Result.Loading -> Unit
            }
        }
    }
}
