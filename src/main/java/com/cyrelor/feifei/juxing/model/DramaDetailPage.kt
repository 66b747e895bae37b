package com.cyrelor.feifei.juxing.model

/**
 * 剧集详情页面数据
 */
data class DramaDetailPage(
    val drama: JuXingDrama,
    val currentEpisode: JuXingEpisode?,
    val episodes: List<JuXingEpisode>,
    val interaction: JuXingInteraction,
    val playbackProgress: PlaybackProgress?
)
