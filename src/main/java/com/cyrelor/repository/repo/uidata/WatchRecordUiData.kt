/*
 * Pairs a movie with its saved playback position for watch history.
 */
package com.cyrelor.repository.repo.uidata

import androidx.room.Embedded

import com.cyrelor.repository.db.entities.MovieEntity

data class WatchRecordUiData(
    @Embedded val movie: MovieEntity,
    val section: Int,
    val videoPosition: Long,
    val total: Long,
    val complete: Boolean,
) {
    /**
     * A zero total divides by 1, returning the raw position.
     */
    fun calculateProgress() = videoPosition.toFloat() / if (total == 0L) 1L else total
}
