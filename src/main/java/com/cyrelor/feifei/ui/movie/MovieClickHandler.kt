/*
 * Opens the player screen for a tapped movie entity or search result. Movie entities are routed by
 * isDrama first, then by isShortVideo, and all others go to MoviePlayActivity.
 */
package com.cyrelor.feifei.ui.movie

import android.content.Context

import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoActivity
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.search.SearchResultItem

object MovieClickHandler {

    /**
     * Same routing as the three-argument overload, with the position fixed at 1.
     */
    fun handleMovieClick(context: Context, movie: MovieEntity) {
        // isDrama is checked first, so an entity flagged as both drama and short video opens
        // SwipePlayerActivity.
        if (movie.isDrama) {
            SwipePlayerActivity.start(context, movie.id, 1)
        } else if (movie.isShortVideo) {
            ShortVideoActivity.start(context, 2, initialVideoId =  movie.id)
        } else {
            MoviePlayActivity.launchMoviePlay(context, movie.id)
        }
    }

    /**
     * 统一处理影视点击事件
     * @param context 上下文
     * @param movie 影视实体
     * @param position 位置参数，用于短剧播放
     */
    fun handleMovieClick(context: Context, movie: MovieEntity, position: Int) {
        if (movie.isDrama) {
            SwipePlayerActivity.start(context, movie.id, position)
        } else if (movie.isShortVideo) {
            ShortVideoActivity.start(context, 2, initialVideoId =  movie.id)
        } else {
            MoviePlayActivity.launchMoviePlay(context, movie.id)
        }
    }

    fun handleSearchResultClick(context: Context, searchResult: SearchResultItem) {
        // Only results whose isMovie is true reach MoviePlayActivity.
        if (searchResult.isMovie()) {
            MoviePlayActivity.launchMoviePlay(context, searchResult.id.toInt())
        } else if (searchResult.isDrama()) {
            SwipePlayerActivity.start(context, searchResult.id.toInt(), 1)
        } else {
            SwipePlayerActivity.start(context, searchResult.id.toInt(), 1)
        }
    }

}
