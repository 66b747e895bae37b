/*
 * Forwards each orderType value from the activity's view model to updateSortTabsUI, and does not
 * return until that flow completes.
 */
package com.cyrelor.feifei.ui.userprofile

import kotlinx.coroutines.flow.collectLatest

/**
 * 排序类型收集器
 * 收集排序类型数据流并更新UI
 */
class OrderTypeCollector(private val activity: UserProfileActivity) {
    
    suspend fun collect() {
        activity.viewModel.orderType.collectLatest { orderType ->
            activity.updateSortTabsUI(orderType)
        }
    }
}
