/*
 * A function object that copies a ShortVideo with the given favorite flag and count, clamping a
 * negative count to 0 (for example -1 becomes 0).
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import kotlin.math.max

/**
 * 更新收藏数量和收藏状态
 */
private data class FavoriteCountUpdate(
    private val newFavoriteCount: Long,
    private val shouldCollect: Boolean
) : (ShortVideo) -> ShortVideo {
    override fun invoke(item: ShortVideo): ShortVideo {
        return item.copy(
            favoriteCount = max(0L, newFavoriteCount),
            isFavorited = shouldCollect
        )
    }
}
