/*
 * Renders a pageable vertical feed of short videos, where each row owns one video player that is
 * built afresh on every full bind and released when the row is recycled. The hosting screen
 * reports the selected page through onPageSelected, which triggers preloading of the next rows. It
 * starts playback through playAdPosition and pushes like, comment and follow changes through the
 * update methods. None of these touch a holder directly: each posts a notifyItemChanged payload,
 * and the payload overload of onBindViewHolder routes it to the matching holder method. Shared
 * playback state lives in PreloadManager, whose current play position decides which row may report
 * state and progress back to the screen.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack as SampleVideoCallback
import com.cyrelor.feifei.R
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.ItemShortVideoBinding
import com.cyrelor.feifei.juxing.utils.formatCommentCount
import com.cyrelor.feifei.juxing.utils.formatLikeCount
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.feifei.ui.userprofile.UserProfileActivity
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.video.manager.PreloadManager
import com.cyrelor.feifei.views.ShortVideoPlayer
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoLink
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import com.cyrelor.utils.LOG
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

/**
 * Every callback and the follow manager are forwarded unchanged to each holder in
 * onCreateViewHolder, so holders never reach back into the adapter. preloadOffsetLimit is how many
 * rows after the selected one are asked to preload; with the default 1, selecting page 4 preloads
 * only page 5.
 */
