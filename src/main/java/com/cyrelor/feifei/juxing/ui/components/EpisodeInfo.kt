/*
 * Describes one episode for display; isPaid alone can change in place.
 */
package com.cyrelor.feifei.juxing.ui.components

data class EpisodeInfo(
    val id: String,
    val episodeNumber: Int,
    val title: String,
    val thumbnailUrl: String,
    val duration: Int,
    val likeCount: Long,
    var isPaid: Boolean,
    val isActive: Boolean
)
