/*
 * Gives BasePagingSource the daily-recommendation request and a save step that writes each fetched
 * page into the cache database. Movie rows go to the movie table. Their position in the home list
 * is kept separately as ref rows of type 3, ordered by a sortOrder derived from the page.
 */
package com.cyrelor.repository.repo.movie

import androidx.paging.LoadType
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.db.entities.MovieRefEntity
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.request.PageRequest
import com.cyrelor.repository.network.api.model.request.PageRequestBody
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.repo.BasePagingSource
import com.cyrelor.utils.LOG

/**
 * 首页 Paging3 数据源
 * 拉取每日推荐数据并存入本地缓存
 */
class HomeMoviePagingSource(
    private val movieService: MovieService,
    database: CacheDatabase
) : BasePagingSource<Movie, MovieEntity>(database) {

    /**
     * Holds the movie rows only; list order is not stored here.
     */
    private val movieDao = database.movieDao

    /**
     * Holds (movieId, refType, sortOrder) rows; this source writes only refType 3.
     */
    private val movieRefDao = database.movieRefDao

    /**
     * 获取每日推荐影片
     * 根据分页参数返回对应页的影片数据
     *
     * @param pageNumber 页码
     * @param pageSize 每页大小
     */
    override suspend fun remoteRequest(pageNumber: Int, pageSize: Int): ApiResponse<PageData<Movie>> =
        movieService.getDailyRecommend(
            PageRequestBody(PageRequest(pageNumber, pageSize))
        )

    /**
     * 保存影片数据到本地缓存
     * 刷新时先清理旧的首页数据，再插入新页数据
     *
     * @param loadType 加载类型
     */
    override suspend fun saveResponse(data: PageData<Movie>, loadType: LoadType, pageSize: Int) {
        // 仅在刷新时删除旧引用
        if (loadType == LoadType.REFRESH) {
            // On refresh, all type-3 refs are dropped before the new page is inserted, so stale
            // order entries from an earlier load do not mix with it. Movie rows are not deleted
            // here.
            movieRefDao.deleteByType(3)
        }
        // A null list saves no movies and, below, inserts no refs.
        data.list?.let { movies ->
            movieDao.saveMovies(movies.map { it.asEntity() })
        }

        // 计算新的排序 ID
        val baseOrder = data.page * pageSize
        LOG.d(
            "Pager",
            "load paging data , loadType ${loadType.name} , page $pageNumber , pageSize $pageSize  , base order $baseOrder"
        )
        data.list?.let {
            // sortOrder is baseOrder plus index, taking the page from the response. For example,
            // page 2 with pageSize 20 gives 40 to 59, so pages sort one after another.
            movieRefDao.insertMovieRefList(
                it.mapIndexed { index, movie ->
                    MovieRefEntity(
                        movieId = movie.id,
                        refType = 3,
                        sortOrder = baseOrder + index
                    )
                }
            )
        }
    }
}
