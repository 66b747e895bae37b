/*
 * Passes each new cover URL from the movie info flow to loadCoverImage.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * 获取影片封面
 */
internal suspend fun MoviePlayActivity.collectMovieCover() {

    // Null infos and null covers are dropped, and a repeated URL is skipped, so the same cover is
    // not requested twice in a row.
    viewModel.movieInfoFlow
        .mapNotNull { value -> value?.hCover }
        .distinctUntilChanged()
        .collectLatest(this::loadCoverImage)
}
