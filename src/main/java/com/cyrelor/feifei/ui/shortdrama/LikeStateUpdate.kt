/*
 * A function object that copies a ShortVideo with the given like count and flag, without the
 * clamping that the favorite update applies.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo

/**
 * 更新点赞数量和点赞状态
 */
private data class LikeStateUpdate(
    private val likeCount: Long,
    private val newIsLiked: Boolean
) : (ShortVideo) -> ShortVideo {
    override fun invoke(item: ShortVideo): ShortVideo {
        return item.copy(likeCount = likeCount, isLiked = newIsLiked)
    }
}
