/*
 * Builds Paging 3 pagers for short-video lists from the movie and user services, plus one one-off
 * call that records income for a video. Each pager's pagingSourceFactory lambda creates a new
 * paging source every time the Pager needs one, such as after invalidation. The lambda captures
 * the caller's ids and sort choice and turns the page and size it is given into a request object.
 * Plain lists use NetworkOnlyPagingSource. The "WithTotal" variants use dedicated sources that
 * also receive a callback for the list's total count.
 */
package com.cyrelor.repository.repo.shortvideo

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.request.CollectionHejiRequest
import com.cyrelor.repository.network.api.model.request.CollectionShortVideoListRequest
import com.cyrelor.repository.network.api.model.request.ShortVideoDetailRequest
import com.cyrelor.repository.network.api.model.request.ShortVideoListRequest
import com.cyrelor.repository.network.api.model.request.UserVideoListRequest
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.repository.repo.NetworkOnlyPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.ranges.coerceAtLeast

class ShortVideoRepositoryImpl(
    private val movieService: MovieService,
    private val userService: UserService,
    private val appDataSource: AppDataSource,
    private val dispatcher: CoroutineDispatcher,
    private val resultFlowTransformer: ResultFlowTransformer
) : ShortVideoRepository {

    /**
     * The paging lambda ignores both page and page size, so every load sends the same detail
     * request for videoId.
     */
    override fun getSingleVideoDetail(videoId: Int): Pager<Int, ShortVideoListItem> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 3,
                initialLoadSize = 10
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { _, _ ->
                    // 使用专门的短视频详情API
                    movieService.getShortVideoDetail(
                        ShortVideoDetailRequest(vid = videoId)
                    )
                }
            }
        )
    }

    /**
     * The feed takes no filter; only the page and page size supplied by the paging source reach
     * the request.
     */
    override fun getShortVideoFeed(): Pager<Int, ShortVideoListItem> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 3,
                initialLoadSize = 10
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    movieService.getShortVideoList(
                        ShortVideoListRequest(
                            page = page,
                            pageSize = pageSize
                        )
                    )
                }
            }
        )
    }

    /**
     * Pages hold 25 items here, so with prefetchDistance 3 the next page is requested when the
     * user is 3 items from the end of the loaded list.
     */
    override fun getCollectionShortVideos(collectionId: Int): Pager<Int, ShortVideoListItem> {
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                prefetchDistance = 3,
                initialLoadSize = 25
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    movieService.getCollectionShortVideoList(
                        CollectionShortVideoListRequest(
                            collectionId = collectionId,
                            page = page,
                            pageSize = pageSize
                        )
                    )
                }
            }
        )
    }

    /**
     * Pages of 100 items let most collections load in one request; videoHejiId carries the
     * collectionId argument.
     */
    override fun getCollectionHejiVideos(collectionId: Int): Pager<Int, ShortVideoListItem> {
        return Pager(
            config = PagingConfig(
                pageSize = 100,
                prefetchDistance = 3,
                initialLoadSize = 100
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    movieService.getCollectionHejiVideos(
                        CollectionHejiRequest(
                            page = page,
                            pageSize = pageSize,
                            videoHejiId = collectionId
                        )
                    )
                }
            }
        )
    }

    /**
     * Sends the same request as getCollectionHejiVideos, but wraps it in
     * CollectionVideoPagingSource, which is handed onTotalExtracted and decides when to call it.
     */
    override fun getCollectionHejiVideosWithTotal(
        collectionId: Int,
        onTotalExtracted: (Int) -> Unit
    ): Pager<Int, ShortVideoListItem> {
        return Pager(
            config = PagingConfig(
                pageSize = 100,
                prefetchDistance = 3,
                initialLoadSize = 100
            ),
            pagingSourceFactory = {
                CollectionVideoPagingSource(
                    pageRequest = { page, pageSize ->
                        movieService.getCollectionHejiVideos(
                            CollectionHejiRequest(
                                page = page,
                                pageSize = pageSize,
                                videoHejiId = collectionId
                            )
                        )
                    },
                    onTotalExtracted = onTotalExtracted
                )
            }
        )
    }

    /**
     * orderType is captured by the lambda and converted through orderTypeToSort on each page
     * request, so any value other than 2 sorts by newest.
     */
    override fun getUserShortVideos(userId: Int, orderType: Int): Pager<Int, ShortVideoListItem> {
        // Inside the paging lambda this local is shadowed by the lambda's own pageSize parameter,
        // and the request uses that parameter value.
        val pageSize = 10
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 3,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    val sort = orderTypeToSort(orderType)
                    userService.getUserVideoList(
                        UserVideoListRequest(
                            userId = userId,
                            page = page,
                            pageSize = pageSize,
                            sort = sort,
                        )
                    )
                }
            }
        )
    }

    /**
     * 带总数回调的用户短视频列表。
     *
     * Pager 使用 pageSize=10，首次加载 pageCount 页（至少 1 页）。
     */
    override fun getUserShortVideosWithTotal(
        userId: Int,
        orderType: Int,
        onTotalExtracted: (Int) -> Unit,
        pageCount: Int
    ): Pager<Int, ShortVideoListItem> {
        val pageSize = 10
        // pageCount is clamped to at least 1 before scaling. For example, pageCount 3 gives 30
        // items on the first load, while pageCount 0 or -2 gives 10.
        val initialLoadSize = pageCount.coerceAtLeast(1) * pageSize
        // The first load may ask for more than one page's worth of items, so the request uses the
        // ps value passed in rather than the fixed 10. The fixed pageSize is passed separately as
        // the third argument to UserVideoPagingSource.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 3,
                initialLoadSize = initialLoadSize
            ),
            pagingSourceFactory = {
                UserVideoPagingSource(
                    pageRequest = { page, ps ->
                        val sort = orderTypeToSort(orderType)
                        userService.getUserVideoList(
                            UserVideoListRequest(
                                userId = userId,
                                page = page,
                                pageSize = ps,
                                sort = sort
                            )
                        )
                    },
                    onTotalExtracted = onTotalExtracted,
                    pageSize
                )
            }
        )
    }

    /**
     * Sends the video id under the key "vid". The empty transformer lambda returns Unit, so the
     * response body is dropped and callers only learn whether the call succeeded.
     */
    override suspend fun addShortVideoIncome(videoId: Int): Result<Any> = resultFlowTransformer.asResult(
        networkCall = {
            movieService.addShortVideoIncome(mapOf("vid" to videoId))
        },
        transformer = {},
        dispatcher = dispatcher,
    )

    /**
     * Converts the numeric order type into the sort string used by the user video list request.
     * Only 2 maps to "most_viewed". Every other value, including negatives and 0, falls back to
     * "newest".
     */
    private fun orderTypeToSort(orderType: Int): String = when (orderType) {
        2 -> "most_viewed"
        else -> "newest"
    }
}
