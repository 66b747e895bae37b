/*
 * Drives the comment panel of a short-drama video screen. A video id and a sort order, held in
 * state flows, feed a live comment count and a paged comment list from the comment repository, and
 * each change restarts the affected flow. Putting a Visible state in the detail flow loads that
 * comment's live data and then a paged list of its replies, headed by the parent comment. Sending,
 * liking, reporting and deleting go through the same repository, and the send state tells the UI
 * whether input is open, pending, done or failed. Until videoId is set, the id stays at -1 and
 * both lists are empty.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.db.entities.MovieCommentCountEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.comment.CommentDeleteResponse
import com.cyrelor.repository.repo.movie.comment.CommentRepository
import com.cyrelor.repository.repo.uidata.ICommentUi
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoCommentViewModel : ViewModel(), KoinComponent {

    private val commentRepository: CommentRepository by inject()
    private val userDataSource: CurrentUserDataSource by inject()
    /**
     * Filled once in init from the first user id the data source emits, or 0 if it emits none;
     * nothing here updates it later.
     */
    var currentUserId: Int = 0

    // ==========================================
    // 状态机核心 (StateFlows)
    // ==========================================
    private val videoIdState = MutableStateFlow(-1)

    /**
     * transformLatest cancels the previous count collection when the id changes, and ids of 0 or
     * below (such as the starting -1) yield Loading(null) without a repository call.
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val commentCountFlow: Flow<Result<MovieCommentCountEntity?>> = videoIdState.transformLatest { id ->
        if (id <= 0) emitAll(flowOf(Result.Loading(null)))
        else emitAll(commentRepository.getCommentCount(id))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Result.Loading(null))

    /**
     * 1. 定义一个状态流来管理排序
     */
    val orderTypeState = MutableStateFlow(2)

    /**
     * 2. 核心流
     * 当 videoIdState 或 orderTypeState 任何一个变化时，都会重新生成 PagingData
     * combine 确保了：切换排序时，底部列表会自动刷新
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val commentsPagerFlow: Flow<PagingData<ICommentUi>> =
        combine(videoIdState, orderTypeState) { id, order ->
            id to order
        }.flatMapLatest { (id, order) ->
            if (id <= 0) {
                flowOf(PagingData.empty<ICommentUi>())
            } else {

                // A new pager is built for each (id, order) pair, and flatMapLatest drops the flow
                // of the old one; the cast only widens the element type to ICommentUi.
                commentRepository.getCommentPager(id, order).flow
                    .map { pagingData ->
                        pagingData.map { commentData ->
                            commentData as ICommentUi
                        }
                    }
            }
        }.cachedIn(viewModelScope)

    /**
     * 切换排序方式的方法
     */
    fun changeOrderType(orderType: Int) {
        // StateFlow ignores a value equal to the current one, so picking the order already in use
        // does not rebuild the pager.
        orderTypeState.value = orderType
    }

    private val _sendCommentState = MutableStateFlow<SendCommentState>(SendCommentState.Idle)
    val sendCommentFlow = _sendCommentState.asStateFlow()
    /**
     * Public and mutable; writing Visible or Hidden here directly has the same effect as
     * showCommentDetail and hideCommentDetail.
     */
    val detailVisibleFlow = MutableStateFlow<CommentDetailVisibleState>(CommentDetailVisibleState.Hidden)


    /**
     * For Visible it follows the repository's flow for that commentId. Updates whose comment field
     * is unchanged are dropped, so they do not rebuild the reply pager downstream.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val commentDetailTrigger: Flow<SimpleCommentUiData?> =
        detailVisibleFlow.transformLatest { visible ->
            if (visible is CommentDetailVisibleState.Visible) {
                val commentId = visible.comment.commentId
                emitAll(
                    commentRepository.getCommentFlow(commentId)
                        // 只有 comment 字段发生变化时才继续
                        .distinctUntilChanged { old, new -> old?.comment == new?.comment }
                )
            } else {
                // A single null tells the detail pager below to switch to an empty list.
                emitAll(flowOf(null))
            }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    val commentDetailPagingFlow: Flow<PagingData<CommentDetailUiState>> =
        commentDetailTrigger.transformLatest { parentComment ->
            if (parentComment != null) {
                // videoId is read when the parent comment emits, so a later video change does not
                // rebuild this pager unless the parent emits again.
                val pagingFlow = commentRepository.getSubCommentPager(
                    videoId = videoId,
                    commentId = parentComment.commentId
                ).flow
                emitAll(
                    pagingFlow.map { pagingData ->
                        pagingData.map { CommentDetailUiState.SubCommentItem(it) }
                            .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, after ->
                                if (before == null) {
                                    CommentDetailUiState.Header(parentComment)
                                } else null
                            }
                    }
                )
            } else {
                // Emitting empty data also cancels collection of the previous reply pager, because
                // transformLatest restarts on each new parent value.
                emitAll(flowOf(PagingData.empty<CommentDetailUiState>()))
            }
        }.cachedIn(viewModelScope)

    /// 修改视频 ID，触发评论拉取
    var videoId: Int
        get() = videoIdState.value
        set(id) {
            // Writing only on a real change means that setting the same id again restarts neither
            // the count nor the list.
            if (videoIdState.value != id) videoIdState.value = id
        }

    /// 当前被回复的目标
    var repliedComment: ICommentUi? = null

    /**
     * Null while the detail is hidden.
     */
    val detailComment: ICommentUi?
        get() = (detailVisibleFlow.value as? CommentDetailVisibleState.Visible)?.comment

    fun showCommentDetail(comment: ICommentUi) {
        detailVisibleFlow.value = CommentDetailVisibleState.Visible(comment)
    }

    /**
     * 关闭评论详情时的清理
     * 调用该方法扔掉之前挂载的 CommentData 以回收引用
     */
    fun hideCommentDetail() {
        detailVisibleFlow.value = CommentDetailVisibleState.Hidden
    }

    fun showCommentInput(refComment: ICommentUi? = null) {
        viewModelScope.launch {
            repliedComment = refComment  // 先在附加数据上赋值，然后再抛出状态变更
            _sendCommentState.emit(SendCommentState.InputState(refComment))
        }
    }

    fun resetCommentInput() {
        viewModelScope.launch {
            repliedComment = null
            _sendCommentState.emit(SendCommentState.Idle)
        }
    }

    /**
     * 发表评论逻辑
     */
    fun sendComment(content: String) {
        viewModelScope.launch {
            // The id is read once at launch, so the request uses the video shown when the send
            // began.
            val videoId = videoIdState.value
            // An invalid id ends with Error before any repository call, so Loading is never
            // emitted.
            if (videoId <= 0) {
                _sendCommentState.emit(SendCommentState.Error("视频 ID 无效"))
                return@launch
            }
            _sendCommentState.emit(SendCommentState.Loading)

            // 根据是否有被回复的评论，决定调用 sendComment 还是 sendReply
            val originComment = repliedComment
            val result = if (originComment == null) {
                commentRepository.sendComment(videoId, content)
            } else {
                commentRepository.sendReply(originComment, content)
            }

            when (result) {
                is Result.Success -> {
                    _sendCommentState.emit(SendCommentState.Success)
                    // The reply target is cleared only on success; after an Error it stays, so a
                    // retry replies to the same comment.
                    repliedComment = null
                }
                is Result.Error -> {
                    _sendCommentState.emit(SendCommentState.Error(result.error.errorMessage))
                }
                is Result.Loading -> {
                    _sendCommentState.emit(SendCommentState.Loading)
                }
            }
        }
    }

    /**
     * 点赞或取消点赞
     */
    fun toggleLike(comment: ICommentUi) {
        viewModelScope.launch {
            // The result of the repository call is discarded here.
            commentRepository.likeOrDislikeComment(comment)
        }
    }

    /**
     * Unlike like and delete, this suspends and hands the result back, so the caller decides how
     * to report the outcome.
     */
    suspend fun reportComment(ui: ICommentUi): Result<CommentDeleteResponse> {
        return commentRepository.reportComment(ui)
    }
    /**
     * 删除此条评论
     */
    fun deleteComment(comment: ICommentUi) {
        viewModelScope.launch {
            // Fire-and-forget: the result of the repository call is discarded here.
            commentRepository.deleteComment(comment)
        }
    }

    val isCommentDetailVisible: Boolean
        get() = detailVisibleFlow.value is CommentDetailVisibleState.Visible

    val isCommentInputVisible: Boolean
        get() = _sendCommentState.value is SendCommentState.InputState

    init {
        /// 同步获取一次初始用户的 ID 以赋值
        currentUserId = runBlocking {
            userDataSource.getUserId().firstOrNull() ?: 0
        }
    }

    sealed interface CommentDetailVisibleState {
        object Hidden : CommentDetailVisibleState

        data class Visible(val comment: ICommentUi) : CommentDetailVisibleState
    }

    // 联合密封类：统一详情列表数据结构，用于承载 Header 和 SubComment 的联合 PagingData
    sealed interface CommentDetailUiState {
        data class Header(val data: ICommentUi) : CommentDetailUiState     // 原有父评论数据
        data class SubCommentItem(val data: ICommentUi) : CommentDetailUiState // 当前子评论
    }

    /**
     * A send moves from Idle to InputState when input opens, then to Loading, then to Success or
     * Error; resetCommentInput returns it to Idle.
     */
    sealed interface SendCommentState {
        object Idle : SendCommentState

        object Loading : SendCommentState

        object Success : SendCommentState

        /**
         * data is null for a top-level comment, or the comment being replied to.
         */
        data class InputState(val data: ICommentUi? = null) : SendCommentState

        data class Error(val msg: String?) : SendCommentState
    }
}
