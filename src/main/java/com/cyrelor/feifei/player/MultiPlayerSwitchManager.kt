/*
 * Plays a list of video sources through a fixed pool of TXVodPlayer instances: the current item
 * plays, and its neighbours within preloadRange are loaded but held paused, so moving to a
 * neighbour resumes a player that is already prepared instead of starting a new load.
 * playAtPosition is the entry point. It pauses every other player, gets a wrapper from
 * acquirePlayerForPosition (an existing mapping, an idle wrapper, or a recycled one), then either
 * resumes it or starts a load through startPlayback, and finally calls preloadAdjacentVideos.
 * preloadAdjacentVideos frees out-of-range players before it loads the neighbours. The shared
 * state is playerPool, positionToPlayer (list index to wrapper) and currentPosition; a wrapper's
 * position field equals its map key, and -1 marks it as free. Each load installs a listener that
 * updates the wrapper flags and forwards events to playbackListener, and it drops events once the
 * wrapper has been moved to another index.
 */
package com.cyrelor.feifei.player

import android.content.Context
import android.os.Bundle
import com.cyrelor.utils.LOG
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * 实现 List<Vod> 的多 Player 快速切换和预加载
 *
 * 设计原理：
 * 1. 维护多个 TXVodPlayer 实例池
 * 2. 只显示当前播放的视频
 * 3. 使用其他Player预加载相邻视频（±1）
 * 4. 切换时直接切换 Player 的显示状态
 *
 */
