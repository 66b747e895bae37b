/*
 * Upserts the playback position, total and current time for one movie section, starting from the
 * stored row if there is one.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.db.entities.WatchProgressEntity

internal suspend fun updateWatchProgress(
    repositoryImpl: MovieRepositoryImpl,
    movieId: Int,
    section: Int,
    videoPosition: Long,
    total: Long,
) {
    // A new row starts with false; an existing row keeps its boolean field.
    val existing = repositoryImpl.watchProgressDao.get(movieId, section)
        ?: WatchProgressEntity(
            movieId,
            section,
            videoPosition,
            total,
            false,
            0L,
        )
    repositoryImpl.watchProgressDao.upsertWatchProgress(
        existing.copy(
            videoPosition = videoPosition,
            total = total,
            updateTime = System.currentTimeMillis(),
        )
    )
}
