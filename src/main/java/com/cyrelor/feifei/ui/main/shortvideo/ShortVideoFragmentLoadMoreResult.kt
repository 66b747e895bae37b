/*
 * Appends the next page to the adapter. New items are converted with indices that continue after
 * the current list, appended to the existing items, submitted and synced to the play list. A
 * success carrying a list, even an empty one, and an error both clear paginationTriggeredPositions
 * so scrolling can trigger another request. The view model is then told whether the load
 * succeeded.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.asUnifiedVideoItem
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.NewListResponse
import com.cyrelor.utils.LOG

/**
 * 加载更多成功回调
 */
internal suspend fun ShortVideoFragment.handleLoadMoreResult(result: Result<NewListResponse>) {
    when (result) {
        is Result.Success -> {
            val response = result.data
            if (response?.list != null) {
                // 获取当前列表
                val currentList = adapter.currentList.toList()
                // Example: with 20 items shown and 10 returned, the new items get indices 20 to
                // 29.
                val rawListItems = response.list
                
                // 如果列表为空，说明服务端没有更多数据
                if (rawListItems.isEmpty()) {
                    LOG.d("ShortVideoFragment", "服务端返回空列表")
                    // 清除位置记录，允许下次重新触发
                    paginationTriggeredPositions.clear()
                } else {
                    // 计算新插入数据的起始索引
                    val startIndex = currentList.size
                    
                    // 将新数据转换为 UI 类型
                    val newListItems = rawListItems.mapIndexed { index, item ->
                        item.asUnifiedVideoItem(startIndex + index)
                    }
                    
                    // 拼接列表
                    val mergedList = (currentList + newListItems).toMutableList()
                    
                    // 提交给 adapter
                    adapter.submitList(mergedList)
                    
                    // 同步更新播放列表
                    syncPlayListToManager(mergedList)
                    
                    LOG.d("ShortVideoFragment", "加载更多成功: 新增 ${newListItems.size} 个视频")
                    
                    // 清除已触发的位置记录，允许下次滚动到该位置时再次触发
                    paginationTriggeredPositions.clear()
                }
            }
            // Also reached when the list is null, which leaves the items and the pagination
            // positions untouched.
            viewModel.onLoadMoreComplete(true)
        }
        is Result.Error -> {
            LOG.e("ShortVideoFragment", "加载更多失败: ${result.error.errorMessage}")
            // 错误时也清除位置记录
            paginationTriggeredPositions.clear()
            viewModel.onLoadMoreComplete(false)
        }
        is Result.Loading -> {
            // 加载状态
        }
    }
}