class MultiPlayerSwitchManager(
    private val context: Context,
    private val poolSize: Int = DEFAULT_POOL_SIZE, // 播放器池大小
    private val preloadRange: Int = DEFAULT_PRELOAD_RANGE // 预加载范围（±1）
) {

    companion object {
        private const val TAG = "MultiPlayerSwitchManager"
        /**
         * Three players cover the current item plus one item before and one after it when the
         * preload range is 1.
         */
        private const val DEFAULT_POOL_SIZE = 3  // 默认3个播放器
        private const val DEFAULT_PRELOAD_RANGE = 1  // 预加载前1和后1个视频
        /**
         * A loading event that arrives within this many milliseconds of seekTo is not reported as
         * buffering. For example, with a seek at time t, a loading event at t+500 is suppressed
         * and one at t+900 is reported.
         */
        private const val SEEK_BUFFERING_SUPPRESS_MS = 800L
    }

    // 播放器池
    private val playerPool = mutableListOf<PlayerWrapper>()

    // 播放列表
    private val playList = mutableListOf<VideoSource>()

    // 当前播放位置
    internal var currentPosition: Int = -1

    // 播放位置到播放器的映射（线程安全）
    private val positionToPlayer = ConcurrentHashMap<Int, PlayerWrapper>()

    // 回调监听
    var playbackListener: PlaybackListener? = null
    /**
     * Written by seekTo and read by every wrapper's listener. It starts at 0, so nothing is
     * suppressed before the first seek.
     */
    internal var lastSeekTimeMs: Long = 0L

    /**
     * 页面可见性，用于控制播放状态
     */
    var isPageVisible: Boolean = false
        set(value) {
            // The early return stops a repeated assignment of the same value from issuing pause or
            // resume again and firing duplicate onPaused or onPlaying callbacks.
            if (field == value) return
            field = value
            LOG.i(TAG, "页面可见性变化: $value")
            // The field is assigned before resume() runs, because resume() reads isPageVisible and
            // returns early while it is false.
            if (value) {
                resume() // pageVisible=true 会自动resume
            } else {
                pause()
            }
        }

    /**
     * 视频源信息
     */
    data class VideoSource(
        val vid: Int,
        val url: String,
        val position: Int,
        val fileId: String? = null,
        val appId: String? = null,
        val pSign: String? = null,
        val drmToken: String? = null
    )

    /**
     * 播放器包装类
     */
    data class PlayerWrapper(
        val player: TXVodPlayer,
        var position: Int = -1,
        var isPlaying: Boolean = false,
        var isPreloading: Boolean = false,
        var isPrepared: Boolean = false,
        var videoView: TXCloudVideoView? = null,
        var startTime: Float = 0f
    )

    /**
     * 播放回调接口
     */
    interface PlaybackListener {
        /**
         * Sent for preloads as well as for the current item, so receivers that only care about the
         * visible item need to compare the position with getCurrentPosition().
         */
        fun onPlayerReady(position: Int)
        /**
         * For one start this may arrive twice: once directly from playAtPosition or resume, and
         * again from PLAY_EVT_PLAY_BEGIN while the wrapper is flagged as playing.
         */
        fun onPlaying(position: Int)
        fun onPaused(position: Int)
        /**
         * The code is -1 for an invalid position or a caught exception, the nonzero return value
         * of startVodPlay(url), or the negative event code reported by the player.
         */
        fun onError(position: Int, code: Int, message: String)
        /**
         * Both values are player seconds, converted from Float to Long by truncation.
         */
        fun onProgress(position: Int, current: Long, duration: Long)
        fun onPlaybackEnded(position: Int)
        fun onBuffering(position: Int)
        fun onResolutionChange(position: Int, width: Int, height: Int)
    }

    /**
     * Every player is created up front. The pool never grows afterwards, and all later allocation
     * reuses these instances.
     */
    init {
        LOG.i(TAG, "初始化 MultiPlayerSwitchManager: poolSize=$poolSize, preloadRange=$preloadRange")
        initializePlayerPool()
    }

    /**
     * 初始化播放器池
     */
    private fun initializePlayerPool() {
        // A poolSize of zero leaves playerPool empty.
        repeat(poolSize) { index ->
            val player = createPlayer()
            // A new wrapper starts with position -1 and all flags false, which matches the idle
            // test used by acquirePlayerForPosition and preloadPosition.
            val wrapper = PlayerWrapper(player)
            playerPool.add(wrapper)
            LOG.d(TAG, "创建播放器 #$index")
        }
    }

    /**
     * 创建播放器实例
     */
    private fun createPlayer(): TXVodPlayer {
        // Every pool player gets the same configuration, including one shared cache folder under
        // the external cache directory.
        return TXVodPlayer(context).apply {
            // 配置播放器
            val config = TXVodPlayConfig().apply {
                // 启用精准 seek
                setEnableAccurateSeek(true)
                // 设置最大缓存数量
                setMaxCacheItems(3)
                // 设置连接重试次数
                setConnectRetryCount(3)
                setConnectRetryInterval(5)
                // 设置超时时间
                setTimeout(30)
                // 设置缓存路径
                setCacheFolderPath(context.externalCacheDir?.absolutePath + "/txvodcache")
                // 设置播放进度回调间隔（毫秒）
                setProgressInterval(500)
            }
            setConfig(config)
            setRenderMode(1)
            setRenderRotation(0)
            // Every pool player decodes in software.
            enableHardwareDecode(false)
            setMute(false)
            setAudioPlayoutVolume(100)
            setRate(1.0f)
            setMirror(false)
            LOG.d(TAG, "创建新的 TXVodPlayer 实例（硬件解码=false，适配DRM）")
        }
    }

    /**
     * 设置播放列表
     */
    fun setPlayList(sources: List<VideoSource>) {
        // Only the list is replaced. positionToPlayer, the wrapper positions and currentPosition
        // are left as they are, and each source keeps the position it was given.
        playList.clear()
        playList.addAll(sources)
        LOG.i(TAG, "设置播放列表: ${sources.size} 个视频源")
    }

    /**
     * 追加播放列表
     */
    fun appendToPlayList(sources: List<VideoSource>): Int {
        // Appended sources are renumbered to continue the list. For example, with 10 items,
        // appending 3 assigns positions 10, 11 and 12 and returns the new size, 13.
        val baseIndex = playList.size
        val adjustedSources = sources.mapIndexed { index, source ->
            source.copy(position = baseIndex + index)
        }
        playList.addAll(adjustedSources)
        LOG.i(TAG, "追加视频源: ${sources.size} 个，总计: ${playList.size} 个")
        return playList.size
    }

    /**
     * 清空播放列表
     */
    fun clearPlayList() {
        LOG.i(TAG, "清空播放列表")
        // pause() runs before the map is cleared, because it looks up the current wrapper through
        // positionToPlayer to pause it and send onPaused.
        pause()
        positionToPlayer.clear()
        playerPool.forEach { wrapper ->
            try {
                wrapper.player.stopPlay(true)
                // The listener is detached after stopPlay so that late events from the stopped
                // load cannot reach playbackListener.
                wrapper.player.setVodListener(null)
                wrapper.position = -1
                wrapper.isPlaying = false
                wrapper.isPreloading = false
                wrapper.isPrepared = false
                wrapper.videoView = null
            } catch (e: Exception) {
                LOG.e(TAG, "重置播放器失败", e)
            }
        }
        playList.clear()
        currentPosition = -1
        LOG.i(TAG, "播放列表已清空")
    }

    /**
     * 开始播放指定位置
     * @param position 播放位置
     * @param videoView 播放器显示的 View
     * @param startTime
     */
    fun playAtPosition(position: Int, videoView: TXCloudVideoView, startTime: Float = 0f) {
        // The range check runs first because startPlayback indexes playList directly and would
        // throw for an out-of-range position.
        if (position < 0 || position >= playList.size) {
            LOG.e(TAG, "播放位置无效: position=$position, playList.size=${playList.size}")
            playbackListener?.onError(position, -1, "播放位置无效")
            return
        }
        val previousPosition = currentPosition
        // A jump is a move of more than preloadRange+1 items. With a range of 1, going from 5 to 7
        // is a normal move and going from 5 to 8 is a jump. The first play, where previousPosition
        // is -1, is never a jump.
        val isJumpPlay = previousPosition >= 0 &&
            kotlin.math.abs(position - previousPosition) > preloadRange + 1
        if (isJumpPlay) {
            LOG.i(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            LOG.i(
                TAG,
                "🎯 检测到手动跳转: $previousPosition → $position (距离: ${kotlin.math.abs(position - previousPosition)})"
            )
            LOG.i(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        } else {
            LOG.i(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            LOG.i(TAG, "开始播放位置: $position / ${playList.size} (页面可见: $isPageVisible) startTime $startTime")
            LOG.i(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        }
        // 停止所有其他播放器的播放
        stopAllPlayingExcept(position)
        // 为当前位置获取或创建播放器
        val wrapper = acquirePlayerForPosition(position, isJumpPlay)
        // isPrepared is set only by the PREPARED event, so this branch usually means a preload
        // finished earlier and the player is paused on its first frame.
        if (wrapper.isPrepared) {
            LOG.i(
                TAG,
                "📋 播放器已准备好: position=$position, isPlaying=${wrapper.isPlaying}, isPreloading=${wrapper.isPreloading} startTime $startTime"
            )
            // 如果播放器已经在播放中，不需要再做处理
            if (wrapper.isPlaying) {
                // A wrapper that is already playing only gets the new view bound, plus an optional
                // seek.
                LOG.i(TAG, "✅ 播放器已在播放中: position=$position，跳过处理")
                wrapper.videoView = videoView
                wrapper.player.setPlayerView(videoView)
                // A startTime of 0 means no seek, so playback continues from where the player is.
                if (startTime > 0) {
                    LOG.i(TAG, "✅ 播放器已在播放中: position=$position，startTime=$startTime , 跳转中")
                    wrapper.player.seek(startTime) // 同上，跳转到指定时间
                }
            } else {
                LOG.d(TAG, "绑定 VideoView: $videoView")
                wrapper.videoView = videoView
                wrapper.player.setPlayerView(videoView)
                // On a prepared player the seek applies at once. The load path instead defers
                // startTime to the PREPARED event.
                if (startTime > 0) {
                    LOG.i(TAG, "✅ 播放器已在播放中: position=$position，startTime=$startTime , 跳转中")
                    wrapper.player.seek(startTime) // 同上，跳转到指定时间
                }

                LOG.d(TAG, "VideoView 可见性: ${videoView.visibility}, 宽=${videoView.width}, 高=${videoView.height}")

                // 播放器已准备好，只在页面可见时开始播放
                if (isPageVisible) {
                    // A preload starts with setAutoPlay(false), so the prepared player is idle
                    // until this resume. Clearing isPreloading turns it from a neighbour into the
                    // current item.
                    LOG.i(TAG, "▶️  恢复播放（播放器已准备好）: position=$position (wasPreloading=${wrapper.isPreloading})")
                    wrapper.isPreloading = false
                    wrapper.isPlaying = true
                    wrapper.player.resume()
                    playbackListener?.onPlaying(wrapper.position)
                } else {
                    // The wrapper stays prepared. When isPageVisible later becomes true, resume()
                    // finds isPrepared set and isPlaying unset and starts it.
                    LOG.i(TAG, "⏸️  页面不可见，不播放但保持准备状态: position=$position")
                    wrapper.isPreloading = false
                    wrapper.isPlaying = false
                    // 触发暂停回调，通知 UI 更新
                    playbackListener?.onPaused(position)
                }
            }
            // currentPosition changes only after acquirePlayerForPosition, because that method and
            // findPlayerToRecycle use the previous value to decide which wrapper to protect or
            // reuse.
            currentPosition = position
        } else {
            // 播放器未准备好，需要加载
            // 只有在页面可见时才播放，否则只准备不播放
            LOG.i(TAG, "🔄 开始新的播放: position=$position (isPrepared=${wrapper.isPrepared}, isPlaying=${wrapper.isPlaying}, 页面可见: $isPageVisible)")
            wrapper.videoView = videoView
            wrapper.player.setPlayerView(videoView)
            // autoPlay follows page visibility, so an invisible page loads the item without
            // playing it. startTime is stored on the wrapper and applied when the player reports
            // PREPARED.
            startPlayback(wrapper, position, isPageVisible, startTime)
            // Updating currentPosition before preloadAdjacentVideos lets the cleanup and recycle
            // steps there treat the new item as protected.
            currentPosition = position
        }
        // 预加载相邻视频
        preloadAdjacentVideos(position)
    }

    /**
     * 为指定位置获取播放器
     * @param position 目标播放位置
     * @param isManualSeek 是否是手动跳转（影响播放器回收策略）
     */
    private fun acquirePlayerForPosition(position: Int, isManualSeek: Boolean = false): PlayerWrapper {
        // Candidates are tried in order: the wrapper already mapped to this index, an idle
        // wrapper, the previous current wrapper on a manual jump, the choice of
        // findPlayerToRecycle, and finally the first pool entry. Every path returns a wrapper
        // whose position and map entry both equal the requested index.
        LOG.d(TAG, "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        LOG.d(TAG, "为位置 $position 分配播放器 (手动跳转=$isManualSeek)")

        // 检查是否已有播放器在播放这个位置
        positionToPlayer[position]?.let {
            // A hit here keeps that wrapper's load and flags, which is how a preloaded neighbour
            // becomes the current item without reloading.
            LOG.d(TAG, "✅ 复用位置 $position 的现有播放器")
            return it
        }

        // 查找空闲播放器
        LOG.d(TAG, "播放器池状态:")
        playerPool.forEachIndexed { index, wrapper ->
            LOG.d(
                TAG,
                "  #$index: pos=${wrapper.position}, playing=${wrapper.isPlaying}, preloading=${wrapper.isPreloading}, prepared=${wrapper.isPrepared}"
            )
        }
        // A wrapper is idle only when it is unassigned and flagged as neither playing nor
        // preloading. A prepared-but-paused neighbour is never idle.
        playerPool.firstOrNull {
            it.position == -1 && !it.isPlaying && !it.isPreloading
        }?.let { wrapper ->
            LOG.d(TAG, "✅ 为位置 $position 分配空闲播放器")
            wrapper.position = position
            positionToPlayer[position] = wrapper
            return wrapper
        }

        // 需要重用最远的播放器
        LOG.w(TAG, "⚠️ 没有空闲播放器，需要回收")

        // 🎯 手动跳转特殊处理：优先复用当前正在播放的播放器
        if (isManualSeek && currentPosition >= 0) {
            // currentPosition still holds the previous index at this point. Its wrapper is taken
            // only if its isPlaying flag is still set.
            val currentPlayer = positionToPlayer[currentPosition]
            if (currentPlayer != null && currentPlayer.isPlaying) {
                LOG.i(TAG, "🎯 手动跳转：复用当前位置 $currentPosition 的播放器用于位置 $position")
                // 停止当前播放但保留播放器实例
                releasePlayer(currentPlayer)
                currentPlayer.position = position
                positionToPlayer[position] = currentPlayer
                return currentPlayer
            }
        }

        // This can return null when every mapped wrapper sits at currentPosition, or when nothing
        // is mapped at all.
        val wrapperToRecycle = findPlayerToRecycle(position, isManualSeek)

        if (wrapperToRecycle != null) {
            LOG.w(TAG, "回收位置 ${wrapperToRecycle.position} 的播放器用于位置 $position")

            // 释放旧位置的播放器
            releasePlayer(wrapperToRecycle)

            // 重新分配给新位置
            wrapperToRecycle.position = position
            positionToPlayer[position] = wrapperToRecycle
            return wrapperToRecycle
        }

        // 兜底：使用第一个播放器
        val fallbackWrapper = playerPool.first()
        // The last resort stops whatever the first pool player is doing, which may be a neighbour
        // preload, so the requested index always gets a player.
        LOG.e(TAG, "兜底回收播放器: 原 position=${fallbackWrapper.position}，用于位置 $position")
        releasePlayer(fallbackWrapper)
        fallbackWrapper.position = position
        positionToPlayer[position] = fallbackWrapper
        return fallbackWrapper
    }

    /**
     * 查找要回收的播放器（智能策略）
     * @param targetPosition 目标位置
     * @param isManualSeek 是否是手动跳转
     */
    private fun findPlayerToRecycle(targetPosition: Int, isManualSeek: Boolean): PlayerWrapper? {
        // 🎯 手动跳转：优先回收不在预加载范围内的播放器
        if (isManualSeek) {
            // 计算预加载范围（目标位置的前后range个）
            val preloadRangePositions = (targetPosition - preloadRange)..(targetPosition + preloadRange)

            // 优先找到一个已预加载但不在目标范围附近的播放器
            val nonRelevantPlayer = positionToPlayer.values
                .filter {
                    // Only finished preloads outside the target's neighbourhood qualify, and the
                    // farthest one wins. For example, with target 20, range 1, current 5, and
                    // preloads at 4 and 6, the protected range is 19..21 and 4 is chosen because
                    // it is 16 away against 14. If neither manual pass finds anything, the default
                    // below takes the farthest wrapper that is not at currentPosition, whatever
                    // its state.
                    it.isPreloading && it.isPrepared &&
                    it.position !in preloadRangePositions &&
                    it.position != currentPosition  // 不回收当前播放的
                }
                .sortedByDescending {
                    // 按距离目标位置的远近排序（越远越优先回收）
                    kotlin.math.abs(it.position - targetPosition)
                }
                .firstOrNull()

            if (nonRelevantPlayer != null) {
                LOG.i(TAG, "🎯 智能回收：回收已预加载的位置 ${nonRelevantPlayer.position}（不在目标位置 $targetPosition 的相邻范围）")
                return nonRelevantPlayer
            }

            // 找不到预加载的，就回收距离目标位置最远的非播放播放器
            val farthestPlayer = positionToPlayer.values
                .filter {
                    // This second pass also accepts wrappers that are still loading or prepared,
                    // and it skips only those flagged as playing or sitting at the current index.
                    !it.isPlaying && it.position != currentPosition
                }
                .maxByOrNull {
                    kotlin.math.abs(it.position - targetPosition)
                }

            if (farthestPlayer != null) {
                LOG.i(TAG, "🎯 智能回收：回收最远的非播放位置 ${farthestPlayer.position}")
                return farthestPlayer
            }
        }

        // 默认策略：回收距离目标位置最远的
        return positionToPlayer.values
            .filter { it.position != currentPosition }
            .maxByOrNull { kotlin.math.abs(it.position - targetPosition) }
    }

    /**
     * 释放播放器
     */
    private fun releasePlayer(wrapper: PlayerWrapper) {
        // The order matters: the index is captured, the wrapper is marked free, playback is
        // stopped, the map entry is dropped, and the flags are reset. Afterwards the wrapper
        // passes the idle test. If a player call throws, position is already -1 but the steps
        // after the throw are skipped.
        try {
            LOG.d(TAG, "释放播放器: position=${wrapper.position}, isPlaying=${wrapper.isPlaying}")
            // The old index is captured here because position is overwritten on the next line and
            // the map removal needs the old key.
            val oldPosition = wrapper.position

            // 先标记为空闲，防止异步回调继续按旧位置使用这个播放器
            wrapper.position = -1  // 立即标记为空闲

            if (wrapper.isPlaying) {
                wrapper.player.pause()
                wrapper.isPlaying = false
            }
            wrapper.player.stopPlay(true)

            // 从映射中移除
            positionToPlayer.remove(oldPosition)

            // isPlaying is cleared again because the pause branch above runs only for wrappers
            // that were flagged as playing.
            wrapper.isPlaying = false
            wrapper.isPreloading = false
            wrapper.isPrepared = false
            wrapper.videoView = null
            LOG.d(TAG, "✅ 播放器已释放并重置 (oldPosition=$oldPosition)")
        } catch (e: Exception) {
            LOG.e(TAG, "释放播放器失败", e)
        }
    }

    /**
     * 预加载相邻视频
     */
    private fun preloadAdjacentVideos(position: Int) {
        // Out-of-range mappings are freed first, then each neighbour is loaded paused, with later
        // items tried before earlier ones so the next item gets first claim on a free player.
        LOG.d(TAG, "开始预加载相邻视频: currentPosition=$position, range=$preloadRange")

        // 计算预加载范围
        val startPosition = maxOf(0, position - preloadRange)
        // The range is clamped to the list. For example, position 0 with range 1 in a list of 5
        // gives 0..1, and position 4 gives 3..4.
        val endPosition = minOf(playList.size - 1, position + preloadRange)

        // This local IntRange shadows the Int property. The loops below use this.preloadRange to
        // reach the Int.
        val preloadRange = startPosition..endPosition
        LOG.d(TAG, "预加载范围: [$startPosition, $endPosition] (列表大小: ${playList.size})")

        // 需要预加载的位置列表
        val positionsToPreload = mutableListOf<Int>()
        // 先加入后面的位置，再加入前面的位置
        for (i in 1..this.preloadRange) {
            // For example, with position 4, range 1 and size 5, the first loop adds nothing and
            // the second adds 3.
            if (position + i < playList.size) {
                positionsToPreload.add(position + i)
            }
        }

        for (i in 1..this.preloadRange) {
            if (position - i >= 0) {
                positionsToPreload.add(position - i)
            }
        }

        // Cleanup must run before the preloads. Otherwise wrappers still mapped outside the range
        // would not be idle, and preloadPosition would have to recycle them one at a time.
        LOG.d(TAG, "需要预加载的位置: $positionsToPreload")

        // 先清理不在范围内的播放器
        cleanUpOutOfRangePlayers(preloadRange, position)

        // 预加载每个位置
        positionsToPreload.forEach { targetPosition ->
            preloadPosition(targetPosition, preloadRange)
        }

        LOG.d(TAG, "预加载完成")
    }

    /**
     * 清理不在预加载范围内的播放器
     * ⚠️ 关键：这个方法必须在预加载前调用！
     */
    private fun cleanUpOutOfRangePlayers(preloadRange: IntRange, centerPosition: Int) {
        // filter copies the matching entries into a new map, so releasePlayer can remove keys from
        // positionToPlayer while this loop runs over the copy. For example, with center 7 and
        // range 6..8, a mapping at 5 is released while 6, 7 and 8 are kept.
        val playersToRelease = positionToPlayer.filter { (pos, _) ->
            // 跳过当前播放的位置
            pos != centerPosition &&
            // 只回收不在预加载范围内的播放器
            pos !in preloadRange
        }

        if (playersToRelease.isNotEmpty()) {
            LOG.i(TAG, "🧹 强制清理不在范围内的播放器: ${playersToRelease.keys}")
            LOG.i(TAG, "   中心点: $centerPosition, 保护范围: $preloadRange")
            playersToRelease.forEach { (pos, wrapper) ->
                LOG.d(TAG, "  ♻️  回收位置 $pos (isPlaying=${wrapper.isPlaying}, isPreloading=${wrapper.isPreloading}, isPrepared=${wrapper.isPrepared})")
                releasePlayer(wrapper)
            }
        } else {
            LOG.d(TAG, "✅ 无需清理播放器，所有活跃播放器都在有效范围内")
        }
    }

    /**
     * 预加载指定位置（不立即播放，只是加载到内存）
     */
    private fun preloadPosition(position: Int, range: IntRange) {
        // 检查是否已经预加载
        positionToPlayer[position]?.let { existingWrapper ->
            if (!existingWrapper.isPrepared && !existingWrapper.isPreloading && !existingWrapper.isPlaying) {
            // An entry that exists with no flags set has been mapped but is not loading, so it is
            // loaded in place rather than taking another player.
            LOG.d(TAG, "📌 位置 $position 已有播放器，复用进行预加载 (isPrepared=${existingWrapper.isPrepared}, isPreloading=${existingWrapper.isPreloading}, isPlaying=${existingWrapper.isPlaying})")
            // 复用已有播放器进行预加载
            playList.getOrNull(position) ?: return
            // A preload records no view. playAtPosition binds the real view when the item becomes
            // current.
            existingWrapper.videoView = null
            startPlayback(existingWrapper, position, false)
            } else {
                // A wrapper that is prepared, loading or playing is left untouched, so a paused
                // neighbour keeps its state.
                LOG.d(TAG, "✅ 位置 $position 已加载，跳过预加载")
            }
            return
        }

        // 查找空闲播放器进行预加载
        val idleWrapper = playerPool.firstOrNull {
            // This is the same idle test as in acquirePlayerForPosition, so wrappers freed by the
            // cleanup step qualify here.
            it.position == -1 && !it.isPlaying && !it.isPreloading
        }

        LOG.d(TAG, "查找空闲播放器: found=${idleWrapper != null}")
        LOG.d(TAG, "播放器池状态: 总数=${playerPool.size}, 空闲=${playerPool.count { it.position == -1 }}, 活跃=${positionToPlayer.size}")

        // Recycling is the fallback only when no wrapper is idle, for example when the pool is
        // smaller than the number of positions to preload.
        val targetWrapper = idleWrapper ?: run {
            // 没有空闲播放器，只回收不在预加载范围内的
            LOG.w(TAG, "⚠️  没有空闲播放器，尝试强制回收不在范围内的播放器")
            LOG.w(TAG, "   目标位置: $position, 保护范围: $range, 中心点: $currentPosition")
            LOG.w(TAG, "   当前活跃播放器: ${positionToPlayer.keys.sorted()}")

            // Only wrappers outside the protected range and away from the current index qualify,
            // and the one farthest from currentPosition is taken.
            val wrapperToRecycle = positionToPlayer.values
                .filter {
                    it.position != currentPosition && it.position !in range
                }
                .sortedByDescending { kotlin.math.abs(it.position - currentPosition) }  // 回收最远的
                .firstOrNull()

            // When every mapped wrapper is protected, this neighbour is simply not preloaded. The
            // current playback and the other preloads are unaffected.
            if (wrapperToRecycle == null) {
                LOG.e(TAG, "❌ 无法为位置 $position 分配播放器（所有播放器都在保护范围内）")
                LOG.e(TAG, "   中心点: $currentPosition, 保护范围: $range")
                LOG.e(TAG, "   活跃播放器: ${positionToPlayer.keys.sorted()}")
                return
            }

            LOG.i(TAG, "♻️  强制回收位置 ${wrapperToRecycle.position} 的播放器 → 用于预加载位置 $position")
            LOG.d(TAG, "   被回收播放器状态: isPlaying=${wrapperToRecycle.isPlaying}, isPreloading=${wrapperToRecycle.isPreloading}, isPrepared=${wrapperToRecycle.isPrepared}")

            releasePlayer(wrapperToRecycle)
            wrapperToRecycle
        }

        LOG.d(TAG, "⏬ 开始预加载位置 $position")
        // The index is assigned before startPlayback because the listener installed there drops
        // every event whose wrapper position differs from the index it captured.
        targetWrapper.position = position
        positionToPlayer[position] = targetWrapper
        targetWrapper.videoView = null
        // Preloads pass autoPlay false and the default startTime of 0, so the PREPARED handler
        // does no seek.
        startPlayback(targetWrapper, position, false)
    }

    /**
     * 开始播放或预加载
     *
     * @param wrapper 播放器包装器
     * @param position 播放位置
     * @param autoPlay 是否自动播放 (true=播放, false=仅预加载)
     */
    private fun startPlayback(
        wrapper: PlayerWrapper,
        position: Int,
        autoPlay: Boolean,
        startTime: Float = 0f
    ) {
        // Precondition: position must index playList. Every caller checks the bounds first, and
        // this line would throw otherwise.
        val source = playList[position]

        // The listener is installed before the load starts, so the PREPARED event of this load is
        // handled with the startTime stored here.
        wrapper.startTime = startTime
        // 设置监听器
        setupPlayerListener(wrapper, position)

        // The try covers appId.toInt() as well as the player calls. A non-numeric appId is
        // reported through onError with code -1 instead of propagating.
        try {
            // 设置自动播放
            wrapper.player.setAutoPlay(autoPlay)

            // The flags are set before the start call. A preload keeps isPreloading true after
            // PREPARED until playAtPosition promotes it, which is what isPreloaded checks.
            if (autoPlay) {
                LOG.i(TAG, "▶️  播放位置 $position: ${source.url}, startTime=$startTime")
                wrapper.isPlaying = true
                wrapper.isPreloading = false
            } else {
                LOG.i(TAG, "⏬ 预加载位置 $position: ${source.url}")
                wrapper.isPlaying = false
                wrapper.isPreloading = true
            }

            // 选择播放方式：优先使用 FileId 方式（需要 DRM 时）
            if (!source.fileId.isNullOrBlank() && !source.appId.isNullOrBlank()) {
                // The FileId path needs both fileId and appId to be non-blank. With only one of
                // them the URL path is used, and a null pSign is sent as an empty string.
                LOG.d(TAG, "使用 FileId 方式播放（TXPlayInfoParams） autoPlay $autoPlay")
                LOG.d(TAG, "  AppId: ${source.appId}")
                LOG.d(TAG, "  FileId: ${source.fileId}")
                // 签名不写入日志，只记录是否存在
                LOG.d(TAG, "  PSign: ${if (source.pSign == null) "null" else "***"}")
                // 使用 TXPlayInfoParams 方式（支持 DRM）
                val playInfo = TXPlayInfoParams(
                    source.appId.toInt(),  // appId
                    source.fileId,         // fileId
                    source.pSign ?: ""     // psign
                )
                // The return value of this overload is not read. Failures on this path are
                // reported only through negative player events.
                wrapper.player.startVodPlay(playInfo)
                LOG.d(TAG, "✅ startVodPlay(TXPlayInfoParams) 调用成功")
            } else {
                LOG.d(TAG, "使用 URL 方式播放")
                // 使用普通 URL 方式
                source.drmToken?.let{
                    // A non-blank token is set before startVodPlay(url) so that this load uses it.
                    // A null or blank token skips the call.
                    if (it.isNotBlank()){
                        wrapper.player.setToken(source.drmToken) // 先设，再放
                    }
                }
                val result = wrapper.player.startVodPlay(source.url)
                // Zero is treated as success. Any other value goes to onError as the code, with
                // the wrapper flags left as set above.
                if (result == 0) {
                    LOG.d(TAG, "✅ startVodPlay(URL) 返回成功")
                } else {
                    LOG.e(TAG, "❌ startVodPlay(URL) 失败，返回码: $result")
                    playbackListener?.onError(position, result, "播放启动失败")
                }
            }
        } catch (e: Exception) {
            LOG.e(TAG, "播放或预加载失败: position=$position", e)
            playbackListener?.onError(position, -1, "播放异常: ${e.message}")
        }
    }

    /**
     * 停止所有播放器（除了指定位置）
     * @param exceptPosition 保持播放的位置
     */
    private fun stopAllPlayingExcept(exceptPosition: Int) {
        // Two passes run: the mapped wrappers, then the whole pool against each player's own
        // isPlaying. Players are paused rather than stopped, so they keep their loaded media and
        // prepared state and can be resumed later.
        LOG.d(TAG, "停止所有播放器，除了位置: $exceptPosition")
        LOG.d(TAG, "当前追踪的播放器: ${positionToPlayer.keys}")

        // 第一步：按 positionToPlayer 映射停止（确保正确追踪的播放器都被停止）
        // 使用 pause() 而不是 stopPlay()，这样 Surface 保持不破坏，最后一帧保留显示
        positionToPlayer.values.forEach { wrapper ->
            if (wrapper.position != exceptPosition) {
                // Autoplay is switched off along with pause so that a wrapper still loading is
                // held back as well. isPrepared and isPreloading are left unchanged.
                try {
                    LOG.d(TAG, "暂停播放位置: ${wrapper.position} (保留最后一帧)")
                    wrapper.player.setAutoPlay(false)
                    wrapper.player.pause()
                    wrapper.isPlaying = false
                } catch (e: Exception) {
                    LOG.e(TAG, "暂停播放失败: position=${wrapper.position}", e)
                }
            }
        }

        // 第二步：检查整个 playerPool，防止有播放器未被或错误追踪
        // 即使播放器没被 positionToPlayer 追踪，也要停止
        LOG.d(TAG, "检查播放器池状态: poolSize=${playerPool.size}")
        // This pass catches any player that is really playing and either sits at another index or
        // is not in the map, so only the excepted, tracked player can keep playing.
        playerPool.forEachIndexed { index, wrapper ->
            try {
                // The player's own state is read here, not the wrapper flag, so a mismatch between
                // the two is still caught.
                val actuallyPlaying = wrapper.player.isPlaying
                LOG.d(TAG, "  播放器 #$index: position=${wrapper.position}, isPlaying=${wrapper.isPlaying}, actuallyPlaying=$actuallyPlaying, inMap=${positionToPlayer.values.contains(wrapper)}")

                // 如果播放器显示正在播放但未被正确追踪，强制停止
                if (actuallyPlaying && (wrapper.position != exceptPosition || !positionToPlayer.values.contains(wrapper))) {
                    LOG.w(TAG, "  ⚠️ 发现未正确追踪的播放器 #$index (position=${wrapper.position})，强制停止")
                    wrapper.player.setAutoPlay(false)
                    wrapper.player.pause()
                    wrapper.isPlaying = false
                }
            } catch (e: Exception) {
                LOG.e(TAG, "检查播放器 #$index 失败", e)
            }
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        // Only the current wrapper is paused, and only when it is flagged as playing, so a second
        // call sends no second onPaused.
        if (currentPosition >= 0) {
            positionToPlayer[currentPosition]?.let { wrapper ->
                if (wrapper.isPlaying) {
                    wrapper.player.pause()
                    wrapper.isPlaying = false
                    LOG.d(TAG, "暂停播放: position=$currentPosition")
                    // 触发暂停回调
                    playbackListener?.onPaused(currentPosition)
                }
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resume() {
        // Nothing resumes while the page is hidden. The isPageVisible setter calls this again once
        // the page becomes visible.
        if (!isPageVisible) {
            LOG.w(TAG, "⏸️  页面不可见，无法恢复播放")
            return
        }
        if (currentPosition >= 0) {
            positionToPlayer[currentPosition]?.let { wrapper ->
            LOG.d(TAG, "wrapper status isPlayer ${wrapper.isPlaying}, isPrepared ${wrapper.isPrepared}, hasVideoView ${wrapper.videoView != null}, position ${wrapper.position}")
                // A wrapper that is still loading is not resumed here. A load started with
                // autoPlay true begins by itself once it is prepared.
                if (wrapper.isPrepared && !wrapper.isPlaying) {
                    wrapper.player.resume()
                    wrapper.isPlaying = true
                    LOG.d(TAG, "恢复播放: position=$currentPosition")
                    // 触发播放中回调
                    playbackListener?.onPlaying(currentPosition)
                }
            }
        }
    }

    /**
     * 播放下一个
     */
    fun playNext(videoView: TXCloudVideoView): Boolean {
        // From currentPosition -1 this plays index 0. It returns false at the end of the list
        // without touching playback.
        val nextPosition = currentPosition + 1
        if (nextPosition < playList.size) {
            playAtPosition(nextPosition, videoView)
            return true
        }
        LOG.w(TAG, "已经是最后一个视频")
        return false
    }

    /**
     * 播放上一个
     */
    fun playPrevious(videoView: TXCloudVideoView): Boolean {
        // At index 0 the target is -1, so it returns false and playback is unchanged.
        val prevPosition = currentPosition - 1
        if (prevPosition >= 0) {
            playAtPosition(prevPosition, videoView)
            return true
        }
        LOG.w(TAG, "已经是第一个视频")
        return false
    }

    /**
     * 设置播放器事件监听，把播放状态同步到包装类并回调给外部
     */
    private fun setupPlayerListener(wrapper: PlayerWrapper, position: Int) {
        // Each call replaces the player's previous listener and captures the index, which is why
        // remapCurrentPlaybackPosition calls this again after changing a wrapper's index.
        wrapper.player.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                // 播放器已被回收用于其他位置时，忽略旧位置的事件
                if (wrapper.position != position) return
                when (event) {
                    // PREPARED marks the wrapper ready and applies any stored startTime.
                    // onPlayerReady fires for preloads too.
                    TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                        wrapper.isPrepared = true
                        if (wrapper.startTime > 0f) {
                            wrapper.player.seek(wrapper.startTime)
                        }
                        playbackListener?.onPlayerReady(position)
                    }
                    // A preloaded player that reports begin is not forwarded, because its
                    // isPlaying flag is false.
                    TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                        if (wrapper.isPlaying) {
                            playbackListener?.onPlaying(position)
                        }
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                        // Float seconds are truncated, so 12.7 becomes 12. A missing Bundle gives
                        // 0 for both values.
                        val current = param?.getFloat(TXLiveConstants.EVT_PLAY_PROGRESS)?.toLong() ?: 0L
                        val duration = param?.getFloat(TXLiveConstants.EVT_PLAY_DURATION)?.toLong() ?: 0L
                        playbackListener?.onProgress(position, current, duration)
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                        // seek 后短时间内的缓冲不上报
                        if (System.currentTimeMillis() - lastSeekTimeMs > SEEK_BUFFERING_SUPPRESS_MS) {
                            playbackListener?.onBuffering(position)
                        }
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_END -> {
                        // Only isPlaying is cleared at the end. isPrepared stays set, so resume()
                        // can call the player's resume again for this item.
                        wrapper.isPlaying = false
                        playbackListener?.onPlaybackEnded(position)
                    }
                    TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {
                        // The two event parameters are forwarded as width and height, with 0 when
                        // the Bundle is missing.
                        playbackListener?.onResolutionChange(
                            position,
                            param?.getInt(TXLiveConstants.EVT_PARAM1) ?: 0,
                            param?.getInt(TXLiveConstants.EVT_PARAM2) ?: 0
                        )
                    }
                    else -> if (event < 0) {
                        // Any negative event not matched above is forwarded as an error, with an
                        // empty message when no description is present.
                        playbackListener?.onError(position, event, param?.getString(TXLiveConstants.EVT_DESCRIPTION) ?: "")
                    }
                }
            }

            // Network status events are ignored.
            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
            }
        })
    }

    /**
     * 获取当前播放列表大小
     */
    fun getPlayListSize(): Int = playList.size

    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Int = currentPosition

    /**
     * 获取当前播放时间（秒）
     */
    fun getCurrentPlaybackTime(): Float {
        // This returns 0 when nothing is current or no wrapper is mapped at the current index.
        return if (currentPosition >= 0) {
            positionToPlayer[currentPosition]?.player?.currentPlaybackTime ?: 0f
        } else 0f
    }

    /**
     * 获取总时长（秒）
     */
    fun getDuration(): Float {
        return if (currentPosition >= 0) {
            // Like the playback time, this returns 0 when there is no current wrapper.
            positionToPlayer[currentPosition]?.player?.duration ?: 0f
        } else 0f
    }

    /**
     * 检查是否在播放
     */
    fun isPlaying(): Boolean {
        // This reads the wrapper flag, not the player's own state.
        return currentPosition >= 0 && positionToPlayer[currentPosition]?.isPlaying == true
    }

    /**
     * 检查位置是否已预加载
     */
    fun isPreloaded(position: Int): Boolean {
        // True only for a finished preload that has not been promoted. Once playAtPosition makes
        // the item current, isPreloading is false and this returns false even though the player is
        // ready.
        return positionToPlayer[position]?.let { wrapper ->
            wrapper.isPrepared && wrapper.isPreloading
        } ?: false
    }

    /**
     * 获取预加载状态信息
     */
    fun getPreloadStatus(): String {
        // These are the same criteria as isPreloaded, applied to every mapped index, and the
        // result is sorted for display.
        val preloadedPositions = positionToPlayer.filter { (_, wrapper) ->
            wrapper.isPrepared && wrapper.isPreloading
        }.keys

        return "已预加载位置: ${preloadedPositions.sorted()}"
    }

    /**
     * 设置播放速度
     */
    fun setPlaybackSpeed(speed: Float) {
        // Only the current player's rate changes. The other pool players keep whatever rate they
        // already have.
        if (currentPosition >= 0) {
            positionToPlayer[currentPosition]?.let {
                it.player.setRate(speed)
                LOG.d(TAG, "设置播放速度: $speed")
            }
        }
    }

    /**
     * The timestamp is recorded before the seek, so the loading events it triggers fall inside the
     * suppression window.
     */
    fun seekTo(progress: Float) {
        if (currentPosition >= 0) {
            positionToPlayer[currentPosition]?.let {
                lastSeekTimeMs = System.currentTimeMillis()
                it.player.seek(progress)
                LOG.d(TAG, "跳转到: ${progress} 秒")
            }
        }
    }

    /**
     * The current wrapper is moved to a new list index while its playback keeps running. For
     * example, with current 5 remapped to 7, any other wrapper at 7 is released, the wrapper is
     * rekeyed to 7, and its listener is re-registered so events for 7 pass the guard. Other
     * wrappers keep their old keys.
     */
    fun remapCurrentPlaybackPosition(newPosition: Int): Boolean {
        if (newPosition < 0 || newPosition >= playList.size) {
            return false
        }

        val previousPosition = currentPosition
        if (previousPosition < 0) {
            return false
        }

        if (newPosition == previousPosition) {
            return true
        }

        val wrapper = positionToPlayer[previousPosition] ?: return false
        val existing = positionToPlayer[newPosition]
        // The comparison is by identity. A different wrapper at the target index is released, and
        // the moving wrapper is never released.
        if (existing != null && existing !== wrapper) {
            releasePlayer(existing)
        }

        // The old key is removed before the new one is added, so the wrapper never appears under
        // two indices.
        positionToPlayer.remove(previousPosition)
        wrapper.position = newPosition
        positionToPlayer[newPosition] = wrapper
        // Without a new listener, every event would be dropped, because the old listener compares
        // against the previous index.
        setupPlayerListener(wrapper, newPosition)
        currentPosition = newPosition

        LOG.d(TAG, "Remapped active playback position: $previousPosition -> $newPosition")
        return true
    }

    /**
     * activeCount comes from the map, while the other counts come from pool flags. A wrapper can
     * be counted both as prepared and as playing or preloading.
     */
    fun getManagerStatus(): String {
        val activeCount = positionToPlayer.size
        val playingCount = playerPool.count { it.isPlaying }
        val preloadingCount = playerPool.count { it.isPreloading }
        val preparedCount = playerPool.count { it.isPrepared }
        val idleCount = playerPool.count { it.position == -1 }

        return """
            |MultiPlayerSwitchManager Status:
            |  - 当前位置: $currentPosition / ${playList.size}
            |  - 活跃播放器: $activeCount
            |  - 正在播放: $playingCount
            |  - 正在预加载: $preloadingCount
            |  - 已准备完成: $preparedCount
            |  - 空闲播放器: $idleCount
            |  - ${getPreloadStatus()}
        """.trimMargin()
    }

    /**
     * Returns the playing state after the toggle. It is false on every refusal: no current item,
     * no wrapper, not yet prepared, or page hidden.
     */
    fun togglePlay(): Boolean {
        if (currentPosition < 0) {
            LOG.w(TAG, "没有当前播放位置，无法切换")
            return false
        }

        val wrapper = positionToPlayer[currentPosition] ?: run {
            LOG.w(TAG, "当前位置没有播放器，无法切换")
            return false
        }

        // Toggling before PREPARED is refused, because resume() would not start a player that is
        // still loading.
        if (!wrapper.isPrepared) {
            LOG.w(TAG, "播放器未准备好，无法操作: position=$currentPosition")
            return false
        }

        return if (wrapper.isPlaying) {
            pause()
            false
        } else {
            // 页面不可见时，不允许切换到播放状态
            if (!isPageVisible) {
                LOG.w(TAG, "⏸️  页面不可见，无法恢复播放")
                false
            } else {
                // The checks above guarantee that resume() will start the player here, so true
                // matches the new state.
                resume()
                true
            }
        }
    }

    /**
     * 释放所有资源
     */
    fun destroy() {
        // Every player is stopped and detached and the pool is cleared, so the manager holds no
        // players afterwards and never creates new ones.
        LOG.i(TAG, "销毁 MultiPlayerSwitchManager")
        positionToPlayer.clear()
        playerPool.forEach { wrapper ->
            try {
                wrapper.player.stopPlay(true)
                wrapper.player.setVodListener(null)
            } catch (e: Exception) {
                LOG.e(TAG, "销毁播放器失败", e)
            }
        }
        playerPool.clear()
        playList.clear()
        currentPosition = -1
        // The callback reference is cleared last, so no further callbacks reach the caller after
        // destroy.
        playbackListener = null
        LOG.i(TAG, "MultiPlayerSwitchManager 已销毁")
    }
}
