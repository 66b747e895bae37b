/*
 * Runs the vertical short-video feed: a ViewPager2 shows UnifiedVideoListAdapter pages that can
 * hold short videos, short dramas or ad placeholders. Playback comes from a
 * MultiPlayerSwitchManager that the adapter shares, and its PlaybackListener drives the play/pause
 * icons, the duration sessions, the analytics events, progress uploads and watch-task timing. Page
 * selection is the main control path: it stops the previous item's session, pauses it, records the
 * new position, may trigger a cursor-based load-more, and posts playback for the new page. The
 * lifecycle methods keep the player's page-visible flag and the user's manual pause state
 * consistent with the tab that is currently shown.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.FragmentShortVideoBinding
import com.cyrelor.feifei.duration.MovieDurationManager
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.task.WatchTaskManager
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.MainViewModel
import com.cyrelor.feifei.ui.main.shortdrama.WatchProgressViewModel
import com.cyrelor.feifei.ui.main.video.UnifiedVideoCallback
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.UnifiedVideoListAdapter
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.feifei.ui.main.video.VideoListAdManager
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.ui.search.SearchActivity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.ui.shortdrama.VideoCommentBottomSheetFragment
import com.cyrelor.feifei.ui.shortdrama.VideoCommentViewModel
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onEventVideoLike
import com.cyrelor.feifei.utils.onEventVideoLikeCancel
import com.cyrelor.feifei.utils.onEventVideoPlayStart
import com.cyrelor.feifei.utils.onEventVideoPlayStop
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.InteractionResponse
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils

/**
 * 短视频 Fragment（统一框架）
 *
 * 1. 使用 UnifiedVideoListAdapter 统一适配器（支持短视频 + 短剧 + 广告占位）
 * 2. 使用 MultiPlayerSwitchManager 管理播放器
 * 3. 通过 PlaybackListener 监听播放器事件
 * 4. 使用 activityViewModels 共享 ViewModel
 * 5. 使用 WatchProgressViewModel 管理观看进度
 * 6. 使用 MovieDurationManager 管理观看时长会话
 */
class ShortVideoFragment : BaseFragment() {
    /**
     * 短视频 ViewModel（共享实例）
     */
    internal val viewModel: ShortVideoViewModel by activityViewModels()

    /**
     * MainViewModel（用于获取 Tab 配置）
     */
    internal val mainViewModel: MainViewModel by activityViewModels()

    /**
     * GuestHelper（用于检查游客状态）
     */
    private val guestHelper: GuestHelper by inject()


    /**
     * VideoComment ViewModel（用于评论面板状态管理）
     */
    internal val videoCommentViewModel: VideoCommentViewModel by activityViewModels()


    /**
     * 观看进度 ViewModel（共享实例）
     */
    private val watchProgressViewModel: WatchProgressViewModel by activityViewModels()

    /**
     * 广告 ViewModel（共享实例）
     */
    private val adViewModel: AdViewModel by activityViewModels()

    /**
     * MovieRepository（用于点赞等操作）
     */
    internal val movieRepository: MovieRepository by inject()

    /**
     * DurationRepository
     */
    private val durationRepository: DurationRepository by inject()

    /**
     * 时长管理器（Fragment级别会话管理）
     */
    private val durationManager: MovieDurationManager by inject()

    /**
     * 关注状态管理器
     */
    internal val followStatusManager: FollowStatusManager by inject()

    /**
     * 观看任务管理器
     */
    internal val watchTaskManager: WatchTaskManager by inject()

    /**
     * 视频列表广告管理器
     */
    private var adManager: VideoListAdManager? = null

    /**
     * 多播放器管理器
     */
    internal lateinit var playerManager: MultiPlayerSwitchManager

    /**
     * 合集弹窗 View（用于手动管理显示/隐藏）
     */
    internal var collectionDialogView: View? = null

    /**
     * 统一的视频列表适配器
     */
    internal lateinit var adapter: UnifiedVideoListAdapter

    /**
     * View binding for the current view; it is replaced on each onCreateView, and onCreateView
     * also checks whether it is already initialized to detect a rebuilt view.
     */
    internal lateinit var binding: FragmentShortVideoBinding

    /**
     * ViewPager2 页面切换回调（保存引用以便解绑）
     */
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * 当前正在播放的视频位置（用于恢复播放）
     */
    internal var currentPlayingPosition: Int = -1

    /**
     * 最后一个有效的视频位置（真实视频，非广告）
     */
    private var lastValidVideoPosition: Int = -1

    /**
     * TAG labels every log line from this fragment; AUTO_JUMP_TO_COLLECTION_MS is compared against
     * playback positions already converted to milliseconds.
     */
    companion object {
        private const val TAG = "ShortVideoFragment"
        /**
         * Ten seconds in milliseconds; onProgressUpdate receives positions in milliseconds because
         * the playback listener multiplies its seconds by 1000 before forwarding them.
         */
        private const val AUTO_JUMP_TO_COLLECTION_MS = 10_000L
    }

    /** 已因时长达阈值而自动跳转到合集页的合集ID（避免重复跳转） */
    private val autoJumpCollectionIds = HashSet<Int>()

    /**
     * 用户手动暂停标志
     * 当用户手动暂停视频时设置为 true，自动恢复播放时判断，避免覆盖用户操作
     */
    private var isUserPaused: Boolean = false

    /**
     * 已触发分页加载的位置集合，避免在同一位置重复触发分页
     */
    internal val paginationTriggeredPositions = HashSet<Int>()

