/*
 * Hosts a vertically paged short-video feed whose pages share one MultiPlayerSwitchManager, with
 * ad pages supplied by a VideoListAdManager. onCreate reads the launch extras, builds the adapter
 * and listeners in initView, and can render a passed-in item at once as a one-item list before
 * ShortVideoDataObserver delivers the real list while the activity is STARTED.
 * syncPlayListToManager keeps the player's playlist in line with the adapter snapshot: it replaces
 * the list once after the one-item list and appends after that. waitingForTargetPosition,
 * needSeekPosition, seekOnStart and forceSeekOnNextRealListMs carry the target page and resume
 * offset across these steps. Page selection and player callbacks drive play icons, watch-duration
 * sessions, analytics, keep-screen-on, the watch task and progress upload; back, pause and destroy
 * each stop the current session.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.ActivityShortVideoBinding
import com.cyrelor.feifei.duration.MovieDurationManager
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.task.WatchTaskManager
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.main.shortdrama.WatchProgressViewModel
import com.cyrelor.feifei.ui.main.video.ShortVideoViewHolder
import com.cyrelor.feifei.ui.main.video.UnifiedVideoCallback
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.UnifiedVideoPagingAdapter
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.feifei.ui.main.video.VideoListAdManager
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.ui.shortdrama.VideoCommentBottomSheetFragment
import com.cyrelor.feifei.ui.shortdrama.VideoCommentViewModel
import com.cyrelor.feifei.utils.onEventVideoLike
import com.cyrelor.feifei.utils.onEventVideoLikeCancel
import com.cyrelor.feifei.utils.onEventVideoPlayStart
import com.cyrelor.feifei.utils.onEventVideoPlayStop
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.InteractionResponse
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils
import kotlin.math.abs

/**
 * 短视频详情页 Activity
 */


class ShortVideoActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs, so every method that touches views assumes
     * onCreate has completed.
     */
    internal lateinit var binding: ActivityShortVideoBinding
    /**
     * Internal members like this one can be read by other code in the module, such as
     * ShortVideoDataObserver, which is given this activity.
     */
    internal val viewModel: ShortVideoDetailViewModel by viewModel()
    internal val videoCommentViewModel: VideoCommentViewModel by viewModel()
    private val watchProgressViewModel: WatchProgressViewModel by viewModel()
    internal val adViewModel: AdViewModel by viewModel()
    private val guestHelper: GuestHelper by inject()
    private val durationRepository: DurationRepository by inject()
    private val durationManager: MovieDurationManager by inject()
    internal val followStatusManager: FollowStatusManager by inject()
    internal val watchTaskManager: WatchTaskManager by inject()
    /**
     * Created in initView. Positions used throughout this class index its snapshot, which holds ad
     * placeholders as well as videos, so a position is a page index rather than a video count.
     */
    internal lateinit var adapter: UnifiedVideoPagingAdapter

    /**
     * Nullable because onDestroy releases it and sets it to null; every caller goes through ?. for
     * that reason.
     */
    internal var adManager: VideoListAdManager? = null
    /**
     * Built in onCreate from the application context and released in onDestroy. The adapter and
     * the playback listener both depend on it, so it must exist before initView.
     */
    internal lateinit var playerManager: MultiPlayerSwitchManager

    /**
     * Kept as a field so onDestroy can unregister the same instance that initView registered.
     */
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    // 状态标识
    internal var currentPlayingPosition: Int = -1  // 初始-1
    private var isUserPaused: Boolean = false
    /**
     * Set in onPlaying and reset only by stopPlaybackForEmptyState.
     */
    private var currentVideoHasPlayed: Boolean = false
    /**
     * A compensating seek armed by scheduleSeekIfNeeded. Position -1 together with 0f seconds
     * means nothing is pending.
     */
    private var pendingSeekPosition: Int = -1
    private var pendingSeekSeconds: Float = 0f

    /**
     * Runs 700 ms after a seeked start and re-checks the player. Example: if the target is 42.0 s
     * and the player reports 41.5 s, the gap of 0.5 s is within 0.8 s, so it only clears. If the
     * player reports 3.0 s, it seeks to 42 and pushes 42 to the visible progress bar.
     */
    private fun applyPendingSeek(position: Int, seconds: Float) {
        if (isFinishing || isDestroyed) return
        // Both fields must still match. A later scheduleSeekIfNeeded call with other values, or
        // clearPendingSeek on a page switch or playlist replace, turns this delayed call into a
        // no-op.
        if (pendingSeekPosition != position || pendingSeekSeconds != seconds) return
        // The user may have swiped away during the 700 ms delay. In that case the seek would hit a
        // different video, so it is dropped.
        if (binding.viewPager.currentItem != position) return

        val currentPosition = playerManager.getCurrentPlaybackTime()
        // The 0.8 s tolerance avoids a visible jump when the start seek already took effect.
        if (abs(currentPosition - seconds) <= 0.8f) {
            clearPendingSeek()
            LOG.d(TAG, "跳过补偿 seek，当前进度已接近目标: position=$position, current=${currentPosition}s, target=${seconds}s")
            return
        }

        playerManager.seekTo(seconds)
        // Progress is passed in whole seconds, so 42.7 s truncates to 42. onProgress also receives
        // seconds, which is why it multiplies by 1000 for milliseconds.
        updateVisibleProgress(position, seconds.toLong(), playerManager.getDuration().toLong())
        clearPendingSeek()
        LOG.d(TAG, "\u00e8\u00a1\u00a5\u00e5\u0081\u00bf seek \u00e5\u02c6\u00b0\u00e4\u00bc\u00a0\u00e5\u2026\u00a5\u00e8\u00bf\u203a\u00e5\u00ba\u00a6: position=$position, seek=${seconds}s")
    }

    /**
     * Resets to the "nothing pending" markers checked by applyPendingSeek.
     */
    private fun clearPendingSeek() {
        pendingSeekPosition = -1
        pendingSeekSeconds = 0f
    }

    // Source类型常量
    companion object {
        private const val TAG = "ShortVideoActivity"
        /**
         * These keys are written by the start overloads and read back in onCreate, so the two
         * sides must use the same constants.
         */
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_COLLECTION_ID = "collection_id"
        private const val EXTRA_INITIAL_POSITION = "initial_position"
        private const val EXTRA_INITIAL_VIDEO_ID = "initial_video_id"
        private const val EXTRA_INITIAL_VIDEO_ITEM = "initial_video_item"
        private const val EXTRA_USER_VIDEO_ORDER_TYPE = "user_video_order_type"
        private const val EXTRA_INITIAL_USER_VIDEO_PAGE = "initial_user_video_page"
        private const val EXTRA_SEEK_ON_START = "seek_on_start"

        /**
         * Passed as EXTRA_SOURCE. onCreate falls back to SOURCE_USER_VIDEOS when the extra is
         * absent.
         */
        const val SOURCE_COLLECTION = 0
        const val SOURCE_USER_VIDEOS = 1
        const val SOURCE_SINGLE_VIDEO = 2


        /**
         * 启动短视频页面
         * @param context Context
         * @param source 数据源类型
         * @param userId 用户ID（用于用户视频列表）
         * @param initialPosition 初始位置
         */
        fun start(
            context: Context,
            source: Int,
            userId: Int? = null,
            initialPosition: Int = 0,
        ) {
            // This overload sets no initial video id, so onCreate leaves waitingForTargetPosition
            // false and the first page plays as soon as it is selected.
            val intent = Intent(context, ShortVideoActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
                userId?.let { putExtra(EXTRA_USER_ID, it) }
                putExtra(EXTRA_INITIAL_POSITION, initialPosition)
            }
            context.startActivity(intent)
        }

        /**
         * Null ids are left out of the Intent, so onCreate reads them back as null rather than 0.
         * The initial page is clamped to at least 1 (0 becomes 1), and seekOnStart is in
         * milliseconds.
         */
        fun start(
            context: Context,
            source: Int,
            userId: Int? = null,
            initialVideoId: Int? = null,
            collectionId: Int? = null,
            seekOnStart: Long = 0L,
            item: ShortVideoListItem? = null,
            userVideoOrderType: Int = 1,
            initialUserVideoPage: Int = 1,
        ) {
            val intent = Intent(context, ShortVideoActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
                userId?.let { putExtra(EXTRA_USER_ID, it) }
                initialVideoId?.let { putExtra(EXTRA_INITIAL_VIDEO_ID, it) }
                collectionId?.let { putExtra(EXTRA_COLLECTION_ID, it) }
                // The item travels as Gson JSON. onCreate decodes it and treats blank or
                // unparsable text as no item.
                item?.let { putExtra(EXTRA_INITIAL_VIDEO_ITEM, GSON.gson.toJson(it)) }
                putExtra(EXTRA_USER_VIDEO_ORDER_TYPE, userVideoOrderType)
                putExtra(EXTRA_INITIAL_USER_VIDEO_PAGE, initialUserVideoPage.coerceAtLeast(1))
                putExtra(EXTRA_SEEK_ON_START, seekOnStart)
            }
            context.startActivity(intent)
        }
    }

    // ================== 数据源参数 ==================

    internal var source: Int = SOURCE_USER_VIDEOS  // 默认用户视频列表
    internal var userId: Int? = null               // 用户ID（用于用户视频列表）
    internal var collectionId: Int? = null         // 合集ID（用于合集列表）
    internal var initialPosition: Int = 0          // 初始位置
    internal var initialVideoId: Int? = null       // 初始视频ID（用于单个视频）
    /**
     * Besides onCreate, handleCollectionClick also replaces this when the chosen collection video
     * is not in the loaded list.
     */
    internal var initialVideoItem: ShortVideoListItem? = null
    internal var userVideoOrderType: Int = 1
    internal var initialUserVideoPage: Int = 1
    /**
     * Milliseconds. It is consumed once in onPageSelected and also cleared by the empty state, a
     * collection jump, or a successful remap while the player is already playing.
     */
    internal var seekOnStart: Long = 0L              // 初始播放时需要 seek 到的进度
    
    /**
     * 根据视频 ID 查找位置
     * @return 位置索引，如果未找到返回 -1
     */
    internal fun findVideoPositionById(videoId: Int): Int {
        LOG.d(TAG, "findVideoPositionById - START: videoId=$videoId")
        val snapshot = adapter.snapshot()
        LOG.d(TAG, "findVideoPositionById - snapshot.items.size=${snapshot.items.size}")

        // Debug: 打印前5个item
        snapshot.items.take(5).forEachIndexed { index, item ->
            when (item) {
                is UnifiedVideoItemWrapper.ShortVideoItem -> {
                    val id = item.uiData.id
                    val title = item.uiData.title
                    LOG.d(TAG, "findVideoPositionById - [$index] ShortVideoItem: id=$id, title=${title?.take(20)}")
                }
                is UnifiedVideoItemWrapper.AdPlaceholderItem -> {
                    LOG.d(TAG, "findVideoPositionById - [$index] AdPlaceholderItem")
                }
                else -> {
                    LOG.d(TAG, "findVideoPositionById - [$index] Other: ${item::class.simpleName}")
                }
            }
        }

        val position = snapshot.items.indexOfFirst {
            it is UnifiedVideoItemWrapper.ShortVideoItem && it.uiData.id == videoId
        }

        if (position >= 0) {
            LOG.d(TAG, "findVideoPositionById - 找到视频: videoId=$videoId, position=$position")
        } else {
            LOG.w(TAG, "findVideoPositionById - 未找到视频: videoId=$videoId, 总共${snapshot.items.size}个item")
        }
        return position
    }

    /**
     * 获取 ShortVideoViewHolder（如果存在）
     * @param position 位置
     * @return ShortVideoViewHolder 或 null
     */
    private fun findShortVideoViewHolder(position: Int): ShortVideoViewHolder? {
        // ViewPager2's first child is its internal RecyclerView. The result is null when the page
        // is not bound or laid out yet, or when the bound holder is not a ShortVideoViewHolder,
        // such as an ad page.
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        return recyclerView.findViewHolderForAdapterPosition(position) as? ShortVideoViewHolder
    }

    // ================== 生命周期 ==================
    override fun onCreate(savedInstanceState: Bundle?) {
        // The steps run in this order for a reason: extras are read before inflation because they
        // decide whether the pager starts hidden; the player is created before initView because
        // the adapter needs it; initView runs before showInitialVideoImmediately because that
        // submits to the adapter.
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarLightMode(this)

        // 从 Intent 读取参数
        source = intent.getIntExtra(EXTRA_SOURCE, SOURCE_USER_VIDEOS)
        // A missing or non-positive id becomes null. For example, user_id=0 gives null.
        userId = if (intent.hasExtra(EXTRA_USER_ID)) {
            intent.getIntExtra(EXTRA_USER_ID, -1).takeIf { it > 0 }
        } else null
        collectionId = if (intent.hasExtra(EXTRA_COLLECTION_ID)) {
            intent.getIntExtra(EXTRA_COLLECTION_ID, -1).takeIf { it > 0 }
        } else null
        initialPosition = intent.getIntExtra(EXTRA_INITIAL_POSITION, 0)
        initialVideoId = if (intent.hasExtra(EXTRA_INITIAL_VIDEO_ID)) {
            intent.getIntExtra(EXTRA_INITIAL_VIDEO_ID, -1).takeIf { it > 0 }
        } else null
        // Blank or malformed JSON yields null. shouldShowInitialVideoImmediately is then false and
        // the page waits for the real list.
        initialVideoItem = intent.getStringExtra(EXTRA_INITIAL_VIDEO_ITEM)
            ?.takeIf { it.isNotBlank() }
            ?.let {
                runCatching { GSON.gson.fromJson(it, ShortVideoListItem::class.java) }.getOrNull()
            }
        userVideoOrderType = intent.getIntExtra(EXTRA_USER_VIDEO_ORDER_TYPE, 1)
        initialUserVideoPage = intent.getIntExtra(EXTRA_INITIAL_USER_VIDEO_PAGE, 1).coerceAtLeast(1)
        seekOnStart = intent.getLongExtra(EXTRA_SEEK_ON_START, 0L)
        LOG.d(TAG, "onCreate - 从 Intent 读取 seekOnStart: $seekOnStart")

        // A positive target id means pages other than needSeekPosition are ignored until the
        // target is reached.
        waitingForTargetPosition = (initialVideoId ?: -1) > 0

        binding = ActivityShortVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WindowCompat.getInsetsController(window, binding.root).hide(WindowInsetsCompat.Type.statusBars())

        // When a target exists but cannot be drawn right away, the pager stays invisible so the
        // wrong first page never shows. It still lays out because INVISIBLE is used rather than
        // GONE.
        if (waitingForTargetPosition && !shouldShowInitialVideoImmediately()) {
            binding.viewPager.visibility = View.INVISIBLE
        }

        // 初始化组件
        playerManager = MultiPlayerSwitchManager(applicationContext, 3, 1)
        initView()
        if (shouldShowInitialVideoImmediately()) {
            showInitialVideoImmediately()
        }
        observeData()
    }

    /**
     * Validates against the current item count, moves the adapter's focus, and then plays on the
     * next frame. It uses the bound holder when there is one and asks the adapter to play by
     * position otherwise.
     */
    internal fun playPosition(position: Int, seekMs: Long = 0L) {
        if (position < 0 || position >= adapter.itemCount) {
            LOG.w(TAG, "播放位置无效: position=$position, itemCount=${adapter.itemCount}")
            return
        }

        LOG.d(TAG, "播放视频: position=$position, isUserPaused=$isUserPaused, seekOnStart=$seekMs")
        adapter.setCurrentFocusPosition(position)

        binding.viewPager.post {
            // Converts milliseconds to seconds. For example, 15300 ms becomes 15.3f.
            val seekSeconds = seekMs / 1000f
            val holder = findShortVideoViewHolder(position)
            if (holder != null) {
                holder.play(seekSeconds)
            } else {
                adapter.play(position, seekSeconds)
            }
            scheduleSeekIfNeeded(position, seekSeconds)
        }
    }

    /**
     * Polls for a bound holder on the current page: 12 retries 50 ms apart, roughly 600 ms in
     * total. After that it falls back to playPosition, which can play through the adapter without
     * a holder. The finishing and bounds checks are repeated on every attempt.
     */
    internal fun playWhenHolderReady(position: Int, seekMs: Long, retries: Int = 12) {
        binding.viewPager.post {
            if (isFinishing || isDestroyed || position < 0 || position >= adapter.itemCount) {
                return@post
            }

            val holder = findShortVideoViewHolder(position)
            // Requiring that the pager still shows this page keeps a late retry from starting a
            // video the user has already swiped past.
            if (holder != null && binding.viewPager.currentItem == position) {
                val seekSeconds = seekMs / 1000f
                adapter.setCurrentFocusPosition(position)
                holder.play(seekSeconds)
                scheduleSeekIfNeeded(position, seekSeconds)
                return@post
            }

            if (retries > 0) {
                binding.viewPager.postDelayed({ playWhenHolderReady(position, seekMs, retries - 1) }, 50)
            } else {
                playPosition(position, seekMs)
            }
        }
    }

    /**
     * Only positive offsets get the compensating check. Storing the pair here replaces any earlier
     * pending seek.
     */
    private fun scheduleSeekIfNeeded(position: Int, seekSeconds: Float) {
        if (seekSeconds <= 0f) return

        pendingSeekPosition = position
        pendingSeekSeconds = seekSeconds
        binding.viewPager.postDelayed({ applyPendingSeek(position, seekSeconds) }, 700)
    }

    /**
     * While true, onPageSelected ignores every page except needSeekPosition, and onResume skips
     * the follow-status refresh. showInitialVideoImmediately sets it false.
     */
    internal var waitingForTargetPosition = false
    /**
     * Page index at which seekOnStart applies; -1 means none. showInitialVideoImmediately sets it
     * to 0.
     */
    internal var needSeekPosition = -1

    private fun initView() {
        binding.topBarLayout.bringToFront()
        // An empty click listener makes the top bar clickable, so taps on it are consumed instead
        // of reaching the video page below.
        binding.topBarLayout.setOnClickListener { }
        binding.ivBack.setOnClickListener { closePage() }

        // Dispatcher back events and dispatchKeyEvent both lead to closePage.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closePage()
                }
            }
        )

        // 1. 创建回调接口
        val callback = object : UnifiedVideoCallback {
            override fun onCollectionClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    handleCollectionClick(item.uiData)
                }
            }
            override fun onCommentClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    handleCommentClick(item.uiData)
                }
            }
            override fun onFollowClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    // Follow and like run inside guestHelper.checkLogin instead of being called
                    // directly. Collection, comment and link clicks do not go through it.
                    guestHelper.checkLogin(this@ShortVideoActivity) {
                        handleFollowClick(item.uiData)
                    }
                }
            }
            override fun onLikeClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    guestHelper.checkLogin(this@ShortVideoActivity) {
                        handleLikeClick(item.uiData)
                    }
                }
            }
            override fun onLinkClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    handleLinkClick(item.uiData)
                }
            }
            // Receives milliseconds, because onProgress multiplies by 1000. Progress is always
            // stored under section 1, and items with non-positive ids are skipped.
            override fun onProgressUpdate(
                item: UnifiedVideoItemWrapper,
                position: Int,
                currentPosition: Long,
                duration: Long
            ) {
                // 只在 ShortVideoItem 类型时保存进度到本地
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    val videoId = item.uiData.id
                    if (videoId > 0) {
                        watchProgressViewModel.saveProgressToLocal(
                            movieId = videoId,
                            section = 1,
                            progress = currentPosition,
                            total = duration
                        )
                    }
                }
            }
            // Advances to the next page when one exists, then marks the finished page complete.
            // markCompleteAndUpload looks up the item by the finished position, not by the new
            // page.
            override fun onVideoComplete(item: UnifiedVideoItemWrapper, position: Int) {
                val nextPosition = position + 1
                if (nextPosition < adapter.itemCount) {
                    binding.viewPager.setCurrentItem(nextPosition, true)
                }
                markCompleteAndUpload(position)
            }
            override fun onPlayStateChange(item: UnifiedVideoItemWrapper, position: Int, state: Int) {}
        }

        // 2. 创建广告管理器
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // The ad area is the screen height less 56 dp and 84 dp. For example, 2400 px at density 3
        // gives 2400 − 168 − 252 = 1980 px.
        val screenHeight = ScreenUtils.getScreenHeight(this) -
                ScreenUtils.dp2px(this, 56) - ScreenUtils.dp2px(this, 84)
        // Loaded ads reach only their own page through a payload notify. Failed or closed ads skip
        // forward only if the user is currently on that page.
        adManager = VideoListAdManager(
            activity = this,
            screenWidth = screenWidth.toInt(),
            screenHeight = screenHeight,
            onAdComplete = { position ->
                LOG.d(TAG, "广告播放完成，跳转到下一个: position=$position")
                val nextPosition = position + 1
                if (nextPosition < adapter.itemCount) {
                    binding.viewPager.setCurrentItem(nextPosition, true)
                }
            },
            onAdLoaded = { position, drawerAd ->
                adapter.notifyItemChanged(position, VideoActionPayload.ActionRenderAd(drawerAd))
            },
            onAdFailed = { position -> handleAdFailed(position) },
            onAdClosed = { position -> handleAdClosed(position) }
        )

        // 3. 创建 Adapter
        adapter = UnifiedVideoPagingAdapter(
            manager = playerManager,
            callback = callback,
            linkClickable = viewModel.linkClickable,
            followStatusManager = followStatusManager,
            adViewProvider = adManager
        )

        binding.videoTaskView.onClaimRewardListener = {
            watchTaskManager.claimReward()
        }
        binding.videoTaskView.onCloseListener = {
            watchTaskManager.closeTask()
        }
        binding.videoTaskView.onImageClickListener = {
            RedPacketH5Activity.start(this@ShortVideoActivity)
        }
        // The task's state drives the view, as on the movie screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                watchTaskManager.taskState.collect { binding.videoTaskView.setState(it) }
            }
        }
        watchTaskManager.onRewardClaimed = { coins ->
            android.widget.Toast.makeText(this, "成功领取${coins}金币", android.widget.Toast.LENGTH_SHORT).show()
        }

        // Installs the player listener before the pager receives the adapter, so callbacks from
        // the first playback are not missed.
        setupPlaybackListener()

        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeping one neighbour bound on each side lets findShortVideoViewHolder usually find the
        // next page, so playback can start without the retry loop.
        binding.viewPager.offscreenPageLimit = 1

        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LOG.d(TAG, "页面切换: position=$position needSeekPosition $needSeekPosition seekOnStart $seekOnStart")

                // 如果当前需要等待目标位置，忽略非目标位置的 onPageSelected
                if (waitingForTargetPosition && position != needSeekPosition) {
                    LOG.w(TAG, "当前需要等待目标位置，跳过 onPageSelected")
                    return
                }

                // 跳过被关闭或重试失败的广告位置
                val removedAds = adManager?.getRemovedAdPositions() ?: emptySet()
                if (removedAds.contains(position)) {
                    LOG.d(TAG, "当前位置是失败/关闭的广告，自动跳过: position=$position")
                    // Example: if the removed ad sits at 4, the pager moves to 5. If 4 is the last
                    // page, it simply stays there.
                    val nextPosition = position + 1
                    if (nextPosition < adapter.itemCount) {
                        binding.viewPager.setCurrentItem(nextPosition, true)
                    }
                    return
                }

                // Before switching, the old page's pending seek is dropped so it cannot seek the
                // new video. The player is paused and the old duration session stopped as
                // "video_switched".
                if (currentPlayingPosition >= 0 && currentPlayingPosition != position) {
                    clearPendingSeek()
                    playerManager.pause()
                    adapter.snapshot().items.getOrNull(currentPlayingPosition)?.takeIf { it.id > 0 }?.let { item ->
                        durationManager.stopSession(item.id, item.section, "video_switched")
                    }
                }
                currentPlayingPosition = position
                val currentItem = adapter.snapshot().items.getOrNull(position)
                currentItem?.let { item ->
                    // 设置视频ID到评论ViewModel
                    if (item.id > 0) {
                        videoCommentViewModel.videoId = item.id
                        LOG.d(TAG, "设置视频ID: ${item.id}")
                        LOG.d(TAG, "视频ID: videoId=${item.id}, section=${item.section}")

                        // 更新顶部标题
                        if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                            updateTopTitle(item.uiData)
                        }
                    }
                }

                // 检查是否需要 seek
                if (needSeekPosition >= 0 && position == needSeekPosition && seekOnStart > 0) {
                    LOG.d(TAG, "位置 $position 需要 seek 到 $seekOnStart")
                    playWhenHolderReady(position, seekOnStart)
                    seekOnStart = 0L
                } else {
                    playWhenHolderReady(position, 0L)
                }
                // Both run in separate coroutines, so page selection and playback start do not
                // wait on them.
                lifecycleScope.launch { preloadAdsAround(position) }
                lifecycleScope.launch { loadPlaceholderAd(position) }
            }
        }
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // Pads the root's bottom by the navigation bar height only when that height is positive.
        // The insets are returned unchanged, so children still receive them.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (navigationBarHeight > 0) {
                binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, navigationBarHeight)
            }
            windowInsets
        }
        // Requests a pass right away so the padding is applied without waiting for the next insets
        // change.
        androidx.core.view.ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * 标记视频播放完成并上传到服务端
     */
    private fun markCompleteAndUpload(position: Int) {
        // Looks up the item by page index. Missing items and non-positive ids are logged and
        // skipped, so ad pages are never reported.
        val videoItem = adapter.snapshot().items.getOrNull(position)
        if (videoItem != null && videoItem.id > 0) {
            LOG.d(TAG, "标记视频完成: videoId=${videoItem.id}, section=${videoItem.section}, position=$position")
            watchProgressViewModel.markComplete(videoItem.id, videoItem.section)
            watchProgressViewModel.uploadWatchProgress(videoItem.id, videoItem.section)
        } else {
            LOG.w(TAG, "无法获取视频信息，跳过标记完成: position=$position")
        }
    }

    /**
     * A new ShortVideoDataObserver is created each time the activity reaches STARTED, and its
     * collection is cancelled on STOP.
     */
    private fun observeData() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShortVideoDataObserver(this@ShortVideoActivity).observe(this)
            }
        }
    }


    private fun shouldShowInitialVideoImmediately(): Boolean = initialVideoItem != null

    /**
     * Playback is torn down before the pager is hidden, so no player keeps running behind the
     * empty layout.
     */
    internal fun showEmptyState() {
        stopPlaybackForEmptyState()
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.viewPager.visibility = View.GONE
    }

    /**
     * Renders the passed item as a one-item list before the real list loads. It also arms
     * shouldReplacePlayListOnNextSync so the next sync swaps in the full playlist, and
     * forceSeekOnNextRealListMs so the offset survives that swap.
     */
    internal fun showInitialVideoImmediately() {
        val item = initialVideoItem ?: return
        // Without a positive id and a play URL nothing is shown, and the page keeps waiting for
        // the real list.
        if (item.id <= 0 || item.playUrl.isNullOrBlank()) return

        isShowingInitialVideo = true
        LOG.d(TAG, "\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e4\u00bc\u00a0\u00e5\u2026\u00a5\u00e7\u0161\u201e\u00e8\u00a7\u2020\u00e9\u00a2\u2018\u00e7\u00ab\u2039\u00e5\u008d\u00b3\u00e6\u00b8\u00b2\u00e6\u0178\u201c: videoId=${item.id}, seekOnStart=$seekOnStart")

        val wrapper = UnifiedVideoItemWrapper.ShortVideoItem(item)
        val seekMs = seekOnStart
        forceSeekOnNextRealListMs = seekMs
        // 只在首次就绪时播放一次
        var hasPlayed = false
        val submitPlayWhenReady: () -> Unit = {
            if (!hasPlayed) {
                hasPlayed = true
                playWhenHolderReady(0, seekMs)
            }
        }
        adapter.addOnPagesUpdatedListener(submitPlayWhenReady)
        adapter.submitData(lifecycle, PagingData.from(listOf(wrapper)))
        // The player gets a matching one-entry playlist at index 0 right away, so it can play
        // before any sync.
        playerManager.setPlayList(listOf(wrapper.toManagerVideoSource(0)))
        shouldReplacePlayListOnNextSync = true

        binding.layoutEmpty.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        // The one item is page 0, so it is marked as current and as the seek target, and waiting
        // ends.
        currentPlayingPosition = 0
        needSeekPosition = 0
        waitingForTargetPosition = false
        videoCommentViewModel.videoId = item.id
        updateTopTitle(item)

        binding.viewPager.post {
            submitPlayWhenReady()
        }
    }

    /**
     * Resets every piece of playback state: pending and forced seeks, the sync flag, the current
     * position, keep-screen-on and the watch task. A later list then starts clean.
     */
    private fun stopPlaybackForEmptyState() {
        if (currentPlayingPosition >= 0) {
            adapter.pause(currentPlayingPosition)
        } else {
            playerManager.pause()
        }
        playerManager.isPageVisible = false
        playerManager.setPlayList(emptyList())
        shouldReplacePlayListOnNextSync = false
        currentPlayingPosition = -1
        needSeekPosition = -1
        clearPendingSeek()
        forceSeekOnNextRealListMs = 0L
        seekOnStart = 0L
        currentVideoHasPlayed = false
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        watchTaskManager.onPause()
    }

    internal fun syncPlayListToManager() {
        // Null slots, meaning pages not loaded yet, are dropped before the playlist is built.
        val allItems = adapter.snapshot().items.filterNotNull()
        if (allItems.isEmpty()) {
            LOG.d(TAG, "播放列表为空，跳过同步")
            return
        }

        val seen = HashSet<String>()
        // Deduplicates on id plus class name. For example, video 12, an ad with id 0, and video 12
        // again give the keys "12_ShortVideoItem" and "0_AdPlaceholderItem"; the second video 12
        // is dropped. Playlist indexes then follow the deduplicated order.
        val dedupedItems = allItems.filter { seen.add("${it.id}_${it::class.simpleName}") }
        val finalPlaylist = dedupedItems.mapIndexed { index, wrapper -> wrapper.toManagerVideoSource(index) }

        // Runs once after showInitialVideoImmediately. The single-entry list is replaced, and
        // current playback is remapped to the target's index in the new list.
        if (shouldReplacePlayListOnNextSync) {
            clearPendingSeek()
            val initialAnchorIndex = initialVideoId
                ?.let { targetId -> dedupedItems.indexOfFirst { it.id == targetId } }
                ?: -1
            playerManager.setPlayList(finalPlaylist)
            if (initialAnchorIndex >= 0 && playerManager.remapCurrentPlaybackPosition(initialAnchorIndex)) {
                // If the remap keeps the video playing, both pending seeks are cleared so the real
                // list does not restart it at the old offset.
                if (playerManager.isPlaying()) {
                    forceSeekOnNextRealListMs = 0L
                    seekOnStart = 0L
                }
            }
            shouldReplacePlayListOnNextSync = false
            LOG.d(TAG, "\u00e9\u2021\u008d\u00e5\u00bb\u00ba\u00e6\u2019\u00ad\u00e6\u201d\u00be\u00e5\u02c6\u2014\u00e8\u00a1\u00a8: ${finalPlaylist.size} \u00e4\u00b8\u00aa\u00e8\u00a7\u2020\u00e9\u00a2\u2018\u00e6\u00ba\u0090")
            return
        }

        // The append path treats the player's list as a prefix of the new one. For example, with
        // 10 entries and a new list of 15, entries 11 to 15 are appended. A same-size or shorter
        // list appends nothing.
        val currentSize = playerManager.getPlayListSize()
        val newItems = finalPlaylist.drop(currentSize)
        if (newItems.isNotEmpty()) {
            playerManager.appendToPlayList(newItems)
            LOG.d(TAG, "同步播放列表: 追加 ${newItems.size} 个视频源，总计: ${currentSize + newItems.size}")
        }
    }

    /**
     * Skips forward only when the closed ad is the page on screen. Otherwise onPageSelected skips
     * it later through getRemovedAdPositions.
     */
    private fun handleAdClosed(position: Int) {
        LOG.d(TAG, "广告关闭: position=$position")
        if (binding.viewPager.currentItem == position) {
            LOG.d(TAG, "当前页面是已关闭的广告，自动跳到下一个")
            val nextPosition = position + 1
            if (nextPosition < adapter.itemCount) {
                binding.viewPager.setCurrentItem(nextPosition, true)
            }
        }
    }

    private fun handleAdFailed(position: Int) {
        LOG.d(TAG, "广告加载失败: position=$position")
        if (binding.viewPager.currentItem == position) {
            LOG.d(TAG, "当前页面是失败广告，自动跳到下一个")
            val nextPosition = position + 1
            if (nextPosition < adapter.itemCount) {
                binding.viewPager.setCurrentItem(nextPosition, true)
            }
        }
    }

    private fun handleCommentClick(item: ShortVideoListItem) {
        LOG.d(TAG, "打开评论: videoId=${item.id}")
        if (item.id > 0) {
            // Comments are opened only for positive ids. The sheet is keyed by the video id.
            val commentSheet = VideoCommentBottomSheetFragment.newInstance(item.id)
            commentSheet.show(supportFragmentManager, "VideoCommentBottomSheet")
        } else {
            LOG.w(TAG, "视频 ID 无效，无法打开评论")
        }
    }

    private fun handleCollectionClick(item: ShortVideoListItem) {
        val collectionId = item.collectionId
        val videoId = item.id

        // Null or non-positive collection ids only log a warning.
        if (collectionId != null && collectionId > 0) {
            LOG.d(TAG, "打开合集: collectionId=$collectionId, videoId=$videoId")

            val dialog = ShortVideoCollectionBottomSheetDialog.newInstance(
                collectionId = collectionId,
                currentVideoId = item.id,  // 直接传当前视频 ID
                isFromFragment = false,         // 短视频页面不是本地播放
                collectionName = item.collectionName
            )

            dialog.onVideoClick = { video ->
                LOG.d(TAG, "点击合集内视频: videoId=${video.id}")
                
                // 在本页直接跳转到目标视频
                val position = findVideoPositionById(video.id)
                if (position >= 0) {
                    binding.viewPager.setCurrentItem(position, false)
                } else {
                    seekOnStart = 0L
                    initialVideoItem = video
                    initialVideoId = video.id
                    showInitialVideoImmediately()
                }
            }

            dialog.show(supportFragmentManager, "ShortVideoCollectionDialog")
        } else {
            LOG.w(TAG, "视频没有合集ID，无法打开合集: videoId=$videoId")
        }
    }

    internal fun handleFollowClick(item: ShortVideoListItem) {
        LOG.d(TAG, "关注用户: userId=${item.userId}")
        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            viewModel.toggleFollow(item.userId)
        }
    }

    internal fun handleLikeClick(item: ShortVideoListItem) {
        LOG.d(TAG, "点赞视频: videoId=${item.id}")
        // The position check before the request stops likes on videos that are not in the list.
        // The same check is repeated after the request.
        val position = adapter.snapshot().items.indexOfFirst {
            it is UnifiedVideoItemWrapper.ShortVideoItem && it.uiData.id == item.id
        }
        if (position < 0) {
            LOG.w(TAG, "未找到视频在列表中的位置: videoId=${item.id}")
            return
        }
        val isCurrentlyLiked = item.isLiked
        lifecycleScope.launch {
            try {
                // The current liked state is passed in, and the response's liked flag and count
                // are applied as-is.
                val result = viewModel.likeVideo(item.id, isCurrentlyLiked)
                if (result is Result.Success) {
                    val data: InteractionResponse? = result.data
                    if (data != null) {
                        // 点赞请求期间列表可能变化，重新查找位置
                        val currentIndex = adapter.snapshot().items.indexOfFirst {
                            it is UnifiedVideoItemWrapper.ShortVideoItem && it.uiData.id == item.id
                        }
                        if (currentIndex >= 0) {
                            // A payload notify updates only the like UI on that page, without a
                            // full rebind.
                            adapter.notifyItemChanged(
                                currentIndex,
                                VideoActionPayload.ActionLikeStatus(data.likeCount, data.liked)
                            )
                            if (data.liked) {
                                this@ShortVideoActivity.onEventVideoLike(item.id, data.likeCount)
                            } else {
                                this@ShortVideoActivity.onEventVideoLikeCancel(item.id, data.likeCount)
                            }
                            LOG.d(TAG, "点赞状态更新成功: videoId=${item.id}, likeCount=${data.likeCount}, liked=${data.liked}")
                        } else {
                            LOG.w(TAG, "视频不在当前列表中，无法更新点赞状态: videoId=${item.id}")
                        }
                    } else {
                        LOG.w(TAG, "点赞响应数据为空: videoId=${item.id}")
                    }
                } else if (result is Result.Error) {
                    // The message falls back from errorMessage to message to a fixed text.
                    val errorMessage = result.error.errorMessage ?: result.error.message ?: "点赞失败"
                    Toast.makeText(this@ShortVideoActivity, errorMessage, Toast.LENGTH_SHORT).show()
                    LOG.e(TAG, "点赞失败: videoId=${item.id}, error=$errorMessage")
                }
            } catch (e: Exception) {
                LOG.e(TAG, "点赞异常: videoId=${item.id}", e)
                Toast.makeText(this@ShortVideoActivity, "点赞失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleLinkClick(item: ShortVideoListItem) {
        lifecycleScope.launch {
            // A false remote flag stops everything, including the income call.
            val linkClickable = viewModel.getLinkClickable()

            if (!linkClickable) {
                LOG.d(TAG, "Link 点击被禁用: link_clickable = false")
                return@launch
            }

            val linkInfo = item.link ?: run {
                return@launch
            }

            LOG.d(TAG, "点击 Link 入口: linkId=${linkInfo.id}, movieType=${linkInfo.movieType}")

            // An income call failure is logged and the navigation still happens.
            try {
                viewModel.addShortVideoIncome(item.id)
                LOG.d(TAG, "Link 点击收入统计接口调用成功: videoId=${item.id}")
            } catch (e: Exception) {
                LOG.e(TAG, "Link 点击收入统计接口调用失败: videoId=${item.id}", e)
            }

            // movieType 1 or 2 opens the movie player, 3 opens the swipe player, and any other
            // value only logs.
            when (linkInfo.movieType) {
                1, 2 -> {
                    MoviePlayActivity.launchMoviePlay(
                        context = this@ShortVideoActivity,
                        movieId = linkInfo.id
                    )
                }
                3 -> {
                    SwipePlayerActivity.start(this@ShortVideoActivity, linkInfo.id)
                }
                else -> {
                    LOG.w(TAG, "未知的 movieType: ${linkInfo.movieType}")
                }
            }
        }
    }

    private fun handleVideoPlayStateChange(position: Int, state: Int) {
        LOG.d(TAG, "视频播放状态变化: position=$position, state=$state (已迁移到 PlaybackListener)")
    }

    @SuppressLint("UseKtx")
    private fun updateFollowStatus(position: Int) {
        // Bounds are checked now, but the notify runs 120 ms later.
        if (position < 0 || position >= adapter.itemCount) return
        binding.viewPager.postDelayed({
            adapter.notifyItemChanged(position, VideoActionPayload.ActionFollowStatus)
        }, 120)
    }

     private fun updatePlayStatus(position: Int, isPlaying: Boolean) {
        if (position < 0 || position >= adapter.itemCount) {
            LOG.w(TAG, "播放状态更新位置无效: position=$position, itemCount=${adapter.itemCount}, play=$isPlaying")
            return
        }
        // Posted so the holder is looked up after the current layout pass. The finishing check
        // keeps it from running on a torn-down activity.
        binding.viewPager.post {
            if (isFinishing || isDestroyed) return@post
            val holder = findShortVideoViewHolder(position)
            if (holder != null) {
                holder.updatePlayStatus(isPlaying)
            } else if (position in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(position, VideoActionPayload.ActionPlayStatus(isPlaying))
            } else {
                LOG.w(TAG, "播放状态延迟更新位置无效: position=$position, itemCount=${adapter.itemCount}, play=$isPlaying")
            }
        }
    }

    internal fun updateTopTitle(item: ShortVideoListItem) {
        try {
            // Uses the title, then the detail, then an empty string.
            val title = item.title ?: item.detail ?: ""
            binding.tvTopVideoTitle.text = title
            LOG.d(TAG, "更新顶部标题: $title")
        } catch (e: Exception) {
            LOG.e(TAG, "更新顶部标题失败: ${e.message}", e)
        }
    }

    /**
     * Returns true when a bound holder took the update. Callers then fall back to a payload notify
     * when it did not.
     */
    private fun updateVisibleProgress(position: Int, currentSeconds: Long, durationSeconds: Long): Boolean {
        val holder = findShortVideoViewHolder(position) ?: return false
        holder.updateProgress(currentSeconds, durationSeconds)
        return true
    }

    @SuppressLint("UseKtx")
    private fun setupPlaybackListener() {
        playerManager.playbackListener = (object : MultiPlayerSwitchManager.PlaybackListener {
            override fun onPlaying(position: Int) {
                LOG.d(TAG, "开始播放: position=$position")
                updatePlayStatus(position, true)
                // Starts a duration session and sends a start event with the player's duration and
                // position. Non-positive ids skip both.
                adapter.snapshot().items.getOrNull(position)?.takeIf { it.id > 0 }?.let { item ->
                    durationManager.startSession(item.id, item.section)
                    val duration = playerManager.getDuration()
                    val currentPosition = playerManager.getCurrentPlaybackTime()
                    this@ShortVideoActivity.onEventVideoPlayStart(
                        item.id,
                        item.section,
                        duration.toLong(),
                        currentPosition.toLong()
                    )
                }
                currentVideoHasPlayed = true
                // The screen is kept on while playing. onPaused, the last video ending, the empty
                // state and onDestroy clear it.
                window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                watchTaskManager.onPlay(this@ShortVideoActivity)
            }

            override fun onProgress(position: Int, currentPosition: Long, duration: Long) {
                // Values arrive in seconds.
                val updatedVisibleHolder = updateVisibleProgress(position, currentPosition, duration)
                if (!updatedVisibleHolder) {
                    adapter.notifyItemChanged(
                        position,
                        VideoActionPayload.ActionUpdateProgress(currentPosition.toInt(), duration.toInt())
                    )
                }

                // 回调进度更新事件 + 保存进度到本地
                adapter.snapshot().items.getOrNull(position)?.let { item ->
                    if (!updatedVisibleHolder) {
                        adapter.callback.onProgressUpdate(
                            item,
                            position,
                            currentPosition * 1000,  // 转换为毫秒
                            duration * 1000          // 转换为毫秒
                        )
                    }
                }
            }

            override fun onPaused(position: Int) {
                LOG.d(TAG, "播放暂停: position=$position")
                updatePlayStatus(position, false)
                // Pausing stops the duration session, sends a stop event and uploads watch
                // progress for that video.
                adapter.snapshot().items.getOrNull(position)?.takeIf { it.id > 0 }?.let { item ->
                    durationManager.stopSession(item.id, item.section, "player_paused")
                    val duration = playerManager.getDuration()
                    val currentPosition = playerManager.getCurrentPlaybackTime()
                    this@ShortVideoActivity.onEventVideoPlayStop(
                        item.id,
                        item.section,
                        duration.toLong(),
                        currentPosition.toLong()
                    )
                    uploadWatchProgress(position)
                }
                window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                watchTaskManager.onPause()
            }


            // Same advance-then-complete order as onVideoComplete. Only the last page clears
            // keep-screen-on.
            override fun onPlaybackEnded(position: Int) {
                LOG.d(TAG, "播放结束: position=$position")
                updatePlayStatus(position, false)
                val nextPosition = position + 1
                if (nextPosition < adapter.itemCount) {
                    binding.viewPager.setCurrentItem(nextPosition, true)
                } else {
                    window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                markCompleteAndUpload(position)
            }

            override fun onError(position: Int, what: Int, extra: String) {
                LOG.e(TAG, "播放错误: position=$position, errorCode=$what, message=$extra")
                updatePlayStatus(position, false)
                // Errors stop the duration session but do not advance to the next page.
                adapter.snapshot().items.getOrNull(position)?.takeIf { it.id > 0 }?.let { item ->
                    durationManager.stopSession(item.id, item.section, "playback_error")
                }
            }

            override fun onBuffering(position: Int) {
                LOG.d(TAG, "缓冲中: position=$position")
                // Buffering pauses the watch task while the duration session stays open.
                watchTaskManager.onPause()
            }

            override fun onPlayerReady(position: Int) {
                LOG.d(TAG, "播放器准备就绪: position=$position")
            }

            override fun onResolutionChange(position: Int, width: Int, height: Int) {
                LOG.d(TAG, "分辨率变化: position=$position, width=$width, height=$height")
                // The player's reported size reaches the page as a payload, so only that page
                // adjusts.
                adapter.notifyItemChanged(
                    position,
                    VideoActionPayload.ActionResolutionChange(width, height)
                )
            }
        })
    }


    // ================== 标志位 ==================
    // 标志位：下次同步时替换播放列表
    private var shouldReplacePlayListOnNextSync: Boolean = false

    // 标志位：是否正在显示 initialVideoItem
    internal var isShowingInitialVideo: Boolean = false

    internal var hasPositionedInitialTarget: Boolean = false

    internal var hasSubmittedRealPagingData: Boolean = false

    /**
     * 强制在下一个真实列表提交后按 seekMs 播放的标志
     * 0 表示未启用；> 0 表示下一个真实列表应按该 ms 播放
     */
    internal var forceSeekOnNextRealListMs: Long = 0L


    // ================== 触摸/点击交互 ==================
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled on key up and returns true, so the event goes no further. The finishing
        // check in closePage keeps a repeated back from redoing the teardown.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            closePage()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 上传观看进度到服务端
     * @param position 视频位置
     */
    private fun uploadWatchProgress(position: Int) {
        // Uploads whatever the view model holds for this video. Ad pages and unloaded slots are
        // skipped.
        val videoItem = adapter.snapshot().items.getOrNull(position)
        if (videoItem != null && videoItem.id > 0) {
            LOG.d(TAG, "上传观看进度: videoId=${videoItem.id}, section=${videoItem.section}, position=$position")
            watchProgressViewModel.uploadWatchProgress(videoItem.id, videoItem.section)
        } else {
            LOG.w(TAG, "无法获取视频信息，跳过上传进度: position=$position")
        }
    }

    /**
     * Pauses, marks the page hidden, pauses the task and stops the session as "activity_back"
     * before finish. onPause and onDestroy then run their own stops.
     */
    private fun closePage() {
        if (isFinishing) return
        if (currentPlayingPosition >= 0) {
            adapter.pause(currentPlayingPosition)
        } else {
            playerManager.pause()
        }
        playerManager.isPageVisible = false
        watchTaskManager.onPause()
        adapter.snapshot().items.getOrNull(currentPlayingPosition)?.takeIf { it.id > 0 }?.let { item ->
            durationManager.stopSession(item.id, item.section, "activity_back")
        }
        finish()
    }

    override fun onDestroy() {
        // super runs first, so everything below works on a destroyed activity. The player is
        // released last, after ads and the page callback.
        super.onDestroy()
        LOG.d(TAG, "onDestroy: Activity 销毁")
        window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        adManager?.destroy()
        adManager = null
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        adapter.snapshot().items.getOrNull(currentPlayingPosition)?.takeIf { it.id > 0 }?.let { item ->
            durationManager.stopSession(item.id, item.section, "activity_destroy")
        }
        playerManager.destroy()
    }

    // ================== 生命周期 ==================
    override fun onPause() {
        super.onPause()
        LOG.d(TAG, "onPause: 暂停视频播放")
        // Unlike closePage, nothing is paused when no page has been selected.
        if (currentPlayingPosition >= 0) {
            adapter.pause(currentPlayingPosition)
        }
        playerManager.isPageVisible = false
        watchTaskManager.onPause()
        adapter.snapshot().items.getOrNull(currentPlayingPosition)?.takeIf { it.id > 0 }?.let { item ->
            durationManager.stopSession(item.id, item.section, "activity_pause")
        }
    }

    override fun onResume() {
        super.onResume()
        LOG.d(TAG, "onResume: 恢复视频播放")
        // Only the visibility flag is restored here. Playback is not restarted by this method.
        playerManager.isPageVisible = true
        val position = binding.viewPager.currentItem
        LOG.d(TAG, "onResume: 恢复播放位置 $position")

        // The follow refresh needs a valid current page and no pending target.
        if (!waitingForTargetPosition && adapter.itemCount > 0 && position >= 0 && position < adapter.itemCount) {
            updateFollowStatus(position)
        }

        // The watch task resumes here even if no video is playing.
        watchTaskManager.onPlay(this)
    }
}
