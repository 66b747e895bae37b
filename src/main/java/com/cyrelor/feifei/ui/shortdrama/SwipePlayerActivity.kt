/*
 * Runs a full-screen player in which a drama's episodes are swiped vertically, one per page, and
 * tracks likes, favourites, comments, reward ads and watch tasks around it. onCreate builds the
 * views, then the multi-player manager, then the pager and adapter that depend on it, and then
 * loads the drama detail. Selecting a page stops the previous episode's duration session, updates
 * the title, may load a reward ad and posts playback of the new position. The manager's playback
 * listener then drives the overlays, progress saving and upload, statistics, the keep-screen-on
 * flag, the watch-task timer and the advance to the next episode. currentPlayingPosition,
 * isUserPaused and the episodes list are shared by these paths.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.RewardAd
import com.cyrelor.feifei.databinding.ActivitySwipePlayerBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.duration.MovieDurationManager
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.juxing.repository.JuXingRepository
import com.cyrelor.feifei.juxing.ui.MemberPromptActivity
import com.cyrelor.feifei.juxing.ui.components.CollectionDialog
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.task.WatchTaskManager
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.common.applyStrictVerticalPaging
import com.cyrelor.feifei.ui.main.shortdrama.WatchProgressViewModel
import com.cyrelor.feifei.ui.main.video.UnifiedVideoCallback
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.UnifiedVideoListAdapter
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.utils.onDramaVideoPlay
import com.cyrelor.feifei.utils.onEventVideoLike
import com.cyrelor.feifei.utils.onEventVideoLikeCancel
import com.cyrelor.feifei.utils.onEventVideoPlayStop
import com.cyrelor.feifei.views.BuyVipDialog
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.juxing.JuXingEpisode
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class SwipePlayerActivity : BaseActivity(), KoinComponent {

    companion object {
        private const val TAG = "SwipePlayerActivity"

        const val EXTRA_VIDEO_ID = "VIDEO_ID"
        const val EXTRA_EPISODE_NUMBER = "EPISODE_NUMBER"
        const val EXTRA_START_TIME = "START_TIME"

        /**
         * Opens the player for a drama id, optionally starting from an episode number and a start
         * time. The values go into the three extras declared above, and onCreate and
         * loadJuXingDrama read them back from the intent.
         */
        fun start(
            context: Context,
            id: Int,
            episodeNumber: Int = 1,
            startTime: Float = 0f
        ) {
            val intent = Intent(context, SwipePlayerActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_ID, id)
                putExtra(EXTRA_EPISODE_NUMBER, episodeNumber)
                putExtra(EXTRA_START_TIME, startTime)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before anything reads it; every view getter below goes through it, so
     * they must not be touched earlier.
     */
    private lateinit var binding: ActivitySwipePlayerBinding
    /**
     * Created in initManager and passed into the adapter in setupViewPager, so it must exist
     * before setupViewPager runs; onResume, onPause and onDestroy check isInitialized before using
     * it.
     */
    internal lateinit var manager: MultiPlayerSwitchManager
    internal lateinit var adapter: UnifiedVideoListAdapter

    private val watchProgressViewModel: WatchProgressViewModel by viewModels()
    internal val videoCommentViewModel: VideoCommentViewModel by viewModels()
    internal val adViewModel: AdViewModel by viewModels()
    internal val guestHelper: GuestHelper by inject()


    internal val movieRepository: MovieRepository by inject()
    internal val currentUserDataSource: CurrentUserDataSource by inject()

    // 任务管理器
    internal val watchTaskManager: WatchTaskManager by inject()

    /**
     * -1 means no drama id was supplied; loadJuXingDrama finishes the activity in that case, and
     * the helpers below skip work when it is negative.
     */
    internal var videoId: Int = -1
    /**
     * Indexed by pager position alongside adapter.currentList; click and page handlers only act on
     * a position that is smaller than its size.
     */
    internal var episodes: List<JuXingEpisode> = emptyList()
    /**
     * Replaced, never mutated in place, by updateShortVideosByVideoId after a like or favourite
     * succeeds.
     */
    internal var shortVideos: List<ShortVideo> = emptyList()

    // 跟踪已显示激励广告的位置
    private val rewardAdPositionSet = HashSet<Int>()
    /**
     * startRewardAd loads nothing while this is empty.
     */
    internal var rewardAdId = ""

    // 跟踪已记录播放的dramaId
    private val recordedVidSet = HashSet<Int>()

    // 当前播放的剧集position
    internal var currentPlayingPosition: Int = -1

    // 用户是否手动暂停（需要记录，避免监听器在前台时自动恢复）
    private var isUserPaused: Boolean = false

    private val movieDurationManager by inject<MovieDurationManager>()
    private val rewardAdDurationWatcher by inject<AdDurationWatcher>()

    /**
     * Parent to which showCollectionDialog adds its full-size ComposeView.
     */
    private val rootView: ViewGroup
        get() = binding.rootView

    internal val viewPager: ViewPager2
        get() = binding.viewPager

    private val tvTopEpisodeTitle: TextView
        get() = binding.tvTopEpisodeTitle

    private val customLoadingView: View
        get() = binding.customLoadingView

    private val vipPromptView: View
        get() = binding.vipPromptView

    private val networkErrorView: View
        get() = binding.networkErrorView


    /**
     * Steps run in a fixed order: the manager must exist before setupViewPager hands it to the
     * adapter, and the adapter must exist before loadJuXingDrama fills it and playback callbacks
     * reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarLightMode(this) //沉浸内容

        binding = ActivitySwipePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 使用WindowCompat安全设置全屏模式
        val windowInsetsController = WindowCompat.getInsetsController(window, binding.root)
        // Only the status bar is hidden; the navigation bar stays, and the insets listener in
        // initViews pads the bottom for it.
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())

        // 获取剧集ID
        videoId = intent.getIntExtra(EXTRA_VIDEO_ID, -1)

        // Wires the top bar, task view, buttons and insets; none of these listeners need the
        // manager or adapter until they are clicked.
        initViews()
        initManager()
        setupViewPager()

        // Returns early and finishes the activity if videoId is still -1.
        loadJuXingDrama()

        // Reward ad id, comment counts, the only-short-drama mode and the watch task follow the
        // activity while it is started.
        lifecycleScope.launch {
            // The jobs are cancelled when the activity drops below STARTED and are started again
            // each time it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                startSwipePlayerJobs(this@SwipePlayerActivity)
            }
        }

        // Left out of the build: this leave-retention offer set the VIP level on the client as soon
        // as the ad loaded, before any reward, and announced 30 minutes of VIP. VIP comes only from
        // the server (-2305 → VIP prompt → MemberPromptActivity). It also needs a retention state and
        // an ad id that nothing provides (getEpisodeLeaveRetentionState, Config.AD_REWARD_RETENTION).
        /*
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                //剧集挽留弹框
                movieRepository.getEpisodeLeaveRetentionState()
                    .collect { resource ->
                        when (resource) {
                            is Result.Success -> {
                                val success = resource.data.status
                                if (success) {
                                    LOG.d(TAG, "show drama leave retention dialog")

                                    // 挽留弹窗展示激励广告
                                    RewardAd(applicationContext).load(
                                        this@SwipePlayerActivity,
                                        com.cyrelor.feifei.Config.AD_REWARD_RETENTION,
                                        object : AdCallback {
                                            override fun onLoadSuccess(ad: Ad) {
                                                currentUserDataSource.data.value?.vipLevel = 1
                                                movieRepository.markEpisodeLeaveRetentionDisplayed()
                                                ad.display(null)
                                            }

                                            override fun onReward() {
                                                Toast.makeText(
                                                    this@SwipePlayerActivity,
                                                    "恭喜！您已获得30分钟VIP权益",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }

                                            override fun onAdComplete(ad: Ad) {
                                                ad.dispose()
                                            }

                                            override fun onInvalidReward() {}
                                        })
                                } else {
                                    LOG.w(TAG, "showDramaLeaveRetentionDialog failed to load ")
                                }
                            }
                            is Result.Error -> {
                                LOG.w(TAG, "showDramaLeaveRetentionDialog failed to load ")
                            }
                            is Result.Loading -> {}
                        }
                    }
            }
        }
        */

    }

    /**
     * Sets up click handlers on the top bar, task view and overlay buttons, starts collecting task
     * state, and applies the navigation-bar inset as bottom padding.
     */
    private fun initViews() {
        // 确保顶部栏在ViewPager2之上，能接收点击事件
        binding.topBarLayout.bringToFront()

        // 顶部栏点击处理（整个顶部栏区域可点击，但不执行任何操作）
        // 目的：防止点击顶部栏时穿透到ViewPager2，触发视频播放/暂停
        binding.topBarLayout.setOnClickListener {
            // 顶部栏区域点击，不执行任何操作，防止触发ViewPager2的点击事件
        }

        // 任务管理器UI回调
        binding.videoTaskView.onClaimRewardListener = {
            watchTaskManager.claimReward()
        }

        // Claiming, closing and the red-packet image all hand control to other components; the
        // view only reports the click.
        binding.videoTaskView.onCloseListener = {
            watchTaskManager.closeTask()
        }

        // 设置红包H5图片点击事件
        binding.videoTaskView.onImageClickListener = {
            RedPacketH5Activity.start(this)
        }
        // The task's state drives the view, as on the movie screen.
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so the task view keeps
            // updating while it is stopped but not yet destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                watchTaskManager.taskState.collect { binding.videoTaskView.setState(it) }
            }
        }

        // 设置奖励领取回调
        watchTaskManager.onRewardClaimed = { rewardAmount ->
            Toast.makeText(
                this,
                "成功领取${rewardAmount}金币",
                Toast.LENGTH_SHORT
            ).show()
        }

        // 返回按钮
        binding.ivBack.setOnClickListener {
            // Closing the screen leads to onPause and onDestroy, which stop the task timer, the
            // duration session and the manager.
            finish()
        }

        // 重试按钮
        binding.btnRetry.setOnClickListener {
            // Retry replays the page on screen only when it maps to a loaded episode; the error
            // overlay is hidden again by onPlaying once playback starts.
            val currentPosition = viewPager.currentItem
            if (currentPosition >= 0 && currentPosition < episodes.size) {
                 adapter.play(currentPosition)
            }
        }

        // 开通会员按钮
        binding.btnBuyVip.setOnClickListener {
            LOG.i(TAG, "💳 Buy VIP clicked, launching MemberPromptActivity")

            // The episode number is sent as a string, with fixed required and current levels, to
            // MemberPromptActivity; if the current page has no episode, only a toast is shown.
            val currentPosition = viewPager.currentItem
            if (currentPosition >= 0 && currentPosition < episodes.size) {
                val episode = episodes[currentPosition]

                // 跳转到会员购买提示页面
                val intent = android.content.Intent(
                    this@SwipePlayerActivity,
                    MemberPromptActivity::class.java
                ).apply {
                    putExtra("episode_id", episode.episodeNumber.toString())
                    putExtra("required_level", 1)  // 需要VIP
                    putExtra("current_member_type", "free")
                    putExtra("current_access_level", 0)
                }
                startActivity(intent)

                LOG.d(TAG, "✅ Launched MemberPromptActivity for episode ${episode.episodeNumber}")
            } else {
                Toast.makeText(
                    this@SwipePlayerActivity,
                    "获取剧集信息失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // 处理底部安全区域（导航栏）
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // 处理底部安全区域
            val bottomInset = systemBars.bottom
            // Top padding is forced to 0 because the status bar is hidden; the bottom takes the
            // navigation-bar inset, for example 48 px on a three-button bar and 0 when none is
            // reported.
            val root = binding.root
            root.setPadding(
                root.paddingLeft,
                0,
                root.paddingRight,
                if (bottomInset > 0) bottomInset else 0
            )

            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        // 触发一次 insets 应用
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * Creates the player manager and attaches the listener through which all playback state
     * changes reach this screen.
     */
    private fun initManager() {
        // 创建多播放器管理器
        manager = MultiPlayerSwitchManager(
            context = applicationContext,
            poolSize = 3,
            preloadRange = 1
        )

        // 设置播放监听器
        manager.playbackListener = object : MultiPlayerSwitchManager.PlaybackListener {
            // Runs when a position actually starts playing; it clears the overlays and user-pause
            // flag, starts the duration session and the task timer, and records the play count
            // once per drama.
            override fun onPlaying(position: Int) {
                LOG.d(TAG, "开始播放: position=$position")

                // 通知adapter更新播放状态为播放中
                adapter.notifyItemChanged(position, VideoActionPayload.ActionPlayStatus(true))

                // 记录播放
                recordVideoPlayed()

                // 记录短剧播放统计
                val episode = adapter.currentList.getOrNull(position)
                // Play reporting and the duration session happen only when the adapter has an item
                // at this position and a valid drama id is set.
                episode?.let { ep ->
                    if (videoId != -1) {
                        // 调用短剧播放数据上报
                        this@SwipePlayerActivity.onDramaVideoPlay(
                            videoId
                        )
                        
                        // 启动毫秒级时长统计
                        movieDurationManager.startSession(videoId, ep.section)
                    }
                }
                
                // 清除用户手动暂停标记（播放正常了）
                isUserPaused = false
                // Any earlier buffering, VIP or error overlay is cleared because playback has
                // resumed.
                showLoading(false)
                hideVipPrompt()
                hideNetworkError()

                // 播放时保持屏幕常亮
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // 启动任务计时
                watchTaskManager.onPlay(this@SwipePlayerActivity)
            }

            // Pausing saves and uploads the position, closes the duration session, reports a stop
            // event with the manager's duration and current time, and releases the screen and task
            // timer.
            override fun onPaused(position: Int) {
                LOG.d(TAG, "播放暂停: position=$position")

                // 通知adapter更新播放状态为暂停状态
                adapter.notifyItemChanged(position, VideoActionPayload.ActionPlayStatus(false))

                // 获取当前集
                val episode = adapter.currentList.getOrNull(position)
                episode?.let { ep ->
                    // 上报观看进度
                    uploadWatchProgress(ep.section)

                    // 停止时长统计
                    if (videoId != -1) {
                        // The session opened in onPlaying is closed here with reason
                        // player_paused; other paths close it with their own reason strings.
                        movieDurationManager.stopSession(videoId, ep.section, "player_paused")
                        
                        // 上报播放停止事件
                        val durationInSeconds = manager.getDuration()
                        // Both times are read from the manager at pause time and truncated to Long
                        // before reporting.
                        val progressInSeconds = manager.getCurrentPlaybackTime()
                        this@SwipePlayerActivity.onEventVideoPlayStop(
                            videoId,
                            ep.section,
                            durationInSeconds.toLong(),
                            progressInSeconds.toLong()
                        )
                    }
                }

                // 清除屏幕常亮标志
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // 暂停任务计时
                watchTaskManager.onPause()
            }

            // On completion the episode is marked complete and its final progress uploaded, and
            // the pager then advances one page.
            override fun onPlaybackEnded(position: Int) {
                LOG.d(TAG, "播放结束: position=$position")

                // 标记为完成状态
                val episode = adapter.currentList.getOrNull(position)
                episode?.let { ep ->
                    markComplete(ep.section)

                    // 上传最终进度
                    uploadWatchProgress(ep.section)

                    // 停止时长统计
                    if (videoId != -1) {
                        // The session is closed with reason playback_ended, so page selection
                        // later finds it already stopped when it closes the old position.
                        val sec = ep.section
                        movieDurationManager.stopSession(videoId, sec, "playback_ended")
                    }
                }

                // Posted so the page change happens after this callback returns; onPageSelected
                // then starts the next episode. For example, ending position 4 in a list of 10
                // moves to 5, while ending the last position only clears the keep-screen-on flag.
                viewPager.post {
                    if (position + 1 < adapter.getItemCount()) {
                        // 有下一集，通过ViewPager2切换,ViewPager2OnPageChangeCallback会自动触发并播放下一集
                        viewPager.setCurrentItem(position + 1, true)
                    } else {
                        // 已经是最后一集
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }

            // Buffering shows the loading overlay and stops the task timer; onPlaying hides the
            // overlay and restarts the timer.
            override fun onBuffering(position: Int) {
                LOG.d(TAG, "缓冲中: position=$position")
                showLoading(true)

                // 暂停任务计时（缓冲不应该计时）
                watchTaskManager.onPause()
            }

            // An error closes the duration session with reason playback_error and chooses one of
            // two overlays by the error code.
            override fun onError(position: Int, what: Int, message: String) {
                LOG.e(TAG, "播放错误: position=$position, message=$message")
                showLoading(false)
                val episode = adapter.currentList.getOrNull(position)
                episode?.let {
                    if (videoId != -1) {
                        movieDurationManager.stopSession(videoId, it.section, "playback_error")
                    }
                }

                // 错误码 -2305 显示会员提示，其他错误显示网络错误界面
                if (what == -2305) {
                    showVipPrompt(true)
                } else {
                    showNetworkError(true)
                }
            }

            override fun onPlayerReady(position: Int) {
                LOG.d(TAG, "播放器准备就绪: position=$position")
            }

            // The manager reports seconds; the adapter payload takes them as Int, while local
            // progress is stored in milliseconds. For example, 12 s of 300 s becomes 12000 and
            // 300000.
            override fun onProgress(position: Int, currentSeconds: Long, durationSeconds: Long) {
                val episode = adapter.currentList.getOrNull(position)
                episode?.let { ep ->
                    // 通知adapter更新进度显示
                    adapter.notifyItemChanged(position, VideoActionPayload.ActionUpdateProgress((currentSeconds.toInt()), durationSeconds.toInt()))

                    // 保存观看进度到 ViewModel（缓存）
                    updateProgress(ep.section, currentSeconds * 1000, durationSeconds * 1000)

                    // For a ShortDramaItem the callback's onProgressUpdate also calls
                    // updateProgress with these millisecond values.
                    adapter.callback.onProgressUpdate(episode, position, currentSeconds * 1000, durationSeconds * 1000)
                }
            }

            // The quality index and bitrate go to the bound item as a payload, so only that item's
            // quality display is refreshed.
            override fun onResolutionChange(position: Int, currentQualityIndex: Int, bitrate: Int) {
                // 通知adapter更新清晰度显示
                adapter.notifyItemChanged(position, VideoActionPayload.ActionResolutionChange(currentQualityIndex, bitrate))
            }
        }
    }

    /**
     * Reads the start episode from the intent (default 1), shows the loading overlay and collects
     * the drama detail flow into JuXingDramaCollector, which is built with this activity and that
     * episode number.
     */
    internal fun loadJuXingDrama() {
        val initialEpisodeNumber = intent.getIntExtra(EXTRA_EPISODE_NUMBER, 1)

        // With no drama id there is nothing to load, so the user sees a toast and the screen
        // closes.
        if (videoId == -1) {
            LOG.e(TAG, "No video ID provided")
            Toast.makeText(this, "剧集ID无效", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        LOG.i(TAG, "Loading drama id=$videoId, starting from episode $initialEpisodeNumber")

        showLoading(true)

        lifecycleScope.launch {
            try {
                movieRepository.loadDramaDetail(videoId, initialEpisodeNumber)
                    .collect(JuXingDramaCollector(this@SwipePlayerActivity, initialEpisodeNumber))
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen during loading does not show
                // the failure toast or call finish.
                if (e is CancellationException) throw e
                LOG.e(TAG, "❌ Exception loading drama", e)
                showLoading(false)
                Toast.makeText(this@SwipePlayerActivity, "加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * 记录剧集播放次数（每个剧集只记录一次，失败时允许重试）
     */
    private fun recordVideoPlayed() {
        // The id is added before the request starts, so repeated onPlaying calls while a request
        // is pending do not send another increment. It is removed again on failure, so the next
        // onPlaying retries.
        if (!recordedVidSet.contains(videoId)) {
            recordedVidSet.add(videoId)
            lifecycleScope.launch {
                val result = JuXingRepository.getInstance().incrementPlayCount(videoId)
                if (result.isFailure) {
                    recordedVidSet.remove(videoId)
                }
            }
        }
    }

    /**
     * Builds the vertical pager, the item callback and the adapter, and registers the page
     * listener that decides which position plays.
     */
    private fun setupViewPager() {
        // 设置竖向滑动（上滑下滑）
        viewPager.orientation = androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL

        // 预加载相邻一页
        viewPager.offscreenPageLimit = 1

        // 严格竖向翻页手势
        viewPager.applyStrictVerticalPaging(1.5f, true, 24.0f)

        // 创建UnifiedVideoCallback
        val callback = object : UnifiedVideoCallback {
            // A tap toggles the current player; the returned state sets isUserPaused, which
            // onResume reads, and starts or stops the task timer to match.
            override fun onItemClick(item: UnifiedVideoItemWrapper, position: Int) {
                // 点击切换播放/暂停状态
                val isNowPlaying = manager.togglePlay()

                // 记录用户手动暂停状态（用于 onResume 时判断）
                isUserPaused = !isNowPlaying
                LOG.d(TAG, "用户手动切换播放状态: isNowPlaying=$isNowPlaying, isUserPaused=$isUserPaused")

                // 更新任务计时状态
                if (isNowPlaying) {
                    watchTaskManager.onPlay(this@SwipePlayerActivity)
                } else {
                    watchTaskManager.onPause()
                }
            }

            // The tapped position picks the episode that the collection dialog highlights;
            // positions outside episodes are ignored.
            override fun onCollectionClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (position < episodes.size) {
                    val episode = episodes[position]
                    showCollectionDialog(episode)
                }
            }

            override fun onCommentClick(item: UnifiedVideoItemWrapper, position: Int) {
                // 显示评论弹窗
                showCommentDialog()
            }

            // The action runs directly, with no login check; like and favourite check login
            // themselves through guestHelper.
            override fun onLoginRequired(action: () -> Unit) {
                action.invoke()
            }

            override fun onProgressUpdate(item: UnifiedVideoItemWrapper, position: Int, currentPosition: Long, duration: Long) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    updateProgress(item.section, currentPosition, duration)
                }
            }

            override fun onDetailClick(item: UnifiedVideoItemWrapper, position: Int) {
                // 空实现
            }

            // Only short drama items react; guestHelper.checkLogin runs the toggle with the item's
            // uiData.
            override fun onLikeClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    guestHelper.checkLogin(this@SwipePlayerActivity) {
                        handleLikeClick(item.uiData, position)
                    }
                }
            }

            override fun onFavoriteClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    guestHelper.checkLogin(this@SwipePlayerActivity) {
                        handleFavoriteClick(item.uiData, position)
                    }
                }
            }
        }

        // 创建适配器
        adapter = UnifiedVideoListAdapter(manager, callback)

        viewPager.adapter = adapter

        // 监听页面切换，手动控制播放
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for each page selection, including ones triggered by onPlaybackEnded, and acts
            // only if both adapter.currentList and episodes cover the position.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                LOG.d(TAG, "📄 ViewPager page selected: $position")

                // 获取新选中的剧集
                val episode = adapter.currentList.getOrNull(position)
                if (episode != null && position < episodes.size) {
                    // 切换到新集之前，停止旧集时长统计
                    val oldIndex = currentPlayingPosition
                    // Switching from position 2 to 3 closes the session for item 2 with reason
                    // episode_switched. Re-selecting the same page, or the first selection while
                    // currentPlayingPosition is still -1, closes nothing.
                    if (oldIndex >= 0 && oldIndex != position) {
                        // stop old
                        val old = adapter.currentList.getOrNull(oldIndex)
                        old?.let {
                            if (videoId != -1) {
                                val sec = it.section
                                movieDurationManager.stopSession(videoId, sec, "episode_switched")
                            }
                        }
                    }
                    currentPlayingPosition = position

                    // 更新顶部标题
                    val juXingEpisode = episodes[position]
                    updateTopTitle(juXingEpisode)

                    // ✅ 处理激励广告显示（每3集显示一次）
                    if (position % 3 == 1) {
                        val section = episode.section
                        startRewardAd(position, section)
                    }

                    // 延迟播放，确保页面已完全切换到目标位置
                    // 使用post确保在下一个消息循环中执行，避免竞态条件
                    viewPager.post {
                        // 使用MultiPlayerSwitchManager手动播放指定位置的视频
                        adapter.play(position)
                    }
                }
            }
        })
    }

    /**
     * 开始激励广告
     */
    private fun startRewardAd(position: Int, section: Int) {
        // 检查是否已显示过
        if (rewardAdPositionSet.contains(position)) {
            // The position is added to the set only after a successful load, so a failed load is
            // tried again the next time the page is selected.
            return
        }

        if (rewardAdId.isEmpty()) {
            return
        }

        LOG.d(TAG, "start to load reward id for position $position , rewardId $rewardAdId")

        //激励广告统计
        rewardAdDurationWatcher.updateResource(2, videoId, section)

        val rewardAd = RewardAd(this)
        val callback = object : AdCallback {
            override fun onLoadSuccess(ad: Ad) {
                // 暂停视频播放
                manager.isPageVisible = false
                ad.display(null)
                LOG.d(TAG, "ad load success, start to display")
                // 记录已显示
                rewardAdPositionSet.add(position)

                rewardAdDurationWatcher.start()
            }

            // Both reward outcomes restore visibility and show the same dialog; they differ only
            // in the action run on accept.
            override fun onReward() {
                // 恢复视频播放
                manager.isPageVisible = true

                rewardAdDurationWatcher.stop()

                // 显示VIP购买弹窗
                val dialog = BuyVipDialog(this@SwipePlayerActivity)
                dialog.onAccept = {
                    LOG.d(TAG, "点击立即购买，跳转到VIP购买页面")
                    RewardCheckLogin(this@SwipePlayerActivity)()
                }
                dialog.show()
            }

            override fun onAdComplete(ad: Ad) {
                // The ad object is destroyed only after it completes.
                ad.destroy()
            }

            override fun onInvalidReward() {
                // 恢复视频播放
                manager.isPageVisible = true

                rewardAdDurationWatcher.stop()

                // 显示VIP购买弹窗
                val dialog = BuyVipDialog(this@SwipePlayerActivity)
                dialog.onAccept = {
                    LOG.d(TAG, "点击立即购买，跳转到VIP购买页面")
                    InvalidRewardCheckLogin(this@SwipePlayerActivity)()
                }
                dialog.show()
            }

        }

        rewardAd.load(this, rewardAdId, callback)
    }

    /**
     * 处理点赞按钮点击
     * 使用原始API数据（后端返回），包括：
     * - isLiked: 是否已点赞
     * - likeCount: 点赞总数
     */
    internal fun handleLikeClick(video: ShortVideo, position: Int) {
        // Toggles the like from the item's current isLiked and likeCount and applies the new
        // values only after the server accepts. For example, not liked with 10 becomes liked with
        // 11, and liked with 0 becomes not liked with a displayed 0.
        Log.d(TAG, "🔥 点击点赞按钮: videoId=$videoId, episodeId=${video.episodeId}, position=$position")

        // The request uses the drama id rather than the episode, so one like covers every episode
        // of the drama.
        if (videoId < 0) return

        // ✅ 1. 获取当前状态
        val isCurrentlyLiked = video.isLiked
        val currentLikeCount = video.likeCount

        // ✅ 2. 计算新的状态
        val newIsLiked = !isCurrentlyLiked
        val newLikeCount = if (newIsLiked) currentLikeCount + 1 else currentLikeCount - 1

        lifecycleScope.launch {
            try {
                // ✅ 3. 调用API同步到服务器
                val result = movieRepository.likeMovie(videoId, newIsLiked)

                when (result) {
                    is Result.Success -> {
                        // Clamped at zero so unliking a count of 0 shows 0, not -1.
                        val displayLikeCount = Math.max(0L, newLikeCount)

                        // ✅ 4. 更新数据源
                        updateShortVideosByVideoId(videoId) {
                            it.copy(likeCount = displayLikeCount, isLiked = newIsLiked)
                        }

                        // ✅ 5. 通知 Adapter 更新UI
                        val currentList = adapter.currentList
                        // Every item whose uiData id equals the drama id is refreshed with a
                        // payload, so all episodes of the drama show the same like state.
                        currentList.forEachIndexed { index, item ->
                            if (item is UnifiedVideoItemWrapper.ShortDramaItem && item.uiData.id == videoId) {
                                adapter.notifyItemChanged(
                                    index,
                                    VideoActionPayload.ActionLikeStatus(displayLikeCount, newIsLiked)
                                )
                            }
                        }

                        // 统计埋点
                        if (newIsLiked) {
                            this@SwipePlayerActivity.onEventVideoLike(
                                videoId = videoId,
                                likeCount = displayLikeCount
                            )
                        } else {
                            this@SwipePlayerActivity.onEventVideoLikeCancel(
                                videoId = videoId,
                                likeCount = displayLikeCount
                            )
                        }

                        LOG.d(TAG, "✅ 点赞成功，已更新 UI: newIsLiked=$newIsLiked, newLikeCount=$newLikeCount")
                    }
                    is Result.Error -> {
                        Toast.makeText(this@SwipePlayerActivity, "点赞失败: ${result.error.errorMessage}", Toast.LENGTH_SHORT).show()
                    }
                    is Result.Loading -> {}
                }
            } catch (e: Exception) {
                // Cancellation is rethrown; any other failure only shows a toast, and the list and
                // UI keep their old state.
                if (e is CancellationException) throw e
                Log.w("ShortDramaFragment", "❌ 点赞异常: ${e.message}")
                Toast.makeText(this@SwipePlayerActivity, "点赞失败", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * 处理收藏按钮点击
     */
    internal fun handleFavoriteClick(video: ShortVideo, position: Int) {
        // Same flow as handleLikeClick for favourites: toggle from the current values, call
        // collectMovieSync, and update data and UI only on success.
        Log.d(TAG, "⭐ 点击收藏按钮: videoId=$videoId")

        if (videoId < 0) return

        // ✅ 1. 获取当前状态
        val isCurrentlyFavorited = video.isFavorited
        val currentFavoriteCount = video.favoriteCount

        // ✅ 2. 计算新的状态
        val newIsFavorited = !isCurrentlyFavorited
        // For example, favourited with 5 becomes not favourited with 4; the UI payload below is
        // clamped at zero.
        val newFavoriteCount = if (newIsFavorited) currentFavoriteCount + 1 else currentFavoriteCount - 1

        lifecycleScope.launch {
            try {
                // ✅ 3. 调用API同步到服务器
                Log.d(TAG, "📡 开始调用收藏API: id=$videoId, collect=$newIsFavorited")
                val result = movieRepository.collectMovieSync(
                    movieId = videoId,
                    isCollect = newIsFavorited
                )

                when (result) {
                    is Result.Success -> {
                        Log.d(TAG, "✅ API收藏成功: collect=$newIsFavorited")

                        // ✅ 4. 更新数据源列表
                        updateShortVideosByVideoId(videoId) {
                            it.copy(favoriteCount = newFavoriteCount, isFavorited = newIsFavorited)
                        }

                        // ✅ 5. 通知 Adapter 更新UI
                        val currentList = adapter.currentList
                        currentList.forEachIndexed { index, item ->
                            if (item is UnifiedVideoItemWrapper.ShortDramaItem && item.uiData.id == videoId) {
                                // Refreshes each item of this drama with the new favourite state
                                // through a payload, without rebinding the whole item.
                                adapter.notifyItemChanged(
                                    index,
                                    VideoActionPayload.ActionFavoriteStatus(Math.max(0L, newFavoriteCount), newIsFavorited)
                                )
                            }
                        }

                        LOG.d(TAG, "✅ 收藏成功，已更新 UI: isFavorited=$newIsFavorited, newFavoriteCount=$newFavoriteCount")
                    }
                    is Result.Error -> {
                        Log.w(TAG, "❌ API收藏失败: ${result.error.errorMessage}")
                        Toast.makeText(this@SwipePlayerActivity, "收藏失败: ${result.error.errorMessage}", Toast.LENGTH_SHORT).show()
                    }
                    is Result.Loading -> {}
                }
            } catch (e: Exception) {
                // A non-cancellation failure leaves the data untouched and only shows a toast.
                if (e is CancellationException) throw e
                Log.w(TAG, "❌ 收藏异常: ${e.message}")
                Toast.makeText(this@SwipePlayerActivity, "收藏失败", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * 按剧集ID更新数据层中所有集的交互信息
     */
    private fun updateShortVideosByVideoId(id: Int, update: (ShortVideo) -> ShortVideo) {
        // Builds a new list in which each element with the given id is replaced by the update's
        // result; the others are kept as they are.
        shortVideos = shortVideos.map { video ->
            if (video.id == id) update(video) else video
        }
        LOG.d(TAG, "✅ 已更新 id=$id 的所有集的交互信息（数据层）")
    }

    /**
     * 显示或隐藏加载界面
     */
    internal fun showLoading(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        customLoadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 显示异常错误界面
     * @param show 是否显示
     */
    private fun showNetworkError(show: Boolean) {
        networkErrorView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 显示VIP提示界面
     * @param show 是否显示
     */
    private fun showVipPrompt(show: Boolean) {
        vipPromptView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun hideVipPrompt() {
        showVipPrompt(false)
    }

    private fun hideNetworkError() {
        showNetworkError(false)
    }

    /**
     * 标记剧集为完成状态
     */
    private fun markComplete(sec: Int) {
        // The helpers below all skip work without a drama id; they pass the drama id and the
        // section to the watch-progress ViewModel.
        if (videoId < 0) return
        watchProgressViewModel.markComplete(videoId, sec)
    }

    /**
     * 保存播放进度到本地
     */
    private fun updateProgress(sec: Int, currentPosition: Long, duration: Long) {
        // Saves locally on every progress tick in milliseconds; the upload happens separately on
        // pause and on playback end.
        if (videoId < 0) return
        // 保存观看进度到 ViewModel（缓存）
        watchProgressViewModel.saveProgressToLocal(videoId, sec, currentPosition, duration)

    }

    /**
     * 上传观看进度
     */
    private fun uploadWatchProgress(sec: Int) {
        // Called from onPaused and onPlaybackEnded to send the saved progress for this section.
        if (videoId < 0) return
        watchProgressViewModel.uploadWatchProgress(videoId, sec)
    }

    /**
     * 更新顶部标题
     */
    internal fun updateTopTitle(juXingEpisode: JuXingEpisode) {
        try {
            // Shows only the episode number, for example 第3集 for episode 3; the title only appears
            // in the log.
            tvTopEpisodeTitle.text = "第${juXingEpisode.episodeNumber}集"
            LOG.d(TAG, "📺 更新顶部标题: 第${juXingEpisode.episodeNumber}集 ${juXingEpisode.title}")
        } catch (e: Exception) {
            LOG.e(TAG, "❌ 更新顶部标题失败: ${e.message}")
        }
    }

    /**
     * 显示评论弹窗
     */
    private fun showCommentDialog() {
        Log.d(TAG, "💬 显示评论弹窗: videoId=$videoId")

        // A negative id shows a toast and opens nothing.
        if (videoId < 0) {
            android.widget.Toast.makeText(this, "视频ID无效", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        // 显示评论 BottomSheet Fragment
        val fragment = VideoCommentBottomSheetFragment.newInstance(videoId)
        // The sheet is built for the drama id, not the episode, so every episode shares the same
        // comments.
        fragment.show(supportFragmentManager, "VideoCommentBottomSheet")
    }

    /**
     * 显示合集弹窗
     */
    private fun showCollectionDialog(juXingEpisode: JuXingEpisode) {
        Log.d(TAG, "📺 显示合集弹窗: videoId=$videoId")

        if (videoId < 0) {
            Toast.makeText(this, "视频ID无效", Toast.LENGTH_SHORT).show()
            return
        }

        val composeView = ComposeView(this).apply {
            setContent {
                // 使用 remember 缓存状态，避免每次重组都创建新列表
                val episodeList = remember { mutableStateOf<List<EpisodeInfo>>(emptyList()) }
                val episodeRangeList = remember { mutableStateOf<List<EpisodeRange>>(emptyList()) }
                val selectedEpisodeRange = remember { mutableStateOf<EpisodeRange?>(null) }
                val isLoading = remember { mutableStateOf(true) }
                val shouldShow = remember { mutableStateOf(true) }
                val rangeIndex = remember { mutableStateOf(0) }
                val totalEpisodesInDrama = remember { mutableStateOf(0L) }
                val vipPrice = remember { mutableStateOf("短剧") }

                // Runs once per videoId; loadCollectionEpisodes fills all the states passed to it,
                // including isLoading and the selected range.
                LaunchedEffect(videoId) {
                    // The title, episode count, play count, episodes and ranges all come from the
                    // drama detail.
                    loadCollectionEpisodes(
                        this@SwipePlayerActivity, isLoading, rangeIndex, vipPrice, totalEpisodesInDrama,
                        episodeList, episodeRangeList, selectedEpisodeRange
                    )
                }

                if (shouldShow.value) {
                    CollectionDialog(
                        vipPrice.value,
                        rangeIndex.value,
                        totalEpisodesInDrama.value,
                        episodeRangeList.value,
                        episodeList.value.filter {
                            // Ranges are inclusive: with a range of 31 to 60, episodes 31 and 60
                            // are kept and 61 is dropped; with no range selected, all episodes
                            // pass.
                            val currentSelectedRange = selectedEpisodeRange.value
                            if (currentSelectedRange != null) {
                                it.episodeNumber >= currentSelectedRange.start && it.episodeNumber <= currentSelectedRange.end
                            } else {
                                true
                            }
                        },
                        selectedEpisodeRange.value,
                        juXingEpisode.episodeNumber,
                        true,
                        runBlocking {
                            // Reads the first VIP value from the flow and blocks the composition
                            // until it is emitted.
                            currentUserDataSource.isVip().first()
                        },
                        {
                            (parent as? android.view.ViewGroup)?.removeView(this)
                            // Closing both detaches the view and stops drawing the dialog, so it
                            // does not show again if recomposed.
                            shouldShow.value = false
                        },
                        remember(selectedEpisodeRange) {
                            { range: EpisodeRange? -> selectedEpisodeRange.value = range }
                        },
                        {
                            (parent as? android.view.ViewGroup)?.removeView(this)
                            // The view is removed before EpisodeClickAction runs with the picked
                            // episode, the view, a reference holding the view, and shouldShow.
                            shouldShow.value = false
                            EpisodeClickAction(this@SwipePlayerActivity, this, kotlin.jvm.internal.Ref.ObjectRef<ComposeView>().also { ref -> ref.element = this }, shouldShow)(it)
                        },
                        {
                            // This last action finishes the whole activity, not just the dialog.
                            this@SwipePlayerActivity.finish()
                        }
                    )
                }
            }
        }
        // 添加到根布局
        rootView.addView(
            composeView,
            android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }


    /**
     * Makes the page visible again and restarts the task timer only if something was playing and
     * the user had not paused it by tapping; isUserPaused keeps a manual pause in place.
     */
    override fun onResume() {
        super.onResume()

        LOG.d(TAG, "onResume() - isUserPaused=$isUserPaused")

        // Guarded because lifecycle callbacks can arrive when onCreate has not assigned the
        // manager.
        if (::manager.isInitialized) {
            manager.isPageVisible = true
            if (!isUserPaused && currentPlayingPosition >= 0) {
                // 用户之前已开始播放（有当前播放位置）且非手动暂停，恢复播放
                LOG.d(TAG, "自动恢复播放: position=$currentPlayingPosition")
                watchTaskManager.onPlay(this)
            }else {
                if(isUserPaused) {
                    LOG.d(TAG, "用户手动暂停，不自动恢复播放")
                }
            }
        }
    }

    /**
     * Hides the page from the manager and stops the task timer whenever the activity leaves the
     * foreground, whatever the play state.
     */
    override fun onPause() {
        super.onPause()
        if (::manager.isInitialized) {
            manager.isPageVisible = false
        }
        // 暂停任务计时
        watchTaskManager.onPause()
    }

    /**
     * Clears keep-screen-on, closes any open duration session for the playing position with reason
     * activity_destroyed, and then releases the manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清除屏幕常亮标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 停止播放时长统计
        if (currentPlayingPosition >= 0 && videoId != -1) {
            // Uses currentPlayingPosition because it is the last position page selection made
            // current.
            val episode = adapter.currentList.getOrNull(currentPlayingPosition)
            episode?.let {
                movieDurationManager.stopSession(videoId, it.section, "activity_destroyed")
            }
        }

        if (::manager.isInitialized) {
            // Destroyed last, after the session is closed.
            manager.destroy()
        }
    }

    /**
     * Landscape turns off swiping, so the current episode cannot change by gesture; portrait turns
     * it back on.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

        // 横屏时禁用ViewPager2的触摸滑动
        viewPager.isUserInputEnabled = !isLandscape

        if (isLandscape) {
            LOG.d(TAG, "Landscape mode: ViewPager swipe disabled")
        } else {
            LOG.d(TAG, "Portrait mode: ViewPager swipe enabled")
        }
    }
}