    // ==================== 生命周期方法 ====================

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // 在 onAttach 中初始化播放器管理器，确保在所有生命周期调用前已初始化
        val applicationContext = context.applicationContext
        // Creates the first manager before any view exists, so playerManager is ready when
        // onCreateView hands it to the adapter; the application context keeps the manager from
        // holding the activity.
        playerManager = MultiPlayerSwitchManager(applicationContext, poolSize = 3, preloadRange = 1)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 视图重建时，上一个视图的播放器管理器已在 onDestroyView 中释放，需重新创建
        if (::binding.isInitialized) {
            // An initialized binding means a previous view existed, and onDestroyView destroyed
            // its manager, so a fresh one with the same pool size and preload range is built
            // before initView hands it to the new adapter.
            playerManager = MultiPlayerSwitchManager(requireContext().applicationContext, poolSize = 3, preloadRange = 1)
        }
        binding = FragmentShortVideoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // 收集 UI 状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts whenever the view lifecycle reaches CREATED and is cancelled
            // when the view is destroyed, so observers never touch a binding from a destroyed
            // view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeOnViewCreated()
            }
        }

    }

    /**
     * 当前 Tab 是否为短视频 Tab（决定是否允许播放）
     */
    internal fun canPlay(): Boolean {
        // Playback is allowed only while MainViewModel reports the "short_video" tab as current;
        // onPageSelected and onResume both check this before starting playback.
        return mainViewModel.isCurrentTab("short_video")
    }

    /**
     * 初始化视图组件和交互事件：
     * 广告管理器、适配器、观看任务视图、播放器监听、ViewPager2 与搜索栏。
     */
    private fun initView() {
        /**
         * UI 事件统一回调。
         */
        val callback = object : UnifiedVideoCallback {
            /** 点击视频主区域：切换播放/暂停，并同步观看任务状态。 */
            override fun onItemClick(item: UnifiedVideoItemWrapper, position: Int) {
                // togglePlay returns the state after the toggle, so a false result means the user
                // just paused; isUserPaused then stops onResume from restarting the video until
                // another video page is selected.
                val isNowPlaying = playerManager.togglePlay()
                isUserPaused = !isNowPlaying
                LOG.d(
                    TAG,
                    "用户手动切换播放状态: isNowPlaying=$isNowPlaying, isUserPaused=$isUserPaused"
                )
                if (isNowPlaying) {
                    watchTaskManager.onPlay(this@ShortVideoFragment)
                } else {
                    watchTaskManager.onPause()
                }
            }

            /** 点赞入口：由 isLoginLikeClick 做登录校验后分发。 */
            override fun onLikeClick(item: UnifiedVideoItemWrapper, position: Int) {
                // Likes need a login first, and each content type goes to its own overload because
                // short videos and short dramas use different like requests; ad placeholders are
                // ignored.
                when (item) {
                    is UnifiedVideoItemWrapper.ShortVideoItem -> {
                        isLoginLikeClick(item.uiData)
                    }
                    is UnifiedVideoItemWrapper.ShortDramaItem -> {
                        isLoginLikeClick(item.uiData, position)
                    }
                    else -> {}
                }
            }

            /** 关注入口：登录后再执行关注/取关。 */
            override fun onFollowClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    // The follow action runs only inside the login callback, so a guest never
                    // reaches handleFollowClick.
                    guestHelper.checkLogin(requireActivity()) {
                        handleFollowClick(item.uiData)
                    }
                }
            }

            /** 合集点击：按内容类型分别打开短视频合集或短剧集数弹层。 */
            override fun onCollectionClick(item: UnifiedVideoItemWrapper, position: Int) {
                when (item) {
                    is UnifiedVideoItemWrapper.ShortVideoItem -> {
                        handleCollectionClick(item.uiData)
                    }
                    is UnifiedVideoItemWrapper.ShortDramaItem -> {
                        showCollectionDialog(item.uiData)
                    }
                    else -> {}
                }
            }

            /** 评论入口：短视频与短剧都复用 BottomSheet 评论面板。 */
            override fun onCommentClick(item: UnifiedVideoItemWrapper, position: Int) {
                when (item) {
                    is UnifiedVideoItemWrapper.ShortVideoItem -> {
                        handleCommentClick(item.uiData)
                    }
                    is UnifiedVideoItemWrapper.ShortDramaItem -> {
                        showCommentDialog(item.uiData)
                    }
                    else -> {}
                }
            }

            /** 详情入口：当前仅短剧在短视频页提供“进入全屏播放器”能力。 */
            override fun onDetailClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    // When the drama has no episode number, the full-screen player opens at
                    // episode 1.
                    SwipePlayerActivity.start(
                        requireContext(),
                        id = item.uiData.id,
                        episodeNumber = item.uiData.episodeNumber ?: 1
                    )
                }
            }

            /** 收藏入口：仅短剧支持，登录后执行收藏。 */
            override fun onFavoriteClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    guestHelper.checkLogin(requireActivity()) {
                        handleFavoriteClick(item.uiData, position)
                    }
                }
            }

            /** 底部转发入口：短视频走普通分享，短剧走 PYQ 分享。 */
            override fun onShapeClick(item: UnifiedVideoItemWrapper, position: Int) {
                // Sharing is split by type: short videos use the normal share action and dramas
                // use the PYQ share action, and both run only after the login check.
                when (item) {
                    is UnifiedVideoItemWrapper.ShortVideoItem -> {
                        handleShapeClick(item.uiData)
                    }
                    is UnifiedVideoItemWrapper.ShortDramaItem -> {
                        handleShapePYQClick(item.uiData)
                    }
                    else -> {}
                }
            }

            /** 链接入口：仅短视频支持。 */
            override fun onLinkClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    handleLinkClick(item.uiData)
                }
            }

            /**
             * 播放进度变化回调。
             *
             * - 这里持久化的是本地进度。
             * - 对短视频场景，播放到阈值后会自动跳转到合集页。
             */
            override fun onProgressUpdate(
                item: UnifiedVideoItemWrapper,
                position: Int,
                currentPosition: Long,
                duration: Long
            ) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    val video = item.uiData
                    // Progress for short videos is always saved under section 1; items with a
                    // non-positive id are skipped completely, including the auto-jump check below.
                    if (video.id > 0) {
                        watchProgressViewModel.saveProgressToLocal(
                            movieId = video.id,
                            section = 1,
                            progress = currentPosition,
                            total = duration
                        )
                        
                        // 播放满10秒时自动跳转到 ShortVideoActivity（仅当有合集ID）
                        val collectionId = video.collectionId ?: 0
                        // Example: with collectionId 42 and a playback position of 10_000 ms, all
                        // three conditions hold and the jump fires once; at 9_999 ms, with no
                        // collection (null becomes 0), or after 42 has already jumped, nothing
                        // happens.
                        if (collectionId > 0 &&
                            !autoJumpCollectionIds.contains(collectionId) &&
                            currentPosition >= AUTO_JUMP_TO_COLLECTION_MS
                        ) {
                            // The id is recorded before navigation so that progress callbacks
                            // still arriving for this video cannot start a second activity for the
                            // same collection while this fragment lives.
                            autoJumpCollectionIds.add(collectionId)
                            
                            // 先停止当前会话，然后再跳转
                            durationManager.stopSession(
                                movieId = video.id,
                                section = 1,
                                reason = "auto_jump_to_collection"
                            )

                            // 暂停当前播放
                            playerManager.pause()
                            LOG.d(TAG, "播放时间超过10秒，自动跳转到 ShortVideoActivity: videoId=${video.id}")

                            // seekOnStart passes the millisecond position, so the collection
                            // screen can continue from where the feed stopped instead of
                            // restarting the video.
                            ShortVideoActivity.start(
                                context = requireContext(),
                                source = 0,
                                initialVideoId = video.id,
                                collectionId = collectionId,
                                seekOnStart = currentPosition,
                                item = video
                            )
                        }
                    }
                } else if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    val drama = item.uiData
                    // Dramas save progress under the wrapper's own section, unlike short videos,
                    // which always use section 1.
                    if (drama.id > 0) {
                        watchProgressViewModel.saveProgressToLocal(
                            movieId = drama.id,
                            section = item.section,
                            progress = currentPosition,
                            total = duration
                        )
                    }
                }
            }

            /**
             * 播放事件回调（当前由 PlaybackListener 处理）。
             */
            override fun onPlayStateChange(item: UnifiedVideoItemWrapper, position: Int, state: Int) {
                // 播放状态变化事件已迁移到 PlaybackListener，这里保留空实现以满足接口要求
            }

            /**
             * 视频播放完成回调。
             * 自动跳转到下一个视频，并标记当前视频为完成
             */
            override fun onVideoComplete(item: UnifiedVideoItemWrapper, position: Int) {
                // 自动滑到下一个视频
                val nextPosition = position + 1
                // Advances only while a next page exists; on the last item the pager stays put,
                // but the finished video is still marked complete and uploaded.
                if (nextPosition < adapter.itemCount) {
                    binding.viewPager.setCurrentItem(nextPosition, true)
                }
                // 标记当前视频完成并上传
                markCompleteAndUpload(position)
            }
        }

		// 获取广告容器尺寸（屏幕宽度和对应高度）
		// 注意：这里获取的是ViewPager2的可用区域（去掉工具栏和底部Tab栏）
		val screenWidth = ScreenUtils.getScreenWidth(requireContext())
		val toolbarHeight = ScreenUtils.dp2px(requireContext(), 56)
		val bottomTabHeight = ScreenUtils.dp2px(requireContext(), 84)
		// The ad area height is the screen height minus a 56dp toolbar and an 84dp bottom tab bar;
		// for example, a 2400px screen at 3px per dp gives 2400 - 168 - 252 = 1980px.
		val screenHeight = ScreenUtils.getScreenHeight(requireContext()) - toolbarHeight - bottomTabHeight
        
        // 初始化视频列表广告管理器
        adManager = VideoListAdManager(
            activity = requireActivity(),
            screenWidth = screenWidth,
            screenHeight = screenHeight,
			onAdClosed = { position ->
				// 广告关闭：删除广告占位符并调整列表
				handleAdClosed(position)
			},
            onAdLoaded = { position, adInfo ->
                // 广告加载完成：通知适配器渲染广告视图
                adapter.notifyItemChanged(position, VideoActionPayload.ActionRenderAd(adInfo))
            },
            onAdFailed = { position ->
                // 广告加载失败：删除广告占位符
                handleAdFailed(position)
            },
            onAdComplete = { position ->
                // 广告播放完成：直接滑到下一个视频
                LOG.d(TAG, "广告播放完成，跳转到下一个: position=$position")
                val nextPosition = position + 1
                if (nextPosition < adapter.itemCount) {
                    // A finished ad moves the pager to the next page with animation, and that
                    // selection goes through onPageSelected like any swipe; when the ad is the
                    // last item, the pager stays put.
                    binding.viewPager.setCurrentItem(nextPosition, true)
                }
            }
        )
        
        // 创建统一适配器，支持 Link 开关控制
        val linkClickableEnabled = mainViewModel.isLinkClickableEnabled()
        // The adapter shares playerManager, so adapter.play and adapter.pause act on the same
        // players that report back through the playback listener set up below; adManager supplies
        // the views for ad placeholders.
        adapter = UnifiedVideoListAdapter(
            manager = playerManager,
            callback = callback,
            linkClickable = linkClickableEnabled,
            followStatusManager = followStatusManager,
            adViewProvider = adManager
        )

        // 初始化观看任务视图
        binding.videoTaskView.onClaimRewardListener = {
            watchTaskManager.claimReward()
        }
        binding.videoTaskView.onCloseListener = {
            watchTaskManager.closeTask()
        }
        binding.videoTaskView.onImageClickListener = {
            RedPacketH5Activity.start(requireContext())
        }
        // The task's state drives the view, as on the movie screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every emitted task state is pushed straight into the task view, and the
                // collection stops with the view lifecycle, like the other view-bound collectors.
                watchTaskManager.taskState.collect { binding.videoTaskView.setState(it) }
            }
        }
        // 设置奖励领取成功回调
        watchTaskManager.onRewardClaimed = { coins ->
            Toast.makeText(requireContext(), "成功领取${coins}金币", Toast.LENGTH_SHORT).show()
        }

        // 设置播放器监听器
        setupPlaybackListener()

        // 配置 ViewPager2
        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps two pages bound on each side of the current page, so neighbouring holders usually
        // exist before they are selected.
        binding.viewPager.offscreenPageLimit = 2 // 预加载前后页面

        // 注册页面切换监听器（保存引用以便在 onDestroyView 中解绑，防止内存泄漏）
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Selecting a page is the only place where currentPlayingPosition and
            // lastValidVideoPosition move forward, and the only place where isUserPaused is
            // cleared; ad pages update the view model index but leave the playing position
            // untouched.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LOG.d(TAG, "页面切换: position=$position")

                val currentList = adapter.currentList
                val currentItem = currentList.getOrNull(position)

                // 如果是广告占位符，不触发播放，直接触发分页加载
                val isAdPosition = currentItem is UnifiedVideoItemWrapper.AdPlaceholderItem
                // An ad page stops the previous video's duration session and pauses it, but
                // currentPlayingPosition keeps pointing at that video, so onPause and
                // onDestroyView still address the last real video.
                if (isAdPosition) {
                    LOG.d(TAG, "当前位置是广告占位符，不播放视频: position=$position")
                    // 暂停之前播放的视频
                    if (currentPlayingPosition >= 0 && currentPlayingPosition != position) {
                        val previousList = adapter.currentList
                        val previousItem = previousList.getOrNull(currentPlayingPosition)
                        if (previousItem != null && previousItem.id > 0) {
                            // Sessions are stopped only for items with a positive id, which
                            // matches the check used when sessions start in onPlaying.
                            durationManager.stopSession(previousItem.id, previousItem.section, "video_switched")
                        }
                        adapter.pause(currentPlayingPosition)
                    }
                    // 更新当前索引并触发分页加载
                    viewModel.updateCurrentIndex(position)
                    // Ad pages count toward pagination too, so a user resting on an ad near the
                    // end still triggers load-more.
                    checkAndLoadMore(position)
                    return
                }

                // 以下逻辑只在正常视频位置执行
                // 暂停当前播放
                if (currentPlayingPosition >= 0 && currentPlayingPosition != position) {
                    val previousList = adapter.currentList
                    val previousItem = previousList.getOrNull(currentPlayingPosition)
                    if (previousItem != null && previousItem.id > 0) {
                        // The old session is stopped before the new video starts, so the durations
                        // of two videos never overlap in the duration manager.
                        durationManager.stopSession(previousItem.id, previousItem.section, "video_switched")
                    }
                    adapter.pause(currentPlayingPosition)
                }

                // 更新当前索引
                currentPlayingPosition = position
                // 更新最后一个有效视频位置（真实视频，非广告）
                lastValidVideoPosition = position
                // 切换到新视频时清除手动暂停标志
                isUserPaused = false
                // The view model index is updated before the load-more check, which reads the same
                // list the adapter currently shows.
                viewModel.updateCurrentIndex(position)

                // 检查是否需要加载更多
                checkAndLoadMore(position)

                // 设置当前视频ID用于评论面板（视图复用时更新）
                if (currentItem != null && currentItem.id > 0) {
                    // The comment view model always holds the id of the most recently selected
                    // video page, so comment actions refer to the video on screen.
                    videoCommentViewModel.videoId = currentItem.id
                    LOG.d(TAG, "设置视频ID: ${currentItem.id}")
                    LOG.d(TAG, "视频ID: videoId=${currentItem.id}, section=${currentItem.section}")
                }

                // 只在Tab可见时播放视频（检查是否为当前选中的Tab）
                if (canPlay()) {
                    // 使用 post 延迟到下一帧执行，确保 Holder 已完全绑定
                    binding.viewPager.post {
                        // 播放新视频
                        playPosition(position)
                    }
                }
                // Runs whether or not the tab is visible, so the adapter knows the current page
                // even when playback is held back.
                adapter.setCurrentPosition(position)
            }
        }
        // The callback object is kept in a field because onDestroyView needs the same instance to
        // unregister it from the pager.
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // 初始化搜索栏
        initSearchBar()
    }

    /**
     * 游客点赞短视频：要求必须先登录（已登录用户会继续执行 handleLikeClick）。
     */
    private fun isLoginLikeClick(video: ShortVideoListItem) {
        // The like request runs only inside the login callback, so guests are sent to log in and
        // no request is made.
        guestHelper.checkLogin(requireActivity()) {
            handleLikeClick(video)
        }
    }

    /**
     * 短视频点赞：请求成功后按视频ID定位列表位置并局部刷新点赞状态。
     */
    private fun handleLikeClick(video: ShortVideoListItem) {
        LOG.d(TAG, "点赞视频: videoId=${video.id}")

        // 检查 videoId 是否有效
        if (video.id <= 0) {
            LOG.w(TAG, "无效的 videoId，跳过点赞: videoId=${video.id}")
            return
        }

        // This first lookup only rejects videos that are no longer in the adapter; the position is
        // looked up again after the request because the list can change while it runs.
        val position = adapter.currentList.indexOfFirst {
            it is UnifiedVideoItemWrapper.ShortVideoItem && it.uiData.id == video.id
        }
        if (position < 0) {
            LOG.w(TAG, "未找到视频在列表中的位置: videoId=${video.id}")
            return
        }

        val isCurrentlyLiked = video.isLiked

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The current liked flag is passed as it was read before the request, and the
                // server's InteractionResponse then supplies the count and liked state that are
                // shown, instead of values computed locally.
                val result = viewModel.likeVideo(video.id, isCurrentlyLiked)
                if (result is Result.Success) {
                    val data: InteractionResponse? = result.data
                    if (data == null) {
                        LOG.w(TAG, "点赞响应数据为空: videoId=${video.id}")
                        return@launch
                    }
                    // 请求期间列表可能变化，重新查找位置
                    val currentPosition = adapter.currentList.indexOfFirst {
                        it is UnifiedVideoItemWrapper.ShortVideoItem && it.uiData.id == video.id
                    }
                    if (currentPosition < 0) {
                        LOG.w(TAG, "视频不在当前列表中，无法更新点赞状态: videoId=${video.id}")
                        return@launch
                    }
                    adapter.notifyItemChanged(
                        currentPosition,
                        VideoActionPayload.ActionLikeStatus(data.likeCount, data.liked)
                    )
                    if (data.liked) {
                        requireContext().onEventVideoLike(video.id, data.likeCount)
                    } else {
                        requireContext().onEventVideoLikeCancel(video.id, data.likeCount)
                    }
                    LOG.d(TAG, "点赞状态更新成功: videoId=${video.id}, likeCount=${data.likeCount}, liked=${data.liked}")
                } else if (result is Result.Error) {
                    // The message falls back from the server's errorMessage, to the exception
                    // message, to a fixed text, so the toast is never empty.
                    val errorMsg = result.error.errorMessage ?: result.error.message ?: "点赞失败"
                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
                    LOG.e(TAG, "点赞失败: videoId=${video.id}, error=$errorMsg")
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a coroutine cancelled by view destruction ends
                // normally, instead of showing a failure toast with a context that may be gone.
                if (e is CancellationException) throw e
                LOG.e(TAG, "点赞异常: videoId=${video.id}", e)
                Toast.makeText(requireContext(), "点赞失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 游客点赞：要求必须先登录（已登录用户会继续执行 handleLikeClick）。
     */
    private fun isLoginLikeClick(video: ShortVideo, position: Int) {
        guestHelper.checkLogin(requireActivity()) {
            handleLikeClick(video, position)
        }
    }

    /**
     * 短剧点赞：请求成功后按视频ID定位列表位置并局部刷新点赞状态。
     */
    private fun handleLikeClick(video: ShortVideo, position: Int) {
        LOG.d(TAG, "点赞短剧: videoId=${video.id}, position=$position, liked=${video.isLiked}")
        
        // 检查 videoId 是否有效
        val videoId = video.id
        if (videoId <= 0) {
            LOG.w(TAG, "无效的 videoId，跳过点赞: videoId=$videoId")
            return
        }
        
        val newLiked = !video.isLiked
        // The new count is computed locally from the target state; for example, liked with 0 likes
        // gives newLiked false and -1, which the max below turns into 0 before it is shown or
        // reported.
        val newLikeCount = if (newLiked) video.likeCount + 1 else video.likeCount - 1

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The request sends the desired state (newLiked), not the current one, unlike the
                // short-video path, which passes the current flag to the view model.
                val result = movieRepository.likeMovie(movieId_ = videoId, isLike = newLiked)
                if (result is Result.Success) {
                    // 点赞后只触发局部刷新，而不是整个页面刷新
                    val safeCount = kotlin.math.max(0L, newLikeCount)
                    // 请求期间列表可能变化，按ID重新查找位置
                    val currentPosition = adapter.currentList.indexOfFirst {
                        it is UnifiedVideoItemWrapper.ShortDramaItem && it.uiData.id == videoId
                    }
                    // When the drama has left the list, only the UI refresh is skipped; the like
                    // or unlike analytics event is still sent.
                    if (currentPosition >= 0) {
                        adapter.notifyItemChanged(
                            currentPosition,
                            VideoActionPayload.ActionLikeStatus(safeCount, newLiked)
                        )
                    }
                    if (newLiked) {
                        requireContext().onEventVideoLike(videoId, safeCount)
                    } else {
                        requireContext().onEventVideoLikeCancel(videoId, safeCount)
                    }
                } else if (result is Result.Error) {
                    val errorMsg = result.error.errorMessage ?: "点赞失败"
                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
                    LOG.e(TAG, "点赞失败: videoId=$videoId, error=$errorMsg")
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                LOG.e(TAG, "点赞异常: videoId=$videoId", e)
                Toast.makeText(requireContext(), "点赞失败", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * 加载更多短视频（游标分页）
     * 使用 StateFlow 状态收集模式
     */
    private fun loadMoreVideos() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each call starts a new collection in the view scope; collectLatest drops work for an
            // older state as soon as a newer one arrives.
            viewModel.loadMoreVideos().collectLatest { state ->
                handleLoadMoreResult(state)
            }
        }
    }

    /**
     * 标记当前视频完成并上传完成进度
     */
    private fun markCompleteAndUpload(position: Int) {
        // Looks the item up by position in the adapter's current list; a position outside it or an
        // item without a positive id is logged and ignored.
        val currentList = adapter.currentList
        val video = currentList.getOrNull(position)
        if (video != null && video.id > 0) {
            LOG.d(TAG, "标记视频完成: videoId=${video.id}, section=${video.section}, position=$position")
            watchProgressViewModel.markComplete(video.id, video.section)
            // 立即上传完成进度
            watchProgressViewModel.uploadWatchProgress(video.id, video.section)
        } else {
            LOG.w(TAG, "无法获取视频信息，跳过标记完成: position=$position")
        }
    }

    /**
     * 上传观看进度（暂停时调用）
     */
    private fun uploadWatchProgress(position: Int) {
        val currentList = adapter.currentList
        val video = currentList.getOrNull(position)
        if (video != null && video.id > 0) {
            LOG.d(TAG, "上传观看进度: videoId=${video.id}, section=${video.section}, position=$position")
            watchProgressViewModel.uploadWatchProgress(video.id, video.section)
        } else {
            LOG.w(TAG, "无法获取视频信息，跳过上传进度: position=$position")
        }
    }

    /**
     * 播放指定位置的视频，支持起始播放位置
     * @param position 视频在列表中的位置
     * @param initialPositionMs 起始播放位置（毫秒），用于续播
     */
    internal fun playPosition(position: Int, initialPositionMs: Long = 0) {
        // Out-of-range positions only log a warning; onPageSelected already calls this inside a
        // post, so the adapter's play runs a second queued frame later.
        if (position >= 0 && position < adapter.itemCount) {
            LOG.d(TAG, "playPosition - START: position=$position, isUserPaused=$isUserPaused, currentPlayingPosition=$currentPlayingPosition, seekOnStart=$initialPositionMs")

            // The adapter takes its start position in seconds as a float, so 12_500 ms becomes
            // 12.5f and the default 0 starts from the beginning.
            binding.viewPager.post {
                // 播放视频（起始位置换算为秒）
                adapter.play(position, initialPositionMs / 1000f)
            }

            LOG.d(TAG, "playPosition - END: position=$position")
        } else {
            LOG.w(TAG, "播放位置无效: position=$position, itemCount=${adapter.itemCount}")
        }
    }

    /**
     * 初始化搜索栏
     */
    private fun initSearchBar() {
        // 检查是否显示搜索栏（通过 arguments 中的布尔值参数：true=显示，false=隐藏，默认=true）
        val showSearchBar = arguments?.getBoolean("showSearchBar", true) ?: true
        
        // A missing arguments bundle or a missing key both count as true, so the search bar is
        // shown unless it is explicitly disabled.
        if (showSearchBar) {
            binding.searchLin.visible()
            
            // 搜索按钮点击
            binding.btnSearch.setOnClickListener {
                SearchActivity.start(requireContext(), "")
            }
            
            // 搜索输入框点击（整个搜索框都可以点击）
            binding.editSearch.setOnClickListener {
                SearchActivity.start(requireContext(), "")
            }
        } else {
            binding.searchLin.gone()
        }
    }

    /**
     * 更新关注状态（带延迟，确保 ViewHolder 已准备好）
     */
    private fun updateFollowStatus(position: Int) {
        if (position >= 0 && position < adapter.itemCount) {
            // The 120 ms delay gives the holder time to bind before the follow-status payload
            // arrives; the range check uses the item count at call time, not at the time the
            // delayed action runs.
            binding.viewPager.postDelayed({
                adapter.notifyItemChanged(position, VideoActionPayload.ActionFollowStatus)
            }, 120)
        }
    }

    /**
     * 关注/取关视频作者
     */
    internal fun handleFollowClick(video: ShortVideoListItem) {
        LOG.d(TAG, "关注用户: userId=${video.userId}")
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the view model is called here; the button state is not changed by this method.
            viewModel.toggleFollow(video.userId)
        }
    }

    /**
     * 收藏/取消收藏短剧
     */
    internal fun handleFavoriteClick(video: ShortVideo, position: Int) {
        LOG.d(TAG, "收藏短剧: videoId=${video.id}")
        
        // 检查 videoId 是否有效
        val videoId = video.id
        if (videoId <= 0) {
            LOG.w(TAG, "无效的 videoId，跳过收藏: videoId=$videoId")
            return
        }

        val isFavorited = video.isFavorited
        val favoriteCount = video.favoriteCount
        viewLifecycleOwner.lifecycleScope.launch {
            // The request is built from the flag and count as they were when tapped, asking for
            // the opposite of the current favorite state; the position is passed along for the
            // later UI update.
            collectFavorite(videoId = videoId, shouldCollect = !isFavorited, currentFavoriteCount = favoriteCount, position = position)
        }
    }

    /**
     * 检查并触发加载更多
     */
    private fun checkAndLoadMore(position: Int) {
        val currentList = adapter.currentList
        // An empty list has no end to measure from, so no load is started until items arrive.
        if (currentList.isEmpty()) return

        val totalCount = currentList.size
        val distanceToEnd = totalCount - 1 - position

        // 判断是否上次加载失败
        val lastLoadFailed = viewModel.isLastLoadFailed()

        // - 正常情况：距离末尾3个条目以内时触发预加载
        // - 上次失败：距离末尾 3 个条目以内都重试
        val preloadThreshold = 3
        // Loading fires on any page within three of the end. For example, 20 items at position 16
        // gives distanceToEnd 19 - 16 = 3, so any of positions 16 to 19 may load or retry. A
        // position past the end gives a negative distance and never loads.
        val shouldLoad = distanceToEnd >= 0 && distanceToEnd <= preloadThreshold

        if (shouldLoad) {
            // 检查是否已经触发过该位置的分页，避免重复触发
            if (paginationTriggeredPositions.contains(position)) {
                LOG.d(TAG, "位置 $position 已触发过分页，跳过 (lastLoadFailed=$lastLoadFailed)")
                return
            }

            LOG.d(TAG, "触发分页加载: position=$position, total=$totalCount, distanceToEnd=$distanceToEnd, lastLoadFailed=$lastLoadFailed")
            // The position is recorded before loading starts, so this position triggers no second
            // load while it remains in the set, even after a failure; a retry comes only from
            // another position within the threshold.
            paginationTriggeredPositions.add(position)
            loadMoreVideos()
        }
    }


    /**
     * 设置播放器监听器
     */
    private fun setupPlaybackListener() {
        // This listener is the single source for play-state UI, duration sessions, start/stop
        // analytics, progress uploads and watch-task timing; the adapter callback's
        // onPlayStateChange intentionally does nothing.
        playerManager.playbackListener = (object : MultiPlayerSwitchManager.PlaybackListener {

            override fun onPlayerReady(position: Int) {
                LOG.d(TAG, "播放器准备就绪: position=$position")
            }

            override fun onPlaying(position: Int) {
                LOG.d(TAG, "开始播放: position=$position")

                // 刷新该位置的播放状态 UI（更新播放/暂停图标）
                binding.viewPager.post {
                    // The icon refresh is posted so that it runs after any pending layout or bind,
                    // instead of inside the player's callback.
                    adapter.notifyItemChanged(position, VideoActionPayload.ActionPlayStatus(true))
                }

                val currentList = adapter.currentList
                val currentVideo = currentList.getOrNull(position)
                // A session starts only for items with a positive id; the matching stops in
                // onPaused, onError, page changes and the lifecycle methods use the same check.
                if (currentVideo != null && currentVideo.id > 0) {
                    // 开始时长统计会话
                    durationManager.startSession(currentVideo.id, currentVideo.section)

                    // 埋点：视频播放开始
                    val totalDuration = playerManager.getDuration()
                    // Duration and current time are read from the manager at this moment and
                    // passed to the event as longs, whatever unit the manager reports.
                    val currentPosition = playerManager.getCurrentPlaybackTime()
                    requireContext().onEventVideoPlayStart(currentVideo.id, currentVideo.section, totalDuration.toLong(), currentPosition.toLong())
                }

                // 保持屏幕常亮
                view?.keepScreenOn = true

                // 开始观看任务计时
                watchTaskManager.onPlay(this@ShortVideoFragment)
            }

            override fun onPaused(position: Int) {
                LOG.d(TAG, "播放暂停: position=$position")

                // 刷新该位置的播放状态 UI（更新播放/暂停图标）
                binding.viewPager.post {
                    adapter.notifyItemChanged(position, VideoActionPayload.ActionPlayStatus(false))
                }

                val currentList = adapter.currentList
                val currentVideo = currentList.getOrNull(position)
                // Pausing stops the session, sends the stop event and uploads progress for this
                // position; screen-on and the watch task are released even when the id is invalid.
                if (currentVideo != null && currentVideo.id > 0) {
                    // 暂停时长统计会话
                    durationManager.stopSession(currentVideo.id, currentVideo.section, "player_paused")

                    // 埋点：视频播放停止（暂停）
                    val totalDuration = playerManager.getDuration()
                    val currentPosition = playerManager.getCurrentPlaybackTime()
                    requireContext().onEventVideoPlayStop(currentVideo.id, currentVideo.section, totalDuration.toLong(), currentPosition.toLong())

                    // 上传进度
                    uploadWatchProgress(position)
                }

                // 取消保持屏幕常亮
                view?.keepScreenOn = false

                // 暂停观看任务计时
                watchTaskManager.onPause()
            }

            // Called on each progress tick; only the progress payload is sent to the holder, so
            // the rest of the page is not rebound.
            override fun onProgress(position: Int, currentTime: Long, totalDuration: Long) {
                // 只刷新进度条，不触发整个列表刷新
                adapter.notifyItemChanged(position, VideoActionPayload.ActionUpdateProgress(currentTime.toInt(), totalDuration.toInt()))

                // 通知外部进度更新（秒转换为毫秒）
                val currentList = adapter.currentList
                val item = currentList.getOrNull(position)
                if (item != null) {
                    // Seconds are turned into milliseconds here, so 10 s of 60 s arrives as 10_000
                    // and 60_000, which is exactly the value at which the auto-jump to the
                    // collection fires.
                    adapter.callback.onProgressUpdate(
                        item,
                        position,
                        currentTime * 1000,
                        totalDuration * 1000
                    )
                }
            }

            override fun onBuffering(position: Int) {
                LOG.d(TAG, "缓冲中: position=$position")
                // Buffering pauses only the watch-task timer; the duration session keeps running
                // until a pause, an error or a page change stops it.
                watchTaskManager.onPause()
            }

            override fun onError(position: Int, errorCode: Int, message: String) {
                LOG.e(TAG, "播放错误: position=$position, errorCode=$errorCode, message=$message")

                val currentList = adapter.currentList
                val currentVideo = currentList.getOrNull(position)
                // An error ends the duration session but leaves the page, the screen-on flag and
                // the watch task unchanged.
                if (currentVideo != null && currentVideo.id > 0) {
                    durationManager.stopSession(currentVideo.id, currentVideo.section, "playback_error")
                }

            }

            override fun onPlaybackEnded(position: Int) {
                LOG.d(TAG, "播放结束: position=$position")

                // 播放结束时自动滑到下一个
                val nextPosition = position + 1
                // Like onVideoComplete, this advances to the next page when one exists and marks
                // the finished video complete either way; on the last item the screen is also
                // allowed to turn off.
                if (nextPosition < adapter.itemCount) {
                    binding.viewPager.setCurrentItem(nextPosition, true)
                } else {
                    // 没有更多视频时，取消保持屏幕常亮
                    view?.keepScreenOn = false
                }
                // 当前视频播放完成，立即上传观看进度
                markCompleteAndUpload(position)
            }

            override fun onResolutionChange(position: Int, width: Int, height: Int) {
                LOG.d(TAG, "分辨率变化: position=$position, width=$width, height=$height")

                binding.viewPager.post {
                    adapter.notifyItemChanged(position, VideoActionPayload.ActionResolutionChange(width, height))
                }
            }
        })
    }

    // ==================== Lifecycle Methods ====================

    /**
     * 页面恢复：同步页面可见状态，并在非广告位置、未被用户手动暂停时恢复播放
     */
    override fun onResume() {
        super.onResume()
        LOG.d(TAG, "onResume: isUserPaused=$isUserPaused, currentPlayingPosition=$currentPlayingPosition")

        // The pager's own current item decides whether an ad is showing, while resuming playback
        // uses currentPlayingPosition, which ad pages never move.
        val currentPosition = binding.viewPager.currentItem

        // 检查当前位置是否为广告
        val currentList = adapter.currentList
        val currentItem = currentList.getOrNull(currentPosition)
        val isAdPosition = currentItem is UnifiedVideoItemWrapper.AdPlaceholderItem

        if (isAdPosition) {
            // 第一步：先暂停播放器，再设置页面可见
            LOG.d(TAG, "当前显示广告位置，先暂停播放器再设置页面可见: currentPosition=$currentPosition")
            // On an ad the player is paused before isPageVisible changes, and again just before
            // returning, so neither step can leave a video playing behind the ad.
            playerManager.pause()
        }

        // 第二步：设置页面可见状态
        val canPlay = canPlay()
        // The visible flag follows the tab check, so the manager treats the page as hidden
        // whenever another main tab is current.
        playerManager.isPageVisible = canPlay

        // 如果当前是广告位置，完全不播放
        if (isAdPosition) {
            LOG.d(TAG, "当前显示广告位置，不恢复播放: currentPosition=$currentPosition")
            playerManager.pause()
            return
        }

        if (canPlay) {
            // isUserPaused is set by onItemClick and cleared when a video page is selected, so a
            // manual pause on the current video survives leaving and returning to the fragment.
            if (!isUserPaused) {
                // A position of -1 means no video page has been selected yet, so nothing is
                // resumed until the first onPageSelected.
                if (currentPlayingPosition >= 0) {
                    // 非广告位置，恢复播放
                    LOG.d(TAG, "自动恢复播放: position=$currentPlayingPosition")
                    playPosition(currentPlayingPosition)
                    updateFollowStatus(currentPlayingPosition)
                    watchTaskManager.onPlay(this@ShortVideoFragment)
                }
            } else {
                // 用户手动暂停，不自动恢复播放
                LOG.d(TAG, "用户手动暂停，不自动恢复播放")
            }
        }
    }

    /**
     * 页面暂停：暂停播放并停止当前视频的观看时长会话
     */
    override fun onPause() {
        super.onPause()
        LOG.d(TAG, "onPause: currentPlayingPosition=$currentPlayingPosition")

        // 暂停播放
        if (currentPlayingPosition >= 0) {
            LOG.d(TAG, "onPause: 暂停视频播放 position=$currentPlayingPosition")
            // The pause goes through the adapter at the last real video position; the ad-position
            // check from onResume is not needed because that position never points at an ad.
            adapter.pause(currentPlayingPosition)
        }

        // 设置页面为不可见状态
        playerManager.isPageVisible = false

        // 暂停观看任务计时
        watchTaskManager.onPause()

        // 停止当前视频的观看时长会话

        val currentList = adapter.currentList
        // getOrNull returns null for -1, so a fragment paused before any video was selected stops
        // no session.
        val currentVideo = currentList.getOrNull(currentPlayingPosition)
        if (currentVideo != null && currentVideo.id > 0) {
            durationManager.stopSession(currentVideo.id, currentVideo.section, "fragment_pause")
        }
    }

    /**
     * 销毁视图：解绑页面监听、停止当前视频的时长会话并释放播放器
     */
    override fun onDestroyView() {
        // The binding still refers to the old views after super, so the callback can be
        // unregistered and the current session stopped before the manager is destroyed.
        super.onDestroyView()
        LOG.d(TAG, "onDestroyView: 释放 ViewPager 资源")
        // 关闭界面时移除保持屏幕常亮标识
        view?.keepScreenOn = false

        // 及时解绑页面监听，避免旧 viewPager 回调引用
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)

        // 停止当前视频的观看时长会话

        val currentList = adapter.currentList
        val currentVideo = currentList.getOrNull(currentPlayingPosition)
        if (currentVideo != null && currentVideo.id > 0) {
            durationManager.stopSession(currentVideo.id, currentVideo.section, "fragment_destroy_view")
        }

        // The manager is destroyed with the view; onCreateView creates a new one if the view is
        // created again.
        playerManager.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        LOG.d(TAG, "onDestroy: Fragment 销毁")

        // 停止当前视频的会话

        val currentList = adapter.currentList
        // The adapter's list outlives the view, so the same session stop can run again here with
        // reason "fragment_destroy".
        val currentVideo = currentList.getOrNull(currentPlayingPosition)
        if (currentVideo != null && currentVideo.id > 0) {
            durationManager.stopSession(currentVideo.id, currentVideo.section, "fragment_destroy")
        }

        // 释放广告管理器
        adManager?.destroy()
        // Clearing the field after destroy makes the later adManager?.let or ?. calls in this
        // class do nothing.
        adManager = null

        // 释放播放器管理器
        playerManager.destroy()
    }

	/**
	 * 处理广告关闭事件：移除待移除的广告项
	 */
	private fun handleAdClosed(position: Int) {
		// The position is not used; removeAdItems works from the full set of positions the ad
		// manager has marked for removal, so one event can remove several ads.
		removeAdItems()
	}


	/**
	 * 处理广告加载失败事件：移除待移除的广告项
	 */
	private fun handleAdFailed(position: Int) {
		LOG.d(TAG, "广告加载失败，准备移除: position=$position")
		
        // 立即移除广告项
		removeAdItems()
	}

	/**
	 * 移除广告项
	 * 使用 adManager 中的 removedAdPositions，支持批量移除和异步更新
	 */
	private fun removeAdItems() {
		// 获取待移除的广告位置集合
		val adPositionsToRemove = adManager?.getRemovedAdPositions() ?: emptySet()
		// A missing ad manager is treated like an empty set, so nothing is removed.
		if (adPositionsToRemove.isEmpty()) {
			LOG.d(TAG, "没有需要移除的广告 item")
			return
		}
		
		LOG.d(TAG, "需要移除的广告位置: $adPositionsToRemove")
		
		// 获取当前列表
		val currentList = adapter.currentList.toList()
		if (currentList.isEmpty()) {
			LOG.w(TAG, "当前列表为空")
			return
		}

		// 过滤掉所有需要移除的广告
		val filteredList = currentList.filterIndexed { index, item ->
			!(item is UnifiedVideoItemWrapper.AdPlaceholderItem && adPositionsToRemove.contains(index))
		}

		// Only ad placeholders whose index is in the set are dropped; for example, removing {4, 9}
		// from 12 items where only index 9 is an ad placeholder leaves 11 items.
		if (filteredList.size != currentList.size) {
			LOG.d(TAG, "广告移除，更新列表: 原始数量=${currentList.size}, 过滤后数量=${filteredList.size}")
			
			// 使用带回调的 submitList，异步更新
			adapter.submitList(filteredList) {
				// Everything below runs only after the adapter has applied the new list, so
				// currentList and itemCount already reflect the removal.
				LOG.d(TAG, "列表更新完成，新的列表大小: ${adapter.itemCount}")
				
				// 列表更新完成后，重置广告管理器
				adManager?.resetForListUpdate()
				
				// 重新设置播放列表
				val updatedList = adapter.currentList.filterNotNull()
				if (updatedList.isNotEmpty()) {
					// The key combines id and wrapper class, so a video and a drama with the same
					// id are both kept, while a repeated video keeps only its first copy; indexes
					// are assigned after this filter.
					val manualList = updatedList.distinctBy { item ->
						"${item.id}_${item::class.simpleName}"
					}.mapIndexed { idx, item ->
						item.toManagerVideoSource(idx)
					}

					// After a removal the whole play list is replaced, unlike
					// syncPlayListToManager, which only appends.
					playerManager.setPlayList(manualList)
					LOG.d(TAG, "广告移除后重新设置播放列表: ${manualList.size} 个视频源")
				}
				
				// 如果当前页面在被移除的位置，自动滑到最后一个
				if (binding.viewPager.currentItem >= filteredList.size && filteredList.isNotEmpty()) {
					// Example: 10 items with the ad at index 9 being shown; filtering leaves 9
					// items, the pager's item 9 is now past the end, so it moves to index 8.
					val nextPosition = filteredList.size - 1
					LOG.d(TAG, "当前页面被移除，自动滑到: $nextPosition")
					binding.viewPager.setCurrentItem(nextPosition, true)
				}
			}
		} else {
			LOG.d(TAG, "列表无变化，无需更新")
		}
	}

    private fun handleShapeClick(video: ShortVideoListItem) {
        // Sharing runs only after the login check; the action object is created and invoked in one
        // step with this fragment as its host.
        guestHelper.checkLogin(requireActivity()) { ShortVideoShapeClickAction(video, this)() }
    }

    private fun handleShapePYQClick(video: ShortVideo) {
        guestHelper.checkLogin(requireActivity()) { ShortVideoShapePyqClickAction(video, this)() }
    }

    /**
     * 统一处理短视频合集按钮点击事件
     * @param video 短视频对象
     */
    private fun handleCollectionClick(video: ShortVideoListItem) {
        val collectionId = video.collectionId
        // Null or non-positive collection ids stop here, so the dialog is only built for a real
        // collection.
        if (collectionId == null || collectionId <= 0) {
            LOG.w(TAG, "视频没有合集ID，无法打开合集: videoId=${video.id}")
            return
        }

        LOG.d(TAG, "打开合集: collectionId=$collectionId, videoId=${video.id}")

        val bottomSheetDialog = ShortVideoCollectionBottomSheetDialog.newInstance(
            collectionId = collectionId,
            currentVideoId = video.id,
            isFromFragment = true,
            collectionName = video.collectionName
        )

        // Picking a video in the sheet opens the collection screen at that video, without a seek
        // position, unlike the automatic jump.
        bottomSheetDialog.onVideoClick = { selectedVideo ->
            LOG.d(TAG, "点击合集内视频: videoId=${selectedVideo.id}")
            // 打开合集播放页
            ShortVideoActivity.start(
                context = requireContext(),
                source = 0,
                initialVideoId = selectedVideo.id,
                collectionId = collectionId,
                item = selectedVideo
            )
        }

        // The sheet is shown through childFragmentManager, so its lifetime follows this fragment.
        bottomSheetDialog.show(childFragmentManager, "ShortVideoCollectionDialog")
    }

    /**
     * 处理视频播放状态变化
     * 此回调仅用于记录状态变化
     */
    private fun handleVideoPlayStateChange(position: Int, state: Int) {
        // 视频播放状态变化事件已迁移到 PlaybackListener.onPlaying、onPaused、onPlaybackEnded
        LOG.d(TAG, "视频播放状态变化: position=$position, state=$state (已迁移到 PlaybackListener)")
    }

    /**
     * 处理评论按钮点击事件
     * @param video 短视频对象
     */
    private fun handleCommentClick(video: ShortVideoListItem) {
        LOG.d(TAG, "打开评论: videoId=${video.id}")

        // Only positive ids open the comment sheet; other ids only log a warning.
        if (video.id > 0) {
            VideoCommentBottomSheetFragment.newInstance(video.id)
                .show(childFragmentManager, "VideoCommentBottomSheet")
        } else {
            LOG.w(TAG, "视频 ID 无效，无法打开评论")
        }
    }

    /**
     * 短剧合集弹窗：选择集数后打开全屏播放器
     */
    private fun showCollectionDialog(drama: ShortVideo) {
        // The dialog is shown only while the fragment is attached and not being removed, because
        // showing on childFragmentManager at that point would fail.
        if (isAdded && !isDetached && !isRemoving && drama.id > 0) {
            val dialog = ShortVideoCollectionDialog.newInstance(
                drama.id,
                drama.dramaId,
                drama.episodeId?.toIntOrNull()
            )
            // The chosen episode number goes straight to the full-screen player together with the
            // drama's id; an episodeId that is not numeric reaches the dialog as null.
            dialog.setOnEpisodeSelectedListener { episode ->
                SwipePlayerActivity.start(
                    requireContext(),
                    id = drama.id,
                    episodeNumber = episode
                )
            }
            dialog.show(childFragmentManager, "ShortDramaCollectionDialog")
            return
        }
        LOG.w(TAG, "Fragment inactive or invalid drama id, skip collection dialog: id=${drama.id}")
    }

    /**
     * 短剧评论弹窗
     */
    private fun showCommentDialog(drama: ShortVideo) {
        // A negative id shows a toast; the sheet itself still opens only while the fragment is
        // attached and not being removed.
        if (drama.id < 0) {
            Toast.makeText(requireContext(), "视频ID无效", Toast.LENGTH_SHORT).show()
            return
        }
        if (isAdded && !isDetached && !isRemoving) {
            VideoCommentBottomSheetFragment.newInstance(drama.id)
                .show(childFragmentManager, "VideoCommentBottomSheet")
        }
    }

    /**
     * 旧版短剧合集弹窗：以 ComposeView 覆盖在根布局上显示
     */
    private fun showLegacyCollectionDialog(drama: ShortVideo) {
        val dramaId = drama.dramaId
        val id = drama.id
        LOG.d(TAG, "显示短剧合集弹窗: dramaId=$dramaId, id=$id")

        // 先移除旧的合集弹窗
        collectionDialogView?.let { oldView ->
            try {
                (binding.root as? ViewGroup)?.removeView(oldView)
            } catch (e: Exception) {
                LOG.w(TAG, "清理旧合集弹窗失败: ${e.message}")
            }
        }

        // The old overlay is removed before this check, so an inactive fragment still loses its
        // previous overlay but does not get a new one.
        if (!isAdded || isDetached || isRemoving) {
            LOG.w(TAG, "Fragment已不活跃，取消显示合集弹窗")
            return
        }

        // The overlay is a full-size ComposeView added to the root; the collectionDialogView field
        // is how other code finds it to hide or remove it.
        collectionDialogView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                ShortVideoCollectionDialogContent(drama = drama, fragment = this@ShortVideoFragment)()
            }
        }

        // When adding the view fails, the field is cleared so that it never points at a view that
        // is not in the layout.
        try {
            (binding.root as? ViewGroup)?.addView(
                collectionDialogView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        } catch (e: Exception) {
            LOG.w(TAG, "添加合集弹窗失败: ${e.message}")
            collectionDialogView = null
        }
    }

    /**
     * 处理链接点击事件
     * @param video 短视频对象
     */
    private fun handleLinkClick(video: ShortVideoListItem) {
        // 检查 Link 点击开关（link_clickable 存在且为 false 时禁用）
        val tabConfig = mainViewModel.getTabConfigByType("short_video")
        // Links are blocked only when a tab config exists and disables them; a missing config lets
        // the click through.
        if (tabConfig != null && !tabConfig.linkClickable) {
            LOG.d(TAG, "Link 点击被禁用: link_clickable = false")
            return
        }

        // Videos without a link do nothing, so no income request is made for them.
        val link = video.link ?: return
        LOG.d(TAG, "点击 Link 入口: linkId=${link.id}, movieType=${link.movieType}")

        // 点击收入统计接口
        viewLifecycleOwner.lifecycleScope.launch {
            // The income request runs in its own coroutine, and navigation below does not wait for
            // it; a failure is only logged.
            try {
                viewModel.addShortVideoIncome(videoId = video.id)
                LOG.d(TAG, "Link 点击收入统计接口调用成功: videoId=${video.id}")
            } catch (e: Exception) {
                LOG.e(TAG, "Link 点击收入统计接口调用失败: videoId=${video.id}", e)
                // 接口调用失败不影响用户使用，只记录日志
            }
        }

        // movieType 1 and 2 open the movie player, 3 opens the drama player; any other value only
        // logs a warning and opens nothing, although the income request has already been sent.
        when (link.movieType) {
            1, 2 -> {
                // 电影类型：打开视频播放页
                MoviePlayActivity.launchMoviePlay(requireContext(), link.id)
            }
            3 -> {
                // 短剧类型：打开全屏播放器 SwipePlayerActivity
                SwipePlayerActivity.start(
                    context = requireContext(),
                    id = link.id
                )
            }
            else -> {
                LOG.w(TAG, "未知的 movieType: ${link.movieType}")
            }
        }
    }

    /**
     * 显示空状态
     */
    internal fun showEmptyState() {
        // Showing the empty state hides the pager completely instead of placing a layer over it.
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.viewPager.visibility = View.GONE
    }

    /**
     * 隐藏空状态
     */
    private fun hideEmptyState() {
        // Reverses showEmptyState by showing the pager and hiding the empty layout.
        binding.layoutEmpty.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
    }

    /**
     * 同步播放列表到播放器管理器（只追加新增部分）
     */
    internal fun syncPlayListToManager(videoList: List<UnifiedVideoItemWrapper>? = null) {
        val list = videoList ?: adapter.currentList
        // Without an argument the adapter's current list is used; null entries are dropped before
        // deduplication.
        val validList = list.filterNotNull()
        if (validList.isEmpty()) {
            LOG.d(TAG, "播放列表为空，跳过同步")
            return
        }
        
        // 按 ID + 类型去重后转换为播放源
        val distinctList = validList.distinctBy { item ->
            "${item.id}_${item::class.simpleName}"
        }.mapIndexed { idx, item ->
            item.toManagerVideoSource(idx)
        }

        // 使用增量添加代替全量替换
        val currentListSize = playerManager.getPlayListSize()
        // Only the tail is appended: with 10 sources in the manager and 14 here, the last 4 are
        // added; when the new list is the same size or smaller, the manager is left unchanged.
        if (distinctList.size > currentListSize) {
            // 如果新列表比现有列表大，只添加新增的部分
            val newItems = distinctList.drop(currentListSize)
            playerManager.appendToPlayList(newItems)
            LOG.d(TAG, "同步播放列表: 追加 ${newItems.size} 个视频源，总计: ${currentListSize + newItems.size}")
        }
    }
}
