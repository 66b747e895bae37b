/*
 * Binds one short-drama ShortVideo into a RecyclerView row and shows it only when the video is in
 * FileID mode; otherwise the whole row is hidden. Playback is not owned here: startPlay and
 * stopPlay hand the row's video view to the MultiPlayerSwitchManager, and the player reports back
 * through updateProgress or updatePlayProgress, which feed the seek bar. User drags on that bar go
 * back to the manager as a seek in seconds. Clicks are forwarded to UnifiedVideoCallback as
 * ShortDramaItem wrappers with the holder's current adapter position. bind must run before
 * startPlay, because startPlay reads the wrapper stored in wrappedItem.
 */
package com.cyrelor.feifei.ui.main.video

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemShortDramaSuperplayerBinding
import com.cyrelor.feifei.juxing.utils.formatCommentCount
import com.cyrelor.feifei.juxing.utils.formatFavoriteCount
import com.cyrelor.feifei.juxing.utils.formatLikeCount
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG

class ShortDramaViewHolder(
    val binding: ItemShortDramaSuperplayerBinding,
    private val manager: MultiPlayerSwitchManager,
    private val callback: UnifiedVideoCallback
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "ShortDramaViewHolder"
    }

    // 持有包装对象
    private var wrappedItem: UnifiedVideoItemWrapper.ShortDramaItem? = null

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so player ticks do not move
     * the thumb under the user's finger.
     */
    private var isUserSeeking = false
    /**
     * Last user-driven value, used as the seek target when onStopTrackingTouch receives a null
     * SeekBar.
     */
    private var lastSeekProgress = 0
    /**
     * Pending delayed fade of the registration number, kept so release can remove it before it
     * runs.
     */
    private var fadeOutRunnable: Runnable? = null

    /**
     * A null video leaves the previous binding untouched. A non-FileID item hides the whole row
     * and returns before listeners or progress are reset.
     */
    fun bind(video: ShortVideo?, autoHide: Boolean = false) {
        if (video == null) return

        if (!video.isFileIdMode()) {
            LOG.w(TAG, "不是 FileID 模式，隐藏 ViewHolder")
            binding.root.visibility = View.GONE
            wrappedItem = UnifiedVideoItemWrapper.ShortDramaItem(video)
            return
        }

        // Restored because a recycled holder may have been set to GONE by an earlier non-FileID
        // bind.
        binding.root.visibility = View.VISIBLE

        // 创建新的包装对象
        wrappedItem = UnifiedVideoItemWrapper.ShortDramaItem(video)

        // 备案号
        binding.wxRegistrationNumber.text = video.registerNumber

        // 短剧标题和描述
        bindDramaInfo(video)

        // 启动渐隐（如果开启）
        startFadeOut(autoHide)

        // 设置点击监听器
        setupClickListeners(video)
        // Listeners are attached again on every bind. Each one reads holder state at event time
        // rather than capturing it.
        setupProgressSeekListener()
        // Leaves the bar disabled until an update call arrives with a positive duration.
        resetProgress()

        LOG.d(TAG, "✅ 数据绑定完成，位置: $bindingAdapterPosition")
    }

    /**
     * 绑定短剧信息
     */
    private fun bindDramaInfo(video: ShortVideo) {
        // Strips an episode prefix: "第12集 重逢" gives "重逢". A bare "第3集" becomes blank and falls
        // back to dramaTitle, then to "短剧".
        val title = if (!video.episodeTitle.isNullOrBlank()) {

            "第\\d+集\\s*".toRegex()
                .replace(video.episodeTitle!!, "")
                .trim()
                .ifBlank { video.dramaTitle ?: "短剧" }
        } else {
            video.dramaTitle ?: "短剧"
        }
        binding.tvDramaTitle.text = title

        val desc = video.description ?: "精彩短剧，点击查看详情"
        // Keeps at most 18 characters. A 20-character description shows its first 18 plus "...",
        // while an 18-character one is shown unchanged.
        binding.tvDramaDescription.text = if (desc.length > 18) {
            desc.substring(0, 18) + "..."
        } else {
            desc
        }

        // updateLikeUI and updateFavoriteUI each call setupClickListeners, so the listeners are
        // rebuilt here with the same video before bind sets them again.
        updateInteractionUI(video)
        binding.tvCommentCount.text = formatCommentCount(video.commentCount)
    }

    private fun resetProgress() {
        isUserSeeking = false
        lastSeekProgress = 0
        // Placeholder range until real duration arrives. Disabling the bar stops drags that would
        // otherwise seek against this placeholder range.
        binding.progress.max = 100
        binding.progress.progress = 0
        binding.progress.isEnabled = false
    }

    private fun seekToProgress(progress: Int) {
        val max = binding.progress.max
        if (max <= 0) return

        // Clamped to the bar's range and sent as seconds, because updateProgress sets max from the
        // duration. With max 120, a value of 130 becomes seekTo(120f).
        val safeProgress = progress.coerceIn(0, max)
        val seekSeconds = safeProgress.toFloat()  // 秒
        manager.seekTo(seekSeconds)

        LOG.d(TAG, "seek progress: position=$bindingAdapterPosition, progressSec=$progress, seekSeconds=$seekSeconds")
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners(video: ShortVideo) {

        // Listeners capture this fresh wrapper of the passed video. The share listener instead
        // reads wrappedItem when clicked, which update calls do not replace.
        val item = UnifiedVideoItemWrapper.ShortDramaItem(video)

        // 标题 - 跳转到详情
        binding.tvDramaTitle.setOnClickListener {
            callback.onDetailClick(item, bindingAdapterPosition)
        }

        // 描述 - 跳转到详情
        binding.tvDramaDescription.setOnClickListener {
            callback.onDetailClick(item, bindingAdapterPosition)
        }

        // 点赞
        binding.btnLike.setOnClickListener {
            callback.onLikeClick(item, bindingAdapterPosition)
        }

        // 收藏
        binding.btnFavorite.setOnClickListener {
            callback.onFavoriteClick(item, bindingAdapterPosition)
        }

        // 评论
        binding.btnComment.setOnClickListener {
            callback.onCommentClick(item, bindingAdapterPosition)
        }

        // 分享
        binding.layoutShape.setOnClickListener {
            wrappedItem?.let { callback.onShapeClick(it, bindingAdapterPosition) }
        }
        // 合集按钮
        binding.btnCollection.setOnClickListener {
            callback.onCollectionClick(item, bindingAdapterPosition)
        }

        // 点击视频区域
        binding.videoView.setOnClickListener {
            callback.onItemClick(item, bindingAdapterPosition)
        }
    }

    private fun setupProgressSeekListener() {
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic setProgress calls from the update methods are ignored, so only
                // drags are recorded.
                if (!fromUser) return

                lastSeekProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUserSeeking = true
                // Keeps the parent from intercepting the drag as a scroll gesture while the thumb
                // moves.
                binding.root.parent?.requestDisallowInterceptTouchEvent(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress ?: lastSeekProgress

                seekToProgress(progress)

                // Cleared only after the seek, so no player tick overwrites the bar in between.
                isUserSeeking = false
                binding.root.parent?.requestDisallowInterceptTouchEvent(false)
            }
        })
    }

    private fun startFadeOut(autoHide: Boolean) {
        // Cancels any pending fade and running animation, so repeated calls never stack two fades.
        release()

        binding.wxRegistrationNumber.alpha = 1f
        binding.wxRegistrationNumber.visibility = View.VISIBLE

        if (!autoHide) return

        // After 5000 ms, fades the registration number over 1000 ms, then removes it from layout.
        val runnable = Runnable {
            binding.wxRegistrationNumber.animate()
                .alpha(0f)
                .setDuration(1000)
                .withEndAction {
                    binding.wxRegistrationNumber.visibility = View.GONE
                }
                .start()
        }
        fadeOutRunnable = runnable

        binding.wxRegistrationNumber.postDelayed(runnable, 5000)
    }

    /**
     * Only logs; the view's size is not changed.
     */
    fun changeRatio(width: Int, height: Int) {
        LOG.d(TAG, "change ratio to width $width, height $height")
    }

    fun onFocusChanged(focused: Boolean) {
        // Focus gains an auto-hiding registration number. Losing focus shows it permanently.
        startFadeOut(focused)
    }

    /**
     * Cancels only the fade; playback is left to stopPlay.
     */
    fun release() {
        LOG.d(TAG, "release() 被调用，位置: $bindingAdapterPosition")
        fadeOutRunnable?.let {
            binding.wxRegistrationNumber.removeCallbacks(it)
        }
        fadeOutRunnable = null
        binding.wxRegistrationNumber.animate().cancel()
    }

    /**
     * 开始播放（使用播放器管理器）
     */
    fun startPlay(progress: Float = 0f ) {
        // 验证位置和数据
        val position = bindingAdapterPosition
        // The position is NO_POSITION while the holder is detached or awaiting layout. The manager
        // needs a real index.
        if (position == RecyclerView.NO_POSITION) {
            LOG.w(TAG, "无效位置，跳过播放")
            return
        }

        val data = wrappedItem?.uiData
        if (data == null) {
            LOG.w(TAG, "数据为空，跳过播放")
            return
        }

        // Checked again because bind stores non-FileID items in wrappedItem but returns early
        // without binding them.
        if (!data.isFileIdMode()) {
            LOG.w(TAG, "无法播放：不是 FileID 模式，位置: $position")
            return
        }

        // 使用播放器管理器播放
        binding.videoView.post {
            manager.playAtPosition(
                position = position,
                videoView = binding.videoView,
                startTime = progress
            )
        }
    }
    /**
     * 停止播放
     */
    fun stopPlay() {
        // Pauses the manager's player without passing this holder's position.
        LOG.d(TAG, "⏹️  停止播放，位置: $bindingAdapterPosition")
        // 使用播放器管理器暂停
        manager.pause()
    }

    fun updateCommentCount(count: Long) {
        binding.tvCommentCount.text = formatCommentCount(count)
    }

    fun updateFavoriteUI(data: ShortVideo) {
        binding.tvFavoriteCount.text = formatFavoriteCount(data.favoriteCount)


        // Favorited shows the filled icon with gold count text; otherwise the outline icon and
        // white text.
        if (data.isFavorited) {
            binding.ivFavorite.setImageResource(R.mipmap.shoucang)
            binding.tvFavoriteCount.setTextColor(Color.parseColor("#FFD700"))
        } else {
            binding.ivFavorite.setImageResource(R.mipmap.xingf)
            binding.tvFavoriteCount.setTextColor(Color.WHITE)
        }

        // Rebinds listeners so later clicks carry this updated video; wrappedItem keeps the bound
        // one.
        setupClickListeners(data)
    }

    fun updateInteractionUI(data: ShortVideo) {
        updateLikeUI(data)
        updateFavoriteUI(data)
    }

    fun updateLikeUI(data: ShortVideo) {
        binding.tvLikeCount.text = formatLikeCount(data.likeCount)

        if (data.isLiked) {
            binding.ivLike.setImageResource(R.drawable.ic_like_outline_selected)
        } else {
            binding.ivLike.setImageResource(R.drawable.ic_like_outline_normal)
        }

        setupClickListeners(data)
    }

    /**
     * Same bar update as updateProgress but without the progress callback. A non-positive max only
     * disables the bar.
     */
    fun updatePlayProgress(progress: Int, max: Int) {
        if (max <= 0) {
            binding.progress.isEnabled = false
            return
        }

        if (isUserSeeking) return

        binding.progress.max = max
        binding.progress.setProgress(progress, true)
        binding.progress.isEnabled = true
    }

    fun updatePlayStatus(isPlaying: Boolean) {
        if (isPlaying) {
            binding.btnPlay.gone()
        } else {
            binding.btnPlay.visible()
        }
    }

    /**
     * 更新播放进度
     */
    fun updateProgress(position: Long, duration: Long) {
        // Position and duration are in the same unit as the seek bar; the callback below converts
        // them to milliseconds.
        val positionInt = position.toInt()
        val durationInt = duration.toInt()

        if (durationInt <= 0) {
            binding.progress.isEnabled = false
            return
        }

        if (isUserSeeking) return

        binding.progress.max = durationInt
        binding.progress.setProgress(positionInt, true)
        binding.progress.isEnabled = true

        // 使用包装对象回调
        wrappedItem?.let {
            // Seconds to milliseconds: position 45 and duration 120 are reported as 45000 and
            // 120000.
            callback.onProgressUpdate(it, bindingAdapterPosition, position * 1000, duration * 1000)
        }
    }
}
