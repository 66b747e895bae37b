/*
 * A video view for one slot of a short-video feed, built on the GSY standard player and keyed by
 * mPlayPosition. Playback goes through a per-position manager that PreloadManager supplies.
 * Surface callbacks and onPrepared hand the current Surface to that manager through setDisplay.
 * They then start or resume playback only when PreloadManager reports this position as current and
 * visible, and pause it otherwise. Callers can run prepareVideoForPreload ahead of display and set
 * customSeekOnStart, which is applied once preparation ends; the UI overrides switch the center
 * button and cover with the playback state.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.LayoutShortVideoBinding
import com.cyrelor.feifei.utils.invisible
import com.cyrelor.feifei.utils.onEvent
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.video.manager.PreloadManager
import com.cyrelor.feifei.video.manager.ShortVideoManager
import com.cyrelor.utils.LOG
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge

import moe.codeest.enviews.ENPlayView

private const val TAG = "ShortVideoPlayer"

/**
 * preloadManager is shared by every player in the feed: it supplies this position's manager, the
 * current play position and the visibility flag used to decide whether to start.
 */
class ShortVideoPlayer(
    context: Context,
    private val preloadManager: PreloadManager,
    attrs: AttributeSet? = null,
) : StandardGSYVideoPlayer(context, attrs) {

    /**
     * Assigned in init from the inflated layout; the changeUi overrides dereference it, so they
     * must not run before init binds it.
     */
    private lateinit var centerPlayButton: View
    lateinit var coverImage: ImageView

    /**
     * 这里只记录，不seek，准备好后由seekForCustom处理
     */
    var customSeekOnStart: Long = 0

    /**
     * Only a positive value seeks, and it is cleared afterwards, so a later onPrepared cannot seek
     * again; for example 15000 seeks to 15000 ms and then resets to 0.
     */
    private fun seekForCustom() {
        LOG.d(TAG, "seekForCustom $customSeekOnStart")
        if (customSeekOnStart > 0) {
            seekTo(customSeekOnStart)
            customSeekOnStart = 0
        }
    }

    /**
     * 设置Surface到Manager（用于初始化和复用场景）
     */
    private fun setSurfaceToManagerIfNeeded() {
        // Read here only for the log lines below.
        val currentPlayPosition = preloadManager.getPlayPosition()
        mSurface?.let { surface ->
            if (surface.isValid) {
                LOG.d(
                    TAG,
                    "setSurfaceToManagerIfNeeded - 设置Surface到Manager: position=$mPlayPosition, currentPosition=$currentPlayPosition"
                            + " isPrepared = " + mHadPrepared
                )
                // Goes through the overridden setDisplay, so the Surface reaches this position's
                // manager and not a global one.
                setDisplay(surface)

                // 只有当前视频才开始播放
                if (preloadManager.canPlayAtPosition(mPlayPosition)) {
                    LOG.d(TAG, "setSurfaceToManagerIfNeeded - 是当前视频且可见，开始播放 state = ${mCurrentState} ")
                    // Only a paused player is resumed here; a freshly prepared player is started
                    // from the posted block in onPrepared instead.
                    if (mCurrentState == CURRENT_STATE_PAUSE) {
                        onVideoResume(false)
                    }
                } else {
                    LOG.d(
                        TAG,
                        "setSurfaceToManagerIfNeeded - 不能播放: position=$mPlayPosition, visible=${preloadManager.visible}, currentPlayPosition=$currentPlayPosition"
                    )
                }
            } else {
                LOG.d(
                    TAG,
                    "setSurfaceToManagerIfNeeded - Surface不可用: position=$mPlayPosition, surface=${surface != null}, isValid=${surface.isValid}"
                )
            }
        } ?: run {
            // Reached when mSurface is null, for example before the TextureView has reported a
            // Surface.
            LOG.d(TAG, "setSurfaceToManagerIfNeeded - Surface不可用: position=$mPlayPosition, surface=${mSurface != null}, isValid=${mSurface?.isValid}")
        }
    }

    override fun changeUiToPauseShow() {
        // Paused state shows both the center button and the cover image.
        super.changeUiToPauseShow()
        centerPlayButton.visible()
        coverImage.visible()
    }

    override fun changeUiToPlayingShow() {
        // Playing hides both, so video frames are not covered.
        super.changeUiToPlayingShow()
        centerPlayButton.invisible()
        coverImage.invisible()
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        // Preparing hides only the button and leaves the cover as it was.
        centerPlayButton.invisible()
    }

    /**
     * Each call looks up the manager for mPlayPosition and runs initContext with the application
     * context on it again.
     */
    override fun getGSYVideoManager(): GSYVideoViewBridge = let {
        preloadManager.getPlayerManager(mPlayPosition).apply {
            initContext(this@ShortVideoPlayer.context.applicationContext)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_short_video
    }

    override fun init(context: Context) {
        super.init(context)
        val binding = LayoutShortVideoBinding.bind(
            findViewById<ConstraintLayout>(R.id.video_controller_container)
        )
        // The binding wraps the controller container inside the layout returned by getLayoutId,
        // which super.init inflates.
        centerPlayButton = binding.btnPlay
        coverImage = binding.videoCover

        // 一开始不显示 wifi 提示
        setNeedShowWifiTip(false)

        // 屏蔽横竖屏逻辑
        setLockLand(true)
        // Together with setLockLand and setOnlyRotateLand, this keeps the player out of the base
        // class's orientation handling.
        setRotateViewAuto(false)
        setOnlyRotateLand(true)

        // 监听点击，切换暂停播放
        centerPlayButton.onThrottleClick {
            // clickStartIcon is the base toggle, so the throttled button pauses a playing video
            // and starts or resumes otherwise.
            clickStartIcon()
        }

        // 中间按钮，播放状态
        if (mCurrentState in listOf(-1, CURRENT_STATE_NORMAL, CURRENT_STATE_ERROR, CURRENT_STATE_PAUSE)) {
            // The button shows for the initial -1 state, normal, error and pause, the states in
            // which nothing is playing.
            centerPlayButton.visible()
        }

        // 封面
        if (mCurrentState in listOf(-1, CURRENT_STATE_NORMAL, CURRENT_STATE_ERROR)) {
            // The cover shows only before playback or after an error, not on pause, so a paused
            // frame stays visible.
            coverImage.visible()
        }
    }

    fun isManagerPrepared(): Boolean {
        // mHadPrepared is the base class flag that is set once the manager has reported prepared.
        return mHadPrepared
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        // After the base error handling, the failure is logged and sent as an analytics event with
        // both URLs, what and extra, the state, the tag and the position as strings.
        LOG.e(TAG, "error happened when play $mOriginUrl, position $mPlayPosition, currentState ${currentState}, isPrepared ${isManagerPrepared()} what $what , extra $extra")
        context.onEvent(
            "ShortVideoPlayError", mapOf(
                "origin" to mOriginUrl,
                "url" to mUrl,
                "what" to what.toString(),
                "extra" to extra.toString(),
                "playState" to currentState.toString(), // 当前视频状态
                "playTag" to mPlayTag,
                "playPosition" to mPlayPosition.toString(),
            )
        )
    }

    override fun onPrepared() {
        super.onPrepared()

        // Read only for logging; the decision below re-reads the position inside the posted block.
        val dependPlayPosition = preloadManager.getPlayPosition()
        LOG.d(
            TAG,
            "onPrepared - position=$mPlayPosition, currentPlayPosition=$dependPlayPosition, currentState=$mCurrentState, seekOnStart=$seekOnStart, customSeekOnStart=$customSeekOnStart"
        )
        // 再次检查并设置Surface到Manager
        setSurfaceToManagerIfNeeded()

        // 是当前视频且可见时开始播放，否则暂停
        post {
            // Running in a posted block means the position and visibility are read on a later pass
            // of the message queue, after any scroll or visibility change queued before it.
            val currentPosition = preloadManager.getPlayPosition()
            val canStart = (currentPosition == mPlayPosition) && preloadManager.visible
            val stateIsValid = mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_NORMAL
            LOG.d(
                TAG,
                "onPrepared - 检查结果: position=$mPlayPosition, currentPlayPosition=${preloadManager.getPlayPosition()},  visible=${preloadManager.visible}, stateIsValid=$stateIsValid, currentState=$mCurrentState"
            )
            // Unlike the resume path, this starts through preloadManager.start() and then applies
            // any pending custom seek.
            if (canStart) {
                LOG.d(TAG, "onPrepared - 检查通过，调用preloadManager.start(): position=$mPlayPosition")
                preloadManager.start()
                seekForCustom()
            } else {
                LOG.d(
                    TAG,
                    "onPrepared - 不能播放，暂停播放器: position=$mPlayPosition, visible=${preloadManager.visible}, currentPlayPosition=${preloadManager.getPlayPosition()}"
                )
                // Not current or not visible: the position's manager, if one exists, is told to
                // pause, so a preloaded video stays prepared but silent.
                preloadManager.getPlayerManagerOrNull(mPlayPosition)?.listener()?.onVideoPause()
            }
        }
    }

    override fun onSeekComplete() {
        LOG.d(
            TAG,
            "onSeekComplete - position=$mPlayPosition, seekOnStart=$seekOnStart, currentPosition=$currentPositionWhenPlaying"
        )

        // 只有当前视频才开始播放
        if (preloadManager.canPlayAtPosition(mPlayPosition)) {
            LOG.d(TAG, "onSeekComplete - 是当前视频且可见，开始播放 state = ${mCurrentState} ")
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume(false)
            }
        } else {
            LOG.d(
                TAG,
                "onSeekComplete - 不能播放: position=$mPlayPosition, visible=${preloadManager.visible}, currentPlayPosition=${preloadManager.getPlayPosition()}"
            )
        }
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        val currentPlayPosition = preloadManager.getPlayPosition()
        LOG.d(
            TAG,
            "onSurfaceAvailable - position=$mPlayPosition, surface=${surface != null}, isValid=${surface?.isValid}, currentPlayPosition=$currentPlayPosition"
        )
        // The base class attaches the Surface first; then the cover is hidden and the Surface is
        // handed to the manager.
        coverImage.invisible()
        // Surface已准备好，设置到Manager
        setSurfaceToManagerIfNeeded()
    }

    override fun onSurfaceDestroyed(surface: Surface?): Boolean {
        return super.onSurfaceDestroyed(surface)
    }

    override fun onSurfaceSizeChanged(surface: Surface?, width: Int, height: Int) {
        super.onSurfaceSizeChanged(surface, width, height)
    }


    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Runs on each frame update, so the cover is hidden once frames are drawn.
        coverImage.invisible()
    }

    /**
     * 预加载：提前调用 prepareVideo 准备 Manager
     */
    fun prepareVideoForPreload() {
        // prepareVideo starts the base preparation path for mUrl, so the manager for this position
        // can be ready before the slot becomes current.
        LOG.d(TAG, "prepareVideoForPreload - position=$mPlayPosition, currentState=$mCurrentState, url=${mUrl}")
        // 调用prepareVideo()开始准备Manager
        prepareVideo()
        LOG.d(TAG, "prepareVideoForPreload - prepareVideo()已调用: position=$mPlayPosition")
    }

    /**
     * 重新创建TextureView（如果需要）
     */
    fun recreateTextureViewIfNeeded() {
        // 检查View是否可见且已attachedToWindow
        if (visibility != View.VISIBLE || !isAttachedToWindow) {
            // A hidden or detached view gets no TextureView or Surface work.
            LOG.d(TAG, "recreateTextureViewIfNeeded - View不可见或未attached: position=$mPlayPosition, visibility=$visibility, isAttached=${isAttachedToWindow}")
            return
        }

        // 检查Surface和TextureView是否存在
        val hasValidSurface = mSurface?.isValid == true
        // A TextureView counts only if it is also a child of the container, since it can be set
        // without being attached.
        val hasTextureView = mTextureView != null && mTextureViewContainer.childCount > 0

        LOG.d(
            TAG,
            "recreateTextureViewIfNeeded - position=$mPlayPosition, hasSurface=${hasValidSurface}, hasTextureView=$hasTextureView, currentState=$mCurrentState"
        )

        // Both present means only the manager needs the Surface again, as in a reused view.
        if (hasValidSurface && hasTextureView) {
            // Surface和TextureView都存在，直接设置Surface到Manager
            LOG.d(TAG, "recreateTextureViewIfNeeded - Surface已存在，设置到Manager: position=$mPlayPosition")
            setSurfaceToManagerIfNeeded()
            return
        }

        // TextureView不存在
        if (!hasTextureView) {

            // 检查Manager的准备状态
            val managerPrepared = isManagerPrepared()
            LOG.d(
                TAG,
                "recreateTextureViewIfNeeded - TextureView不存在，检查Manager状态: position=$mPlayPosition, isPrepared=$managerPrepared, currentState=$mCurrentState"
            )

            // Error, completion and other states fall through, so no TextureView is created for
            // them.
            if (managerPrepared || mCurrentState == CURRENT_STATE_PLAYING ||
                mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_PREPAREING ||
                mCurrentState == CURRENT_STATE_NORMAL
            ) {
                // Manager已准备好或正在播放，可以创建TextureView
                LOG.d(
                    TAG,
                    "recreateTextureViewIfNeeded - 创建TextureView: position=$mPlayPosition, isPrepared=$managerPrepared, currentState=$mCurrentState"
                )

                // 在UI线程中延迟添加TextureView
                post {
                    // 再次检查（防止重复创建）
                    if (mTextureView == null || mTextureViewContainer.childCount == 0) {
                        // The check is repeated because several calls can each queue a post before
                        // the first one runs, which would otherwise add more than one TextureView.
                        addTextureView()
                        LOG.d(TAG, "recreateTextureViewIfNeeded - TextureView创建完成: position=$mPlayPosition")
                    }
                }
            } else {
                LOG.d(
                    TAG,
                    "recreateTextureViewIfNeeded - 不满足创建条件，跳过: position=$mPlayPosition, isPrepared=$managerPrepared, currentState=$mCurrentState"
                )
            }
        } else {
            // TextureView存在但Surface为null，等待onSurfaceAvailable被调用
            LOG.d(TAG, "recreateTextureViewIfNeeded - TextureView存在但Surface为null，等待onSurfaceAvailable: position=$mPlayPosition")
        }
    }

    override fun releaseSurface(surface: Surface?) {
        // The manager must be a ShortVideoManager; any other type makes the cast throw
        // ClassCastException.
        LOG.d(TAG, "releaseSurface position=$mPlayPosition ${surface?.isValid == true}")
        getGSYVideoManager().apply {
            (this as ShortVideoManager).releaseSurface(surface)
        }
    }

    override fun releaseVideos() {
        LOG.d(TAG, "releaseVideos position=${mPlayPosition}")
        // Release goes to PreloadManager by position, not to the base class.
        preloadManager.release(mPlayPosition)
    }

    override fun setDisplay(surface: Surface?) {
        LOG.d(TAG, "setDisplay position=${mPlayPosition} hasSurface ${surface != null} valid ${surface?.isValid == true}")
        getGSYVideoManager().apply {
            (this as ShortVideoManager).setDisplay(surface)
        }
    }

    override fun updateStartImage() {
        // The ENPlayView animation lasts 150 ms; playing shows the play state and every other
        // state, including error, shows pause.
        if (mStartButton is ENPlayView) {
            val enPlayView = mStartButton as ENPlayView
            enPlayView.setDuration(150)
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> enPlayView.play()

                CURRENT_STATE_ERROR -> enPlayView.pause()

                else -> enPlayView.pause()
            }
        }
    }

    fun setCoverImage(cover: String?) {
        // A null or blank cover loads nothing and leaves the current image in place.
        if (!cover.isNullOrBlank()) {
            GlideUtil.loadListIconBig(context, cover, coverImage)
        }
    }

}
