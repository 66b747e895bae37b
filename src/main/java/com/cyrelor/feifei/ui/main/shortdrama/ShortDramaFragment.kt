/*
 * Shows a vertically paged feed of short-drama videos, each played through a multi-player switch
 * manager that the list adapter drives, and wires likes, favorites, comments, collections, search
 * and reward ads around that feed. The data path runs from the view model's drama list, wrapped as
 * adapter items, into both the adapter and the manager's play list. Page selection stops the
 * previous duration session, plays the new page and may load a reward ad. The manager's playback
 * listener then feeds UI payloads, watch statistics, progress saving and the watch-task timer. The
 * fields currentPlayingPosition, isUserPaused and currentVideoProgress are shared across these
 * callbacks, and onViewCreated must run initView before observeData because the observers use the
 * lateinit adapter and manager.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.os.Bundle
import android.util.Log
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
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.RewardAd
import com.cyrelor.feifei.databinding.FragmentShortDramaListBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.duration.MovieDurationManager
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.task.WatchTaskManager
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.common.applyStrictVerticalPaging
import com.cyrelor.feifei.ui.main.MainViewModel
import com.cyrelor.feifei.ui.main.profile.YoungModeViewModel
import com.cyrelor.feifei.ui.main.video.UnifiedVideoCallback
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.UnifiedVideoListAdapter
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.ui.search.SearchActivity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.ui.shortdrama.VideoCommentBottomSheetFragment
import com.cyrelor.feifei.ui.shortdrama.VideoCommentViewModel
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onDramaVideoPlay
import com.cyrelor.feifei.utils.onEventVideoLike
import com.cyrelor.feifei.utils.onEventVideoLikeCancel
import com.cyrelor.feifei.utils.onEventVideoPlayStart
import com.cyrelor.feifei.utils.onEventVideoPlayStop
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.views.BuyVipDialog
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.max

/**
 * Koin injection through `by inject()` needs this class to be a KoinComponent; the view models are
 * scoped to the activity, so other fragments of the same activity share them.
 */
class ShortDramaFragment : BaseFragment(), KoinComponent {

    internal val mainViewModel: MainViewModel by activityViewModels()
    private val viewModel: ShortDramaViewModel by activityViewModels()

    private val watchProgressViewModel: WatchProgressViewModel by activityViewModels()

    internal val videoCommentViewModel: VideoCommentViewModel by activityViewModels()

    private val youngModeViewModel: YoungModeViewModel by activityViewModels()
    internal val adViewModel: AdViewModel by activityViewModels()
    internal val movieRepository: MovieRepository by inject()

    internal lateinit var binding: FragmentShortDramaListBinding

    internal lateinit var adapter: UnifiedVideoListAdapter

    /**
     * Holds the adapter index of the page being played, or -1 when none is. The page callback sets
     * it once the deferred play runs, the first list commit sets it, and onDestroyView resets it.
     */
    internal var currentPlayingPosition = -1

    /**
     * Holds the last progress value from onProgress after it is multiplied by 1000. It stays at -1
     * until a progress tick arrives and becomes the start time when the view-all button opens the
     * full player.
     */
    private var currentVideoProgress: Long = -1

    internal lateinit var manager: MultiPlayerSwitchManager

    internal var collectionDialogView: ComposeView? = null

    /**
     * While this is true, each list commit reads the pager's current item back into
     * currentPlayingPosition and the comment target.
     */
    internal var isFirstLoad = true

    // 用户手动暂停状态标志
    private var isUserPaused = false

    /**
     * Reward ads load only after this holds a non-empty id.
     */
    internal var rewardAdId: String = ""

    /**
     * Lists the positions whose reward ad has already loaded successfully. A position is added
     * only in onLoadSuccess, so a failed load at a position can be retried when that page is
     * selected again.
     */
    private val rewardAdPositionSet = HashSet<Int>()

