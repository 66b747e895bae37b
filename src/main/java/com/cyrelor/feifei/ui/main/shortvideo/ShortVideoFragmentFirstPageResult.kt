/*
 * Handles the first-page result. On success, it converts the response list to wrapper items,
 * replaces the adapter's list, seeds the shared follow-status manager with each short video's
 * follow flag, and syncs the play list. Playback of the first item is then posted to the view
 * pager, which also reveals the pager and makes the first item the current comment target. Errors
 * and loading are only logged, and the current list is left as it is.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.view.View
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.asUnifiedVideoItem
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.NewListResponse
import com.cyrelor.utils.LOG

/**
 * 第一页数据加载成功回调
 */
internal suspend fun ShortVideoFragment.handleFirstPageResult(result: Result<NewListResponse>) {
    when (result) {
        is Result.Success -> {
            // A null body or list yields an empty list, and submitting it still replaces whatever
            // the adapter held.
            val shortVideos = result.data?.list?.mapIndexed { index, shortVideo ->
                shortVideo.asUnifiedVideoItem(index)
            } ?: emptyList()
            
            // 提交数据到 Adapter
            adapter.submitList(shortVideos)
            
            // 初始化关注状态
            shortVideos.forEach { item ->
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    // Drama items are skipped; only ShortVideoItem entries seed the follow-status
                    // manager.
                    val shortVideo = item.uiData
                    followStatusManager.notifyFollowStatusChange(shortVideo.userId, shortVideo.isFollowed)
                }
            }
            
            // 同步更新播放列表
            syncPlayListToManager(shortVideos)
            
            // 数据加载完成后，播放第一个视频
            val itemCount = shortVideos.size
            LOG.d("ShortVideoFragment", "数据加载完成: itemCount=$itemCount")
            
            if (canPlay() && itemCount > 0) {
                // Posted to run after messages already queued on the pager's thread, not inside
                // this call.
                binding.viewPager.post {
                    if (itemCount > 0) {
                        // 隐藏空状态，显示 ViewPager
                        binding.layoutEmpty.visibility = View.GONE
                        binding.viewPager.visibility = View.VISIBLE
                        
                        // 播放第一个视频（position = 0）
                        playPosition(0)
                        
                        // 手动设置第一个视频的评论ID
                        val firstItem = shortVideos.getOrNull(0)
                        // An id of 0 or below is treated as invalid, so the current position and
                        // comment video id stay unchanged.
                        if (firstItem != null && firstItem.id > 0) {
                            currentPlayingPosition = 0
                            videoCommentViewModel.videoId = firstItem.id
                            LOG.d("ShortVideoFragment", "设置第一个视频ID: ${firstItem.id}")
                            LOG.d("ShortVideoFragment", "第一个视频ID: videoId=${firstItem.id}, section=${firstItem.section}")
                        }
                    } else {
                        LOG.w("ShortVideoFragment", "数据为空，显示空状态")
                        showEmptyState()
                    }
                }
            }
        }
        is Result.Error -> {
            LOG.e("ShortVideoFragment", "加载混合视频列表失败: ${result.error.errorMessage}")
        }
        is Result.Loading -> {
            LOG.d("ShortVideoFragment", "正在加载混合视频列表...")
        }
    }
}
