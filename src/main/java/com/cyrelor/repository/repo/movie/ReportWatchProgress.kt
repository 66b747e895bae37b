/*
 * Uploads one saved progress record: total and position are narrowed to Int as duration and
 * position, section is sent as episode_id and movieId as vid.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.db.entities.WatchProgressEntity
import com.cyrelor.repository.network.api.ApiResponse

internal suspend fun reportWatchProgress(
    repositoryImpl: MovieRepositoryImpl,
    progress: WatchProgressEntity,
): ApiResponse<Any> {
    val requestData = buildMap {
        put("duration", progress.total.toInt())
        put("episode_id", progress.section)
        put("position", progress.videoPosition.toInt())
        put("vid", progress.movieId)
    }
    return repositoryImpl.movieService.uploadProgress(requestData)
}
