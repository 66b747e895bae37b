/*
 * Exposes short-video feed operations to the UI. Fetching the new-video list, liking, following
 * and recording income are each passed to an injected repository. The view model itself only
 * tracks the visible index and a load-more guard. A caller of loadMoreVideos must later call
 * onLoadMoreComplete to clear that guard and record whether the load failed.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.lifecycle.ViewModel
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.InteractionResponse
import com.cyrelor.repository.network.api.model.shortvideo.NewListResponse
import com.cyrelor.repository.network.api.model.user.FollowResponse
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.shortvideo.ShortVideoRepository
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 短视频流界面专用ViewModel
 * 负责视频流数据管理和视频交互功能
 */
class ShortVideoViewModel : ViewModel(), KoinComponent {

    private val shortVideoRepository: ShortVideoRepository by inject()
    private val movieRepository: MovieRepository by inject()
    private val userRepository: UserRepository by inject()
    private val followStatusManager: FollowStatusManager by inject()

    // 加载状态管理
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore = _isLoadingMore.asStateFlow()

    // 当前视频索引
    private val _currentIndex = MutableStateFlow(0)
    val currentIndex = _currentIndex.asStateFlow()

    /**
     * While true, loadMoreVideos returns an empty flow, so a second load-more request is dropped
     * rather than queued.
     */
    private var isLoadingMoreData = false
    private var lastLoadFailed = false
    private val paginationThreshold = 3

    /**
     * 加载更多新视频
     */
    fun loadMoreVideos(): Flow<Result<NewListResponse>> {
        if (isLoadingMoreData) {
            // flowOf() with no values completes at once, so a collector receives nothing.
            return flowOf()
        }

        // Both flags stay set until onLoadMoreComplete runs; nothing here clears them when the
        // returned flow finishes or throws.
        isLoadingMoreData = true
        _isLoadingMore.value = true

        return movieRepository.getNewVideoList()
    }

    /**
     * 加载新视频列表（刷新）
     */
    fun loadNewVideoList(): Flow<Result<NewListResponse>> {
        // This neither checks nor sets the loading guard, so a refresh can overlap a pending
        // load-more.
        return movieRepository.getNewVideoList()
    }

    /**
     * 点赞/取消点赞视频
     */
    suspend fun likeVideo(movieId: Int, isLiked: Boolean): Result<InteractionResponse> {
        // isLiked is the current state, and the repository gets its negation as the target:
        // isLiked = true sends false, which unlikes.
        return movieRepository.likeMovie(movieId, !isLiked)
    }

    /**
     * 关注/取消关注用户
     */
    suspend fun toggleFollow(followedUserId: Int): Result<FollowResponse> {
        val result = userRepository.toggleFollow(followedUserId)

        // 如果操作成功，通知关注状态管理器
        if (result is Result.Success) {
            val data = result.data
            // Listeners hear only of a successful call with a body, and they get the server's
            // isFollowed value rather than a local flip.
            if (data != null) {
                followStatusManager.notifyFollowStatusChange(followedUserId, data.isFollowed)
            }
        }

        return result
    }

    /**
     * 添加视频收益
     */
    suspend fun addShortVideoIncome(videoId: Int): Result<*> {
        return shortVideoRepository.addShortVideoIncome(videoId)
    }

    /**
     * 更新当前视频索引
     */
    fun updateCurrentIndex(index: Int) {
        _currentIndex.value = index

        checkAndTriggerPagination(index)
    }

    /**
     * 分页加载检查（目前为空实现）
     */
    private fun checkAndTriggerPagination(currentIndex: Int) {
    }

    /**
     * 加载更多数据完成回调
     */
    fun onLoadMoreComplete(success: Boolean) {
        isLoadingMoreData = false
        _isLoadingMore.value = false
        // success = false makes isLastLoadFailed return true until the next completion.
        lastLoadFailed = !success
    }

    /**
     * 检查上次加载是否失败
     */
    fun isLastLoadFailed(): Boolean {
        return lastLoadFailed
    }
}