    private val movieDurationManager: MovieDurationManager by inject()
    private val rewardAdDurationWatcher: AdDurationWatcher by inject()
    internal val watchTaskManager: WatchTaskManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created on each view creation, so views and adapters built in initView
        // belong to the current view only.
        binding = FragmentShortDramaListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    /**
     * Teardown runs in this order: the overlay comes off the root before the player manager is
     * destroyed, and the screen-on flag is dropped. initView builds a new manager on the next view
     * creation, so nothing here is reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("ShortDramaFragment", "onDestroyView() - 释放资源")

        // 清理所有弹窗
        clearAllDialogs()
        view?.keepScreenOn = false
        // 释放播放器
        manager.destroy()
        Log.d("ShortDramaFragment", "✅ MultiPlayerSwitchManager 已销毁")

        // 重置状态
        currentPlayingPosition = -1
    }

    /**
     * Removes only the Compose collection overlay. The comment bottom sheet belongs to
     * childFragmentManager and is not touched here.
     */
    private fun clearAllDialogs() {
        try {
            collectionDialogView?.let {
                (binding.root as? ViewGroup)?.removeView(it)
                collectionDialogView = null
            }
        } catch (e: Exception) {
            Log.w("ShortDramaFragment", "清理弹窗时出错: ${e.message}")
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("ShortDramaFragment", "onPause()")
        // Marking the page invisible lets the manager know playback should not continue while the
        // fragment is paused. The watch-task timer is paused with it.
        manager.isPageVisible = false
        watchTaskManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("ShortDramaFragment", "onResume() - isUserPaused=$isUserPaused")

        manager.isPageVisible = true

        // 只有在用户没有手动暂停时才自动恢复播放
        if (!isUserPaused && currentPlayingPosition >= 0) {
            Log.d("ShortDramaFragment", "自动恢复播放: position=$currentPlayingPosition")
            playVideoAt(currentPlayingPosition)
            watchTaskManager.onPlay(this)
        } else if (isUserPaused) {
            Log.d("ShortDramaFragment", "用户手动暂停，不自动恢复播放")
        }
    }

    private fun initView() {
        // ViewPager2 配置
        binding.viewPagerShortDrama.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            isUserInputEnabled = true
            // Keeps two pages on each side of the current one attached, so neighbouring items are
            // already bound when the user swipes.
            offscreenPageLimit = 2
            applyStrictVerticalPaging(1.5f)
        }

        // 初始化 MultiPlayerSwitchManager（3个播放器实例）
        manager = MultiPlayerSwitchManager(requireContext().applicationContext, 3, 1)

        Log.d("ShortDramaFragment", "✅ MultiPlayerSwitchManager 初始化完成")

        val unifiedVideoCallback = object : UnifiedVideoCallback {
            override fun onItemClick(item: UnifiedVideoItemWrapper, position: Int) {
                // togglePlay returns the new playing state, so a tap that pauses sets isUserPaused
                // to true. That flag is what keeps onResume from restarting the video.
                val nowPlaying = manager.togglePlay()
                isUserPaused = !nowPlaying
                Log.d(
                    "ShortDramaFragment",
                    "用户手动切换播放状态: isNowPlaying=$nowPlaying, isUserPaused=$isUserPaused"
                )
                if(nowPlaying) {
                    watchTaskManager.onPlay(this@ShortDramaFragment)
                } else {
                    watchTaskManager.onPause()
                }
            }

            override fun onLikeClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    handleLikeClick(item.uiData, position)
                }
            }

