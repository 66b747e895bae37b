/*
 * Wraps short dramas, short videos and ad placeholders in one sealed type, so a single feed list
 * can hold all three behind the same id, section, type code and play source. Drama and video items
 * copy their id and play source from the backing model. Ad placeholders build theirs locally.
 */
package com.cyrelor.feifei.ui.main.video

import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.player.model.VideoPlaySource
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem

sealed class UnifiedVideoItemWrapper {
    abstract val id: Int
    abstract val section: Int
    abstract val movieType: Int // 3: 短剧, 4: 短视频, -1: 广告
    
    // 视频播放源
    abstract val playSource: VideoPlaySource

    // 短剧包装类
    data class ShortDramaItem(
        val uiData: ShortVideo, // 原始数据源
        override val section: Int = uiData.episodeNumber ?: 1,
    ) : UnifiedVideoItemWrapper() {
        override val id: Int = uiData.id
        override val playSource: VideoPlaySource = uiData.playSource
        override val movieType: Int = 3
    }

    data class ShortVideoItem(
        val uiData: ShortVideoListItem,
        override val section: Int = 1,
    ) : UnifiedVideoItemWrapper() {
        override val id: Int = uiData.id
        override val playSource: VideoPlaySource = uiData.playSource
        override val movieType: Int = 4
    }
    
    /**
     * 广告占位项
     * @param adId 广告唯一标识
     * @param position 广告在列表中的位置标识（用于生成唯一ID）
     */
    data class AdPlaceholderItem(
        val adId: String,
        val position: Int, // 广告在列表中的位置标识（用于生成唯一ID）
    ) : UnifiedVideoItemWrapper() {
        override val section: Int = 1
        // 使用负数 ID，确保与真实剧集 ID 不冲突
        override val id: Int = -position
        override val playSource: VideoPlaySource = VideoPlaySource.UrlSource(url = "")
        override val movieType: Int = -1
    }

    /**
     * The caller supplies the list index; id and index are forwarded together so the player
     * manager can match a source to its row.
     */
    fun toManagerVideoSource(index: Int): MultiPlayerSwitchManager.VideoSource {
        return playSource.toManagerVideoSource(id, index)
    }
}