class ShortVideoAdapter(
    private val preloadManager: PreloadManager,
    private val linkClickable: Boolean,
    private val onLikeClick: ((ShortVideoListItem) -> Unit)? = null,
    private val onCommentClick: ((ShortVideoListItem) -> Unit)? = null,
    private val onVideoComplete: ((Int) -> Unit)? = null,
    private val onLinkClick: ((ShortVideoListItem) -> Unit)? = null,
    private val onPlayStateChange: ((position: Int, state: Int) -> Unit)? = null,
    private val onCollectionClick: ((ShortVideoListItem) -> Unit)? = null,
    private val onFollowClick: ((ShortVideoListItem) -> Unit)? = null,
    private val onProgressUpdate: ((position: Int, currentPosition: Long, duration: Long) -> Unit)? = null,
    private val followStatusManager: FollowStatusManager? = null,
    private val preloadOffsetLimit: Int = 1
) : PagingDataAdapter<ShortVideoListItem, ShortVideoAdapter.ShortVideoViewHolder>(diffCallback) {

    /** 当前播放位置*/
    private var currentPlayPosition = RecyclerView.NO_POSITION

    /**
     * TAG is only for log output; diffCallback is handed to the PagingDataAdapter constructor
     * above.
     */
    companion object {
        const val PLAY_TAG = "ShortVideoTag"
        private const val TAG = "ShortVideoAdapter"
        
        private val diffCallback = object : DiffUtil.ItemCallback<ShortVideoListItem>() {
            override fun areItemsTheSame(
                oldItem: ShortVideoListItem, newItem: ShortVideoListItem
            ): Boolean {
                // Two items count as the same row exactly when their play URLs match, so two
                // entries sharing a URL would be treated as one item by the diff.
                return oldItem.playUrl == newItem.playUrl
            }

            override fun areContentsTheSame(
                oldItem: ShortVideoListItem, newItem: ShortVideoListItem
            ): Boolean {
                // Uses the item type's own equality; since holders call copy on it, it is a data
                // class and every property takes part in the comparison.
                return oldItem == newItem
            }
        }
    }

    /**
     * 触发后N条预加载
     * 对当前位置之后 1..[preloadOffsetLimit] 的目标位置，通过 notifyItemChanged 触发 ViewHolder 的
     * [ShortVideoViewHolder.prepare] 方法执行预加载。
     *
     * @param currentPosition 当前播放位置
     *
     * 工作流程：
     * 1. 计算目标位置：currentPosition + 1 .. currentPosition + preloadOffsetLimit（在有效范围内）
     * 2. 对每个目标位置调用 notifyItemChanged(position, "PREPARE")
     * 3. 触发 ViewHolder 的 prepare() 方法执行预加载
     *
     * 注意：
     * - 使用 notifyItemChanged 的 payload 参数，避免完全重新绑定
     * - ViewHolder 的 onBindViewHolder(payloads) 会接收到 "PREPARE" payload
     * - 然后调用 holder.prepare() 执行实际的预加载逻辑
     * - preloadOffsetLimit <= 0 时不预加载
     */
    private fun autoPreload(currentPosition: Int) {
        // Read once into a local so the bound and the loop below use the same value.
        val offsetLimit = preloadOffsetLimit
        if (offsetLimit <= 0) {
            LOG.d(TAG, "autoPreload - offsetLimit=$offsetLimit，不预加载")
            return
        }

        LOG.d(TAG, "autoPreload - 开始预加载: currentPosition=$currentPosition, offsetLimit=$offsetLimit, itemCount=$itemCount")

        // 预加载当前位置之后的 offsetLimit 条
        for (i in 1..offsetLimit) {
            // Example: currentPosition 3, offsetLimit 2, itemCount 5 gives targets 4 and 5; 4 gets
            // a PREPARE payload and 5 is skipped as out of range.
            val targetPosition = currentPosition + i
            // 校验预留：targetPosition 必须在有效范围内，确保不会触发不必要的 PREPARE
            if (targetPosition in 0..<itemCount) {
                LOG.d(TAG, "autoPreload - 触发预加载: targetPosition=$targetPosition, offset=$i")
                // The String payload reaches onBindViewHolder with payloads, which calls
                // holder.prepare() without rebinding the row.
                notifyItemChanged(targetPosition, "PREPARE")
            } else {
                LOG.d(TAG, "autoPreload - 位置无效，跳过: targetPosition=$targetPosition, itemCount=$itemCount")
            }
        }
    }

    /**
     * 页面选中时调用
     *
     * @param position 当前选中的位置
     * @param seekOnStart 起始位置（毫秒），此处未使用
     */
    fun onPageSelected(position: Int, seekOnStart: Long = 0) {
        // currentPlayPosition starts as NO_POSITION (-1), so the first selection, even of page 0,
        // is never skipped; repeated reports of the same page do not preload again.
        if (currentPlayPosition == position) {
            LOG.d(TAG, "onPageSelected - 位置未变化，跳过: position=$position")
            return
        }
        val oldPosition = currentPlayPosition
        LOG.d(TAG, "onPageSelected - 位置切换: $oldPosition -> $position")
        // Stored before preloading so that a repeat call for the same page is skipped by the check
        // above.
        currentPlayPosition = position

        autoPreload(position)
    }

    /**
     * 播放指定位置上的视频
     *
     * @param position 播放位置
     * @param seekOnStart 指定播放时的起始位置（毫秒）
     */
    fun playAdPosition(position: Int, seekOnStart: Long = 0) {
        // The offset travels in the payload as a Float and is turned back into a Long in
        // onBindViewHolder before holder.play is called.
        LOG.d(TAG, "playAdPosition - START: position=$position, seekOnStart=$seekOnStart")
        
        // 直接通知 ViewHolder 播放
        notifyItemChanged(position, VideoActionPayload.ActionPlay(seekOnStart.toFloat()))
        
        LOG.d(TAG, "playAdPosition - END: position=$position, seekOnStart=$seekOnStart, 已发送 ActionPlay")
    }

    /**
     * 更新评论数
     * @param position
     * @param commentCount
     */
    fun updateCommentCount(position: Int, commentCount: Long) {
        // Example: with itemCount 10, positions 0 to 9 post a payload, while -1 or 10 only log a
        // warning and change nothing.
        if (position >= 0 && position < itemCount) {
            notifyItemChanged(position, VideoActionPayload.ActionCommentCount(commentCount))
        } else {
            LOG.w(TAG, "评论数更新位置无效: position=$position, itemCount=$itemCount")
        }
    }

    /**
     * 更新关注状态.
     * @param position
     */
    fun updateFollowStatus(position: Int) {
        if (position >= 0 && position < itemCount) {
            notifyItemChanged(position, VideoActionPayload.ActionFollowStatus)
        } else {
            LOG.w(TAG, "关注状态更新位置无效: position=$position, itemCount=$itemCount")
        }
    }

    /**
     * 更新点赞状态
     * @param position
     * @param likeCount
     * @param isLiked
     */
    fun updateLikeStatus(position: Int, likeCount: Long, isLiked: Boolean) {
        if (position >= 0 && position < itemCount) {
            notifyItemChanged(position, VideoActionPayload.ActionLikeStatus(likeCount, isLiked))
        } else {
            LOG.w(TAG, "点赞状态更新位置无效: position=$position, itemCount=$itemCount")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ShortVideoViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = ItemShortVideoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The holder is created without a player; one is created and added to videoContainer on
        // the first bind.
        return ShortVideoViewHolder(
            binding,
            preloadManager,
            linkClickable,
            onLikeClick,
            onCommentClick,
            onVideoComplete,
            onLinkClick,
            onPlayStateChange,
            onCollectionClick,
            onFollowClick,
            onProgressUpdate,
            followStatusManager
        )
    }

    /**
     * 资源释放逻辑
     */
    override fun onViewRecycled(holder: ShortVideoViewHolder) {
        // The default adapter handling runs first, then the holder releases its player so a
        // recycled row does not keep a decoder alive.
        super.onViewRecycled(holder)
        // release() only releases the player and leaves it in videoContainer; the next bind finds
        // it there and replaces it.
        holder.release()
    }

    /**
     * ViewHolder 绑定数据
     */
    override fun onBindViewHolder(holder: ShortVideoViewHolder, position: Int) {
        // getItem can return null for a placeholder row; bind ignores null, so such a row keeps
        // whatever it showed before.
        holder.bind(getItem(position))
    }

    /**
     * ViewHolder 绑定数据（带 payload）
     * 支持通过 payload 参数传递操作给 ViewHolder
     *
     * 支持的 payload：
     * - "PAUSE"：暂停播放
     * - "PREPARE"：预加载
     * - VideoActionPayload.ActionPlay(seekOnStart)：播放
     * - VideoActionPayload.ActionCommentCount(commentCount)：更新评论数
     * - VideoActionPayload.ActionLikeStatus(likeCount, isLiked)：更新点赞状态
     * - VideoActionPayload.ActionFollowStatus：更新关注状态
     */
    override fun onBindViewHolder(
        holder: ShortVideoViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Several notifyItemChanged calls may be merged into one bind, so every payload in the
        // list is handled in order.
        if (payloads.isNotEmpty()) {
            // 当 payloads 不为空时，处理所有 payload 列表
            for (payload in payloads) {
                // Each known payload type maps to one holder method, which updates only its part
                // of the row.
                when (payload) {
                    is VideoActionPayload.ActionPlay -> {
                        LOG.d(TAG, "onBindViewHolder - 收到 ActionPlay: position=$position, seekOnStart=${payload.seekOnStart}")
                        holder.play(payload.seekOnStart.toLong())
                    }

                    is VideoActionPayload.ActionCommentCount -> {
                        holder.updateCommentCount(payload.commentCount)
                    }

                    is VideoActionPayload.ActionFollowStatus -> {
                        holder.updateFollowStatus()
                    }

                    is VideoActionPayload.ActionLikeStatus -> {
                        holder.updateLikeStatus(payload.likeCount, payload.isLiked)
                    }
                    
                    is String -> {
                        // Only "PAUSE" and "PREPARE" are recognised string payloads; autoPreload
                        // sends "PREPARE".
                        when (payload) {
                            "PAUSE" -> {
                                holder.pause()
                            }

                            "PREPARE" -> {
                                holder.prepare()
                            }
                            
                            else -> {
                                // Unknown strings fall back to the base implementation, which
                                // RecyclerView.Adapter resolves to the two-argument
                                // onBindViewHolder, meaning a full bind.
                                super.onBindViewHolder(holder, position, payloads)
                            }
                        }
                    }
                    
                    else -> {
                        // Any other payload type also falls back to a full bind through the base
                        // implementation.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        } else {
            // 如果没有 payload，执行初始化绑定（完全重新绑定）
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * 短视频页面项布局
     *
     * 注意：
     * 不在 ViewHolder 内部init实例化ShortVideoPlayer
     * 而是在 bind 时按需实例化 ShortVideoPlayer 挂载到当前页面
     *
     * @param binding 视图绑定
     * @param preloadManager 视频预加载管理器
     * @param linkClickable 链接是否可点击
     * @param onLikeClick 点赞回调
     * @param onCommentClick 评论回调
     * @param onVideoComplete 视频播放完成回调，参数为播放位置（position）
     * @param onLinkClick 链接点击回调
     * @param onPlayStateChange 播放状态变化回调，参数为播放位置和播放状态（GSYVideoView 的常量值）
     *                         可用于在 Fragment 层面控制 UI（如播放按钮）的显示/隐藏
     * @param onCollectionClick 合集入口点击回调
     * @param onFollowClick 关注按钮点击回调
     * @param onProgressUpdate 播放进度更新回调，参数为播放位置（position）、当前播放时间（毫秒）、总时长（毫秒）
     *                         可用于在 Fragment 层面更新进度条
     * @param followStatusManager 关注状态管理器
     */
    class ShortVideoViewHolder(
        val binding: ItemShortVideoBinding,
        private val preloadManager: PreloadManager,
        private val linkClickable: Boolean,
        private val onLikeClick: ((ShortVideoListItem) -> Unit)? = null,
        private val onCommentClick: ((ShortVideoListItem) -> Unit)? = null,
        private val onVideoComplete: ((Int) -> Unit)? = null,
        private val onLinkClick: ((ShortVideoListItem) -> Unit)? = null,
        private val onPlayStateChange: ((position: Int, state: Int) -> Unit)? = null,
        private val onCollectionClick: ((ShortVideoListItem) -> Unit)? = null,
        private val onFollowClick: ((ShortVideoListItem) -> Unit)? = null,
        private val onProgressUpdate: ((position: Int, currentPosition: Long, duration: Long) -> Unit)? = null,
        private val followStatusManager: FollowStatusManager? = null,
    ) : RecyclerView.ViewHolder(binding.root) {

        /** 视频播放链接数据*/
        private var data: ShortVideoListItem? = null

        /**
         * 配置视频播放器
         *
         * @param shortVideoPlayer 短视频播放器实例
         * @param data 视频列表项数据
         */
        private fun configureVideoPlayer(
            shortVideoPlayer: ShortVideoPlayer,
            data: ShortVideoListItem,
        ) {
            // Captured once here; the listeners below compare against this value, not against the
            // row's position when they fire.
            val currentViewPosition = bindingAdapterPosition

            LOG.d(TAG, "configureVideoPlayer - START: position=$currentViewPosition, url=${data.playUrl}, " +
                    "playerState=${shortVideoPlayer.currentState}, " +
                    "playerPosition=${shortVideoPlayer.getPlayPosition()}")
            
            /**
             * 播放状态监听
             */
            shortVideoPlayer.setGSYStateUiListener { state ->
                val currentPlayPosition = preloadManager.getPlayPosition()
                // The row reports state only while PreloadManager says it is the playing position.
                // Example: a preloaded row at 5 whose player changes state while 4 is playing is
                // logged and ignored.
                LOG.d(TAG, "gsyStateUiListener - 播放状态变化: position=$currentViewPosition, state=$state, " +
                        "currentPlayPosition=$currentPlayPosition")
                // 只在当前播放位置时才通知
                if (currentPlayPosition == currentViewPosition) {
                    LOG.d(TAG, "gsyStateUiListener - 是当前播放位置，通知Fragment: position=$currentViewPosition, state=$state")
                    //通知 Fragment 播放状态变化，由 Fragment 控制播放按钮的显示/隐藏
                    onPlayStateChange?.invoke(currentViewPosition, state)
                } else {
                    // 不是当前播放位置，忽略
                    LOG.d(TAG, "gsyStateUiListener - 不是当前播放位置，忽略: position=$currentViewPosition, " +
                            "currentPlayPosition=$currentPlayPosition, state=$state")
                }
            }

            /**
             * 播放进度监听器
             * 用于更新自定义进度条
             */
            shortVideoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                binding.progress.max = duration.toInt()
                // The row's own progress bar is updated whether or not it is the playing row; only
                // the callback to the screen is gated.
                binding.progress.progress = currentPosition.toInt()
                // 通知 Fragment 进度更新，由 Fragment 更新进度条
                // 只在当前播放位置时通知
                if (preloadManager.getPlayPosition() == currentViewPosition) {
                    onProgressUpdate?.invoke(currentViewPosition, currentPosition, duration)
                }
            }
            
            // 设置封面图片
            shortVideoPlayer.setCoverImage(data.firstFrame)
            
            // 配置播放器选项
            val builder = GSYVideoOptionBuilder()
            // The URL, position and tag are applied to the given player by build(), so the player
            // must be created before this call and is added to the container afterwards.
            builder
                .setUrl(data.playUrl)
                // 禁止旋转
                .setRotateViewAuto(false)
                .setOnlyRotateLand(true)
                // 禁用自动播放
                .setStartAfterPrepared(false)  // 不自动播放,但允许预加载和缓存
                // 禁用触摸手势交互
                .setIsTouchWiget(false)
                // 禁止循环播放
                .setLooping(false)
                // 设置播放位置
                .setPlayPosition(currentViewPosition)
                // 显示暂停时的封面图
                .setShowPauseCover(true)
                // 启用边播边缓存
                .setCacheWithPlay(true)
                // 禁止网络变化时显示提示
                .setNeedShowWifiTip(false)
                // 设置播放 Tag
                .setPlayTag(preloadManager.scope)
                // 设置播放回调
                .setVideoAllCallBack(object : SampleVideoCallback() {
                    /**
                     * 播放完成回调
                     */
                    override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        // Delegates to the holder method, which reports the row's position at the
                        // time playback ends, not the position captured at configuration.
                        onVideoComplete()
                    }

                    /**
                     * 视频准备完成回调
                     */
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        // Read fresh, unlike currentViewPosition, so the log shows where the row
                        // sits when preparation finishes.
                        val viewPosition = bindingAdapterPosition
                        val currentPlayPosition = preloadManager.getPlayPosition()
                        val player = getVideoPlayer()
                        LOG.d(TAG, "onPrepared回调 - position=$viewPosition, url=$url, " +
                                "currentPlayPosition=$currentPlayPosition, " +
                                "playerState=${player?.currentState}")
                    }

                    /**
                     * 开始准备回调
                     */
                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                        val viewPosition = bindingAdapterPosition
                        val player = getVideoPlayer()
                        val playerState = player?.currentState
                        val currentPlayPosition = preloadManager.getPlayPosition()

                        LOG.d(TAG, "onStartPrepared回调 - position=$viewPosition, url=$url, " +
                                "playerState=$playerState, currentPlayPosition=$currentPlayPosition")
                    }
                })
                .build(shortVideoPlayer)

            LOG.d(TAG, "configureVideoPlayer - END: position=$currentViewPosition, url=${data.playUrl}")
        }


        /**
         * 创建短视频播放器
         *
         * @return 新的短视频播放器
         */
        private fun createShortVideoPlayer(): ShortVideoPlayer {
            // A new player per bind; it receives PreloadManager so that toggling, resuming and
            // seeking go through the shared manager.
            return ShortVideoPlayer(binding.root.context, preloadManager)
        }


        /**
         * 获取视频播放器
         *
         * @return ShortVideoPlayer 视频播放器对象，binding.videoContainer 中视频播放器View的获取
         */
        private fun getVideoPlayer(): ShortVideoPlayer? {
            // The player is the container's first child; anything else there, or an empty
            // container, yields null, and callers then skip playing or preloading.
            return if (binding.videoContainer.childCount != 0) {
                binding.videoContainer.getChildAt(0) as? ShortVideoPlayer
            } else null
        }

        private fun onVideoComplete() {
            // bindingAdapterPosition is NO_POSITION (-1) if the row is no longer bound when
            // playback completes.
            onVideoComplete?.invoke(bindingAdapterPosition)
        }

        private fun setupClickListeners(model: ShortVideoListItem) {
            // These lambdas capture model, the item as it was at bind time; the update methods
            // later replace the like and follow listeners so that clicks carry the newer copy.
            binding.run {
                layoutLike.setOnClickListener {
                    onLikeClick?.invoke(model)
                }

                layoutComment.setOnClickListener {
                    onCommentClick?.invoke(model)
                }

                // Opens the profile straight from the holder using the item's userId, without
                // going through an adapter callback.
                ivUserAvatar.onThrottleClick {
                    UserProfileActivity.start(binding.root.context, model.userId)
                }

                ivFollowPlus.onThrottleClick {
                    onFollowClick?.invoke(model)
                }
            }
        }

        private fun setupCollectionEntry(model: ShortVideoListItem) {
            binding.tvCollectionEntry.run {
                // Shown only for a positive id. Example: null or 0 hides the entry, and 12 shows
                // it.
                if (model.collectionId != null && (model.collectionId ?: 0) > 0) {
                    visibility = View.VISIBLE
                    // A blank or missing name leaves just the prefix with no separator.
                    text = if (model.collectionName.isNullOrBlank()) {
                        "合集"
                    }
                    else {
                        "合集·${model.collectionName}"
                    }
                    setOnClickListener {
                        // Reads the data field when clicked, so the click carries the latest copy
                        // made by the update methods rather than the item from setup.
                        data?.let { onCollectionClick?.invoke(it) }
                    }
                }
                else {
                    visibility = View.GONE
                }
            }
        }

        /**
         * 关联剧链接
         * @param link
         */
        private fun setupLinkEntry(link: ShortVideoLink?) {
            // True only when short-drama-only mode is off and a link is present that reports it
            // can jump; a null link or a null flag gives false.
            val canJump = !MovieSeriesRuntimeConfig.isOnlyShortDramaModeNow() && link?.run { canJump == true } ?: false
            //小文字入口，仅在可点击时展示
            binding.collectionNote.show(canJump && linkClickable)
            //小卡片入口
            binding.cardLinkEntry.show(canJump)
            // The small text entry also needs linkClickable, while the card is shown whenever the
            // link can jump.
            if (canJump) {
                if (link == null) return
                // Cover, title and score are filled only in this branch, so a hidden card keeps
                // values from an earlier item.
                binding.cardLinkEntry.run {
                    visibility = View.VISIBLE
                    GlideUtil.loadListSmall(binding.root.context, link.cover(), binding.ivLinkCover)
                    binding.tvLinkTitle.text = link.title ?: ""
                    // Example: a score of 8.25 shows as "8.3" in the text, while the rating bar
                    // receives the unrounded value.
                    binding.tvLinkScore.text = "%.1f".format(link.score)
                    binding.ratingBar.rating = link.score.toFloat()

                    // When linkClickable is false no listener is set here, so a listener set for
                    // an earlier item on a reused row is left in place.
                    if (linkClickable) {
                        setOnClickListener {
                            data?.let { onLinkClick?.invoke(it) }
                        }
                    }
                }
            }
            else {
                binding.cardLinkEntry.visibility = View.GONE
            }
        }

        /**
         * 初始化各项数据
         * @param data ShortVideoListItem 视频播放链接数据
         */
        private fun setupUI(data: ShortVideoListItem) {
            // 重置测试文本
            binding.testText.text = ""


            // 重置进度条
            binding.progress.progress = 0
            // Progress is reset to 0 of 100 until the progress listener sets the real duration as
            // the maximum.
            binding.progress.max = 100

            binding.tvVideoTitle.text = data.title
            binding.tvVideoDescription.text = data.detail


            // 更新点赞状态和数量（使用格式化工具类）
            updateLikeStatus(data.likeCount, data.isLiked)
            // Uses the same update methods as the payloads, so a full bind and a partial update
            // render the counts identically.
            updateCommentCount(data.commentCount)

            // A missing or blank avatar URL shows the bundled default instead of starting a Glide
            // load.
            if (data.userAvatar.isNullOrBlank()) {
                binding.ivUserAvatar.setImageResource(R.drawable.ic_default_avatar)
            }
            else {
                GlideUtil.loadHead(binding.root.context, data.userAvatar, binding.ivUserAvatar)
            }

            // The follow button is visible only while the author is not followed.
            binding.ivFollowPlus.show(!data.isFollowed)

            // Link and collection entries are set up last, after the basic text and counts.
            setupLinkEntry(data.link)
            setupCollectionEntry(data)
        }

        /**
         * 设置视频播放器的点击事件
         * 点击播放器区域时切换播放/暂停状态
         */
        private fun setupVideoPlayerClickListener() {
            // Play/pause is toggled through PreloadManager, which holds the active player, rather
            // than through this row's own player.
            binding.clickContainer.onThrottleClick {
                preloadManager.togglePlay()
            }
        }

        /**
         * ViewHolder 初始化绑定
         */
        fun bind(data: ShortVideoListItem?) {
            // A null item (a paging placeholder) leaves the row as it was, including any previous
            // player.
            if (data == null) return

            // 如果提供了 FollowStatusManager，优先使用它来获取最新的关注状态
            val finalData = if (followStatusManager != null) {
                // The manager's value wins only when it exists and differs. Example: the item says
                // not followed and the manager says followed, so a copy with isFollowed true is
                // used; a null from the manager keeps the item.
                val latestFollowStatus = followStatusManager.getFollowStatus(data.userId)
                if (latestFollowStatus != null && latestFollowStatus != data.isFollowed) {
                    // 关注状态已更新，创建更新后的 data 副本
                    data.copy(isFollowed = latestFollowStatus)
                } else {
                    data
                }
            } else {
                // 如果没有提供 FollowStatusManager，使用原有逻辑
                data
            }

            // Stored before the player is configured so that click handlers and later payloads see
            // the adjusted copy.
            this.data = finalData
            val currentViewPosition = bindingAdapterPosition
            
            // A non-null player means this row was bound before; in both branches a new player is
            // configured for finalData.
            var gsyVideoPlayer: ShortVideoPlayer? = getVideoPlayer()

            LOG.d(TAG, "bind() - START: position=$currentViewPosition, url=${finalData.playUrl}, " +
                    "player=${gsyVideoPlayer != null}, " +
                    "playerPosition=${gsyVideoPlayer?.getPlayPosition()}")
            /**
             * Player重用逻辑
             */
            if (gsyVideoPlayer == null) {
                // player == null 说明ViewHolder是第一次绑定
                LOG.d(TAG, "bind() - 创建新player: position=$currentViewPosition")
                // The player is configured before it is added, so the URL and listeners are in
                // place before it enters the view hierarchy.
                gsyVideoPlayer = createShortVideoPlayer()
                configureVideoPlayer(gsyVideoPlayer, finalData)
                binding.videoContainer.addView(gsyVideoPlayer)
                LOG.d(TAG, "bind() - 新player已创建并添加: position=$currentViewPosition")
            } else {
                // player != null 说明 ViewHolder 是复用的
                // 释放旧 Player，使用当前正确的 finalData.playUrl 重新创建并配置播放器
                LOG.d(TAG, "bind() - ViewHolder复用: position=$currentViewPosition, " +
                        "oldPosition=${gsyVideoPlayer.getPlayPosition()}, newUrl=${finalData.playUrl}")

                // The old player is released and removed first, leaving exactly one player in the
                // container, which getVideoPlayer depends on.
                gsyVideoPlayer.release()
                binding.videoContainer.removeAllViews()
                gsyVideoPlayer = createShortVideoPlayer()
                configureVideoPlayer(gsyVideoPlayer, finalData)
                binding.videoContainer.addView(gsyVideoPlayer)
            }
            
            // 设置封面图片
            gsyVideoPlayer.setCoverImage(finalData.firstFrame)

            val player = getVideoPlayer()
            LOG.d(TAG, "bind() - END: position=$currentViewPosition, " +
                    "playerState=${player?.currentState}")
            
            // The UI is filled after the player so that setupUI, which resets the progress bar,
            // runs once the new listeners are attached.
            setupUI(finalData)
            setupClickListeners(finalData)
            setupVideoPlayerClickListener()
        }

        /**
         * 暂停播放视频
         */
        fun pause() {
            // Pauses through the shared manager, acting on whatever video it is currently playing.
            preloadManager.onPause()
        }

        /**
         * 播放当前的单个视频
         *
         * 工作流程：
         * 1. 检查播放器是否存在，不存在则记录错误并返回
         * 2. 更新播放器的播放位置（如果不同步）
         * 3. 通过 preloadManager.playAtPosition 设置为当前播放位置
         * 4. 重新创建 TextureView（如果需要）
         * 5. 根据播放器状态执行不同的播放逻辑：
         *    - 暂停状态：seekOnStart > 0 且当前播放位置为 0 时执行 seekTo，然后调用 preloadManager.onResume 恢复播放
         *    - 已准备好且为 NORMAL 状态：seekOnStart > 0 时设置 seekOnStart，调用 preloadManager.start()，再执行 seekTo
         *    - 其他情况：seekOnStart > 0 时设置 seekOnStart，调用 startPlayLogic() 开始播放
         *
         * @param seekOnStart 播放起始位置，单位毫秒；设置为0表示从头开始播放
         */
        fun play(seekOnStart: Long = 0L) {
            // Without a player, which means the row has never been bound with data, play does
            // nothing beyond logging.
            val gsyVideoPlayer = getVideoPlayer()
            if (gsyVideoPlayer == null) {
                LOG.e(TAG, "play() - player is null at position ${bindingAdapterPosition}")
                return
            }

            // The current adapter position is used instead of the one captured at configuration,
            // so a row whose position has shifted still plays under its present index.
            val playPosition = bindingAdapterPosition
            val playUrl = data?.playUrl
            LOG.d(TAG, "play() - START position=$playPosition, seekOnStart=$seekOnStart, url=$playUrl, playerState=${gsyVideoPlayer.currentState}")

            // 更新播放器的播放位置（如果不同步）
            if (gsyVideoPlayer.getPlayPosition() != playPosition) {
                LOG.d(TAG, "play() - 更新player position: ${gsyVideoPlayer.getPlayPosition()} -> $playPosition")
                // Keeps the player's position in line with the adapter, because the state and
                // progress listeners compare against the position the manager holds.
                gsyVideoPlayer.setPlayPosition(playPosition)
            }

            // 设置为当前播放位置
            preloadManager.playAtPosition(playPosition)
            
            // Read after playAtPosition, so the branch below is chosen from the state the player
            // has once it is the playing row.
            val playerState = gsyVideoPlayer.currentState
            LOG.d(TAG, "play() - 状态: position=$playPosition, playerState=$playerState")
            
            // 重新创建 TextureView（如果需要）
            gsyVideoPlayer.recreateTextureViewIfNeeded()

            // [isManagerPrepared] 检查播放器是否已准备好
            val isManagerPrepared = gsyVideoPlayer.isManagerPrepared()

            // Stored on every path, before the branch chooses how playback starts.
            gsyVideoPlayer.customSeekOnStart = seekOnStart
            when {
                // 情况1：播放器处于暂停状态（5），直接恢复播放
                playerState == 5 -> {
                    LOG.d(TAG, "play() - 播放器处于暂停状态: position=$playPosition, seekOnStart=$seekOnStart, currentPositionWhenPlaying=${gsyVideoPlayer.currentPositionWhenPlaying}")

                    // Example: seekOnStart 15000 with the player at 0 seeks to 15000 and resumes;
                    // if it has already played to 8000, it resumes from 8000 without seeking.
                    if (seekOnStart > 0 && gsyVideoPlayer.currentPositionWhenPlaying == 0L) {
                        LOG.d(TAG, "play() - 执行 seekTo: position=$playPosition, seekOnStart=$seekOnStart")
                        gsyVideoPlayer.seekTo(seekOnStart)
                    } else {
                        LOG.d(TAG, "play() - 跳过 seekTo:position=$playPosition, seekOnStart=$seekOnStart, currentPositionWhenPlaying=${gsyVideoPlayer.currentPositionWhenPlaying}")
                    }

                    // Resuming goes through the manager instead of this row's player, as with
                    // pause.
                    preloadManager.onResume()
                }
                
                // 已准备了直接播放（NORMAL 状态为 0）
                isManagerPrepared && playerState == 0 -> {
                    // Both conditions are needed: a player still in the state the comment calls
                    // NORMAL but with no prepared media falls through to startPlayLogic.
                    LOG.d(TAG, "play() - 播放器已准备好，直接开始播放: position=$playPosition, seekOnStart=$seekOnStart")
                    // 情况2：播放器已准备好，直接开始播放（preloadManager.start）
                    if (seekOnStart > 0) {
                        LOG.d(TAG, "play() - 设置 seekOnStart: position=$playPosition, seekOnStart=$seekOnStart")
                        // With seekOnStart 0 nothing is set, so playback starts from the player's
                        // current point.
                        gsyVideoPlayer.setSeekOnStart(seekOnStart)
                    } else {
                        LOG.d(TAG, "play() - seekOnStart 为 0，不设置: position=$playPosition")
                    }

                    // 开始播放逻辑
                    preloadManager.start()

                    // 如果有指定 seekOnStart，再执行一次 seekTo
                    if (seekOnStart > 0) {
                        // The seek is repeated after start through the manager, so the start
                        // offset is applied by both the player and the manager.
                        preloadManager.seekTo(seekOnStart)
                    }
                }
                
                // 其他情况（未准备好或其他状态）交给 startPlayLogic() 处理
                else -> {
                    LOG.d(TAG, "play() - 播放器未准备好，等待准备完成: position=$playPosition, seekOnStart=$seekOnStart, isPrepared=$isManagerPrepared, playerState=$playerState")
                    if (seekOnStart > 0) {
                        LOG.d(TAG, "play() - 设置 seekOnStart（等待准备）: position=$playPosition, seekOnStart=$seekOnStart")
                        // The offset is handed to the player before startPlayLogic, so it applies
                        // once preparation completes.
                        gsyVideoPlayer.setSeekOnStart(seekOnStart)
                    } else {
                        LOG.d(TAG, "play() - seekOnStart 为 0，不设置（等待准备）: position=$playPosition")
                    }
                    
                    // 开始播放
                    gsyVideoPlayer.startPlayLogic()
                }
            }
        }

        /**
         * 预加载当前视频
         */
        fun prepare() {
            // Uses the current adapter position, which the PREPARE payload was addressed to.
            val position = bindingAdapterPosition
            // A row that has never been bound has no data and no player, so preloading is skipped.
            if (data == null) {
                LOG.w(TAG, "prepare() - data is null: position=$position")
                return  // 没有视频数据,取消此次预加载
            }

            val url = data?.playUrl
            val gsyVideoPlayer = getVideoPlayer()
            if (gsyVideoPlayer == null) {
                LOG.w(TAG, "prepare() - player is null: position=$position")
                return  // 视频未初始化,取消此次预加载
            }
            LOG.d(TAG, "prepare() - START position=$position, url=$url")

            // 检查是否已完成准备
            val isPrepared = preloadManager.getPlayerManagerOrNull(position) != null &&
                    gsyVideoPlayer.isManagerPrepared()
            // Both the manager's player entry for this position and the player's own prepared flag
            // must be present; either one alone still lets preloading run.
            if (isPrepared) {
                LOG.d(TAG, "prepare() - 已准备好，跳过: position=$position")
                return  // 已完成准备,无需再预加载
            }

            // 检查 player 状态：只有在 NORMAL（0）状态时才执行预加载
            val playerState = gsyVideoPlayer.currentState
            LOG.d(TAG, "prepare() - player状态: position=$position, currentState=$playerState")
            
            // Only an idle player is preloaded, so a row that is playing, paused or already
            // preparing is left alone.
            if (playerState == 0) {
                LOG.d(TAG, "prepare() - 开始预加载: position=$position, url=$url")
                // 保证 player 的 playPosition 与当前位置一致
                if (gsyVideoPlayer.playPosition != position) {
                    LOG.d(TAG, "prepare() - 更新player position: ${gsyVideoPlayer.playPosition} -> $position")
                    // The position is corrected first so the manager stores the preloaded media
                    // under the right row.
                    gsyVideoPlayer.setPlayPosition(position)
                }
                // The builder set setStartAfterPrepared(false), so this prepares and caches
                // without starting playback; play() later takes the prepared branch.
                gsyVideoPlayer.prepareVideoForPreload()
                LOG.d(TAG, "prepare() - prepareVideoForPreload()已调用: position=$position")
            } else {
                LOG.d(TAG, "prepare() - player状态不是NORMAL，跳过: position=$position, currentState=$playerState")
            }
            LOG.d(TAG, "prepare() - END position=$position")
        }

        /**
         * 释放视频播放器资源
         */
        fun release() {
            // Called from onViewRecycled; the player stays in videoContainer after release, and
            // the next bind replaces it.
            val position = bindingAdapterPosition
            LOG.d(TAG, "release() - START position=$position, currentPlayPosition=${preloadManager.getPlayPosition()}")
            val player = getVideoPlayer()
            LOG.d(TAG, "release() - 释放Player: position=$position, playerState=${player?.currentState}")
            // Safe-call because a row recycled before its first bind has no player.
            player?.release()
            LOG.d(TAG, "release() - END position=$position")
        }

        /**
         * 更新评论数
         *
         * @param commentCount
         */
        fun updateCommentCount(commentCount: Long) {
            // Only the text changes; data keeps the old count, unlike likes and follows.
            binding.tvCommentCount.text = commentCount.formatCommentCount()
        }

        /**
         * 更新关注状态UI
         * 如果提供了 FollowStatusManager，会自动从管理器获取最新状态
         */
        fun updateFollowStatus() {
            // Without bound data there is nothing to update and the view is left as is.
            val item = data ?: return
            
            // 如果提供了 FollowStatusManager，优先使用它来获取最新的关注状态
            val finalIsFollowed = if (followStatusManager != null) {
                // A non-null manager value always wins here, even when it equals the item.
                // Example: item followed, manager says unfollowed, so the button shows again.
                val latestFollowStatus = followStatusManager.getFollowStatus(item.userId)
                val result = if (latestFollowStatus != null) {
                    // 如果管理器中有状态，以管理器为准（无论是关注还是取消关注）
                    latestFollowStatus
                } else {
                    // 如果管理器中没有状态，使用 item 的值（保持原状态）
                    item.isFollowed
                }
                result
            } else {
                // 如果没有提供 FollowStatusManager，使用原有逻辑
                item.isFollowed
            }
            
            // 更新关注按钮的显示状态
            binding.ivFollowPlus.show(!finalIsFollowed)

            // 更新 ViewHolder 内部存储的 data，确保后续使用时使用最新状态
            val updatedItem = item.copy(isFollowed = finalIsFollowed)
            // Stored so that a later full bind, the collection and link clicks, and this listener
            // all carry the new follow state.
            data = updatedItem

            // 重新设置点击监听器，确保使用最新的 updatedItem
            // 因为 setupClickListeners 中的 lambda 闭包使用的是原调用时的 model 参数，清除旧监听器并重新设置
            binding.ivFollowPlus.setOnClickListener(null)
            // The old listener from setupClickListeners is cleared and replaced so that a follow
            // click sends updatedItem, not the item captured at bind.
            binding.ivFollowPlus.onThrottleClick {
                onFollowClick?.invoke(updatedItem)
            }
        }
        
        /**
         * 更新点赞状态UI
         *
         * @param likeCount
         * @param isLiked
         */
        fun updateLikeStatus(likeCount: Long, isLiked: Boolean) {
            // 更新点赞数
            binding.tvLikeCount.text = likeCount.formatLikeCount()
            
            // 更新点赞图标
            if (isLiked) {
                // Icon and text are set on every call, including the call from setupUI during a
                // full bind.
                binding.ivLike.setImageResource(R.drawable.ic_like_outline_selected)
            } else {
                binding.ivLike.setImageResource(R.drawable.ic_like_outline_normal)
            }
            
            // 更新 data 对象中的点赞状态
            val currentData = data
            // On first bind data is already set, so a copy is made even though its values match;
            // this replaces the like listener set just before setupClickListeners sets it again.
            if (currentData != null) {
                val updatedItem = currentData.copy(
                    likeCount = likeCount,
                    isLiked = isLiked
                )
                // Saved before the listener is installed, so a later click sends the new count and
                // state.
                data = updatedItem
                // 重新设置点击监听器，确保使用最新的 updatedItem
                binding.layoutLike.setOnClickListener {
                    onLikeClick?.invoke(updatedItem)
                }
            }
        }
    }
}
