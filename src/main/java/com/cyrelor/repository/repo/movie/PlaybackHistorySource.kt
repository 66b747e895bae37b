package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord
import com.cyrelor.repository.repo.NetworkOnlyPagingSource

/**
 * Pages GET playback/history. With skipToken only the first page is loaded (no next-page key).
 */
internal fun playbackHistorySource(
    skipToken: Boolean,
    repositoryImpl: MovieRepositoryImpl,
): NetworkOnlyPagingSource<DramaWatchRecord> = NetworkOnlyPagingSource(
    onlyFirstPage = skipToken,
    pageRequest = { page, pageSize -> repositoryImpl.movieService.loadPlaybackHistory(page, pageSize) }
)
