/*
 * A ViewModel that builds paging sources for short video detail screens and forwards like, follow
 * and income requests to repositories injected by Koin. getShortVideoPager picks a repository
 * pager from the numeric source code. toggleFollow reports each successful follow change to
 * FollowStatusManager. The tab configuration and the current user id are read by blocking on
 * flows, so those reads hold the calling thread until a value arrives.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.InteractionResponse
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.network.api.model.user.FollowResponse
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.shortvideo.ShortVideoRepository
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShortVideoDetailViewModel : ViewModel(), KoinComponent {

    /**
     * Each `by inject()` delegate resolves its dependency from Koin when the property is first
     * accessed.
     */
    private val shortVideoRepository: ShortVideoRepository by inject()
    private val movieRepository: MovieRepository by inject()
    private val userRepository: UserRepository by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    private val followStatusManager: FollowStatusManager by inject()
    private val appDataSource: AppDataSource by inject()
    private val tabConfigDataSource: TabConfigDataSource by inject()
    
    // 合集链接是否可点击
    var linkClickable: Boolean = true
    
    init {
        // 初始化时从 Tab 配置同步获取
        linkClickable = runBlocking {
            getLinkClickable()
        }
    }
    
    /**
     * 获取当前用户ID（同步阻塞获取，未登录时为 0）
     */
    private fun getCurrentUserId(): Int {
        return runBlocking {
            // The id is the first emitted value; an empty flow or a null id gives 0.
            currentUserDataSource.getUserId().firstOrNull() ?: 0
        }
    }

    /**
     * 获取分页数据源
     * @param source 视频来源类型（0: 合集跳转，2: 单个视频详情，其他: 用户视频）
     * @param userId 目标用户ID（为空时使用当前用户ID）
     * @param collectionId 合集ID（当 source == 0 时使用）
     * @param videoId 视频ID（当 source == 2 时使用）
     * @param initialPage 初始页码
     * @param pageSize 每页数量
     */
    fun getShortVideoPager(
        source: Int,
        userId: Int?,
        collectionId: Int? = null,
        videoId: Int? = null,
        initialPage: Int = 1,
        pageSize: Int = 1
    ): Pager<Int, ShortVideoListItem> {
        return when (source) {
            0 -> {
                // 合集模式：使用 collectionId 进行分页
                val playlistId = collectionId ?: 0
                // Both branches call the same method, so any id that is null or not positive
                // becomes 0: null → 0, -5 → 0, 12 → 12.
                if (playlistId > 0) {
                    // 使用合集视频列表接口
                    shortVideoRepository.getCollectionHejiVideos(playlistId)
                } else {
                    // 如果没有 collectionId，使用默认接口
                    shortVideoRepository.getCollectionHejiVideos(0)
                }
            }
            // When userId is null, the current user id is read with a blocking call.
            1 -> {
                // 用户视频模式：使用 userId 进行分页
                val targetUserId = userId ?: getCurrentUserId()
                // 使用真正的分页接口，支持 pageSize 参数
                shortVideoRepository.getUserShortVideosWithTotal(
                    targetUserId,
                    initialPage,
                    { },
                    pageSize
                )
            }
            // A positive videoId gives a pager for that one video; a null, zero or negative id
            // gives the general feed pager.
            2 -> {
                // 单个视频详情模式：有 videoId 时获取单个视频详情，否则使用推荐流接口
                val targetVideoId = videoId ?: 0
                if (targetVideoId > 0) {
                    shortVideoRepository.getSingleVideoDetail(targetVideoId)
                } else {
                    shortVideoRepository.getShortVideoFeed()
                }
            }
            else -> {
                // 其他来源同样按用户视频分页
                val targetUserId = userId ?: getCurrentUserId()
                // Any code other than 0, 1 or 2 gets the same user-video pager as code 1.
                shortVideoRepository.getUserShortVideosWithTotal(
                    targetUserId,
                    initialPage,
                    { },
                    pageSize
                )
            }
        }
    }

    /**
     * 增加视频收入
     */
    suspend fun addShortVideoIncome(videoId: Int): Result<Any> {
        return shortVideoRepository.addShortVideoIncome(videoId)
    }

    /**
     * 点赞视频
     */
    suspend fun likeVideo(movieId: Int, isBangumi: Boolean): Result<InteractionResponse> {
        // The repository flag is the inverse of isBangumi, so a non-bangumi item passes true.
        return movieRepository.likeMovie(movieId, !isBangumi)
    }

    /**
     * 关注/取消关注用户
     */
    suspend fun toggleFollow(userId: Int): Result<FollowResponse> {
        val result = userRepository.toggleFollow(userId)
        // Only a Success with non-null data is reported to followStatusManager. Other results are
        // returned without a notification.
        if (result is Result.Success) {
            result.data?.let {
                followStatusManager.notifyFollowStatusChange(userId, it.isFollowed)
            }
        }
        return result
    }
    
    /**
     * 获取合集链接是否可点击（未配置 short_video 时默认可点击）
     */
    suspend fun getLinkClickable(): Boolean {
        val tabConfigs = tabConfigDataSource.getTabConfig().first()
        // first() suspends until the config flow emits. If no entry has type "short_video", or its
        // flag is null, the result is true.
        return tabConfigs.find { it.type == "short_video" }?.linkClickable ?: true
    }
    
    /**
     * These constants name source codes 0 and 1 as getShortVideoPager reads them.
     */
    companion object {
        const val SOURCE_COLLECTION = 0
        const val SOURCE_USER_VIDEOS = 1
    }
}
