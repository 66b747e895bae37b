/*
 * Serves the app's movie data by combining Room cache tables with calls to two network services.
 * Cached screens hand the result transformer a cache flow, a network call and a success callback,
 * and that callback writes the response into the movie, ref, watch-progress or ad-lock tables,
 * often inside a Room transaction. Paged lists use Pager, either with a remote mediator feeding a
 * DAO paging source or with a network-only source. Watch progress is written locally first and
 * then reported through reportWatchProgress, which reads the stored row back, so the row has to
 * exist before a report. Many request and write details live in helper functions that take this
 * repository as an argument, and the movie service and four DAOs are internal fields rather than
 * private.
 */
package com.cyrelor.repository.repo.movie

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.MovieAdLockDao
import com.cyrelor.repository.db.daos.MovieDao
import com.cyrelor.repository.db.daos.MovieRefDao
import com.cyrelor.repository.db.daos.WatchProgressDao
import com.cyrelor.repository.db.entities.MovieAdLockEntity
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.db.entities.MovieRefEntity
import com.cyrelor.repository.db.entities.WatchProgressEntity
import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.FunctionSwitchData
import com.cyrelor.repository.network.api.model.TabConfig
import com.cyrelor.repository.network.api.model.juxing.DramaDetailResponse
import com.cyrelor.repository.network.api.model.movie.BannerActivityResponse
import com.cyrelor.repository.network.api.model.movie.DailyRecommend
import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord
import com.cyrelor.repository.network.api.model.movie.HomeHeaderData
import com.cyrelor.repository.network.api.model.movie.InteractionResponse
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.movie.MovieDetailDescribe
import com.cyrelor.repository.network.api.model.movie.MoviePlayData
import com.cyrelor.repository.network.api.model.movie.MoviePlayRequest
import com.cyrelor.repository.network.api.model.movie.WatchMovieResponse
import com.cyrelor.repository.network.api.model.request.WatchMovieRequest
import com.cyrelor.repository.network.api.model.shortvideo.NewListResponse
import com.cyrelor.repository.network.api.service.JuXingService
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.repository.repo.NetworkOnlyPagingSource
import com.cyrelor.repository.repo.uidata.HomeHeaderUiData
import com.cyrelor.repository.repo.uidata.WatchRecordUiData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

/**
 * Most methods run on the injected dispatcher, either through the transformer's dispatcher
 * argument or through withContext. updateLocalWatchProgress, markWatchComplete and
 * reportWatchProgress do not switch context, so they run on the caller's context. getLocalMovie
 * and getWatchHistories return DAO flows as they are.
 */
class MovieRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val database: CacheDatabase,
    internal val movieService: MovieService,
    private val juxingService: JuXingService,
    internal val movieDao: MovieDao,
    internal val movieRefDao: MovieRefDao,
    internal val watchProgressDao: WatchProgressDao,
    private val resultFlowTransformer: ResultFlowTransformer,
    private val currentUserDataSource: CurrentUserDataSource,
    internal val movieAdLockDao: MovieAdLockDao,
    private val appDataSource: AppDataSource,
    private val tabConfigDataSource: TabConfigDataSource,
) : MovieRepository {

    /**
     * combine only emits once both ref lists have emitted, and after that a change to either list
     * produces a new HomeHeaderUiData that holds both current lists.
     */
    override fun getHomeHeaderData(): Flow<Result<HomeHeaderUiData?>> {
        // Type 0 holds the banners and type 1 the hot movies, matching the ref types written when
        // saving below.
        val hotFlow = movieDao.getMovieByType(MovieRefEntity.REF_TYPE_HOME_BANNER)
        val newFlow = movieDao.getMovieByType(MovieRefEntity.REF_TYPE_HOME_HOT_MOVIE)

        return resultFlowTransformer.asBoundedResultFlow(
            cacheFlow = {
                combine(hotFlow, newFlow) { banners, hotMovies -> HomeHeaderUiData(banners = banners, hotMovies = hotMovies) }
            },
            networkCall = { movieService.getHomeHeaderData() },
            successCall = { response ->
                database.withTransaction {
                    // When the response has no data, the transaction writes nothing, so the
                    // previously cached header stays in place.
                    response.data?.let {
                        val banners = it.banners.orEmpty()
                        val hotMovies = it.hotMovies.orEmpty()
                        // Both lists are stored in one batch before any ref is written, so each
                        // new ref names a movie that is already saved. A movie that appears in
                        // both lists appears twice in this batch.
                        movieDao.saveMovies(
                            banners.map { s -> s.asEntity() } +
                                    hotMovies.map { s -> s.asEntity() }
                        )
                        // The old refs go first, so each list keeps exactly the server's order.
                        movieRefDao.deleteByType(MovieRefEntity.REF_TYPE_HOME_BANNER)
                        movieRefDao.deleteByType(MovieRefEntity.REF_TYPE_HOME_HOT_MOVIE)
                        // sortOrder is the index within each list, so both lists start at 0. For
                        // example, banners [7, 9] give (7, banner, 0) and (9, banner, 1), and hot
                        // movies [9] give (9, hot, 0).
                        movieRefDao.insertMovieRefList(banners.mapIndexed { i, s -> MovieRefEntity(movieId = s.id, refType = MovieRefEntity.REF_TYPE_HOME_BANNER, sortOrder = i) } +
                                hotMovies.mapIndexed { i, s -> MovieRefEntity(movieId = s.id, refType = MovieRefEntity.REF_TYPE_HOME_HOT_MOVIE, sortOrder = i) })
                    }
                }
            },
            dispatcher = dispatcher
        )
    }

    /**
     * Follows the same cache-plus-network pattern as the header. Here the cached list comes from
     * the recommend-banner ref type, and saveRecommendBanner performs the refresh write inside one
     * transaction.
     */
    override fun getRecommendBanner(): Flow<Result<List<MovieEntity>?>> =
        resultFlowTransformer.asBoundedResultFlow(
            cacheFlow = { movieDao.getMovieByType(MovieRefEntity.REF_TYPE_RECOMMEND_BANNER) },
            networkCall = { movieService.getRecommendBanner() },
            successCall = { response ->
                database.withTransaction {
                    saveRecommendBanner(response, this@MovieRepositoryImpl)
                }
            },
            dispatcher = dispatcher
        )

    /**
     * The mediator only stores data, and the pager reads rows only from
     * movieDao.moviePagingSource(3). Remote results therefore reach the list only through what the
     * mediator writes to the database.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getDailyRecommendPager(): Pager<Int, MovieEntity> {
        // initialLoadSize is set equal to pageSize, so the first load asks for 20 rows instead of
        // the library default of three pages, which would be 60.
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
            remoteMediator = HomeMoviePagingSource(movieService, database),
            pagingSourceFactory = {
                movieDao.moviePagingSource(3)
            }
        )
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun getRecommendMoviePager(): Pager<Int, MovieEntity> {
        // initialLoadSize is left at the default here, so the first load asks for 60 rows and
        // later loads ask for 20. Rows come from moviePagingSource(4).
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 10),
            remoteMediator = RecommendMoviePagingSource(movieService, database),
            pagingSourceFactory = {
                movieDao.moviePagingSource(4)
            }
        )
    }

    /**
     * Only the guess-like switch is persisted from the response. A response without data skips
     * that write, and the identity transformer returns the data unchanged.
     */
    override suspend fun getFunctionSwitch(): Result<FunctionSwitchData> {
        return resultFlowTransformer.asResult(
            networkCall = { movieService.getFunctionSwitch() },
            successCall = { response ->
                response.data?.let { data ->
                    appDataSource.updateGuessLikeSwitch(data.guessLikeSwitch)
                }
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }

    /**
     * Reads the cache only and makes no network request, so an uncached movie is not fetched here.
     */
    override fun getLocalMovie(movieId: Int): Flow<MovieEntity?> {
        return movieDao.getMovie(movieId)
    }

    /**
     * Nothing is cached and every call fetches fresh play data. MoviePlayRequest takes movieId,
     * quality and episodeId, which is a different order from this method's parameters.
     */
    override suspend fun requestMoviePlayData(
        movieId: Int,
        episodeId: Int,
        quality: String
    ): Result<MoviePlayData> {
        return resultFlowTransformer.asResult(
            networkCall = {
                movieService.getMoviePlayData(MoviePlayRequest(movieId, quality, episodeId))
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }

    /**
     * Each page holds nine recommendations. With maxSize 9 the pager keeps roughly one page in
     * memory and drops earlier ones as it moves on. initialKey null leaves the choice of first
     * page to NetworkOnlyPagingSource.
     */
    override fun getRecommendMoviesById(movieId: Int): Pager<Int, Movie> = Pager(
        config = PagingConfig(pageSize = 9, prefetchDistance = 0, initialLoadSize = 9, maxSize = 9),
        initialKey = null,
        pagingSourceFactory = {
            NetworkOnlyPagingSource { page, pageSize ->
                // Paging ends once the pages loaded reach the response's total.
                requestRecommendMovies(this@MovieRepositoryImpl, movieId, pageSize, page)
            }
        },
    )

    /**
     * On success the cached movie's collected flag follows the request; an uncached movie stays
     * absent.
     */
    override fun collectMovie(movieId: Int, collect: Boolean): Flow<Result<Any>> {
        // The local update sits in successCall, after the network call. The stored collected flag
        // is therefore written only from a server response and never before the request.
        return resultFlowTransformer.asResultFlow(
            networkCall = {
                collectMovieRequest(this@MovieRepositoryImpl, collect, movieId)
            },
            successCall = { response ->
                // 同步更新本地数据源中的收藏状态
                collectMovieLocal(this@MovieRepositoryImpl, collect, movieId, response)
            },
            dispatcher = dispatcher
        )
    }

    /**
     * Suspending counterpart of collectMovie. It uses the sync request and local-update helpers
     * and returns one Result instead of a flow.
     */
    override suspend fun collectMovieSync(movieId: Int, collect: Boolean): Result<Any> {
        return resultFlowTransformer.asResult(
            networkCall = {
                collectMovieSyncRequest(this@MovieRepositoryImpl, collect, movieId)
            },
            successCall = { response ->
                // 同步更新本地数据源中的收藏状态
                collectMovieSyncLocal(this@MovieRepositoryImpl, collect, movieId, response)
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }

    /**
     * Reads straight from the local watch-progress table. Nothing here requests or refreshes
     * history from the server; the server-side list comes from getPlaybackHistory.
     */
    override fun getWatchHistories(): Flow<List<WatchRecordUiData>> = watchProgressDao.getWatchRecord()

    /**
     * skipToken is passed unchanged to playbackHistorySource. The factory builds a new source on
     * each call, because Paging requires a fresh PagingSource after every invalidation.
     */
    override fun getPlaybackHistory(skipToken: Boolean): Pager<Int, DramaWatchRecord> = Pager(
        // 创建分页配置
        config = PagingConfig(
            pageSize = 10,           // 每页加载的数据量
            initialLoadSize = 10,    // 首次加载的数据量
        ),
        pagingSourceFactory = { playbackHistorySource(skipToken, this@MovieRepositoryImpl) }
    )

    /**
     * Deletes only local rows. No request is sent, so the server-side playback history is left
     * alone.
     */
    override suspend fun deleteWatchProgressByMovieIds(movieIds: Set<Int>) {
        withContext(dispatcher) {
            watchProgressDao.deleteByIds(movieIds)
        }
    }

    override public fun watchMovie(
        movieId: Int,
        section: Int
    ): Flow<Result<WatchMovieResponse>> =
        resultFlowTransformer.asResultFlow(
            networkCall = { movieService.watchMovie(WatchMovieRequest(movieId, section)) },
            successCall = { response ->
                // 有影片信息时更新本地的 MovieEntity
                response.data?.movieInfo?.asEntity()?.also { movie ->
                    movieDao.saveMovie(movie)
                }
                // 保存观看进度
                val progress = watchProgressDao.get(movieId, section)
                if (progress == null) {
                    // Zero position and zero total create the row for a section that has just been
                    // opened, and reportWatchProgress below returns an error when no row exists.
                    // The response is given the progress that was read before this insert, so on a
                    // first watch it carries null rather than the new zero row.
                    watchProgressDao.upsertWatchProgress(
                        WatchProgressEntity(movieId, section, 0, 0, false, System.currentTimeMillis())
                    )
                }
                response.data?.watchProgress = progress
                reportWatchProgress(movieId, section)
            },
            dispatcher = dispatcher
        )

    override suspend fun updateWatchProgress(
        movieId: Int,
        section: Int,
        currentPosition: Long,
        total: Long
    ) {
        // The upsert always writes the false flag and the current time, so it overwrites both on
        // an existing row. Compare updateLocalWatchProgress, which keeps them.
        withContext(dispatcher) {
            database.withTransaction {
                // 新增/更新观看记录
                watchProgressDao.upsertWatchProgress(
                    WatchProgressEntity(movieId, section, currentPosition, total, false, System.currentTimeMillis())
                )
            }
            // 非短剧时上报观看进度
            movieDao.getMovieById(movieId)?.takeIf { !it.isDrama }?.let {
                // Reporting happens after the transaction commits, so the record it reads back
                // holds the new position. A movie missing from the cache is not reported either,
                // because the chain stops on null.
                reportWatchProgress(movieId, section)
            }
        }
    }

    override suspend fun updateLocalWatchProgress(
        movieId: Int,
        section: Int,
        progress: Long,
        total: Long
    ) {
        // The read and the write below are separate calls and are not wrapped in a transaction.
        val current = watchProgressDao.get(movieId, section)
        if (current == null) {
            watchProgressDao.insertOrSkip(
                WatchProgressEntity(
                    movieId,
                    section,
                    progress,
                    total,
                    false,
                    System.currentTimeMillis()
                )
            )
        } else {
            // copy changes only the position and the total, so the existing flag and timestamp are
            // kept. Nothing is reported to the server.
            watchProgressDao.update(
                current.copy(videoPosition = progress, total = total)
            )
        }
    }

    override suspend fun markWatchComplete(movieId: Int, section: Int) {
        // Marks the local row only. markComplete does the same and then also reports to the
        // server.
        watchProgressDao.markComplete(movieId, section)
    }

    override suspend fun getLatestSection(movieId: Int): Int? {
        return withContext(dispatcher) { watchProgressDao.selectLatestSection(movieId) }
    }

    override suspend fun markComplete(movieId: Int, section: Int) {
        withContext(dispatcher) {
            // The report reads the row back after marking, so it sends the position and total that
            // were stored before.
            watchProgressDao.markComplete(movieId, section) // 标记数据库
            // 尝试上报给后端
            reportWatchProgress(movieId, section)
        }
    }

    override suspend fun unlockAd(movieId: Int, section: Int) {
        withContext(dispatcher) {
            // first() takes the user id current at call time. Without a logged-in user nothing is
            // stored, and getAdLockStatus keeps showing the ad.
            val userId = currentUserDataSource.getUserId().first() ?: return@withContext
            // showAd false is the value that unlocks the section, and it is recorded together with
            // this user's id, the movie and the section.
            movieAdLockDao.upsertAdLockStatus(
                MovieAdLockEntity(
                    userId = userId,
                    movieId = movieId,
                    section = section,
                    showAd = false
                )
            )
        }
    }

    override fun getAdLockStatus(movieId: Int, section: Int): Flow<Boolean> {
        // transformLatest cancels the previous DAO subscription when the user changes, so the
        // status always belongs to the current user. 未登录时展示广告 (true).
        return currentUserDataSource.getUserId().transformLatest { userId ->
            emitAdLockStatus(this@MovieRepositoryImpl, movieId, section, userId)
        }
    }

    override fun getCollectMovies(): Pager<Int, Movie> {
        // 创建分页配置
        val pagingConfig = PagingConfig(
            pageSize = 10
        )
        // pageSize 10 with the default initialLoadSize of three pages means the first request asks
        // for 30 collected movies.
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    // Same end rule as above: paging stops once the total is reached.
                    collectMoviesPage(this@MovieRepositoryImpl, page, pageSize)
                }
            }
        )
    }

    /**
     * Like and unlike post the same {"vid": id} body to their own endpoints.
     */
    override suspend fun likeMovie(movieId: Int, like: Boolean): Result<InteractionResponse> {
        // No local like state is written. The caller receives the server's InteractionResponse
        // unchanged.
        return resultFlowTransformer.asResult(
            networkCall = {
                likeMovieRequest(this@MovieRepositoryImpl, like, movieId)
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }

    // 上报观看进度
    override suspend fun reportWatchProgress(movieId: Int, section: Int): Result<Any> {
        // The lookup runs before any request, so a missing row returns the -1 BusinessException
        // without any network traffic. No dispatcher is passed, so the call stays on the caller's
        // context.
        val record =
            watchProgressDao.get(movieId, section)
                ?: return Result.Error(BusinessException(-1, "没有找到对应的观看记录"))
        // The stored position and total are sent as they are, with the section as episode_id.
        return resultFlowTransformer.asResult(
            networkCall = {
                reportWatchProgress(this@MovieRepositoryImpl, record)
            },
            transformer = { it },
        )
    }

    override suspend fun getDailyRecommend(): Result<DailyRecommend> {
        // A network-only result with nothing cached. Each call asks the server again.
        return resultFlowTransformer.asResult(
            networkCall = {
                movieService.getDailyRecommend()
            },
            transformer = { it },
            dispatcher = dispatcher,
        )
    }

    override fun getBannerActivity(): Flow<Result<BannerActivityResponse>> {
        // Each collection of the returned flow performs its own request, and nothing is written to
        // the cache.
        return resultFlowTransformer.asResultFlow(
            networkCall = { movieService.getBannerActivity() },
            dispatcher = dispatcher
        )
    }

    override fun getNewVideoList(): Flow<Result<NewListResponse>> {
        return resultFlowTransformer.asResultFlow(
            networkCall = { movieService.getNewVideoList() },
            dispatcher = dispatcher
        )
    }

    override fun getMovieDetailDescribe(movieId: Int): Flow<Result<MovieDetailDescribe>> {
        // The movie id is sent under the key vid in a map body, the same key loadDramaDetail uses.
        return resultFlowTransformer.asResultFlow(
            networkCall = { movieService.getMovieDetailDesc(mapOf("vid" to movieId)) },
            dispatcher = dispatcher
        )
    }

    override suspend fun getTabConfig(): Result<List<TabConfig>?> {
        // The payload is parsed twice, once to save it and once to build the result. When it
        // yields no tabs, the caller gets null and the stored tabs are written back unchanged, so
        // an empty response does not clear the saved config.
        return resultFlowTransformer.asResult(
            networkCall = { movieService.getTabConfig() },
            successCall = { response ->
                val tabs = parseTabConfigPayload(response.data)
                if (tabs != null && tabs.isNotEmpty()) {
                    tabConfigDataSource.saveTabConfig(tabs)
                } else {
                    // first() reads the current stored tab list once, and that same list is then
                    // saved again.
                    tabConfigDataSource.getTabConfig().first().also { current ->
                        tabConfigDataSource.saveTabConfig(current)
                    }
                }
            },
            transformer = { data ->
                parseTabConfigPayload(data)?.takeIf { it.isNotEmpty() }
            },
            dispatcher = dispatcher
        )
    }

    // 数据可能是数组，也可能是数组的 JSON 字符串；数组元素同理
    private fun parseTabConfigPayload(payload: JsonElement?): List<TabConfig>? {
        // A missing payload and a JSON null both produce null, which the callers treat like an
        // empty list.
        if (payload == null || payload.isJsonNull) return null
        val payloadArray: JsonArray = when {
            // A string payload such as "[{...}]" is parsed into an array first. Any other payload
            // that is not an array makes asJsonArray throw IllegalStateException.
            payload.isJsonPrimitive && payload.asJsonPrimitive.isString -> JsonParser().parse(payload.asString).asJsonArray
            else -> payload.asJsonArray
        }
        return payloadArray.map { item ->
            GSON.gson.fromJson(
                when {
                    // Object elements pass straight to Gson. Other non-string elements are also
                    // passed as they are, and Gson decides how to map them.
                    item.isJsonObject -> item
                    // A string element that holds an object, such as "{...}", is parsed into that
                    // object first, so both element forms map to TabConfig the same way.
                    item.isJsonPrimitive && item.asJsonPrimitive.isString ->
                        JsonParser().parse(item.asString)
                    else -> item
                },
                TabConfig::class.java
            )
        }
    }

    /**
     * Uses juxingService instead of movieService, with the id under vid. flowOn moves collection
     * of the upstream flow onto the dispatcher.
     */
    override fun loadDramaDetail(id: Int, section: Int): Flow<Result<DramaDetailResponse>> =
        resultFlowTransformer.asResultFlow(
            networkCall = {
                juxingService.getDramaDetail(
                    map = mapOf("vid" to id)
                )
            },
            dispatcher = dispatcher
        ).flowOn(dispatcher)

}
