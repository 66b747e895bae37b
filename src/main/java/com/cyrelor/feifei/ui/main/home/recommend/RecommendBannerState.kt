/*
 * Models the recommend banner as one of three states: Loading, Success carrying the movie list, or
 * Error with a code and an optional message. Because the interface is sealed, a when over it can
 * be exhaustive.
 */
package com.cyrelor.feifei.ui.main.home.recommend

import com.cyrelor.repository.db.entities.MovieEntity

sealed interface RecommendBannerState {

    object Loading : RecommendBannerState

    /**
     * 表示推荐轮播图的加载成功。
     *
     * @property bannerMovies 轮播图片的影片信息列表。
     */
    data class Success(val bannerMovies: List<MovieEntity>) : RecommendBannerState

    /**
     * 表示轮播图展示出错。
     *
     * @param errorCode 错误码。
     */
    data class Error(val errorCode: Int, val errorMessage: String?) : RecommendBannerState
}
