/*
 * Models one watch history row as either a short drama, with its episode, playback position and
 * progress fields flattened out, or a movie wrapping its WatchRecordUiData.
 */
package com.cyrelor.feifei.ui.movie.history

import com.cyrelor.repository.repo.uidata.WatchRecordUiData

/**
 * 观看历史列表项
 */
sealed class HistoryItem {
    /**
     * 短剧观看记录
     */
    data class Drama(
        val dramaId: Long,
        val episodeId: String,
        val dramaTitle: String,
        val dramaCover: String,
        val episodeNumber: Int,
        val totalEpisodes: Int,
        val position: Int,
        val duration: Int,
        val percentage: Int,
        val updatedAt: Long
    ) : HistoryItem()

    data class Movie(val record: WatchRecordUiData) : HistoryItem()
}
