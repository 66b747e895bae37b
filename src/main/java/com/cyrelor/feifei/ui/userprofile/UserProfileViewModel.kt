package com.cyrelor.feifei.ui.userprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.FollowResponse
import com.cyrelor.repository.repo.shortvideo.ShortVideoRepository
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val TAG = "UserProfileViewModel"

/**
 * 用户资料页面 ViewModel
 * 负责获取用户个人信息和作品列表
 */
class UserProfileViewModel : ViewModel(), KoinComponent {

    private val userRepository: UserRepository by inject()
    private val shortVideoRepository: ShortVideoRepository by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    private val followStatusManager: FollowStatusManager by inject()

    /**
     * 目标用户 ID（需要查看的用户 ID）
     */
    private val _targetUserId = MutableStateFlow<Int?>(null)

    /**
     * 作品排序类型（StateFlow）
     */
    private val _orderType = MutableStateFlow(1)
    /**
     * Read-only view of the sort order. Callers change it only through changeOrderType, and each
     * change restarts videoPagerFlow.
     */
    val orderType: StateFlow<Int> = _orderType.asStateFlow()

    /**
     * 用户资料信息流（根据 targetUserId 动态生成）
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val userProfileInfoFlow = _targetUserId
        .flatMapLatest { userId ->
            if (userId != null && userId > 0) {
                // flatMapLatest cancels the profile request for the previous id as soon as
                // _targetUserId changes.
                userRepository.getUserProfileInfo(userId)
            } else {
                // A null or non-positive id shows a loading state instead of sending a request, so
                // the screen waits until initUserProfile runs.
                flowOf(Result.Loading(null))
            }
        }

    /**
     * 作品列表分页数据流（根据 targetUserId 和 orderType 动态生成）
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val videoPagerFlow = combine(
        _targetUserId,
        _orderType
    ) { userId, orderType ->
        userId to orderType
    }.filter { (userId, _) ->
        val isValid = userId != null && userId > 0
        LOG.d(TAG, "videoPagerFlow filter: userId=$userId, isValid=$isValid")
        // Invalid ids are dropped here, so no paging request starts before initUserProfile sets a
        // positive id. This also makes the userId!! below non-null.
        isValid
    }.flatMapLatest { (userId, orderType) ->
        LOG.d(TAG, "开始加载用户视频列表: userId=$userId, orderType=$orderType")
        // Each new (userId, orderType) pair builds a fresh pager and cancels the old one. cachedIn
        // shares the loaded pages within viewModelScope, so collectors that attach again do not
        // reload them.
        shortVideoRepository.getUserShortVideosWithTotal(
            userId = userId!!,
            orderType,
            onTotalExtracted = { total ->
                // 当 totalCount Header 返回时，更新作品总数（只保存第一次的值，避免分页时被覆盖）
                LOG.d(TAG, "获取到作品总数: $total")
                if (!hasLoadedVideoTotalCount) {
                    // The lambda runs only once paging is collected, after construction, so
                    // _videoTotalCount already exists here even though it is declared below.
                    _videoTotalCount.value = total
                    // Only the first total per user is kept. If page 1 reports 40, a later page's
                    // header is ignored until initUserProfile resets the flag for another user.
                    hasLoadedVideoTotalCount = true
                }
            }
        ).flow
    }.cachedIn(viewModelScope)

    /**
     * 作品总数
     * 从 totalCount Header 获取，默认 null，切换用户时重置
     * 使用 StateFlow 以便在 View 更新时能够读取到值
     */
    private val _videoTotalCount = MutableStateFlow<Int?>(null)
    val videoTotalCount: StateFlow<Int?> = _videoTotalCount.asStateFlow()

    /**
     * 标记是否已经加载过作品总数（避免分页时覆盖第一次的值）
     */
    private var hasLoadedVideoTotalCount = false

    /**
     * 当前登录用户 ID
     */
    private val currentUserId: Int
        get() = runBlocking {
            // runBlocking blocks the calling thread until the data source emits. The id is 0 when
            // the source emits null or completes empty.
            currentUserDataSource.getUserId().firstOrNull() ?: 0
        }

    /**
     * 目标用户 ID（需要查看的用户 ID）
     */
    val targetUserId: Int
        get() = runBlocking {
            // A StateFlow always has a value, so firstOrNull returns at once. Null falls back to
            // the logged-in user's id.
            _targetUserId.firstOrNull() ?: currentUserId
        }

    /**
     * 切换作品排序方式
     * @param newOrderType 新的排序类型
     */
    fun changeOrderType(newOrderType: Int) {
        // Skipping an equal value means no new pair is emitted, so the list is not reloaded.
        if (_orderType.value != newOrderType) {
            _orderType.value = newOrderType
        }
    }

    /**
     * 初始化用户资料页面
     * @param targetUserId 需要查看的目标用户 ID，如果为 null 则使用当前登录用户 ID
     */
    fun initUserProfile(targetUserId: Int?) {
        // 如果不提供 targetUserId，则使用当前登录用户 ID
        val actualTargetUserId = targetUserId ?: currentUserId
        LOG.d(TAG, "初始化用户资料: targetUserId=$actualTargetUserId")

        // 如果切换到新的用户，重置 totalCount 和标记
        if (_targetUserId.value == null || _targetUserId.value != actualTargetUserId) {
            // The count is reset only when the user changes. For example, going from 5 to 7 clears
            // it, but calling again with 5 keeps it, and the pager is not reloaded either.
            _videoTotalCount.value = null
            hasLoadedVideoTotalCount = false
        }

        // 触发 Flow 流水刷新
        _targetUserId.value = actualTargetUserId
    }

    /**
     * 切换关注状态
     * 注意：这里不直接更新 UI 状态，而是通过广播机制通知所有相关的 ViewModel
     * @return 关注/取消关注结果
     */
    suspend fun toggleFollow(): Result<FollowResponse> {
        // If initUserProfile has not run yet, this returns code -1 without calling the repository.
        val targetUserId = _targetUserId.value ?: return Result.Error(
            BusinessException(
                -1,
                "用户ID无效"
            )
        )

        return userRepository.toggleFollow(targetUserId).also { result ->
            // 如果操作成功，通过广播机制通知所有相关的 ViewModel 更新状态
            if (result is Result.Success) {
                // The broadcast uses the server's isFollowed value, so listeners see the confirmed
                // state. A success with null data is not broadcast.
                result.data?.let { data ->
                    followStatusManager.notifyFollowStatusChange(targetUserId, data.isFollowed)
                }
            }
        }
    }
}
