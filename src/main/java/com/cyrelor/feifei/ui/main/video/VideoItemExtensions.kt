/*
 * Maps feed entries of type NewListItem onto the list's unified wrapper types and derives player
 * play sources from the feed and model types. asUnifiedVideoItem picks a wrapper from the item's
 * flags and fills it with one of two private converters: toShortVideoListItem for short videos, or
 * toShortVideo for dramas, which uses extractEpisodeNumber on the title. The playSource properties
 * and getPlaySource build either a FileIdSource from the tcplayer app id, file id and signature,
 * or a UrlSource from a URL. Most failure paths throw IllegalArgumentException. No state is kept,
 * and each call works only on its receiver.
 */
package com.cyrelor.feifei.ui.main.video

import com.cyrelor.repository.network.api.model.shortvideo.NewListItem
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.utils.LOG

/**
 * 视频项扩展函数
 * 
 * 用于统一视频项类型，将不同类型的视频项转换为统一的 UnifiedVideoItemWrapper
 */

/**
 * 将 NewListItem 转换为 UnifiedVideoItemWrapper
 */
fun NewListItem.asUnifiedVideoItem(position: Int): UnifiedVideoItemWrapper {
    // Flags are tested in order, so an item marked as an advertisement becomes a placeholder even
    // if its short video or drama flag is also set. The placeholder id comes from the position
    // alone, so position 4 gives "ad_4". An item with none of the three flags throws rather than
    // being dropped.
    return when {
        isAdvertisement -> UnifiedVideoItemWrapper.AdPlaceholderItem(
            adId = "ad_$position",
            position = position
        )
        isShortVideo -> UnifiedVideoItemWrapper.ShortVideoItem(
            uiData = this.toShortVideoListItem()
        )
        isShortDrama -> UnifiedVideoItemWrapper.ShortDramaItem(
            uiData = this.toShortVideo()
        )
        else -> {
            // 未知类型：抛出异常
            throw IllegalArgumentException(
                "NewListItem (id=${this.id}, movieType=${this.movieType}): 未知的视频类型"
            )
        }
    }
}

/**
 * 从标题中提取剧集号（匹配 "-数字"）
 */
private fun extractEpisodeNumber(title: String): Int? {
    // Only the first "-digits" run counts: "Drama-12-3" yields 12, "Part-05" yields 5, and a title
    // with no dash followed by digits yields null.
    val regex = Regex("-(\\d+)")
    val matchResult = regex.find(title)
    // toIntOrNull turns a digit run too long for Int into null instead of throwing.
    return matchResult?.groupValues?.get(1)?.toIntOrNull()
}

/**
 * 将 NewListItem 转换为 ShortVideo（用于 ShortDramaItem 类型）
 */
private fun NewListItem.toShortVideo(): ShortVideo {
    // The tcplayer app id, file id and signature go into appId, fileId and psign, which are the
    // fields ShortVideo.playSource reads in FileId mode; a drama id of zero or below becomes null.
    return ShortVideo(
        id = this.vid,
        appId = this.tcplayerAppId,
        fileId = this.tcplayerFileId,
        psign = this.tcplayerSign,
        dramaId = this.videoHejiId?.takeIf { it > 0 }?.toLong(),
        dramaTitle = this.videoHejiName,
        description = this.detail,
        episodeTitle = this.title,
        episodeNumber = if (this.totalEpisodes > 0) {
            // With a positive episode count, a null title or one without a number falls back to
            // episode 1. With zero or fewer episodes, both the episode number and the count stay
            // null.
            this.title?.let { extractEpisodeNumber(it) } ?: 1
        } else {
            null
        },
        totalEpisodes = this.totalEpisodes.takeIf { it > 0 },
        likeCount = this.likeCount,
        isLiked = this.isLiked,
        favoriteCount = this.collectCount.toLong(),
        isFavorited = this.isCollected,
        commentCount = this.commentCount,
        viewCount = this.viewCount.toLong(),
        registerNumber = this.wxRegistrationNumber
    )
}

/**
 * 将 NewListItem 转换为 ShortVideoListItem（用于 ShortVideoItem 类型）
 */
private fun NewListItem.toShortVideoListItem(): ShortVideoListItem {
    // Copies the short-video fields one to one; a null or blank playUrl is let through here and is
    // only rejected by ShortVideoListItem.playSource.
    return ShortVideoListItem(
        id = this.id,
        playUrl = this.playUrl,
        firstFrame = this.firstFrame,
        horizontalCover = this.horizontalCover,
        verticalCover = this.verticalCover,
        likeCount = this.likeCount,
        isLiked = this.isLiked,
        commentCount = this.commentCount,
        detail = this.detail,
        title = this.title,
        link = this.link,
        collectionId = this.collectionId,
        collectionName = this.collectionName,
        userId = this.userId,
        userName = this.userName,
        userAvatar = this.userAvatar,
        isFollowed = this.isFollowed,
        viewCount = this.viewCount,
        totalViewCount = this.totalViewCount,
        duration = this.duration
    )
}

