/*
 * Models the two ways business code names a video and flattens either one into the player
 * manager's single VideoSource record. A FileIdSource carries a file id, app id and signature, and
 * a UrlSource carries a direct address. Both may carry a DRM token. The caller supplies vid and
 * position at conversion time.
 */
package com.cyrelor.feifei.player.model

import com.cyrelor.feifei.player.MultiPlayerSwitchManager

/**
 * 业务侧视频源 → MultiPlayerSwitchManager.VideoSource
 */
sealed class VideoPlaySource {

    /** FileID 模式 */
    data class FileIdSource(
        val fileId: String,
        val appId: String,
        val pSign: String,
        val drmToken: String? = null
    ) : VideoPlaySource()

    /** URL 模式 */
    data class UrlSource(
        val url: String,
        val drmToken: String? = null
    ) : VideoPlaySource()

    /**
     * 转换为播放器管理器视频源（展平嵌套结构）
     * playerType 由调用方传入
     */
    fun toManagerVideoSource(
        vid: Int,
        position: Int
    ): com.cyrelor.feifei.player.MultiPlayerSwitchManager.VideoSource {
        /**
         * The when covers every sealed subclass, so a new subclass needs its own branch here. The
         * URL branch sets the three FileID fields to null.
         */
        return when (this) {
            is FileIdSource -> com.cyrelor.feifei.player.MultiPlayerSwitchManager.VideoSource(
                vid = vid,
                url = "",
                position = position,
                fileId = fileId,
                appId = appId,
                pSign = pSign,
                drmToken = drmToken
            )
            is UrlSource -> com.cyrelor.feifei.player.MultiPlayerSwitchManager.VideoSource(
                vid = vid,
                url = url,
                position = position,
                fileId = null,
                appId = null,
                pSign = null,
                drmToken = drmToken
            )
        }
    }
}
