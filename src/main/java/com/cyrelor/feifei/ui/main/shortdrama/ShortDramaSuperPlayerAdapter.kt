/*
 * Shows a list of short-drama items, each a video cell with title, description, registration text
 * and like, favorite, comment and collection controls. A full bind goes through bind(); every
 * later change (playback start and pause, play-button state, progress, video ratio and count
 * updates) travels as a DramaActionPayload through notifyItemChanged. The payload overload of
 * onBindViewHolder then passes each payload to one holder method. DiffUtil turns list submissions
 * that change only like, favorite or comment fields into such payloads, so those updates redraw a
 * few views instead of the whole cell. Playback itself is handed to the shared
 * MultiPlayerSwitchManager, which holders reach only through startPlay and stopPlay.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemShortDramaSuperplayerBinding
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG

/**
 * 短剧超级播放器 Adapter
 * - 使用 ListAdapter + DiffUtil 优化性能
 * - 支持点赞、收藏、精确播放/暂停控制
 * - 不依赖 fragment，使用回调函数通信
 */
@SuppressLint("SetTextI18n")
class ShortDramaSuperPlayerAdapter(
    private val manager: MultiPlayerSwitchManager,
    private val onLoginRequired: (() -> Unit) -> Unit,
    private val onLikeClick: ((ShortVideo, Int) -> Unit)? = null,
    private val onFavoriteClick: ((ShortVideo, Int) -> Unit)? = null,
    private val onCommentClick: ((ShortVideo, Int) -> Unit)? = null,
    private val onCollectionClick: ((ShortVideo, Int) -> Unit)? = null,
    private val onDetailClick: ((shortId: Int, dramaId: Int, position: Int) -> Unit)? = null,
    private val onItemClick: ((ShortVideo, Int) -> Unit)? = null
) : ListAdapter<ShortVideo, ShortDramaSuperPlayerAdapter.SuperPlayerViewHolder>(
    diffCallback
) {
    companion object {
        private const val TAG = "ShortDramaSuperPlayerAdapter"

        /**
         * Items are matched by fileId only when both sides are in FileID mode; if either is not,
         * videoUrl is compared instead.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ShortVideo>() {
            override fun areItemsTheSame(oldItem: ShortVideo, newItem: ShortVideo): Boolean {
                return if (oldItem.isFileIdMode() && newItem.isFileIdMode()) {
                    oldItem.fileId == newItem.fileId
                } else {
                    oldItem.videoUrl == newItem.videoUrl
                }
            }

            override fun areContentsTheSame(oldItem: ShortVideo, newItem: ShortVideo): Boolean {
                // Uses the same equals on ShortVideo that getChangePayload relies on when it
                // compares copied items.
                return oldItem == newItem
            }

            // A payload is returned only when the like fields, the favorite fields or the comment
            // count are the only change; any other change, or several, gives a full rebind.
            override fun getChangePayload(oldItem: ShortVideo, newItem: ShortVideo): Any? {
                // ✅ 关键：计算哪些字段实际变化了
                if (oldItem.copy(likeCount = newItem.likeCount, isLiked = newItem.isLiked) == newItem) {
                    // Copying the old item with the new like fields yields the new item only when
                    // nothing else differs; e.g. likeCount 10 to 11 with isLiked false to true
                    // gives ActionLike.
                    return DramaActionPayload.ActionLike  // 只更新点赞UI
                }
                // Reached only after the like test fails, so a change touching both like and
                // favorite fields passes none of the three tests and gets no payload.
                if (oldItem.copy(favoriteCount = newItem.favoriteCount, isFavorited = newItem.isFavorited) == newItem) {
                    return DramaActionPayload.ActionFavorite  // 只更新收藏UI
                }
                // The comment payload carries the new count itself, while the like and favorite
                // payloads carry nothing and the holder re-reads the current item.
                if (oldItem.copy(commentCount = newItem.commentCount) == newItem) {
                    return DramaActionPayload.ActionCommentCount(newItem.commentCount)  // 只更新评论UI
                }
                // The base DiffUtil callback returns no payload, so this change reaches the holder
                // as a full bind through bind().
                return super.getChangePayload(oldItem, newItem)
            }
        }

        @SuppressLint("DefaultLocale")
        fun formatCount(count: Long): String {
            // Thresholds are checked from the largest down with one decimal: 12345 gives "1.2w",
            // 1500 gives "1.5k", 999 stays "999". Kept in the companion so the nested, non-inner
            // holder can call it.
            return when {
                count >= 10000 -> String.format("%.1fw", count / 10000.0)
                count >= 1000 -> String.format("%.1fk", count / 1000.0)
                else -> count.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperPlayerViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = ItemShortDramaSuperplayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Callbacks are fixed per holder at creation; the item they act on is captured separately
        // on each bind by setupClickListeners.
        return SuperPlayerViewHolder(
            binding,
            onLoginRequired,
            onLikeClick,
            onFavoriteClick,
            onCommentClick,
            onCollectionClick,
            onDetailClick,
            onItemClick
        )
    }

    override fun onBindViewHolder(holder: SuperPlayerViewHolder, position: Int) {
        // Reached through the payload overload's super call whenever the payload list is empty.
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * 更新单个 item 的评论数
     */
    fun updateCommentCount(position: Int, count: Long) {
        // Each public notify helper accepts only 0 until itemCount and otherwise just logs, so an
        // out-of-range index from the player side is never passed to notifyItemChanged.
        if (position >= 0 && position < itemCount) {
            // Only the shown text changes; the item in the list keeps its commentCount, so a later
            // full bind shows the list value again.
            notifyItemChanged(position, DramaActionPayload.ActionCommentCount(count))
        } else {
            Log.w(TAG, "播放位置无效: position=$position, itemCount=${itemCount}")
        }
    }

    fun play(position: Int, seek: Float = 0f) {
        if (position >= 0 && position < itemCount) {
            Log.d(TAG, "通过 payload 播放位置: $position")
            // Nothing plays here: holder.startPlay runs only when RecyclerView rebinds this
            // position with the payload, and the seek value is passed on unchanged.
            notifyItemChanged(position, DramaActionPayload.ActionPlay(seek))
        } else {
            Log.w(TAG, "播放位置无效: position=$position, itemCount=${itemCount}")
        }

    }

    fun pause(position: Int) {
        if (position >= 0 && position < itemCount) {
            Log.d(TAG, "通过 payload 暂停位置: $position")
            // The position only chooses which holder gets the payload; stopPlay calls the
            // manager's pause without any position.
            notifyItemChanged(position, DramaActionPayload.ActionPause)
        } else {
            Log.w(TAG, "暂停位置无效: position=$position, itemCount=${itemCount}")
        }
    }

    /**
     * 当某个页面开始播放时调用，更新播放按钮状态
     */
    fun onPlay(position: Int) {
        if (position >= 0 && position < itemCount) {
            // Only hides the play button; no player is started or stopped by this payload.
            notifyItemChanged(position, DramaActionPayload.ActionPlayStatus(true))
        } else {
            Log.w(TAG, "播放位置无效: position=$position, itemCount=${itemCount}")
        }
    }

    /**
     * 当某个页面暂停播放时调用，更新播放按钮状态
     */
    fun onPause(position: Int) {
        if (position >= 0 && position < itemCount) {
            notifyItemChanged(position, DramaActionPayload.ActionPlayStatus(false))
        } else {
            Log.w(TAG, "播放位置无效: position=$position, itemCount=${itemCount}")
        }
    }

    /**
     * 当某个页面视频清晰度变化时调用，更新视频播放区域高度
     */
    fun changeResolution(position: Int, width: Int, height: Int) {
        if (position >= 0 && position < itemCount) {
            // Width and height go straight to the container's setRadio, replacing the ratio a full
            // bind sets.
            notifyItemChanged(
                position,
                DramaActionPayload.ActionResolutionChange(width, height)
            )
        } else {
            Log.w(TAG, "播放位置无效: position=$position, itemCount=${itemCount}")
        }
    }

    fun updateProgress(position: Int, current: Int, total: Int) {
        if (position >= 0 && position < itemCount) {
            // Current and total are applied to the progress bar as given, with no check that
            // current is within total.
            notifyItemChanged(
                position,
                DramaActionPayload.ActionUpdateProgress(current, total)
            )
        } else {
            Log.w(TAG, "播放位置无效: position=$position, itemCount=${itemCount}")
        }
    }

    override fun onBindViewHolder(
        holder: SuperPlayerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // RecyclerView passes an empty list on a first bind or a plain notifyItemChanged, and may
        // also drop payloads; in either case the full bind runs and no payload action happens.
        if (payloads.isEmpty()) {
            // 首次绑定或完全刷新
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // ✅ 处理局部更新
            val data = getItem(position) ?: return
            // Several payloads for one position can arrive merged in one list; they are applied in
            // order, and like or favorite payloads read the item now in the list, not data carried
            // in the payload.
            payloads.forEach { payload ->
                when (payload) {
                    is DramaActionPayload.ActionLike -> {
                        // 只更新点赞相关的UI（不重新加载数据源）
                        holder.updateLikeUI(data)
                    }

                    is DramaActionPayload.ActionFavorite -> {
                        // 只更新收藏相关的UI
                        holder.updateFavoriteUI(data)
                    }

                    is DramaActionPayload.ActionCommentCount -> {
                        holder.updateCommentCount(payload.commentCount)
                    }

                    is DramaActionPayload.ActionPlay -> {
                        // The adapter's manager is passed in per call, so the holder keeps no
                        // reference to it.
                        holder.startPlay(data, manager, payload.seek)
                    }

                    is DramaActionPayload.ActionPause -> {
                        holder.stopPlay(manager)
                    }

                    is DramaActionPayload.ActionResolutionChange -> {
                        holder.changeRatio(payload.width, payload.height)
                    }

                    is DramaActionPayload.ActionUpdateProgress -> {
                        holder.updatePlayProgress(payload.current, payload.total)
                    }

                    is DramaActionPayload.ActionPlayStatus -> {
                        holder.updatePlayStatus(payload.play)
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: SuperPlayerViewHolder) {
        super.onViewRecycled(holder)
        holder.release()
    }

    /**
     * ViewHolder
     */
    class SuperPlayerViewHolder(
        val binding: ItemShortDramaSuperplayerBinding,
        val onLoginRequired: (() -> Unit) -> Unit,
        val onLikeClick: ((ShortVideo, Int) -> Unit)?,
        val onFavoriteClick: ((ShortVideo, Int) -> Unit)?,
        val onCommentClick: ((ShortVideo, Int) -> Unit)?,
        val onCollectionClick: ((ShortVideo, Int) -> Unit)?,
        val onDetailClick: ((shortId: Int, dramaId: Int, position: Int) -> Unit)?,
        val onItemClick: ((ShortVideo, Int) -> Unit)? = null,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ShortVideo?) {
            if (data == null) {
                return
            }

            // ✅ 验证数据
            if (!data.isFileIdMode()) {
                // Items not in FileID mode are hidden and nothing else is bound; startPlay refuses
                // the same items.
                Log.w(TAG, "不是 FileID 模式")
                binding.root.visibility = View.GONE
                return
            }
            // Reset because a recycled holder may still be GONE from a non-FileID item it showed
            // before.
            binding.root.visibility = View.VISIBLE
            // Every full bind resets the container to this ratio; a later ActionResolutionChange
            // replaces it.
            binding.videoViewContainer.setRadio(760, 1280)
            binding.wxRegistrationNumber.text = data.registerNumber
            // 绑定短剧信息
            bindDramaInfo(data)
            // 设置点击监听器
            setupClickListeners(data)
            Log.d(TAG, "✅ 数据绑定完成，位置: ${bindingAdapterPosition}")
        }

        /**
         * 局部更新点赞UI（通过 payload）
         */
        fun updateLikeUI(data: ShortVideo) {
            // Click listeners capture the ShortVideo they were set with, so after a like change
            // they are set again below to hand the new object to onLikeClick.
            binding.tvLikeCount.text = data.likeCount.toString()
            if (data.isLiked) {
                binding.ivLike.setImageResource(R.mipmap.likenew)
                binding.tvLikeCount.setTextColor(Color.parseColor("#FF5252"))
            } else {
                binding.ivLike.setImageResource(R.mipmap.xinf)
                binding.tvLikeCount.setTextColor(Color.WHITE)
            }
            // 重新设置点击监听
            setupClickListeners(data)
        }

        /**
         * 局部更新收藏UI（通过 payload）
         */
        fun updateFavoriteUI(data: ShortVideo) {
            // Same pattern as updateLikeUI: redraw count, icon and colour, then set the listeners
            // again so they capture the updated item.
            binding.tvFavoriteCount.text = data.favoriteCount.toString()
            if (data.isFavorited) {
                binding.ivFavorite.setImageResource(R.mipmap.shoucang)
                binding.tvFavoriteCount.setTextColor(Color.parseColor("#FFD700"))
            } else {
                binding.ivFavorite.setImageResource(R.mipmap.xingf)
                binding.tvFavoriteCount.setTextColor(Color.WHITE)
            }
            // 重新设置点击监听
            setupClickListeners(data)
        }

        /**
         * 绑定短剧信息到UI
         */
        private fun bindDramaInfo(data: ShortVideo) {
            // 设置短剧标题
            binding.tvDramaTitle.text =
                data.episodeTitle?.takeIf { !it.isBlank() }?.replace("第\\d+集\\s*".toRegex(), "")
                    ?.trim() ?: data.dramaTitle ?: "短剧"

            // 设置短剧描述
            val description = data.description ?: "精彩短剧，点击查看详情"
            // Example: a 25-character description shows its first 18 characters plus "...", 21 in
            // all; one of exactly 18 characters is shown whole.
            binding.tvDramaDescription.text = if (description.length > 18) {
                description.take(18) + "..."
            } else {
                description
            }

            // 更新互动UI（点赞、收藏）
            updateInteractionUI(data)

            // 设置评论数
            binding.tvCommentCount.text = formatCount(data.commentCount)
        }

        /**
         * Each listener reads bindingAdapterPosition at click time, not when set, so callbacks get
         * the current position, or NO_POSITION if the holder is no longer bound.
         */
        @SuppressLint("SetTextI18n")
        private fun setupClickListeners(data: ShortVideo) {
            // 标题区域点击
            binding.tvDramaTitle.setOnClickListener {
                onDetailClick?.invoke(data.id, 1, bindingAdapterPosition)
            }

            // 简介区域点击
            binding.tvDramaDescription.setOnClickListener {
                onDetailClick?.invoke(data.id, 1, bindingAdapterPosition)
            }
            // 点赞按钮
            binding.btnLike.setOnClickListener {
                Log.d(TAG, "点击点赞按钮")
                onLikeClick?.invoke(data, bindingAdapterPosition)
            }

            // 收藏按钮
            binding.btnFavorite.setOnClickListener {
                Log.d(TAG, "点击收藏按钮")
                onFavoriteClick?.invoke(data, bindingAdapterPosition)
            }

            // 评论按钮
            binding.btnComment.setOnClickListener {
                Log.d(TAG, "点击评论按钮")
                onCommentClick?.invoke(data, bindingAdapterPosition)
            }

            // 合集按钮
            binding.btnCollection.setOnClickListener {
                Log.d(TAG, "点击合集按钮")
                onCollectionClick?.invoke(data, bindingAdapterPosition)
            }

            // 视频区域点击
            binding.videoView.setOnClickListener {
                onItemClick?.invoke(data, bindingAdapterPosition)
            }
        }

        /**
         * 局部更新点赞/收藏UI（不触发整体刷新）
         */
        fun updateInteractionUI(data: ShortVideo) {
            // Both calls end by setting all click listeners again with this same data.
            updateLikeUI(data)
            updateFavoriteUI(data)
        }

        fun startPlay(data: ShortVideo, manager: MultiPlayerSwitchManager, seek: Float = 0f) {
            // Read before posting, so the deferred call uses the position this payload was
            // delivered to even if the holder moves before it runs.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                Log.w(TAG, "无效位置，跳过播放")
                return
            }

            if (!data.isFileIdMode()) {
                Log.w(TAG, "无法播放：不是 FileID 模式，位置: $position")
                return
            }
            // post defers playAtPosition to the view's message queue, so it runs after the current
            // bind pass has returned.
            binding.videoView.post {
                manager.playAtPosition(position, binding.videoView, seek)
            }
        }

        fun stopPlay(manager: MultiPlayerSwitchManager) {
            val position = bindingAdapterPosition
            Log.d(TAG, "⏹️  停止播放，位置: $position")
            manager.pause()
        }

        /**
         * 当播放状态变化时，设置当前是否正在播放
         * @param play 播放状态，true表示正在播放，false表示未播放或已暂停
         */
        fun updatePlayStatus(play: Boolean) {
            // The play button is hidden while playing and shown when paused or stopped.
            if (play) {
                binding.btnPlay.gone()
            } else {
                binding.btnPlay.visible()
            }
        }


        fun changeRatio(width: Int, height: Int) {
            LOG.d("change ratio to width $width, height $height")
            // Overrides the ratio set in bind until the next full bind resets it.
            binding.videoViewContainer.setRadio(width, height)
        }

        fun updateCommentCount(count: Long) {
            binding.tvCommentCount.text = formatCount(count)
        }

        fun release() {
            Log.d(TAG, "release() 被调用，位置: ${bindingAdapterPosition}")
        }

        /**
         * 更新播放进度
         * @param current 当前位置
         * @param total 视频总时长
         */
        fun updatePlayProgress(current: Int, total: Int) {
            // max is set before progress because ProgressBar clamps progress to the current max;
            // with an old max of 100, a progress of 150 would be cut to 100.
            binding.progress.max = total
            binding.progress.setProgress(current, true)
        }
    }
}
