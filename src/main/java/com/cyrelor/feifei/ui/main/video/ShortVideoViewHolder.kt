/*
 * Binds one short-video list item into a RecyclerView cell: it fills the title, counts, avatar,
 * follow button, link card and collection entry, and puts a TXCloudVideoView, created at runtime,
 * into the container that the shared MultiPlayerSwitchManager plays into. bind must run before
 * play, because play gives the manager the view held in videoView (or the container's first child)
 * along with the adapter position. updateProgress and updatePlayStatus are the public entry points
 * for playback state. User taps go out through the UnifiedVideoCallback as wrappedItem, which is
 * rebuilt whenever data changes so callbacks see the latest like and follow state. release clears
 * the video view and the per-video flags, so the next bind starts from scratch.
 */
package com.cyrelor.feifei.ui.main.video

import android.util.Log
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.ItemShortVideoBinding
import com.cyrelor.feifei.juxing.utils.formatCommentCount
import com.cyrelor.feifei.juxing.utils.formatLikeCount
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.ui.userprofile.UserProfileActivity
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoLink
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import com.cyrelor.utils.LOG
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShortVideoViewHolder(
    val binding: ItemShortVideoBinding,
    private val manager: MultiPlayerSwitchManager,
    private val callback: UnifiedVideoCallback,
    private val linkClickable: Boolean,
    private val followStatusManager: FollowStatusManager?
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Holds the TXCloudVideoView that bind last placed in videoContainer; it is null after
     * release, and then play and prepare fall back to the container's first child.
     */
    private var videoView: TXCloudVideoView? = null
    private var data: ShortVideoListItem? = null
    /**
     * Is the wrapper passed to every callback; bind, updateLikeStatus and updateFollowStatus keep
     * it in step with data.
     */
    private var wrappedItem: UnifiedVideoItemWrapper.ShortVideoItem? = null
    /**
     * Is true between the seek bar's start and stop tracking; while it is set, updateProgress
     * writes nothing, so playback updates don't move the thumb under the user's finger.
     */
    private var isUserSeeking = false
    /**
     * Holds the id of the item last bound; bind compares against it to decide whether to keep the
     * existing video view and rendered-frame flag.
     */
    private var boundVideoId: Int? = null
    /**
     * Becomes true once the cell is marked as playing; while it is true, rebinding the same video
     * keeps the cover image hidden.
     */
    private var hasRenderedVideoFrame = false
    /**
     * Holds the last seek bar value set by the user; onStopTrackingTouch uses it only when the bar
     * reference is null.
     */
    private var lastSeekProgress = 0
    private val currentUserDataSource: CurrentUserDataSource by inject()
    /**
     * Create TXCloudVideoView dynamically and add to container
     */
    private fun createVideoView(): TXCloudVideoView {
        // Is sized MATCH_PARENT to fill videoContainer; getVideoView later finds it as child 0.
        val view = TXCloudVideoView(binding.root.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.videoContainer.addView(view)
        return view
    }

    /**
     * Get existing TXCloudVideoView from container
     */
    private fun getVideoView(): TXCloudVideoView? {
        // Only the first child is checked, since bind and release keep the container to one
        // TXCloudVideoView.
        if (binding.videoContainer.childCount > 0) {
            val childView = binding.videoContainer.getChildAt(0)
            if (childView is TXCloudVideoView) {
                return childView
            }
        }
        return null
    }

    /**
     * Converts seek bar milliseconds to seconds for the manager, clamping to 0..max first. With a
     * max of 0 or less, no seek happens. Example: max 30000 and progressMs 45000 clamp to 30000,
     * which calls seekTo(30.0).
     */
    private fun seekToProgress(progressMs: Int) {
        val maxProgress = binding.progress.max
        if (maxProgress <= 0) return
        val boundedProgress = progressMs.coerceIn(0, maxProgress)
        val seekSeconds = boundedProgress / 1000f
        manager.seekTo(seekSeconds)
        LOG.d(
            TAG,
            "seek progress: position=$bindingAdapterPosition, progressMs=$progressMs, seekSeconds=$seekSeconds"
        )
    }

    fun bind(item: ShortVideoListItem?) {
        // A null item is ignored, so the previous binding stays as it is.
        if (item == null) return

        // 检查 FollowStatusManager 中的关注状态
        val cachedFollowStatus = followStatusManager?.getFollowStatus(item.userId)
        // The cached state wins only when it is present and differs; a copy is made, so the
        // caller's item is left unchanged.
        val effectiveItem = if (cachedFollowStatus != null && cachedFollowStatus != item.isFollowed) {
            // 如果缓存中的状态与item中的状态不一致，使用缓存状态更新item
            item.copy(isFollowed = cachedFollowStatus)
        } else {
            item
        }

        // Rebinding the same video id keeps the current view and frame flag, so playback isn't
        // torn down. A different id resets the flag, so the cover shows again until playback
        // starts.
        val isSameVideo = boundVideoId == effectiveItem.id
        if (!isSameVideo) {
            hasRenderedVideoFrame = false
        }
        boundVideoId = effectiveItem.id
        data = effectiveItem
        wrappedItem = UnifiedVideoItemWrapper.ShortVideoItem(effectiveItem)

        val position = bindingAdapterPosition
        LOG.d(TAG, "bind() - START: position=$position, url=${effectiveItem.playUrl}")

        // Covers three cases: with no view, one is created; for a different video, the old view is
        // removed and a new one is created; for the same video, the existing view is reused.
        val existingView = getVideoView()
        if (existingView == null) {
            LOG.d(TAG, "bind() - 创建新 videoView: position=$position")
            videoView = createVideoView()
        } else if (!isSameVideo) {
            LOG.d(TAG, "bind() - ViewHolder复用: position=$position")
            binding.videoContainer.removeAllViews()
            videoView = createVideoView()
        } else {
            videoView = existingView
        }

        val coverUrl = effectiveItem.getCoverUrl()
        if (!coverUrl.isNullOrBlank()) {
            // The cover serves as a placeholder until a frame has been reported; the image is
            // still loaded while the view is hidden.
            if (hasRenderedVideoFrame) {
                binding.firstFrameIcon.gone()
            } else {
                binding.firstFrameIcon.visible()
            }
            GlideUtil.loadListIconBig(binding.root.context, coverUrl, binding.firstFrameIcon)
        } else {
            binding.firstFrameIcon.gone()
            binding.firstFrameIcon.setImageDrawable(null)
        }

        // Runs after data and wrappedItem are assigned, because updateFollowStatus inside setupUI
        // reads data.
        setupUI(effectiveItem)
        setupClickListeners(effectiveItem)
        setupVideoPlayerClickListener()
        setupProgressSeekListener()

        // Restores the playing look when the manager is already playing this position, for example
        // on a rebind during playback; the paused look is never forced here.
        if (position != RecyclerView.NO_POSITION &&
            manager.currentPosition == position &&
            manager.isPlaying()
        ) {
            updatePlayStatus(true)
        }
    }

    private fun setupVideoPlayerClickListener() {
        // A tap on the video area toggles the manager's shared player, whatever position it is
        // playing.
        binding.clickContainer.onThrottleClick {
            manager.togglePlay()
        }
    }

    private fun setupUI(item: ShortVideoListItem) {
        // Resets the seek bar to 0 of 100 and disables it until updateProgress receives a positive
        // duration.
        binding.progress.progress = 0
        binding.progress.max = 100
        binding.progress.isEnabled = false

        binding.tvVideoTitle.text = item.title
        binding.tvVideoDescription.text = item.detail

        updateLikeStatus(item.likeCount, item.isLiked)
        updateCommentCount(item.commentCount)

        if (!item.userAvatar.isNullOrBlank()) {
            GlideUtil.loadHead(
                binding.root.context, item.userAvatar, binding.ivUserAvatar
            )
        } else {
            binding.ivUserAvatar.setImageResource(R.drawable.ic_default_avatar)
        }

        // 设置关注状态
        updateFollowStatus()

        setupLinkEntry(item.link)
        setupCollectionEntry(item)
    }

    /**
     * The like, comment, share and follow listeners read wrappedItem at tap time, so they see
     * later updates; the avatar tap uses the userId captured at bind.
     */
    private fun setupClickListeners(item: ShortVideoListItem) {
        binding.layoutLike.setOnClickListener {
            wrappedItem?.let {
                callback.onLikeClick(it, bindingAdapterPosition)
            }
        }

        binding.layoutComment.setOnClickListener {
            wrappedItem?.let {
                callback.onCommentClick(it, bindingAdapterPosition)
            }
        }

        binding.layoutShape.setOnClickListener {
            wrappedItem?.let {
                callback.onShapeClick(it, bindingAdapterPosition)
            }
        }

        binding.ivUserAvatar.onThrottleClick {
            UserProfileActivity.start(binding.root.context, item.userId)
        }

        binding.ivFollowPlus.onThrottleClick {
            wrappedItem?.let {
                callback.onFollowClick(it, bindingAdapterPosition)
            }
        }
    }

    private fun setupProgressSeekListener() {
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set from code in updateProgress also fires this callback; only drags by
                // the user are recorded.
                if (!fromUser) return
                lastSeekProgress = progress
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                isUserSeeking = true
                // Stops the parent from treating the drag as a scroll while the thumb moves;
                // onStopTrackingTouch releases this.
                binding.root.parent?.requestDisallowInterceptTouchEvent(true)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // The seek is issued once, when the drag ends, not during it.
                seekToProgress(bar?.progress ?: lastSeekProgress)
                isUserSeeking = false
                binding.root.parent?.requestDisallowInterceptTouchEvent(false)
            }
        })
    }

    /**
     * Updates the like icon and count text, then rebuilds data and wrappedItem with the new values
     * so the next like tap reports the new state. When no item is bound yet, only the views
     * change.
     */
    fun updateLikeStatus(count: Long, liked: Boolean) {
        binding.tvLikeCount.text = formatLikeCount(count)
        if (liked) {
            binding.ivLike.setImageResource(R.drawable.ic_like_outline_selected)
        } else {
            binding.ivLike.setImageResource(R.drawable.ic_like_outline_normal)
        }

        data?.let {
            val updated = it.copy(likeCount = count, isLiked = liked)
            data = updated
            wrappedItem = UnifiedVideoItemWrapper.ShortVideoItem(updated)
            // Re-registers the like listener, which reads wrappedItem at tap time just like the
            // one set in setupClickListeners.
            binding.layoutLike.setOnClickListener {
                wrappedItem?.let {
                    callback.onLikeClick(it, bindingAdapterPosition)
                }
            }
        }
    }

    fun updateCommentCount(count: Long) {
        binding.tvCommentCount.text = formatCommentCount(count)
    }

    fun updateFollowStatus() {
        val item = data ?: return

        // runBlocking blocks the calling thread, the UI thread during bind, until each flow yields
        // its first value or completes. Only a phone-login user's id is compared with the video's
        // userId; any other login state counts the video as someone else's.
        val isCurrentUserVideo = runBlocking {
            if ( currentUserDataSource.loginState().firstOrNull() == LoginStatus.PhoneLogin){
                val loginUserId = currentUserDataSource.getUserId().firstOrNull()
                Log.e("ShortVideoViewHolder","LoginUserID: $loginUserId       VideoUserID:  ${item.userId}")
                currentUserDataSource.getUserId().firstOrNull() == item.userId
            }else{
                false
            }
        }

        // On the user's own videos, the follow button is hidden.
        if (isCurrentUserVideo) {
            binding.ivFollowPlus.gone()
        } else {
            // 优先使用 FollowStatusManager 中的状态
            val cachedFollowStatus = followStatusManager?.getFollowStatus(item.userId)
            val effectiveIsFollowed = if (cachedFollowStatus != null && cachedFollowStatus != item.isFollowed) {
                cachedFollowStatus
            } else {
                item.isFollowed
            }
            // Passes true only when the effective state is not followed.
            binding.ivFollowPlus.show(!effectiveIsFollowed)

            // 更新本地 data 中的关注状态
            data?.let {
                val updated = it.copy(isFollowed = effectiveIsFollowed)
                data = updated
                wrappedItem = UnifiedVideoItemWrapper.ShortVideoItem(updated)
                // 更新点击监听
                binding.ivFollowPlus.setOnClickListener(null)
                binding.ivFollowPlus.onThrottleClick {
                    wrappedItem?.let {
                        callback.onFollowClick(it, bindingAdapterPosition)
                    }
                }
            }
        }
    }

    private fun setupLinkEntry(link: ShortVideoLink?) {
        // A link shows only outside short-drama-only mode, and only when the link has canJump set
        // to true. The note also requires linkClickable; without it, the card still shows but gets
        // no click listener here.
        val isOnlyShortDramaMode = MovieSeriesRuntimeConfig.isOnlyShortDramaModeNow()
        val shouldShowLink = !isOnlyShortDramaMode && link != null && link.canJump == true
        binding.collectionNote.show(shouldShowLink && linkClickable)
        binding.cardLinkEntry.show(shouldShowLink)
        if (!shouldShowLink) {
            binding.cardLinkEntry.isVisible = false
            return
        }
        // shouldShowLink already implies a non-null link; this line only gives the compiler a
        // non-null value.
        val safeLink = link ?: return
        binding.cardLinkEntry.isVisible = true
        GlideUtil.loadListSmall(
            binding.root.context, safeLink.cover(), binding.ivLinkCover
        )
        binding.tvLinkTitle.text = safeLink.title ?: ""
        // Formats the score with one decimal in the default locale, for example 7.46 becomes
        // "7.5"; the rating bar takes the unrounded score.
        binding.tvLinkScore.text = String.format("%.1f", safeLink.score)
        binding.ratingBar.rating = safeLink.score.toFloat()
        if (linkClickable) {
            binding.cardLinkEntry.setOnClickListener {
                wrappedItem?.let {
                    callback.onLinkClick(it, bindingAdapterPosition)
                }
            }
        }
    }

    private fun setupCollectionEntry(item: ShortVideoListItem) {
        val textView = binding.tvCollectionEntry
        val collectionId = item.collectionId
        // A missing or non-positive collection id hides the entry.
        if (collectionId == null || collectionId <= 0) {
            textView.isVisible = false
            return
        }
        textView.isVisible = true
        // Without a name, only the base label is shown; otherwise the name follows a middle dot.
        textView.text = if (item.collectionName.isNullOrBlank()) {
            "合集"
        } else {
            "合集·${item.collectionName}"
        }
        textView.setOnClickListener {
            wrappedItem?.let {
                callback.onCollectionClick(it, bindingAdapterPosition)
            }
        }
    }

    /**
     * Takes seconds and stores milliseconds in the seek bar; for example, 12 s of 40 s gives max
     * 40000 and progress 12000. Any positive progress also marks the cell as playing. A duration
     * of zero or less disables the bar and returns early. During a drag, nothing is written and
     * the callback is not notified.
     */
    fun updateProgress(progressSec: Long, durationSec: Long) {
        if (progressSec > 0) {
            updatePlayStatus(true)
        }
        val progressMs = progressSec * 1000
        val durationMs = durationSec * 1000

        if (durationMs <= 0) {
            binding.progress.isEnabled = false
            return
        }
        if (isUserSeeking) return

        binding.progress.max = durationMs.toInt()
        binding.progress.progress = progressMs.toInt()
        binding.progress.isEnabled = true

        wrappedItem?.let {
            callback.onProgressUpdate(it, bindingAdapterPosition, progressMs, durationMs)
        }
    }

    /**
     * Playing hides the play button and cover and records a rendered frame. Pausing only shows the
     * play button and leaves the cover hidden.
     */
    fun updatePlayStatus(isPlaying: Boolean) {
        if (isPlaying) {
            hasRenderedVideoFrame = true
            binding.btnPlay.gone()
            binding.firstFrameIcon.gone()
        } else {
            binding.btnPlay.visible()
        }
    }

    /**
     * Only checks that a video view exists and logs; nothing is handed to the manager.
     */
    fun prepare() {
        val vv = videoView ?: getVideoView()
        if (vv == null) {
            LOG.w(TAG, "prepare() - videoView is null at position ${bindingAdapterPosition}")
            return
        }
        LOG.d(TAG, "prepare() - START position=${bindingAdapterPosition}")
    }

    /**
     * Marks the cell as playing, then gives the manager the view, the adapter position and the
     * start offset in seconds. If no view exists, it returns without playing.
     */
    fun play(seekOnStartSec: Float = 0f) {
        val vv = videoView ?: getVideoView()
        if (vv == null) {
            LOG.e(TAG, "play() - videoView is null at position ${bindingAdapterPosition}")
            return
        }
        val position = bindingAdapterPosition
        LOG.d(TAG, "play() - START position=$position, seekOnStart=$seekOnStartSec")
        updatePlayStatus(true)
        manager.playAtPosition(position, vv, seekOnStartSec)
    }

    /**
     * Pauses the shared manager, not just this cell's video.
     */
    fun pause() {
        manager.pause()
    }

    /**
     * Drops the video view and resets boundVideoId and the frame flag, so the next bind creates a
     * new view and shows the cover; data and wrappedItem are kept.
     */
    fun release() {
        LOG.d(TAG, "release() - START position=${bindingAdapterPosition}")
        binding.videoContainer.removeAllViews()
        videoView = null
        boundVideoId = null
        hasRenderedVideoFrame = false
        LOG.d(TAG, "release() - END position=${bindingAdapterPosition}")
    }

    companion object {
        private const val TAG = "ShortVideoViewHolder"
    }
}
