/*
 * Receives VOD player events for one PlayerWrapper and turns them into flag changes on the wrapper
 * and callbacks on the manager's playbackListener. Each listener is bound to expectedPosition.
 * Events that arrive after release, when the position is negative, are dropped, and a prepared
 * event is acted on only while the wrapper still holds that position. On prepare, it applies any
 * pending startTime seek and resumes playback only for the manager's current, visible position.
 * Buffering reports are suppressed shortly after a seek, based on manager.lastSeekTimeMs.
 */
package com.cyrelor.feifei.player

import android.os.Bundle
import com.cyrelor.feifei.player.MultiPlayerSwitchManager.PlayerWrapper
import com.cyrelor.utils.LOG
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer

class PlayerEventListener(
    private val wrapper: PlayerWrapper,
    private val expectedPosition: Int,
    private val manager: MultiPlayerSwitchManager
) : ITXVodPlayListener {
    
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        val actualPosition = wrapper.position
        // 播放器已释放时 position 为负数，忽略事件
        if (actualPosition < 0) {
            LOG.w(
                "MultiPlayerSwitchManager",
                "⚠️ 收到事件 $event，但播放器已释放 (position=$actualPosition)，忽略"
            )
            return
        }

        // 校验事件位置是否与期望一致（用于调试）
        if (actualPosition != expectedPosition) {
            LOG.w(
                "MultiPlayerSwitchManager",
                "⚠️ 位置不匹配: 期望=$expectedPosition, 实际=$actualPosition, 事件=$event"
            )
        }
        
        when (event) {
            // 播放器准备就绪
            2013 -> {
                LOG.d(
                    "MultiPlayerSwitchManager",
                    "🎯 播放器准备就绪: position=$actualPosition (isPreloading=${wrapper.isPreloading}, expected=$expectedPosition, startTime=${wrapper.startTime})"
                )
                
                // ⚠️ 关键：验证事件来源是否是我们期望的播放器
                // 由于播放器复用，onPlayEvent 可能是旧播放器的回调
                if (actualPosition != expectedPosition) {
                    LOG.w(
                        "MultiPlayerSwitchManager",
                        "⚠️ PREPARED 事件位置不匹配，可能是播放器复用，跳过处理"
                    )
                    return
                }
                
                // The prepared flag is set before the seek and before any resume, so listeners
                // called below see the wrapper as prepared.
                wrapper.isPrepared = true
                
                // 如果有记录断点（startTime > 0），准备好立即seek
                if (wrapper.startTime > 0f) {
                    LOG.i(
                        "MultiPlayerSwitchManager",
                        "⏩ 播放器准备就绪，seek 到起始位置: ${wrapper.startTime} 秒"
                    )
                    wrapper.player.seek(wrapper.startTime)
                    // Clearing startTime means a later prepared event for this wrapper does not
                    // seek back to the same point.
                    wrapper.startTime = 0f  // 重置断点
                }
                
                // A preloaded player stays paused after preparing unless it has already become the
                // visible current item; otherwise playback is left to the switch logic.
                if (wrapper.isPreloading) {
                    // 预加载完成，检查是否需要立即播放
                    LOG.d("MultiPlayerSwitchManager", "✅ 预加载完成: position=$actualPosition")
                    
                    // 只在当前位置且页面可见时才播放
                    if (expectedPosition == manager.currentPosition && manager.isPageVisible) {
                        LOG.i(
                            "MultiPlayerSwitchManager",
                            "🎬 预加载完成且是当前位置，自动播放: position=$expectedPosition"
                        )
                        wrapper.isPreloading = false  // 清除预加载标志（转为正常播放）
                        wrapper.isPlaying = true
                        wrapper.player.resume()
                        
                        manager.playbackListener?.onPlaying(expectedPosition)
                    } else {
                        LOG.d(
                            "MultiPlayerSwitchManager",
                            "等待切换时播放: position=$expectedPosition (当前=${manager.currentPosition}, 可见=${manager.isPageVisible})"
                        )
                        // isPlaying 与 isPreloading 保持不变，等待切换时播放
                    }
                } else {
                    // 正常加载完成
                    LOG.d(
                        "MultiPlayerSwitchManager",
                        "✅ 播放器准备就绪（正常流程）: position=$actualPosition, isPageVisible=${manager.isPageVisible}"
                    )
                    manager.playbackListener?.onPlayerReady(actualPosition)
                    
                    // 正常加载完成：检查是否需要自动播放
                    if (expectedPosition == manager.currentPosition && manager.isPageVisible && !wrapper.isPlaying) {
                        LOG.i(
                            "MultiPlayerSwitchManager",
                            "🎬 页面可见且是当前位置，自动播放: position=$expectedPosition"
                        )
                        wrapper.isPlaying = true
                        wrapper.player.resume()
                        manager.playbackListener?.onPlaying(expectedPosition)
                    }
                }
            }
            
            // 播放开始
            2004 -> {
                LOG.d("MultiPlayerSwitchManager", "播放开始: position=$actualPosition")
                // A play-begin event also ends the preloading state, so this wrapper is then
                // handled like a normally loaded player.
                wrapper.isPlaying = true
                wrapper.isPreloading = false
                manager.playbackListener?.onPlaying(actualPosition)
            }
            
            // 播放进度
            2005 -> {
                // A missing bundle or key yields 0; the bundle's Int values are widened to Long
                // for onProgress.
                val currentTime = param?.getInt("EVT_PLAY_PROGRESS", 0)?.toLong() ?: 0
                val duration = param?.getInt("EVT_PLAY_DURATION", 0)?.toLong() ?: 0
                // 进度回调频繁，不输出日志
                manager.playbackListener?.onProgress(actualPosition, currentTime, duration)
            }
            
            // 播放结束
            2006 -> {
                LOG.i("MultiPlayerSwitchManager", "播放结束: position=$actualPosition")
                wrapper.isPlaying = false
                manager.playbackListener?.onPlaybackEnded(actualPosition)
            }
            
            // 播放错误
            -2301,
            -2305,
            -2306,
            -2303 -> {
                val errorMsg = param?.getString("EVT_PLAY_DESCRIPTION") ?: "未知错误"
                LOG.e(
                    "MultiPlayerSwitchManager",
                    "播放错误: position=$actualPosition, event=$event, msg=$errorMsg"
                )
                // All three flags are cleared, so the wrapper counts as neither prepared,
                // preloading nor playing after an error.
                wrapper.isPrepared = false
                wrapper.isPreloading = false
                wrapper.isPlaying = false
                manager.playbackListener?.onError(actualPosition, event, errorMsg)
            }
            
            // 缓冲中
            2007 -> {
                // seek 操作后的短暂缓冲不算真正的缓冲等待，不回调
                // 检查是否刚刚执行过 seek 操作
                val timeSinceLastSeek = System.currentTimeMillis() - manager.lastSeekTimeMs
                // Example: a loading event 500 ms after the last seek is ignored, while one 900 ms
                // after it reaches onBuffering.
                if (timeSinceLastSeek < 800) {
                    // 刚刚 seek 过，这个 LOADING 事件可能是 seek 引起的
                    LOG.d(
                        "MultiPlayerSwitchManager",
                        "seek 后短暂缓冲，忽略 loading 回调: position=$actualPosition"
                    )
                    return
                }

                // 真正的缓冲等待，才需要回调
                LOG.d("MultiPlayerSwitchManager", "缓冲中: position=$actualPosition")
                manager.playbackListener?.onBuffering(actualPosition)
            }
            
            // 分辨率变化
            2009 -> {
                val width = param?.getInt("EVT_PARAM1", 0) ?: 0
                val height = param?.getInt("EVT_PARAM2", 0) ?: 0
                // A size is reported only when both dimensions are positive, so a bundle that is
                // missing or incomplete causes no callback.
                if (width > 0 && height > 0) {
                    manager.playbackListener?.onResolutionChange(actualPosition, width, height)
                }
            }
            
            else -> {
                // 其他事件不处理
            }
        }
    }
    
    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
        // 网络状态事件不处理
    }
}