            override fun onCommentClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    showCommentDialog(item.uiData)
                }
            }

            override fun onFavoriteClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    handleFavoriteClick(item.uiData, position)
                }
            }

            // Saves progress only for positive drama ids. The values it receives from onProgress
            // have already been multiplied by 1000.
            override fun onProgressUpdate(
                item: UnifiedVideoItemWrapper,
                position: Int,
                progress: Long, // 毫秒
                duration: Long  // 毫秒
            ) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    val dramaId = item.uiData.id
                    if (dramaId > 0) {
                        watchProgressViewModel.saveProgressToLocal(
                            movieId = dramaId,
                            section = item.section,
                            progress = progress,
                            total = duration
                        )
                    }
                }
            }

            override fun onDetailClick(item: UnifiedVideoItemWrapper, position: Int) {
                //进入详情页
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    // The detail page opens at the item's episode number, falling back to episode
                    // 1 when that number is null.
                    SwipePlayerActivity.start(requireContext(), item.uiData.id, item.uiData.episodeNumber?:1)
                }
            }

            override fun onCollectionClick(item: UnifiedVideoItemWrapper, position: Int) {
                if (item is UnifiedVideoItemWrapper.ShortDramaItem) {
                    showCollectionDialog(item.uiData)
                }
            }

            // The action runs at once, so no login check is made on this screen.
            override fun onLoginRequired(action: () -> Unit) {
                action()
            }
        }
        // 初始化 ListAdapter
        adapter = UnifiedVideoListAdapter(
            manager = manager,
            callback = unifiedVideoCallback
        )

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
            // Collection is tied to the CREATED state, so the task view keeps updating while the
            // fragment is stopped but still has a view, and stops when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                watchTaskManager.taskState.collect { binding.videoTaskView.setState(it) }
            }
        }
        // The claim result is shown as a toast; the handler is replaced each time the view is
        // created.
        watchTaskManager.onRewardClaimed = {
            Toast.makeText(
                requireContext(),
                "成功领取${it}金币",
                Toast.LENGTH_SHORT
            ).show()
        }

        manager.playbackListener = object : MultiPlayerSwitchManager.PlaybackListener {
            // When a video ends, its progress is marked complete and uploaded before the pager
            // moves on. For example, ending at position 4 of 5 items moves to page 5 is not
            // possible; nextPosition 5 equals totalCount 5, so the screen-on flag is cleared and
            // the last-item toast shows instead.
            override fun onPlaybackEnded(position: Int) {
                Log.d(
                    "ShortDramaFragment",
                    "播放结束: position=$position，自动播放下一个"
                )
                markComplete(position)
                uploadWatchProgress(position)

                // 📖 自动播放下一个视频
                val nextPosition = position + 1
                val totalCount = adapter.itemCount

                if(nextPosition >= totalCount) {
                    view?.keepScreenOn = false
                }

                // The page change is posted so it runs after the current listener call returns.
                // setCurrentItem then triggers onPageSelected, which starts playback of the next
                // page.
                binding.viewPagerShortDrama.post {
                    if (nextPosition < totalCount) {
                        Log.d(
                            "ShortDramaFragment",
                            "跳转到下一个: $nextPosition / $totalCount"
                        )
                        binding.viewPagerShortDrama.setCurrentItem(nextPosition, true)
                    } else {
                        Log.d(
                            "ShortDramaFragment",
                            "已经是最后一个视频了"
                        )
                        Toast.makeText(requireContext(), "已经是最后一个视频了", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            override fun onPlaying(position: Int) {
                Log.d("ShortDramaFragment", "开始播放: position=$position")
                // The payload updates only the play-state part of the bound item instead of
                // rebinding the whole page.
                adapter.notifyItemChanged(
                    position,
                    VideoActionPayload.ActionPlayStatus(true)
                )
                viewModel.recordPlayPosition()

                // 集数统计：记录视频播放事件
                val video = adapter.currentList.getOrNull(position)
                // Play counting and the duration session both key on the item's id. The session
                // also uses the section, so each episode is tracked on its own.
                video?.let {
                    val videoId = it.id
                    requireContext().onDramaVideoPlay(videoId)
                }

                // 开始观看时长统计
                video?.let { videoItem ->
                    val videoId = videoItem.id
                    movieDurationManager.startSession(videoId, videoItem.section)
                    // 用 manager 缓存值埋点
                    requireContext().onEventVideoPlayStart(
                        videoId = videoId,
                        sectionId = videoItem.section,
                        videoDuration = manager.getDuration().toLong(),
                        currentPosition = manager.getCurrentPlaybackTime().toLong()
                    )
                }
                // Any start of playback clears a manual-pause flag and keeps the screen awake. The
                // watch-task timer also resumes here, including after buffering had paused it.
                isUserPaused = false
                view?.keepScreenOn = true
                watchTaskManager.onPlay(this@ShortDramaFragment)
            }

            override fun onPaused(position: Int) {
                Log.d("ShortDramaFragment", "播放暂停: position=$position")

                adapter.notifyItemChanged(
                    position,
                    VideoActionPayload.ActionPlayStatus(false)
                )

                // Each pause uploads progress and closes the duration session with a pause reason,
                // so a later onPlaying opens a fresh session.
                uploadWatchProgress(position)

                // 停止观看时长统计
                adapter.currentList.let { list ->
                    list.getOrNull(position)?.let { video ->
                        movieDurationManager.stopSession(video.id, video.section, reason = "player_paused")
                        // 用 manager 缓存值埋点
                        requireContext().onEventVideoPlayStop(
                            videoId = video.id,
                            sectionId = video.section,
                            videoDuration = manager.getDuration().toLong(),
                            currentPosition = manager.getCurrentPlaybackTime().toLong()
                        )
                    }
                }
                view?.keepScreenOn = false
                watchTaskManager.onPause()
            }

            // Buffering pauses only the watch-task timer; the duration session keeps running until
            // a pause, error or page switch stops it.
            override fun onBuffering(position: Int) {
                Log.d("ShortDramaFragment", "缓冲中: position=$position")
                watchTaskManager.onPause()
            }

            override fun onError(position: Int, errorCode: Int, errorMsg: String) {
                Log.e(
                    "ShortDramaFragment",
                    "播放错误: position=$position, code=$errorCode, msg=$errorMsg"
                )
                // On error the duration session is closed only for positive ids, and the screen-on
                // flag is left as it was.
                Toast.makeText(requireContext(), "播放错误: $errorMsg", Toast.LENGTH_SHORT).show()

                // 停止观看时长统计（错误情况）
                adapter.currentList.let { list ->
                    list.getOrNull(position)?.let { video ->
                        if (video.id > 0) {
                            movieDurationManager.stopSession(video.id, video.section, reason = "playback_error")
                        }
                    }
                }
            }

            // Progress for a missing item or a negative id is dropped before any UI update. The UI
            // payload gets the raw values as Int, while progress saving and currentVideoProgress
            // get them multiplied by 1000. For example, current 12 and duration 90 become 12000
            // and 90000 for onProgressUpdate.
            override fun onProgress(position: Int, current: Long, duration: Long) {
                val video = adapter.currentList.getOrNull(position)
                if (video == null || video.id < 0) {
                    return
                }

                adapter.notifyItemChanged(
                    position,
                    VideoActionPayload.ActionUpdateProgress(current.toInt(), duration.toInt())
                )

                currentVideoProgress = current * 1000L

                adapter.callback.onProgressUpdate(
                    video,
                    position,
                    current * 1000L,
                    duration * 1000L
                )
            }

            override fun onResolutionChange(position: Int, width: Int, height: Int) {
                // 通知 View 更新比例
                adapter.notifyItemChanged(
                    position,
                    VideoActionPayload.ActionResolutionChange(width, height)
                )
            }

            override fun onPlayerReady(position: Int) {
                Log.d("ShortDramaFragment", "播放器准备就绪: position=$position")
            }
        }

        // ViewPager2 设置 Adapter
        binding.viewPagerShortDrama.adapter = adapter

        // ViewPager2 滑动监听
        binding.viewPagerShortDrama.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The session is stopped with the old currentPlayingPosition before the posted block
            // overwrites it. Reselecting the same page does not stop its session.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // 停止上一个视频的观看时长统计
                if (currentPlayingPosition >= 0 && currentPlayingPosition != position) {
                    adapter.currentList.let { list ->
                        list.getOrNull(currentPlayingPosition)?.let { video ->
                            if (video.id > 0) {
                                movieDurationManager.stopSession(video.id, video.section, reason = "video_switched")
                            }
                        }
                    }
                }

                // Play and the position update are posted until after the pager finishes its
                // current layout pass. Until that runs, currentPlayingPosition still names the
                // previous page.
                binding.viewPagerShortDrama.post {
                    adapter.play(position)
                    currentPlayingPosition = position
                }

                viewModel.updateCurrentIndex(position)

                // 从 ListAdapter 获取 videoId
                val video = adapter.currentList.getOrNull(position)
                val videoId = video?.id ?: -1


                // 每3次滑动加载激励视频
                if (position % 3 == 1) {
                    startRewardAd(videoId, position)
                }

                // 设置评论区的视频ID
                if (videoId > 0) {
                    videoCommentViewModel.videoId = videoId
                }
            }
        })

        initSearchBar()
        initViewAllButton()
    }

    /**
     * Loads a reward ad and shows it as soon as it is ready. Playback visibility is switched off
     * on load and restored by the reward callbacks.
     */
    private fun startRewardAd(videoId: Int, position: Int) {
        // 去重逻辑：如果已经缓存该位置的激励视频，不再重复加载
        if (rewardAdPositionSet.contains(position)) {
            return
        }

        // 检查激励视频ID是否已配置
        if (rewardAdId.isEmpty()) {
            return
        }

        LOG.d("RewardAd", "start to load reward id for position $position , rewardId $rewardAdId")

        // Playback is hidden once the ad has loaded and while it shows. onReward and onInvalidReward
        // turn it back on.
        rewardAdDurationWatcher.updateResource(2, videoId, section = 1)

        // 开始加载激励视频
        val rewardAd = RewardAd(requireActivity())
        rewardAd.load(requireActivity(), rewardAdId, object : AdCallback {
            // The ad object is destroyed once it reports completion.
            override fun onAdComplete(ad: Ad) {
                ad.destroy()
            }

            override fun onLoadSuccess(ad: Ad) {
                // Visibility is cleared before display, so the feed does not keep playing under
                // the ad.
                manager.isPageVisible = false
                // 激励视频就绪，自动贴片播放
                ad.display(null)
                LOG.d("RewardAd", "ad load success, start to display")
                // 缓存位置，避免重复加载
                rewardAdPositionSet.add(position)
                // 开始监控激励视频的播放时长
                rewardAdDurationWatcher.start()
            }

            override fun onInvalidReward() {
                // After an invalid reward, visibility returns only if the main screen's current
                // tab is still this one. In young mode no VIP dialog is offered.
                manager.isPageVisible = mainViewModel.isCurrentTab("short_drama")
                rewardAdDurationWatcher.stop()
                if (youngModeViewModel.inYoungMode) {
                    return
                }
                BuyVipDialog(requireContext()).also { dialog ->
                    dialog.onAccept = {
                        ShortDramaInvalidRewardVip(this@ShortDramaFragment)()
                    }
                    dialog.show()
                }
            }

            override fun onReward() {
                // A granted reward restores visibility unconditionally and stops the duration
                // watcher. The VIP offer is skipped in young mode.
                manager.isPageVisible = true
                rewardAdDurationWatcher.stop()
                if (youngModeViewModel.inYoungMode) {
                    return
                }
                BuyVipDialog(requireContext()).also { dialog ->
                    dialog.onAccept = {
                        ShortDramaRewardVip(this@ShortDramaFragment)()
                    }
                    dialog.show()
                }
            }
        })
    }


    private fun initSearchBar() {
        // The search bar shows unless the argument explicitly sets it to false, and a missing
        // arguments bundle counts as true.
        val id = arguments?.getBoolean("showSearchBar", true) ?: true
        if (id) {
            binding.btnSearch.visible()
            binding.editSearch.visible()
            binding.btnSearch.setOnClickListener {
                val keyword = binding.editSearch.text.toString()
                // An empty search field does nothing; a non-empty keyword is passed to the search
                // screen unchanged.
                if (keyword.isNotEmpty()) {
                    SearchActivity.start(requireContext(), keyword)
                }
            }


        } else {
            binding.btnSearch.gone()
            binding.editSearch.gone()
        }
    }

    private fun initViewAllButton() {
        // The drama is picked from the view model's list by the pager index, not from the adapter.
        // Guards cover an empty list, an index past the end and a negative id.
        binding.btnViewAllDramas.setOnClickListener {
            // 获取当前正在播放的短剧
            val currentPosition = binding.viewPagerShortDrama.currentItem
            val dramas = viewModel.shortDramas.value

            if (dramas.isNullOrEmpty()) {
                Log.w("ShortDramaFragment", "❌ 短剧列表为空")
                Toast.makeText(requireContext(), "暂无短剧数据", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (currentPosition >= dramas.size) {
                return@setOnClickListener
            }

            val currentDrama = dramas[currentPosition]
            val dramaId = currentDrama.id

            if (dramaId < 0) {
                Log.w("ShortDramaFragment", "❌ 当前短剧ID无效: $dramaId")
                Toast.makeText(requireContext(), "短剧ID无效", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            Log.d(
                "ShortDramaFragment",
                "✅ 启动播放器: id=${dramaId}, episodeNumber=1, videoProgress ${currentVideoProgress}"
            )
            // The full player always opens at episode 1, with currentVideoProgress as its start
            // time, which is -1 when no progress tick has come in yet.
            SwipePlayerActivity.start(
                context = requireContext(),
                id = dramaId,
                episodeNumber = 1,
                startTime = currentVideoProgress.toFloat(),
            )
        }
    }

    /**
     * Marks the video at the given adapter position as fully watched. A missing item or a negative
     * id is skipped.
     */
    private fun markComplete(position: Int) {
        val video = adapter.currentList.getOrNull(position) ?: return
        if (video.id < 0) return

        watchProgressViewModel.markComplete(
            movieId = video.id,
            section = video.section
        )
    }

    /**
     * Uploads the watch progress of the video at the given adapter position. It is called on both
     * pause and end, and skips a missing item or a negative id.
     */
    private fun uploadWatchProgress(position: Int) {
        val video = adapter.currentList.getOrNull(position) ?: return
        if (video.id < 0) return

        // ✅ 直接调用 ViewModel 上报
        watchProgressViewModel.uploadWatchProgress(
            movieId = video.id,
            section = video.section
        )
    }

    private fun observeData() {
        // 收集短剧状态（包括播放进度）
        viewLifecycleOwner.lifecycleScope.launch {
            // The state collection restarts each time the fragment reaches STARTED and is
            // cancelled when it drops below STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.collectShortDramaState(this@ShortDramaFragment)
            }
        }

        // 短剧列表观察
        viewModel.shortDramas.observe(viewLifecycleOwner) { shortDramas ->
            if (shortDramas.isEmpty()) {
                Toast.makeText(requireContext(), "暂无短剧内容", Toast.LENGTH_SHORT).show()
                return@observe
            }
            // 转换为 UnifiedVideoItemWrapper 列表
            val wrappedItems = shortDramas.map {
                UnifiedVideoItemWrapper.ShortDramaItem(it)
            }
            // The commit callback runs after the list diff is applied, so currentItem and
            // currentList refer to the new data. The extra post waits for the pager to settle on
            // that data.
            adapter.submitList(wrappedItems){
                if (isFirstLoad) {
                    binding.viewPagerShortDrama.post {
                        currentPlayingPosition =
                            binding.viewPagerShortDrama.currentItem
                        viewModel.updateCurrentIndex(currentPlayingPosition)

                        // 获取当前视频的 ID 并设置到评论区
                        val video = adapter.currentList.getOrNull(currentPlayingPosition)
                        val videoId = video?.id ?: -1

                        if (videoId > 0) {
                            videoCommentViewModel.videoId = videoId
                        }
                    }
                }
            }
            // The manager gets the same wrapped list right away, not after the commit. The
            // manager's indexes match the adapter's because both come from one list.
            syncPlayListToManager(wrappedItems)
        }

        // 加载更多状态
        viewModel.isLoadingMore.observe(viewLifecycleOwner) { isLoading ->
            Log.d("ShortDramaFragment", "加载更多: $isLoading")
        }

        // 当前索引
        viewModel.currentIndex.observe(viewLifecycleOwner) { index ->
            Log.d("ShortDramaFragment", "当前索引: $index")
        }
    }

    /**
     * Starts playback at an adapter position through the adapter. It is used on resume, and the
     * page callback calls adapter.play directly in the same way.
     */
    internal fun playVideoAt(position: Int) {
        Log.d("ShortDramaFragment", "播放视频，位置: $position")
        adapter.play(position)
    }

    private fun showCollectionDialog(currentItem: ShortVideo) {
        Log.d("ShortDramaFragment", "📺 显示合集弹窗: dramaId=${currentItem.dramaId}")

        // 清理旧的合集弹窗
        collectionDialogView?.let {
            try {
                (binding.root as? ViewGroup)?.removeView(it)
            } catch (e: Exception) {
                Log.w("ShortDramaFragment", "清理旧合集弹窗失败: ${e.message}")
            }
        }

        // 检查Fragment状态
        if (!isAdded || isDetached || isRemoving) {
            Log.w("ShortDramaFragment", "Fragment已不活跃，取消显示合集弹窗")
            return
        }

        // 创建新的合集弹窗
        collectionDialogView = ComposeView(requireContext()).apply {
            setContent {
                CollectionDialogContent(currentItem, this@ShortDramaFragment)()
            }
        }

        try {
            (binding.root as? ViewGroup)?.addView(
                collectionDialogView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        } catch (e: Exception) {
            Log.w("ShortDramaFragment", "添加合集弹窗失败: ${e.message}")
            collectionDialogView = null
        }
    }

    /**
     * 显示评论底部弹窗
     */
    private fun showCommentDialog(currentItem: ShortVideo) {
        // Comments open only for non-negative ids and an active fragment. The sheet is a child
        // fragment tagged by name.
        val videoId = currentItem.id
        if (videoId < 0) {
            Toast.makeText(requireContext(), "视频ID无效", Toast.LENGTH_SHORT).show()
            return
        }

        // 检查Fragment状态
        if (!isAdded || isDetached || isRemoving) {
            return
        }

        // 显示评论底部弹窗
        val bottomSheet = VideoCommentBottomSheetFragment.newInstance(videoId)
        bottomSheet.show(childFragmentManager, "VideoCommentBottomSheet")
    }

    /**
     * 处理点击收藏按钮
     */
    private fun handleFavoriteClick(currentItem: ShortVideo, position: Int) {
        Log.d("ShortDramaFragment", "⭐ 点击收藏按钮: videoId=${currentItem.id}")

        val videoId = currentItem.id
        if (videoId < 0) {
            return
        }

        val isCurrentlyFavorited = currentItem.isFavorited
        val currentFavorites = currentItem.favoriteCount

        viewLifecycleOwner.lifecycleScope.launch {
            collectFavorite(videoId,
                shouldCollect = !isCurrentlyFavorited,
                oldFavoriteCount = currentFavorites, position = position)
        }
    }

    /**
     * 处理点击点赞按钮
     */
    private fun handleLikeClick(currentItem: ShortVideo, position: Int) {
        // The like state is read from the bound item at tap time and inverted for the request. The
        // UI changes only after a successful response.
        Log.d(
            "ShortDramaFragment",
            "🔥 点击点赞按钮: videoId=${currentItem.id}, position=$position, liked ${currentItem.isLiked}"
        )

        val videoId = currentItem.id
        if (videoId < 0) {
            return
        }

        val isCurrentlyLiked = currentItem.isLiked
        val currentLikes = currentItem.likeCount

        // 异步调用 API（不影响 UI）
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = movieRepository.likeMovie(videoId, !isCurrentlyLiked)

                val newIsLiked = !isCurrentlyLiked
                // The new count is the old count plus or minus one, floored at zero. For example,
                // unliking at likeCount 0 gives -1, which max turns into 0 before the payload and
                // event use it.
                val newLikeCount = currentLikes + (if (newIsLiked) 1 else -1)
                when (result) {
                    is Result.Success -> {
                        val likeCount = max(0L, newLikeCount)
                        adapter.notifyItemChanged(position, VideoActionPayload.ActionLikeStatus(isLiked = newIsLiked, likeCount = likeCount))
                        if(newIsLiked){
                            requireContext().onEventVideoLike(videoId, likeCount)
                        } else {
                            requireContext().onEventVideoLikeCancel(videoId, likeCount)
                        }
                    }
                    is Result.Error -> {
                        Toast.makeText(
                            requireContext(),
                            "点赞失败: ${result.error.errorMessage}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is Result.Loading -> Unit
                }
            } catch (e: Exception) {
                // Cancellation is rethrown, so a request cut off by view destruction ends quietly
                // instead of showing a failure toast.
                if (e is CancellationException) throw e
                Log.w("ShortDramaFragment", "❌ 点赞异常: ${e.message}")
                Toast.makeText(requireContext(), "点赞失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 同步播放列表到 manager.setPlayList()
     */
    private fun syncPlayListToManager(
        list: List<UnifiedVideoItemWrapper>? = null
    ) {
        // With no argument the adapter's current list is used. An empty list leaves the manager's
        // play list unchanged.
        val currentList = list ?: adapter.currentList

        if (currentList.isEmpty()) {
            Log.d("ShortDramaFragment", "播放列表为空，跳过同步")
            return
        }

        // Each source is built with its list index, which is the same position the adapter and the
        // playback callbacks use.
        val videoSources = currentList.mapIndexed { index, item ->
            item.toManagerVideoSource(index)
        }

        manager.setPlayList(videoSources)

        Log.d("ShortDramaFragment", "✅ 视频源已设置到 manager: ${videoSources.size} 个")
    }

}
