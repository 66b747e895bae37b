package com.cyrelor.repository.repo.uidata

import com.cyrelor.repository.db.entities.MovieEntity

/**
 * 首页头部展示数据
 */
data class HomeHeaderUiData(
    /** 轮播数据*/
    val banners: List<MovieEntity>?,
    /** 热映*/
    val hotMovies: List<MovieEntity>?,
)
