/*
 * Backs the movie play page: the movie id and section live in SavedStateHandle as state flows, and
 * almost every data stream here (playback, movie info, description, recommendations, comment
 * count, comment pages) is derived from them with transformLatest, so writing a key cancels the
 * previous load and starts a new one. The value -1 marks a key as unset, and each stream maps it
 * to an empty, null or loading state. Video ad display combines SDK init, the ad switch, VIP
 * status and a per-section lock status. Comment detail is driven by detailVisibleFlow, which feeds
 * a live stored comment and then its sub-comment pager.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.cyrelor.feifei.AppInitial
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.comment.CommentDeleteResponse
import com.cyrelor.repository.network.api.model.movie.MoviePlayData
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.movie.comment.CommentRepository
import com.cyrelor.repository.repo.uidata.ICommentUi
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 电影播放页专用 ViewModel
 *
 * 负责管理播放页的 UI 状态与业务逻辑，并通过 [SavedStateHandle]
 * 感知并恢复 movieId 与 section，实现进程重建后的状态恢复。
 */
class MoviePlayViewModel(
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent {
    /**
     * Dependencies are resolved lazily through Koin on first access.
     */
    internal val movieRepository: MovieRepository by inject()
    private val userRepository: UserRepository by inject()
    internal val commentRepository: CommentRepository by inject()

    private val appInitial: AppInitial by inject()
    internal val adDataSource: AdDataSource by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()

    /**
     * 视频广告是否可展示
     *
     * - 初始化成功
     * - 广告开关开启
     * - 非VIP用户
     */
    private val adAvailable = combine(appInitial.adInitState, adDataSource.adSwitch(), currentUserDataSource.isVip()) { initOk, adSwitch, isVip ->
        initOk && adSwitch == true && !isVip
    }

    /**
     * Written only by the init collector below; stays null until an ad id arrives and returns to
     * null whenever ads become unavailable.
     */
    internal var adId: String? = null

    val videoAdId: String?
        get() = adId

    /**
     * 视频广告位ID流（广告可用时才有值）
     */
    private val videoAdIdFlow = adAvailable.transformLatest {
        // When availability turns false, transformLatest cancels the running emitAll on the ad id
        // flow before emitting null.
        if (it) {
            emitAll(adDataSource.getVideoFeedAdId())
        } else {
            emit(null)
        }
    }

    /**
     * Keeps adId current for the whole life of viewModelScope, so the id is ready before the
     * player asks for it.
     */
    init {
        // 提前加载视频广告ID
        viewModelScope.launch {
            videoAdIdFlow.collectLatest {
                adId = it
            }
        }
    }

    companion object {
        private const val KEY_MOVIE_ID = "movieId"
        private const val KEY_SECTION = "section"
    }

    /**
     * getStateFlow reflects later writes through savedStateHandle[...] and survives process
     * recreation; -1 means no movie is loaded.
     */
    private val movieIdState = savedStateHandle.getStateFlow(KEY_MOVIE_ID, -1)
    val sectionState = savedStateHandle.getStateFlow(KEY_SECTION, -1)

    val movieId: Int
        get() = movieIdState.value

    val section: Int
        get() = sectionState.value

    /**
     * 0 means the episode count is unknown; changeSection enforces an upper bound only when this
     * is at least 1.
     */
    var totalSection = 0

    private val watchTrigger = combine(movieIdState, sectionState) { movieId, section ->
        movieId to section
    }

    /**
     * Holds the (movieId, section) pair being left when the user switches; starts at (-1, -1). As
     * a StateFlow it does not re-notify when the same pair is emitted twice.
     */
    val saveProgressFlow = MutableStateFlow(-1 to -1)

    private fun emitSaveProgress() {
        // viewModelScope runs on Dispatchers.Main.immediate, so when called on the main thread
        // this body runs before the caller's next line and reads the pair that is about to be
        // replaced.
        viewModelScope.launch {
            val movieId = movieIdState.value
            val section = sectionState.value

            if (movieId < 0 || section < 0) return@launch
            saveProgressFlow.emit(movieId to section)
        }
    }

    /**
     * 播放视频流
     *
     * 当 movieId 或 section 变化时自动触发重新加载。
     */
    val watchMovieFlow = watchTrigger.transformLatest { (movieId, section) ->
        val none = movieId == -1 || section == -1

        // Example: the pair (7, -1) stores the latest section, say 3; this pass then emits null
        // because none is still true, and the new pair (7, 3) restarts the block and loads section
        // 3.
        if (movieId != -1 && section == -1) {
            // 未指定集数：取最近观看的集数，默认第 1 集；新集数会重新触发本流
            savedStateHandle[KEY_SECTION] = movieRepository.getLatestSection(movieId) ?: 1
        }
        if (none) {
            emit(null)
        } else {
            // Loading goes out first so the UI can clear the previous section while the repository
            // flow starts.
            emit(Result.Loading())
            emitAll(movieRepository.watchMovie(movieId, section))
        }
    }

    /**
     * 是否为 VIP 用户
     */
    val isVipFlow = currentUserDataSource.isVip().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false,
    )

    /**
     * Pairs with a non-positive id or section count as locked (true); flatMapLatest switches to
     * the repository lock flow for each new pair.
     */
    val adLockStatusFlow: Flow<Boolean> = combine(movieIdState, sectionState) { movieId, section ->
        if (movieId > 0 && section > 0) movieRepository.getAdLockStatus(movieId, section) else flowOf(true)
    }.flatMapLatest { it }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        true,
    )

    /**
     * 是否展示视频广告
     *
     * 由广告锁定状态、VIP 状态、广告可用性与广告位 ID 共同决定。
     */
    val shouldShowAdFlow: Flow<Boolean> = combine(
        adLockStatusFlow,
        isVipFlow,
        adAvailable,
        videoAdIdFlow,
    ) { isAdLock, isVip, available, id ->
        // getAdLockStatus emits true while the ad is still to be shown (no reward unlock stored)
        com.cyrelor.feifei.ui.movie.detail.shouldShowAdFlow(isAdLock, isVip, available, id)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        true,
    )

    /**
     * 当前电影信息
     */
    val movieInfoFlow = movieIdState.transformLatest { movieId ->
        val none = movieId == -1

        // An unset movie clears the cached info to null.
        if (none) {
            emit(null)
        } else {
            emitAll(movieRepository.getLocalMovie(movieId))
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null,
    )

    /**
     * 电影详细描述
     */
    val movieDetailDescribeFlow = movieIdState.transformLatest { movieId ->
        val none = movieId == -1
        if (none) {
            emit(null)
            return@transformLatest
        }

        // Loading is emitted before the repository flow so the description view resets on each
        // movie change.
        emit(Result.Loading())
        emitAll(
            movieRepository.getMovieDetailDescribe(
                movieId,
            ),
        )
    }

    /**
     * 推荐列表
     *
     * 结果通过 `cachedIn(viewModelScope)` 缓存。
     */
    val recommendMovieFlow = movieIdState.transformLatest { movieId ->
        if (movieId == -1) {
            // An empty page set clears the list while no movie is loaded.
            emit(PagingData.empty())
            return@transformLatest
        }

        emitAll(
            movieRepository.getRecommendMoviesById(
                movieId,
            ).flow.map { it.map(RecommendMovieMapper()) },
        )
    }.cachedIn(viewModelScope)

    /**
     * 当前用户头像
     */
    val avatarFlow = userRepository.getUserAvatar().distinctUntilChanged().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null,
    )

    /**
     * 评论总数量（自动刷新）
     */
    val commentCountFlow = movieIdState.transformLatest { movieId ->
        if (movieId == -1) {
            // Matches the initial value, so an unset movie looks the same as a count that has not
            // arrived.
            emit(Result.Loading(null))
        } else {
            emitAll(commentRepository.getCommentCount(movieId))
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        Result.Loading(null),
    )

    /**
     * 评论排序类型
     */
    val orderTypeState = MutableStateFlow(2)

    /**
     * 评论分页加载触发器
     *
     * 影片 ID 与排序类型任意变化都会触发。
     */
    private val commentsLoadTrigger = combine(movieIdState, orderTypeState) { movieId, orderType ->
        Pair(movieId, orderType)
    }

    /**
     * 改变评论排序类型
     */
    fun changeOrderType(orderType: Int) {
        // The new value changes commentsLoadTrigger, which restarts the comment pager with the new
        // order.
        orderTypeState.value = orderType
    }

    /**
     * 评论分页数据
     */
    val commentsPagerFlow = commentsLoadTrigger.transformLatest { (movieId, orderType) ->
        if (movieId == -1) {
            // Without a movie the comment list is cleared instead of querying the repository.
            emit(PagingData.empty())
            return@transformLatest
        }

        emitAll(
            CommentsPagerFlow(commentRepository.getCommentPager(
                movieId,
                orderType,
            ).flow),
        )
    }.cachedIn(viewModelScope)

    /**
     * 切换集数
     */
    fun changeSection(section: Int) {
        // 忽略小于 1 的集数；总集数已知时也忽略超出总集数的集数
        if (section >= 1) {
            // Example: with totalSection 10, section 11 is dropped; with totalSection 0 any
            // section of 1 or more is accepted.
            if (!(1 <= totalSection && totalSection < section)) {
                // Runs before the write so the published pair still carries the old section.
                emitSaveProgress()
                savedStateHandle.set(KEY_SECTION, section)
            }
        }
    }

    /**
     * 播放下一集
     */
    fun nextSection() {
        // Reads the key directly; a missing key yields 1 so section 2 is requested, while a stored
        // -1 gives 0, which changeSection drops.
        val current = savedStateHandle.get<Int>(KEY_SECTION) ?: 1
        changeSection(current + 1)
    }

    /**
     * 请求指定来源的播放数据
     * @param source 播放来源标识
     */
    suspend fun requestMoviePlayData(source: String): Result<MoviePlayData> {
        // Both values are read at call time, so the request follows whatever pair is current when
        // the caller suspends here.
        val movieId = movieIdState.value
        val section = sectionState.value

        return movieRepository.requestMoviePlayData(movieId, section, source)
    }

    /**
     * 评论详情可见性状态
     */
    sealed interface CommentDetailVisibleState {
        object Hidden : CommentDetailVisibleState
        data class Visible(val comment: ICommentUi) : CommentDetailVisibleState
    }

    /**
     * Single source for the detail panel; commentDetailTrigger and the two helpers below all read
     * it.
     */
    val detailVisibleFlow = MutableStateFlow<CommentDetailVisibleState>(CommentDetailVisibleState.Hidden)

    fun isCommentDetailVisible(): Boolean = detailVisibleFlow.value is CommentDetailVisibleState.Visible

    fun getDetailComment(): ICommentUi? = (detailVisibleFlow.value as? CommentDetailVisibleState.Visible)?.comment

    fun showCommentDetail(comment: ICommentUi) {
        detailVisibleFlow.value = CommentDetailVisibleState.Visible(comment)
    }

    fun hideCommentDetail() {
        detailVisibleFlow.value = CommentDetailVisibleState.Hidden
    }

    /**
     * 评论详情 UI 状态定义
     */
    sealed interface CommentDetailUiState {
        data class Header(val data: ICommentUi) : CommentDetailUiState
        data class SubCommentItem(val data: ICommentUi) : CommentDetailUiState
    }

    /**
     * Switching back to Hidden cancels collection of the stored comment and emits null, which
     * empties the sub-comment pager.
     */
    private val commentDetailTrigger = detailVisibleFlow.transformLatest { visibleState ->
        val comment = (visibleState as? CommentDetailVisibleState.Visible)?.comment
        if (comment == null) {
            emit(null)
        } else {
            // The latest stored copy of the comment replaces the possibly stale one passed to
            // showCommentDetail.
            emitAll(
                commentRepository.getCommentFlow(
                    comment.commentId,
                ).distinctUntilChanged(CommentEqualityCheck),
            )
        }
    }

    /**
     * 评论详情对应的二级评论分页数据
     */
    val commentDetailPagingFlow = commentDetailTrigger.transformLatest { result ->
        if (result == null) {
            emit(PagingData.empty())
        } else {
            emitAll(
                CommentDetailHeaderFlow(commentRepository.getSubCommentPager(
                    movieIdState.value,
                    result.commentId,
                ).flow, result),
            )
        }
    }.cachedIn(viewModelScope)

    /**
     * 举报评论
     */
    suspend fun reportComment(ui: ICommentUi): Result<CommentDeleteResponse> =
        commentRepository.reportComment(ui)

    /**
     * 保存当前影片与集数的播放进度
     */
    fun saveCurrentProgress(currentMillis: Long, durationMillis: Long) {
        // Uses the current pair; saveWatchProgress drops the call when either value is unset.
        saveWatchProgress(
            movieIdState.value,
            sectionState.value,
            currentMillis,
            durationMillis,
        )
    }

    /**
     * 保存指定影片与集数的播放进度，在 viewModelScope 中执行写入。
     */
    fun saveWatchProgress(movieId: Int, section: Int, currentMillis: Long, durationMillis: Long) {
        // A negative id or section means nothing is loaded, so no write is made.
        val invalid = (movieId < 0 || section < 0)
        if (invalid) return

        // The write is launched so callers such as player callbacks do not suspend; it is
        // cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            movieRepository.updateWatchProgress(movieId, section, currentMillis, durationMillis)
        }
    }

    /**
     * 更新播放记录并加载新的影片
     */
    fun watchMovie(movieId: Int, section: Int) {
        // Publishes the outgoing pair before any key is rewritten.
        emitSaveProgress()

        // clear，忽略观察者
        savedStateHandle[KEY_MOVIE_ID] = -1
        savedStateHandle[KEY_SECTION] = section
        savedStateHandle[KEY_MOVIE_ID] = movieId
    }

    /**
     * 用户广告解锁
     */
    fun unlockAd() {
        viewModelScope.launch {
            val movieId = movieIdState.value
            val section = sectionState.value

            // Unlocking is stored only for a loaded pair with positive id and section.
            if (movieId > 0 && section > 0) {
                movieRepository.unlockAd(movieId, section)
            }
        }
    }

    /**
     * 观看完成
     */
    fun watchComplete() {
        // The pair is read when the coroutine starts, which on the main thread is immediately.
        viewModelScope.launch {
            val movieId = movieIdState.value
            val section = sectionState.value
            movieRepository.markComplete(movieId, section)
        }
    }

    /**
     * 上报用户复制的下载链接
     */
    fun sendUserCopy(vid: Int, url: String) {
        // Fire-and-forget: the repository result is not returned to the caller.
        viewModelScope.launch {
            userRepository.userCopyDownload(vid, url)
        }
    }

    public override fun onCleared() {
    }
}
