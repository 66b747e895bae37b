/*
 * Plays one movie section in an embedded player, with a two-tab pager below it for details and
 * comments. onCreate inflates the layout, builds the comment UI, player and ad hooks through
 * initView, then launches coroutines that collect view-model flows such as the watch result, ad
 * visibility, VIP state, comment sending and watch-task state. Only after that does it ask the
 * view model to load the movie id and section from the intent. Player state changes drive
 * durationManager sessions, analytics events and watchTaskManager, and auto-completion or a
 * section change stops the session and advances the section. Reward ads go through
 * displayRewardAd, which keeps at most one RewardAd in currentRewardAd and hands each outcome to a
 * callback object built with this activity.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.cyrelor.feifei.R
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.IColdSplash
import com.cyrelor.feifei.ad.RewardAd
import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper
import com.cyrelor.feifei.databinding.ActivityMoviePlayBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.duration.MovieDurationManager
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.task.WatchTaskManager
import com.cyrelor.feifei.ui.movie.comment.CommentCallback
import com.cyrelor.feifei.ui.movie.comment.SubCommentAdapter
import com.cyrelor.feifei.ui.profile.StorePagerAdapter
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.utils.KeyboardHeightHelper
import com.cyrelor.feifei.utils.copyToClipboard
import com.cyrelor.feifei.utils.onEventVideoCommentDelete
import com.cyrelor.feifei.utils.onEventVideoPlayStart
import com.cyrelor.feifei.utils.onEventVideoPlayStop
import com.cyrelor.feifei.utils.onMoviePlay
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.toast
import com.cyrelor.feifei.views.FeifeiVideo
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.MoviePlayData
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.repository.repo.uidata.ICommentUi
import com.cyrelor.utils.LOG
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.search.NoSearchEmoji
import com.vanniktech.emoji.variant.NoVariantEmoji

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import splitties.resources.color

// 播放页面
class MoviePlayActivity : AppCompatActivity(), FeifeiVideo.SectionChangeCallback, CommentCallback, IColdSplash {

    /**
     * Assigned in onCreate before initView runs. It is internal so that the helper objects
     * constructed with this activity, such as the flow collectors and ad callbacks, can reach the
     * views.
     */
    internal lateinit var binding: ActivityMoviePlayBinding
    /**
     * In-page player, created once by initVideo. While fullscreen, the library's full-window
     * player is a separate instance, so code that must act on whatever is on screen goes through
     * currentPlayer() instead.
     */
    internal lateinit var videoPlayer: FeifeiVideo
    /**
     * Created in initVideo and bound to the in-page player. Auto-rotation starts disabled, and
     * afterwards the lock button sets it to the opposite of the lock state.
     */
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Bound to the root view and the comment edit text; btnEmoji toggles it.
     */
    private lateinit var emojiPopup: EmojiPopup
    /**
     * Created in initCommentDetail, which runs inside initView. That happens before onCreate
     * subscribes commentDetailPagingFlow to submitData, so moving that subscription earlier would
     * touch an uninitialized lateinit.
     */
    private lateinit var commentDetailAdapter: SubCommentAdapter
    /**
     * Built in onCreate before initView. It is started when a reward ad loads and stopped on
     * reward, invalid reward or destroy.
     */
    lateinit var adDurationWatcher: AdDurationWatcher

    // 当前激活的激励广告（用于生命周期管理）
    private var currentRewardAd: RewardAd? = null

    // 预加载广告相关
    internal var isPreWatchAdLoading = false

    // 记录上次发送的评论字数，用于友盟埋点
    internal var lastSentCommentLengthForUmeng: Int = 0

    /**
     * Used here only to construct adDurationWatcher.
     */
    private val durationRepository: DurationRepository by inject()

    /**
     * A session is started whenever the player enters PLAYING. It is stopped, with a reason
     * string, on pause, error, auto-complete, next section and destroy.
     */
    internal val durationManager: MovieDurationManager by inject()

    /**
     * Its state feeds videoTaskView. Play and pause are reported from the player state listener,
     * onResume and onPause.
     */
    internal val watchTaskManager: WatchTaskManager by inject()

    /**
     * Activity-scoped, so it survives configuration changes. It holds the current movieId and
     * section that sessions, analytics and comments read.
     */
    internal val viewModel: MoviePlayViewModel by viewModels()
    internal val commentViewModel: CommentViewModel by viewModels()

    /**
     * Wraps the comment and VIP actions. The lambda passed to checkLogin is the action to run.
     */
    private val guestHelper: GuestHelper by inject()

    internal val currentUserDataSource: CurrentUserDataSource by inject()

    /**
     * Titles match mFragment by index: 0 is the detail page and 1 is the comment page.
     * onPageSelected depends on index 1 meaning comments.
     */
    private val mTabList = arrayOf("视频", "评论")
    /**
     * Filled by initViewPager. That runs once per activity instance, so the list holds exactly two
     * fragments.
     */
    private val mFragment = ArrayList<Fragment>()

    // 全屏时返回全屏播放器，否则返回页面内播放器
    internal fun currentPlayer(): FeifeiVideo =
        (videoPlayer.fullWindowPlayer as? FeifeiVideo) ?: videoPlayer

    /**
     * Order matters here. The binding must exist before initView, and initView must create
     * commentDetailAdapter and the player before the collectors below use them. The watchMovie
     * request comes last, after every collector has been launched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays the status bar over the content and switches its icons to dark mode before the
        // layout is set.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        binding = ActivityMoviePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 启用 Edge-to-Edge
        EdgeToEdgeHelper.enable(this, binding.root)

        // Needs lifecycleScope and must exist before any reward ad can load, which initAdUI
        // allows.
        adDurationWatcher = AdDurationWatcher(durationRepository, lifecycleScope)
        initView()

        // Sets the bottom padding of the comment input container to the keyboard height, so the
        // input sits above the keyboard. Negative heights are clamped to 0.
        KeyboardHeightHelper.setListener(this, object : KeyboardHeightHelper.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(keyboardShown: Boolean, keyboardHeight: Int): Boolean {
            val container = binding.commentBigContainer
            container.setPadding(
                container.paddingLeft,
                container.paddingTop,
                container.paddingRight,
                keyboardHeight.coerceAtLeast(0)
            )
            // Hiding the keyboard also closes the comment input, so dismissing the keyboard
            // cancels the reply.
            if (keyboardShown.not()) commentViewModel.resetCommentInput()
            return false
        } })

        lifecycleScope.launch {
            // CREATED keeps this collector running while the activity is stopped, until it is
            // destroyed. The task view therefore stays current in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                watchTaskManager.taskState.collect { state ->
                    binding.videoTaskView.setState(state)
                }
            }
        }
        lifecycleScope.launch {
            // STARTED stops collection when the page is not visible and restarts it on return.
            // collectLatest drops the handling of an older result when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.watchMovieFlow.collectLatest {
                    when (it) {
                        is Result.Success -> {
                            onWatchMovieResult(it)
                        }

                        is Result.Error -> {
                            // Only Error shows a toast. Loading and null are ignored.
                            toast("获取播放信息失败~")
                        }

                        is Result.Loading, null -> {}
                    }
                }
            }
        }
        // 头像、封面、进度保存、评论发送、VIP 与广告展示状态
        lifecycleScope.launch { collectAvatar() }
        lifecycleScope.launch { collectMovieCover() }
        lifecycleScope.launch { collectSaveProgress() }
        lifecycleScope.launch { VipFlowCollector(this@MoviePlayActivity)() }
        // The collector's invoke is passed as a function reference, so each ad-visibility value
        // goes straight to ShowAdFlowCollector.
        lifecycleScope.launch { viewModel.shouldShowAdFlow.collectLatest(ShowAdFlowCollector(this@MoviePlayActivity)::invoke) }
        // observeSendComment is an extension on the coroutine scope defined inside
        // CommentSendObserver, hence the with block.
        with(CommentSendObserver(this)) { lifecycleScope.observeSendComment() }
        lifecycleScope.launch { observeGuest() }
        lifecycleScope.launch { observeSection() }
        lifecycleScope.launch { fetchInitialWatchTask() }
        // 评论详情（回复列表）面板
        lifecycleScope.launch {
            viewModel.detailVisibleFlow.collectLatest {
                // The reply panel is shown only for the Visible state; any other state hides it.
                binding.commentDetailContainer.show(it is MoviePlayViewModel.CommentDetailVisibleState.Visible)
            }
        }
        // collectLatest cancels the previous submitData call when new PagingData arrives, which is
        // how a paging adapter switches to a new list.
        lifecycleScope.launch { viewModel.commentDetailPagingFlow.collectLatest(commentDetailAdapter::submitData) }
        // Missing extras read as -1. launchMoviePlay also sends -1 as the default section.
        val movieId = intent.getIntExtra(KEY_MOVIE_ID, -1)
        val section = intent.getIntExtra(KEY_SECTION, -1)
        viewModel.watchMovie(movieId, section)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        // A delivered intent reloads with its movie and section while reusing the existing player
        // and views.
        super.onNewIntent(intent)
        intent ?: return
        val movieId = intent.getIntExtra(KEY_MOVIE_ID, -1)
        val section = intent.getIntExtra(KEY_SECTION, -1)
        viewModel.watchMovie(movieId, section)
    }

    /**
     * Called by the player through onShouldRequestPlayUrl when it needs a URL for a definition.
     * The URL goes to currentPlayer(), so a fullscreen player gets it too. A success with null
     * data changes nothing.
     */
    private fun requestPlayUrl(definitionType: FeifeiVideo.DefinitionType) {
        LOG.d(TAG, "request play url for ${definitionType.name}")
        lifecycleScope.launch {
            val result = viewModel.requestMoviePlayData(definitionType.name)
            if (result is Result.Success) {
                val data: MoviePlayData? = result.data
                if (data != null) {
                    currentPlayer().updateDefinition(definitionType, data.playUrl)
                }
            } else if (result is Result.Error) {
                LOG.e(TAG, "requestPlayUrl error ", result.error)
                toast("获取播放信息失败~")
            }
        }
    }

    /**
     * Only the player creation is guarded. The callbacks, orientationUtils and builder below run
     * on every call, and the only caller is initView in onCreate.
     */
    private fun initVideo() {
        if (!::videoPlayer.isInitialized) {
            videoPlayer = FeifeiVideo(this, false)
            // Playback starts as soon as the source is prepared, with no extra start call.
            videoPlayer.isStartAfterPrepared = true

            binding.containerVideoPlayer.removeAllViews()
            // -1 is MATCH_PARENT for both width and height, so the player fills its container.
            binding.containerVideoPlayer.addView(videoPlayer, ViewGroup.LayoutParams(-1, -1))

            // 设置返回按键功能
            videoPlayer.getBackButton().setOnClickListener { finish() }

            videoPlayer.setGSYStateUiListener { state ->
                val width = videoPlayer.renderProxy?.width ?: -1
                val height = videoPlayer.renderProxy?.height ?: -1
                LOG.d(TAG, "on video state change $state width: $width ,height $height")
                when (state) {
                    GSYVideoView.CURRENT_STATE_PLAYING -> {
                        // A new session opens on every entry into PLAYING, including resume after
                        // a pause. Each pause, error, completion, section change or destroy closes
                        // it.
                        durationManager.startSession(viewModel.movieId, viewModel.section)
                        this@MoviePlayActivity.onEventVideoPlayStart(
                            videoId = viewModel.movieId,
                            sectionId = viewModel.section,
                            videoDuration = videoPlayer.duration / 1_000,
                            currentPosition = videoPlayer.currentPositionWhenPlaying / 1_000
                        )

                        // 通知任务管理器视频开始播放
                        watchTaskManager.onPlay(this@MoviePlayActivity)
                    }

                    // Buffering is only logged; sessions and tasks are left running.
                    3 -> { // CURRENT_STATE_PLAYING_BUFFERING_START
                        lifecycleScope.launch {
                            LOG.d(TAG, "video buffering, movieId ${viewModel.movieId} section ${viewModel.section}")
                        }
                    }

                    // Pausing closes the duration session, sends the stop event and pauses the
                    // watch task, in that order.
                    GSYVideoView.CURRENT_STATE_PAUSE -> {
                        // 停止记录观看时长
                        durationManager.stopSession(
                            viewModel.movieId,
                            viewModel.section,
                            "player_paused"
                        )
                        this@MoviePlayActivity.onEventVideoPlayStop(
                            videoId = viewModel.movieId,
                            sectionId = viewModel.section,
                            videoDuration = videoPlayer.duration / 1_000,
                            currentPosition = videoPlayer.currentPositionWhenPlaying / 1_000
                        )
                        // 通知任务管理器视频暂停
                        watchTaskManager.onPause()
                    }

                    // On error only the session is stopped. No stop event is sent and the task
                    // manager is not told.
                    7 -> { // CURRENT_STATE_ERROR
                        // 停止记录观看时长
                        durationManager.stopSession(
                            viewModel.movieId,
                            viewModel.section,
                            "playback_error"
                        )
                    }
                }
            }
        }

        // The player decides when a definition needs a URL, and the activity supplies the network
        // fetch.
        videoPlayer.onShouldRequestPlayUrl = {
            requestPlayUrl(it)
        }

        // Lets the player ask for the next section, handled in onNextSection.
        videoPlayer.sectionChangeCallback = this

        // 设置横屏 VideoTaskView 准备就绪回调
        videoPlayer.onLandscapeVideoTaskViewReady = { landView ->
            LOG.d(TAG, "横屏 VideoTaskView 准备就绪，landView = $landView")

            // 设置强制拦截触摸事件
            landView.forceInterceptTouch = true

            // 设置回调
            landView.onClaimRewardListener = {
                watchTaskManager.claimReward()
            }
            landView.onCloseListener = {
                watchTaskManager.closeTask()
            }
            landView.onImageClickListener = {
                RedPacketH5Activity.start(this@MoviePlayActivity)
            }
            LOG.d(TAG, "横屏 VideoTaskView 回调设置完成")
        }

        // Bound to the in-page player, which fullscreen switching and backToProtVideo act on.
        orientationUtils = OrientationUtils(this, videoPlayer)

        // 设置屏幕旋转配置
        orientationUtils.setEnable(false)              // 关闭自动旋转
        orientationUtils.setRotateWithSystem(false)   // 关闭根据系统旋转状态旋转屏幕方向

        // 创建Builder
        val gsyVideoOption = GSYVideoOptionBuilder()

        // 基础配置
        gsyVideoOption
            .setIsTouchWiget(true)
            .setRotateWithSystem(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(false)
            .setSurfaceErrorPlay(false)

            // 视频回调监听
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Reports the play event once the source is ready, before the PLAYING state
                // arrives.
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    LOG.d(TAG, "onPrepared $url")
                    this@MoviePlayActivity.onMoviePlay(viewModel.movieId, viewModel.section)
                }

                override fun onClickStop(url: String?, vararg objects: Any?) {}

                override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}

                // Marks the section watched, then stops the session before nextSection runs, so
                // the stop reads the section that just finished.
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    // The first extra argument is treated as a title and used only for logging.
                    val title = objects.firstOrNull()
                    val position = currentPlayer().currentPositionWhenPlaying
                    LOG.d(TAG, "onAutoComplete  title $title  url $url position  $position")

                    // 通知视频播放完成
                    viewModel.watchComplete()

                    durationManager.stopSession(
                        viewModel.movieId,
                        viewModel.section,
                        "auto_complete_next_section"
                    )

                    viewModel.nextSection()

                }

                // 播放过程中报错
                override fun onPlayError(url: String, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    // The third extra argument is logged as the error code, or 0 when there are
                    // fewer than three.
                    val errorCode = objects.getOrNull(2)
                    LOG.d(TAG, "onPlayError $url , errorCode ${errorCode ?: 0}")
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any) {
                    super.onEnterFullscreen(url, *objects)
                    LOG.d(TAG, "onEnter full screen $url")
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    LOG.d(TAG, "onQuitFullscreen $url")
                    // Leaving fullscreen also returns the screen to portrait.
                    orientationUtils.backToProtVideo()
                }
            })

            // 锁屏点击事件
            .setLockClickListener { _, lock ->
                orientationUtils.setEnable(!lock)
            }

            // 播放进度监听
            .setGSYVideoProgressListener(object : GSYVideoProgressListener {
                // Only currentPosition is forwarded, and it goes to currentPlayer(), so the
                // fullscreen player handles progress while it is shown.
                override fun onProgress(
                    progress: Long,
                    secProgress: Long,
                    currentPosition: Long,
                    duration: Long
                ) {
                    currentPlayer().handleVideoProgress(currentPosition)
                }
            })
            .build(videoPlayer)

        // 设置全屏按键功能,播放控制界面中，全屏按钮的点击事件需要监听，然后调用resolveByClick
        videoPlayer.getFullscreenButton().setOnClickListener { orientationUtils.resolveByClick() }
    }

    /**
     * Runs from initView during onCreate. currentPlayer() returns whichever player is active at
     * that moment, and these callbacks stay attached to that instance.
     */
    private fun initAdUI() {
        val video = currentPlayer()
        // 设置广告相关回调
        video.onPreWatchAdClick = {
            // 防止重复点击
            if (!isPreWatchAdLoading) {
                // While true, further taps on either ad button are ignored. It is internal so the
                // callback objects given this activity can reset it.
                isPreWatchAdLoading = true
                displayRewardAd(
                    viewModel.videoAdId,
                    onRewardCallback = {
                        // 奖励回调：广告观看完成
                        LOG.d("MoviePlayActivity", "预加载广告观看完成")
                        AdUnlockedCallback(this)()
                    },
                    onInvalidCallback = {
                        // 无效激励回调
                        LOG.d("MoviePlayActivity", "预加载广告无效激励")
                        AdLoadingDoneCallback(this)()
                    },
                    onLoadErrorCallback = {
                        // 广告加载错误回调
                        LOG.e("MoviePlayActivity", "预加载广告加载失败")
                        AdLoadFailedCallback(this)()
                    }
                )
            }
        }

        // Login is checked with the current movie and section before the VIP card opens.
        video.onTopBuyVipClick = {
            guestHelper.checkLogin(this, viewModel.movieId, viewModel.section) {
                OpenVipCardCallback(this)()
            }
        }
        // Shares isPreWatchAdLoading with the pre-watch button, so one pending ad blocks both
        // entry points.
        video.onDialogWatchAdClick = {
            // 防止重复点击
            if (!isPreWatchAdLoading) {
                isPreWatchAdLoading = true
                displayRewardAd(
                    viewModel.videoAdId,
                    onRewardCallback = {
                        // 奖励回调：广告观看完成
                        LOG.d("MoviePlayActivity", "Dialog预加载广告观看完成")
                        AdUnlockHideCallback(this)()
                    },
                    onInvalidCallback = {
                        // 无效激励回调
                        LOG.d("MoviePlayActivity", "Dialog预加载广告无效激励")
                        AdLoadingResetCallback(this)()
                    },
                    onLoadErrorCallback = {
                        // 广告加载错误回调
                        LOG.e("MoviePlayActivity", "Dialog预加载广告加载失败")
                        AdLoadFailedHideCallback(this)()
                    }

                )
            }
        }
        // After login, the VIP card opens through the ad-dialog variant of the callback.
        video.onDialogBuyVipClick = { enableAdClick ->
            guestHelper.checkLogin(this, viewModel.movieId, viewModel.section) {
                // 用户确认购买VIP后的逻辑
                OpenVipCardFromAdCallback(this)()
            }
        }

        // 监听广告Dialog显示状态，管理播放器暂停与恢复
        video.onAdDialogShow = {
            // Dialog显示时暂停播放
            currentPlayer().onVideoPause()
        }
        // Pairs with onAdDialogShow. onResume also skips auto-resume while the dialog is shown, so
        // playback resumes only here.
        video.onAdDialogHide = {
            // Dialog隐藏时恢复播放
            currentPlayer().onVideoResume()
        }
    }

    /**
     * Dialog展示激励广告（用于预加载广告）
     *
     * @param adId 广告ID
     * @param onRewardCallback 奖励回调，广告观看完成时调用
     * @param onInvalidCallback 无效激励回调，未观看完全时调用
     * @param onLoadErrorCallback 加载错误回调，广告加载失败时调用
     */
    private fun displayRewardAd(
        adId: String?,
        onRewardCallback: () -> Unit,
        onInvalidCallback: () -> Unit,
        onLoadErrorCallback: () -> Unit
    ) {
        // A null or empty id reports a load error right away, without creating or destroying any
        // ad.
        if (adId.isNullOrEmpty()) {
            onLoadErrorCallback()
            return
        }

        // 销毁之前的广告实例
        currentRewardAd?.destroy()

        // The old instance is destroyed before the new one is made, so at most one reward ad is
        // alive at a time.
        currentRewardAd = null

        LOG.d("FeifeiAd", "RewardAd start to load, adId: $adId")

        // 创建新的激励广告实例
        RewardAd(this).also { currentRewardAd = it }.load(this, adId, object : AdCallback {
            // The duration watcher is configured and started before display, so the time the ad is
            // shown is counted. A loaded ad that is not a RewardAd is reported as a load error.
            override fun onLoadSuccess(ad: Ad) {
                if (ad is RewardAd) {
                    LOG.d("FeifeiAd", "RewardAd load success, start to display")
                    adDurationWatcher.updateResource(
                        5,
                        viewModel.movieId,
                        viewModel.section
                    )
                    adDurationWatcher.start()
                    ad.display(null)
                } else {
                    LOG.w("FeifeiAd", "RewardAd load success but ad is not RewardAd instance")
                    onLoadErrorCallback()
                }
            }

            // Stops the watcher and drops the reference without destroying it, then runs the
            // reward callback.
            override fun onReward() {
                LOG.d("FeifeiAd", "RewardAd onReward")
                adDurationWatcher.stop()
                currentRewardAd = null
                // 读取当前横竖屏状态
                orientationUtils.isLand
                onRewardCallback()
            }

            // Same cleanup as onReward, but it runs the invalid-reward callback instead.
            override fun onInvalidReward() {
                LOG.d("FeifeiAd", "RewardAd onInvalidReward")
                adDurationWatcher.stop()
                currentRewardAd = null
                onInvalidCallback()
            }

            // The watcher is not stopped here, because it only starts after a successful load.
            override fun onLoadError(code: Int, message: String?) {
                super.onLoadError(code, message)
                LOG.e("FeifeiAd", "RewardAd load error: code=$code, message=$message")
                currentRewardAd = null
                onLoadErrorCallback()
            }

            // Completion is only logged. The outcome reaches callers through onReward or
            // onInvalidReward.
            override fun onAdComplete(ad: Ad) {
                LOG.d("FeifeiAd", "RewardAd completed")
            }
        })
    }


    /**
     * The init helpers must keep this order: initAdUI reads the player through currentPlayer(), so
     * it must follow initVideo. The back callback reads orientationUtils only when back is
     * pressed, which is after initVideo has run.
     */
    private fun initView() {
        // Mirrors the landscape task view listeners, so both orientations claim, close and open
        // the red packet page the same way.
        binding.videoTaskView.onClaimRewardListener = {
            watchTaskManager.claimReward()
        }
        binding.videoTaskView.onCloseListener = {
            watchTaskManager.closeTask()
        }
        binding.videoTaskView.onImageClickListener = {
            RedPacketH5Activity.start(this@MoviePlayActivity)
        }

        // 监听任务奖励领取成功事件，显示toast
        watchTaskManager.onRewardClaimed = { points ->
            Toast.makeText(
                this@MoviePlayActivity,
                "成功领取${points}金币",
                Toast.LENGTH_SHORT
            ).show()
        }

        // 注册全局返回键拦截回调
        onBackPressedDispatcher.addCallback(this) {
            // Each press restores portrait, then closes only one layer: first the reply panel,
            // then the comment input, then the full-window player. It finishes the activity only
            // when backFromWindowFull reports there was no full window to leave.
            orientationUtils.backToProtVideo()
            if (viewModel.isCommentDetailVisible()) {
                // 若是展示了回复、关闭二级评论
                viewModel.hideCommentDetail()
            } else if (commentViewModel.isCommentInputVisible()) {
                // 若是输入框展示了，关闭输入框
                commentViewModel.resetCommentInput()
            } else if (!GSYVideoManager.backFromWindowFull(this@MoviePlayActivity)) {
                finish()
            }
        }

        // Emoji search and skin-tone variants are turned off, and the four colors theme the popup.
        emojiPopup = EmojiPopup(
            rootView = binding.root,
            editText = binding.editCommentContent,
            theming = EmojiTheming.from(this).copy(
                this@MoviePlayActivity.color(R.color.windowBackgroundColor),
                this@MoviePlayActivity.color(R.color.transparentBlack_40),
                this@MoviePlayActivity.color(R.color.primaryRed),
                this@MoviePlayActivity.color(R.color.transparentBlack_20),
            ),
            searchEmoji = NoSearchEmoji,
            variantEmoji = NoVariantEmoji,
        )
        // A tap on the empty area around the input closes the comment input.
        binding.commentBigContainer.onThrottleClick {
            // 添加空白区域点击事件，点击关闭评论输入框
            commentViewModel.resetCommentInput()
        }

        // Pads the root bottom by the navigation bar height only when it is above 0; otherwise the
        // existing padding stays. Returning the insets unconsumed lets child views receive them
        // too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            // 底部导航栏
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navigationBarsInsets.bottom > 0) {
                // 为底部视图添加 padding 以避免被导航栏遮挡
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    navigationBarsInsets.bottom
                )
            }

            insets
        }
        // Forces a dispatch so the listener runs now instead of waiting for the next insets
        // change.
        ViewCompat.requestApplyInsets(binding.root)

        initViewPager()
        initSendComment() // 集中处理评论交互
        initCommentDetail()
        initVideo()
        initAdUI() // 初始化广告相关UI
    }


    /**
     * Fragment order must match mTabList: detail first, comments second.
     */
    private fun initViewPager() {
        val adapter = StorePagerAdapter(supportFragmentManager, 1)
        mFragment.add(MovieDetailFragment())
        mFragment.add(MovieCommentFragment())
        adapter.setList(mFragment)

        binding.viewPager.offscreenPageLimit = 0
        binding.viewPager.adapter = adapter
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The small comment bar is shown only on the comment tab at index 1.
                binding.commentSmallContainer.show(position == 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        binding.tabLayout.setTabSpaceEqual(false)
        binding.tabLayout.setTabWidth(0f)
        binding.tabLayout.setTabBgLin(true, R.drawable.ic_tab_indicator_f6007b, 9)
        binding.tabLayout.sendSmallLine(true)
        // Ties the tabs to the pager and labels them from mTabList by index.
        binding.tabLayout.setViewPager(binding.viewPager, mTabList)
        binding.tabLayout.updateTVBg(0)
    }

    private fun initSendComment() {
        // 点击空白区域关闭评论输入框
        binding.commentBigContainer.onThrottleClick {
            commentViewModel.resetCommentInput()
        }

        // 仅拦截点击，不做处理
        binding.commentDetailContainer.onThrottleClick {
        }

        // 点击评论按钮，登录后弹出评论输入框
        binding.btnComment.onThrottleClick {
            // Guests must log in first; the input then opens as a new comment with no reply
            // target.
            guestHelper.checkLogin(this) {
                commentViewModel.showCommentInput()
            }
        }

        // 关闭评论输入框
        binding.btnHideCommentInput.onThrottleClick {
            commentViewModel.resetCommentInput()
        }

        // 监听评论框编辑事件，实现发布按钮可点击
        binding.editCommentContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // Send is enabled with at least one character, and whitespace counts.
                binding.btnSend.isEnabled = length > 0
            }
        })
        // The length is saved before sending so the send observer can report it with the analytics
        // event.
        binding.btnSend.onThrottleClick {
            // 提交评论
            val content = binding.editCommentContent.text?.toString().orEmpty()
            // 记录点击时的输入长度，用于埋点
            lastSentCommentLengthForUmeng = content.length
            commentViewModel.sendComment(viewModel.movieId, content)
        }
        binding.btnEmoji.onThrottleClick {
            emojiPopup.toggle()
        }

    }

    /**
     * Changes are forwarded to the player only while resumed. A change that arrives while paused
     * is not passed on.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // 横竖屏切换时处理配置变化
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils)
        }
    }

    /**
     * The state is checked after onVideoPause, so a video that was playing now reads PAUSE and its
     * position and duration are saved. Other states, such as error, save nothing.
     */
    override fun onPause() {
        super.onPause()
        currentPlayer().onVideoPause()
        // 如果返回退到后台有播放需要进行保存
        if (currentPlayer().currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            viewModel.saveCurrentProgress(
                currentPlayer().currentPositionWhenPlaying,
                currentPlayer().duration
            )
        }

        // The task is paused even when no progress is saved.
        watchTaskManager.onPause()

    }

    /**
     * Playback resumes unless an ad dialog is up. The task manager is told about play only if the
     * player actually reached PLAYING.
     */
    override fun onResume() {
        super.onResume()
        LOG.d(TAG, "onResume current player state is ${currentPlayer().currentState}")
        // 如果广告Dialog正在显示，不自动恢复播放（用户可能正在交互）
        if (!currentPlayer().isAdDialogShow()) {
            currentPlayer().onVideoResume(false)
        }
        if (currentPlayer().currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            // 通知任务管理器视频开始播放
            watchTaskManager.onPlay(this)
        }
    }

    /**
     * Cleanup runs in this order: destroy the ad, close the session with the activity_destroy
     * reason, stop the ad watcher, then release the player and the orientation listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        LOG.d(TAG, "onDestroy current player state is ${currentPlayer().currentState}")

        // 销毁广告实例
        currentRewardAd?.destroy()
        currentRewardAd = null

        // 停止记录时长（用户离开页面）
        durationManager.stopSession(
            viewModel.movieId,
            viewModel.section,
            "activity_destroy"
        )
        if (::adDurationWatcher.isInitialized) {
            adDurationWatcher.stop()
        }

        // Releases the player that is active at destroy time, which may be the fullscreen one.
        currentPlayer().release()
        orientationUtils.releaseListener()
    }

    // CommentCallback 实现
    override fun onCommentItemClick(comment: ICommentUi) {
        // Each comment callback checks login first. An item tap delegates to OnCommentClickAction.
        guestHelper.checkLogin(this) {
            OnCommentClickAction(comment, this)()
        }
    }

    /**
     * After login, the input opens with this comment as the reply target, which
     * updateCommentInputState turns into the reply title and hint.
     */
    override fun onReplyClick(comment: ICommentUi) {
        guestHelper.checkLogin(this) {
            commentViewModel.showCommentInput(comment)
        }
    }

    override fun onLikeClick(comment: ICommentUi) {
        guestHelper.checkLogin(this) {
            // Each login-checked tap hands the comment to the view model's like toggle.
            commentViewModel.toggleLike(comment)
        }
    }

    override fun onShowMenuClick(
        comment: ICommentUi,
        v: View
    ) {
        // The menu button and a long press both lead to the same context menu.
        guestHelper.checkLogin(this) {
            showContextMenu(comment)
        }
    }

    override fun onCommentLongClick(
        comment: ICommentUi,
        position: Int
    ) {
        // The position is not used; the menu depends only on the comment.
        guestHelper.checkLogin(this) {
            showContextMenu(comment)
        }
    }

    /**
     * Creates the reply adapter; onCreate's paging collector needs it to exist.
     */
    private fun initCommentDetail() {
        commentDetailAdapter = SubCommentAdapter(this)
        binding.btnHideCommentDetail.onThrottleClick {
            // Closing the panel goes through the view model, and detailVisibleFlow then hides the
            // container.
            viewModel.hideCommentDetail()
        }
        binding.commentDetailRecyclerView.apply {
            adapter = commentDetailAdapter
            layoutManager = LinearLayoutManager(this@MoviePlayActivity)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adds a 24 dp bottom gap under items that have an adapter position. With
                    // density 2.75 that is 66 px. Items being removed report NO_POSITION and get
                    // no gap.
                    val pos = parent.getChildAdapterPosition(view)
                    if (pos != RecyclerView.NO_POSITION) {
                        outRect.bottom = (24 * resources.displayMetrics.density).toInt()
                    }
                }
            })
        }
    }

    /**
     * Copy is always offered. The comment's author gets Delete, and anyone else gets Report. The
     * tag string, not the row position, picks the action.
     */
    private fun showContextMenu(comment: ICommentUi) {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            .addItem("复制", "action_copy")

        val currentUserId = commentViewModel.currentUserId
        // Ownership is decided only by comparing the comment's userId with the view model's
        // current user id.
        if (comment.userId == currentUserId) {
            // Owner: Delete
            builder.addItem("删除", "action_delete")
        } else {
            // Visitor: Report
            builder.addItem("举报", "action_report")
        }

        builder.setGravityCenter(true)
            .setAddCancelBtn(true)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                // The sheet is dismissed before the action runs, whichever item was chosen.
                when (tag) {
                    "action_copy" -> {
                        // A comment with null content copies nothing and shows no toast.
                        comment.content?.let {
                            copyToClipboard(it)
                            toast("已复制")
                        }
                    }

                    "action_delete" -> {
                        // The delete event is sent before the deletion request, with length 0 when
                        // content is null.
                        this@MoviePlayActivity.onEventVideoCommentDelete(
                            videoId = this@MoviePlayActivity.viewModel.movieId,
                            commentId = comment.commentId,
                            commentLength = comment.content?.length ?: 0
                        )
                        commentViewModel.deleteComment(comment)
                    }

                    "action_report" -> {
                        // Reporting suspends, so it runs in lifecycleScope and is cancelled if the
                        // activity is destroyed.
                        lifecycleScope.launch {
                            ReportCommentAction(this@MoviePlayActivity, comment).report()
                        }
                    }
                }
            }.build().show()
    }

    /**
     * Clears the player's trigger point and closes the current session before the view model moves
     * on, so the stop is recorded against the old section.
     */
    override fun onNextSection(videoView: FeifeiVideo) {
        currentPlayer().resetTriggerPoint()

        // 停止当前观看会话
        durationManager.stopSession(
            viewModel.movieId,
            viewModel.section,
            "next_section"
        )
        viewModel.nextSection()
    }

    /**
     * Called whenever the input opens or changes target. It clears the text, focuses the field and
     * picks the title and hint from repliedComment. For example, a reply to userName Lin shows the
     * hint 回复Lin:.
     */
    internal fun updateCommentInputState() {
        val repliedComment = commentViewModel.repliedComment
        // 清空输入框，并根据回复对象更新标题和提示
        binding.editCommentContent.text?.clear()
        binding.editCommentContent.requestFocus()
        if (repliedComment == null) {
            binding.titleSendCommend.setText(R.string.title_send_comment)
            binding.editCommentContent.setHint("有爱的评论是我们交流的起点")
        } else {
            binding.titleSendCommend.setText(R.string.title_reply_comment)
            binding.editCommentContent.setHint("回复${repliedComment.userName}:")
        }
    }

    companion object {
        private const val TAG = "MoviePlayActivity"
        private const val KEY_MOVIE_ID = "movieId"
        private const val KEY_SECTION = "section"
        /**
         * section defaults to -1, the same value onCreate and onNewIntent read when the extra is
         * missing.
         */
        fun launchMoviePlay(context: Context, movieId: Int, section: Int = -1) {
            val intent = Intent(context, MoviePlayActivity::class.java)
            intent.putExtra(KEY_MOVIE_ID, movieId)
            intent.putExtra(KEY_SECTION, section)
            context.startActivity(intent)
        }
    }

}
