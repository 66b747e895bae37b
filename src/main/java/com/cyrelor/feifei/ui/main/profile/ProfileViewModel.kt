/*
 * Presents the profile screen's state to the UI as flows built from the user, VIP, current-user
 * and movie repositories. Most values are turned into StateFlows with a placeholder initial value,
 * kept alive for five seconds after the last collector leaves. The welcome text merges the VIP id
 * and user id, and the profile-info and playback-history flows switch to a new upstream whenever
 * the user id, guest flag or token changes. refreshUserStatus reads the current token, guest flag
 * and user id once each, then asks the repositories for fresh user data.
 */
package com.cyrelor.feifei.ui.main.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.repository.repo.vip.VipRepository
import com.cyrelor.utils.formatVipId
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * ProfileViewModel - 个人中心 ViewModel
 * 管理用户信息、VIP 状态、观看历史等数据
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel : ViewModel(), KoinComponent {

    /**
     * Koin's inject resolves lazily, but the flow properties below read these repositories in
     * their initializers. So every dependency is resolved while the ViewModel is being
     * constructed, and these declarations must stay above those properties.
     */
    private val userRepository: UserRepository by inject()
    private val vipRepository: VipRepository by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    private val movieRepository: MovieRepository by inject()

    // 头像
    val avatarFlow: StateFlow<String?> = userRepository.getUserAvatar()
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // 金币
    val coinsFlow: StateFlow<Int> = userRepository.getUserCoins()
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0
        )

    // 用户名
    val nameFlow: StateFlow<String?> = userRepository.getUserName()
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // 欢迎文本
    val welcomeTextFlow: StateFlow<String> = combine(
        vipRepository.getVipId(),
        userRepository.getUserId()
    ) { vipId, userId ->
        when {
            // A positive VIP id wins over the user id. For example, vipId 0 with userId 42 gives
            // "ID: 42". combine emits nothing until both sources have emitted, so the UI sees the
            // initial "" until then.
            vipId != null && vipId > 0 -> formatVipId(vipId)
            userId != null -> "ID: $userId"
            else -> "Hi，欢迎来到星河影院~"
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ""
    )

    // Token
    val tokenFlow: StateFlow<String?> = currentUserDataSource.getToken()
        .map { token ->
            Log.d("ProfileViewModel", "tokenFlow changed: token=${if (token != null) "exists" else "null"}")
            token
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // 游客状态
    val isGuestFlow: StateFlow<Boolean?> = currentUserDataSource.isGuest()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // 登录状态
    val loginStateFlow: StateFlow<LoginStatus> = currentUserDataSource
        .loginState()
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LoginStatus.None
        )

    // 活动配置
    val activityConfigFlow = userRepository.getActivityConfig()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Result.Loading(null)
        )

    /**
     * runBlocking blocks the calling thread until getUserId emits its first value or completes. A
     * null value or an empty flow both return 0.
     */
    fun currentUserId(): Int = runBlocking {
        currentUserDataSource.getUserId().firstOrNull() ?: 0
    }

    /**
     * This flow is not turned into a StateFlow, so each collector starts its own upstream.
     * flatMapLatest cancels the previous profile request whenever the user id or guest flag
     * changes.
     */
    val currentUserProfileInfoFlow =
        combine(
            currentUserDataSource.getUserId(),
            currentUserDataSource.isGuest()
        ) { userId, isGuest -> userId to isGuest }
            .flatMapLatest { (userId, isGuest) ->
                if (isGuest != false || userId == null || userId <= 0) {
                    // An unknown guest flag (null) counts as guest. For example, userId 7 with
                    // isGuest null stays at Loading.
                    flowOf(Result.Loading(null))
                } else {
                    userRepository.getUserProfileInfo(userId)
                }
            }

    // 播放历史（分页，Flow 版本，自动监听 token 变化）
    @OptIn(ExperimentalCoroutinesApi::class)
    val playbackHistoryFlow = tokenFlow
        .flatMapLatest { token ->
            if (token.isNullOrEmpty()) {
                // A null or empty token gives an empty page list. When the token changes,
                // flatMapLatest drops the old pager. cachedIn keeps the loaded pages in
                // viewModelScope, so later collectors reuse them.
                flowOf(PagingData.empty())
            } else {
                // 使用 Flow 版本，当 token 变化时会自动重新查询
                movieRepository.getPlaybackHistory(skipToken = true).flow
            }
        }
        .cachedIn(viewModelScope)

    /**
     * 刷新用户状态
     * 通过 viewModelScope 启动协程，仅对已登录的非游客用户拉取用户信息
     */
    fun refreshUserStatus() {
        viewModelScope.launch {
            // 检查是否为登录用户（非游客且 token 不为空）
            val token = currentUserDataSource.getToken().firstOrNull()
            // Each flow is read only once here, so the check uses a snapshot of the token and
            // guest flag. As in the profile flow, a null guest flag counts as guest and ends the
            // refresh.
            if (token.isNullOrEmpty() || currentUserDataSource.isGuest().firstOrNull() != false) return@launch

            // The result is discarded. The user id below is read only after this call returns.
            userRepository.getUserInfo()

            // A missing user id becomes 0, and 0 skips the profile request.
            val userId = currentUserDataSource.getUserId().firstOrNull() ?: 0
            if (userId > 0) {
                userRepository.getUserProfileInfo(userId)
            }
        }
    }

    // 等同于 refreshUserStatus()
    fun getCurrentUserInfo() {
        // Delegates with no extra work, so both entry points behave the same.
        refreshUserStatus()
    }
}
