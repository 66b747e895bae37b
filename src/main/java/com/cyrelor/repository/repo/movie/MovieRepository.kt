package com.cyrelor.repository.repo.movie

import androidx.paging.Pager
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.FunctionSwitchData
import com.cyrelor.repository.network.api.model.TabConfig
import com.cyrelor.repository.network.api.model.juxing.DramaDetailResponse
import com.cyrelor.repository.network.api.model.movie.BannerActivityResponse
import com.cyrelor.repository.network.api.model.movie.DailyRecommend
import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord
import com.cyrelor.repository.network.api.model.movie.InteractionResponse
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.movie.MovieDetailDescribe
import com.cyrelor.repository.network.api.model.movie.MoviePlayData
import com.cyrelor.repository.network.api.model.movie.WatchMovieResponse
import com.cyrelor.repository.network.api.model.shortvideo.NewListResponse
import com.cyrelor.repository.repo.uidata.HomeHeaderUiData
import com.cyrelor.repository.repo.uidata.WatchRecordUiData
import kotlinx.coroutines.flow.Flow

/**
 * Movie data access for home sections, pagers, collections, playback data, ad unlock state and
 * watch progress. Suspend members return a single Result or value, while Flow members emit over
 * time.
 */
interface MovieRepository {

    fun getHomeHeaderData(): Flow<Result<HomeHeaderUiData?>>

    fun getRecommendBanner(): Flow<Result<List<MovieEntity>?>>

    fun getNewVideoList(): Flow<Result<NewListResponse>>

    suspend fun getTabConfig(): Result<List<TabConfig>?>

    /**
     * 首页数据源
     *
     * @return 首页数据的 Pager
     */
    fun getDailyRecommendPager(): Pager<Int, MovieEntity>

    /**
     * Pages cached MovieEntity rows like getDailyRecommendPager, whereas getRecommendMoviesById
     * and getCollectMovies page Movie models.
     */
    fun getRecommendMoviePager(): Pager<Int, MovieEntity>

    /**
     * 获取相似影片分页数据
     *
     * 用于详情页热门影片列表的分页加载
     *
     * @param dramaId 当前剧集ID
     * @return Pager 分页数据
     */
    fun getRecommendMoviesById(dramaId: Int): Pager<Int, Movie>


    /**
     * One-shot fetch wrapped in Result, separate from the paged daily recommend source.
     */
    suspend fun getDailyRecommend(): Result<DailyRecommend>


    /**
     * 获取我的收藏影片列表分页
     */
    fun getCollectMovies(): Pager<Int, Movie>

    /**
     * 收藏或取消收藏影片
     */
    fun collectMovie(movieId: Int, isCollect: Boolean): Flow<Result<Any>>

    /**
     * 收藏或取消收藏影片，直接返回结果
     */
    suspend fun collectMovieSync(movieId: Int, isCollect: Boolean): Result<Any>

    /**
     * 请求影片播放数据
     *
     * 根据影片ID和剧集ID请求完整的播放资源、收费信息、用户状态等数据
     *
     * @param movieId 影片ID
     * @param episodeId 剧集ID
     * @param quality 清晰度
     * @return Result<MoviePlayData>
     */

    suspend fun requestMoviePlayData(movieId: Int, episodeId: Int, quality: String): Result<MoviePlayData>

    /**
     * Returns a bare Int with no Result wrapper, unlike the neighbouring suspend calls; null when
     * the movie has no watch progress.
     */
    suspend fun getLatestSection(movieId: Int): Int?

    /**
     * Unlike collectMovieSync, the reply carries an InteractionResponse rather than Any.
     */
    suspend fun likeMovie(movieId_: Int, isLike: Boolean): Result<InteractionResponse>

    /**
     * 观看影片指定剧集
     */
    fun watchMovie(movieId: Int, episodeId: Int): Flow<Result<WatchMovieResponse>>

    /**
     * 获取影片广告锁定状态
     *
     * @param dramaId 影片ID
     * @param episodeId 剧集ID
     * @return true while the ad is still to be shown (no unlock stored for the current user)
     */
    fun getAdLockStatus(dramaId: Int, episodeId: Int): Flow<Boolean>

    /**
     * 解锁广告
     *
     * 用户观看广告后调用，标记该剧集已解锁
     *
     * @param dramaId 影片ID
     * @param episodeId 剧集ID
     */
    suspend fun unlockAd(dramaId: Int, episodeId: Int)

    /**
     * 获取历史观看记录
     */
    fun getWatchHistories(): Flow<List<WatchRecordUiData>>

    /**
     * 获取播放历史分页
     *
     * @param skipToken true loads only the first page (no next-page key)
     */
    fun getPlaybackHistory(skipToken: Boolean = false): Pager<Int, DramaWatchRecord>


    /**
     * 更新观看进度上报
     *
     * @param dramaId 影片ID（叙事）
     * @param episodeId 剧集ID（分集）
     * @param sec 播放进度（秒）
     * @param episodeTotal 总章节数,如果总章节为1,也就是电影
     */
    suspend fun updateWatchProgress(
        dramaId: Int,
        episodeId: Int,
        sec: Long,
        episodeTotal: Long
    )

    /**
     * 上报观看进度到服务器
     */
    suspend fun reportWatchProgress(
        dramaId: Int,
        episodeId: Int
    ): Result<Any>

    /**
     * 更新本地观看进度
     *
     * @param dramaId 影片ID
     * @param episodeId 剧集ID
     * @param currentDuration 当前播放进度（毫秒）
     * @param totalDuration 总时长（毫秒）
     */
    suspend fun updateLocalWatchProgress(
        dramaId: Int,
        episodeId: Int,
        currentDuration: Long,
        totalDuration: Long
    )

    /**
     * 标记剧集已看完
     *
     * @param dramaId 影片ID
     * @param episodeId 剧集ID
     */
    suspend fun markWatchComplete(dramaId: Int, episodeId: Int)

    /**
     * 删除指定剧集的观看历史记录
     *
     */
    suspend fun deleteWatchProgressByMovieIds(ids: Set<Int>)

    /**
     * 标记剧集已完成
     *
     * @param dramaId 影片ID
     * @param episodeId 剧集ID
     */
    suspend fun markComplete(dramaId: Int, episodeId: Int)

    /**
     * Streams banner activity as a Flow, unlike getFunctionSwitch, which returns a single Result.
     */
    fun getBannerActivity(): Flow<Result<BannerActivityResponse>>

    suspend fun getFunctionSwitch(): Result<FunctionSwitchData>

    /**
     * 获取影片简介信息
     *
     *
     * @param dramaId 影片ID
     * @return MovieDetailDescribe 影片简介信息
     */
    fun getMovieDetailDescribe(dramaId: Int): Flow<Result<MovieDetailDescribe>>

    /**
     * 获取影片详情
     *
     * @param dramaId 影片ID
     * @param episodeId 剧集ID (分集ID)
     * @return 影片详情的 Flow
     */
    fun loadDramaDetail(
        dramaId: Int,
        episodeId: Int
    ): Flow<Result<DramaDetailResponse>>

    /**
     * 根据影片ID获取本地影片数据（MovieEntity）
     *
     * @param dramaId 影片ID
     * @return MovieEntity 或 null
     */
    fun getLocalMovie(
        dramaId: Int
    ): Flow<MovieEntity?>
}