/**
 * 从 ShortVideo 创建播放源
 * @throws IllegalArgumentException 如果配置无效或必要字段缺失
 */
val ShortVideo.playSource: com.cyrelor.feifei.player.model.VideoPlaySource get() {
    // The FileId branch is tried first, so when both checks hold the URL is ignored; within a
    // branch, each required field is checked in turn and the first null one throws.
    return when {
        isFileIdMode() -> {
            val validAppId = appId ?: throw IllegalArgumentException("ShortVideo: appId 不能为 null（FileId 模式）")
            val validFileId = fileId ?: throw IllegalArgumentException("ShortVideo: fileId 不能为 null（FileId 模式）")
            val validPsign = psign ?: throw IllegalArgumentException("ShortVideo: psign 不能为 null（FileId 模式）")
            com.cyrelor.feifei.player.model.VideoPlaySource.FileIdSource(
                fileId = validFileId,
                appId = validAppId,
                pSign = validPsign,
                drmToken = drmToken
            )
        }
        isUrlMode() -> {
            val validUrl = videoUrl ?: throw IllegalArgumentException("ShortVideo: videoUrl 不能为 null（URL 模式）")
            com.cyrelor.feifei.player.model.VideoPlaySource.UrlSource(
                url = validUrl,
                drmToken = drmToken
            )
        }
        else -> {
            // Unlike the null-field cases above, this case logs and returns rather than throwing,
            // so callers get no exception when neither mode applies.
            val errorMsg = "ShortVideo (id=$id): 既没有 fileId 也没有 videoUrl，无法创建播放源"
            LOG.e("VideoItemExtensions", errorMsg)
            // An empty source, as the ad placeholder has: the player reports the error.
            com.cyrelor.feifei.player.model.VideoPlaySource.UrlSource(url = "")
        }
    }
}

/**
 * 从 ShortVideoListItem 创建播放源（仅支持 URL 模式）
 * @throws IllegalArgumentException 如果 playUrl 为空
 */
val ShortVideoListItem.playSource: com.cyrelor.feifei.player.model.VideoPlaySource get() {
    val validUrl = playUrl
    // isNullOrBlank rejects a whitespace-only URL as well as null or empty, and the message is
    // logged before it is thrown.
    if (validUrl.isNullOrBlank()) {
        val errorMsg = "ShortVideoListItem (id=$id): playUrl 为 null 或空，无法创建播放源"
        LOG.e("VideoItemExtensions", errorMsg)
        throw IllegalArgumentException(errorMsg)
    }
    return com.cyrelor.feifei.player.model.VideoPlaySource.UrlSource(
        url = validUrl
    )
}

/**
 * 从 NewListItem 创建播放源
 * 
 * 支持两种模式：
 * 1. URL 模式：直接使用 playUrl（短视频）
 * 2. FileId 模式：使用 tcplayer 的 appId、fileId 和 psign
 * 
 * @throws IllegalArgumentException 如果配置无效或必要字段缺失
 */
fun NewListItem.getPlaySource(): com.cyrelor.feifei.player.model.VideoPlaySource {
    return when {
        // FileId mode wins over the short-video flag when both are set; a drama item that is not
        // in FileId mode ends in the throwing else branch, just like an ad placeholder.
        isFileIdMode -> {
            // FileId 模式：使用 tcplayer 配置
            val validAppId = tcplayerAppId ?: throw IllegalArgumentException("NewListItem: appId 不能为 null（FileId 模式）")
            val validFileId = tcplayerFileId ?: throw IllegalArgumentException("NewListItem: fileId 不能为 null（FileId 模式）")
            val validPsign = tcplayerSign ?: throw IllegalArgumentException("NewListItem: psign 不能为 null（FileId 模式）")
            com.cyrelor.feifei.player.model.VideoPlaySource.FileIdSource(
                fileId = validFileId,
                appId = validAppId,
                pSign = validPsign,
                drmToken = null // NewListItem 不包含 drmToken
            )
        }
        isShortVideo -> {
            // URL 模式：直接使用 playUrl（短视频）
            val validUrl = playUrl
            if (validUrl.isNullOrBlank()) {
                val errorMsg = "NewListItem (id=$id): playUrl 为 null 或空，无法创建播放源"
                LOG.e("VideoItemExtensions", errorMsg)
                throw IllegalArgumentException(errorMsg)
            }
            com.cyrelor.feifei.player.model.VideoPlaySource.UrlSource(
                url = validUrl
            )
        }
        else -> {
            // 广告占位符或未知类型
            throw IllegalArgumentException(
                "NewListItem (id=$id): 广告占位符无法创建播放源"
            )
        }
    }
}
