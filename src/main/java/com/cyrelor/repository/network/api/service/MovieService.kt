/*
 * Declares the Retrofit endpoints for home, category, playback, search, collection, short-video
 * and recommendation data. All of them are suspend calls returning ApiResponse. Most calls POST a
 * request object or an integer map as the body, and a few use GET, one of which passes its paging
 * as query parameters. Paged lists come back as PageData of the item type, so callers read the
 * items and the paging state from the same wrapper. The paths have no leading slash, so Retrofit
 * resolves them beneath the base URL's path.
 */
package com.cyrelor.repository.network.api.service;

import com.google.gson.JsonElement;
import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.FunctionSwitchData;
import com.cyrelor.repository.network.api.model.PageData;
import com.cyrelor.repository.network.api.model.movie.BannerActivityResponse;
import com.cyrelor.repository.network.api.model.movie.DailyRecommend;
import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord;
import com.cyrelor.repository.network.api.model.movie.FilterConfigItem;
import com.cyrelor.repository.network.api.model.movie.HomeHeaderData;
import com.cyrelor.repository.network.api.model.movie.InteractionResponse;
import com.cyrelor.repository.network.api.model.movie.Movie;
import com.cyrelor.repository.network.api.model.movie.MovieCategory;
import com.cyrelor.repository.network.api.model.movie.MovieCategoryRecommend;
import com.cyrelor.repository.network.api.model.movie.MovieDetailDescribe;
import com.cyrelor.repository.network.api.model.movie.MoviePlayData;
import com.cyrelor.repository.network.api.model.movie.MoviePlayRequest;
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTabResponse;
import com.cyrelor.repository.network.api.model.movie.RecommendBannerData;
import com.cyrelor.repository.network.api.model.movie.WatchMovieResponse;
import com.cyrelor.repository.network.api.model.request.BannerRequest;
import com.cyrelor.repository.network.api.model.request.CategoryMoviesRequest;
import com.cyrelor.repository.network.api.model.request.CategoryRequest;
import com.cyrelor.repository.network.api.model.request.CollectionHejiRequest;
import com.cyrelor.repository.network.api.model.request.CollectionShortVideoListRequest;
import com.cyrelor.repository.network.api.model.request.CuratedMoviesRequest;
import com.cyrelor.repository.network.api.model.request.MovieRecommendRequest;
import com.cyrelor.repository.network.api.model.request.MovieSearchRequest;
import com.cyrelor.repository.network.api.model.request.PageRequestBody;
import com.cyrelor.repository.network.api.model.request.SeriesMoviesRequest;
import com.cyrelor.repository.network.api.model.request.ShortVideoDetailRequest;
import com.cyrelor.repository.network.api.model.request.ShortVideoListRequest;
import com.cyrelor.repository.network.api.model.request.UserShortVideoListRequest;
import com.cyrelor.repository.network.api.model.request.WatchMovieRequest;
import com.cyrelor.repository.network.api.model.search.SearchHotKeys;
import com.cyrelor.repository.network.api.model.search.SearchResultItem;
import com.cyrelor.repository.network.api.model.shortvideo.NewListResponse;
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem;
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoMode;



import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MovieService {
    /**
     * Returns a plain list rather than PageData, so the banner arrives in one piece with no
     * paging.
     */
    @POST("home/banner")
    suspend fun getBanner(@Body bannerRequest: BannerRequest): ApiResponse<List<Movie>>

    @GET("home/bannerTabs")
    suspend fun getBannerTabs(): ApiResponse<List<MovieSeriesTabResponse>>

    @POST("juji/category")
    suspend fun getMovieCategories(@Body categoryRequest: CategoryRequest): ApiResponse<List<MovieCategory>>

    /**
     * Both category calls post the same CategoryRequest, but they hit different paths and decode
     * different item types.
     */
    @POST("juji/recommendClassList")
    suspend fun getMovieCategoryRecommends(@Body categoryRequest: CategoryRequest): ApiResponse<List<MovieCategoryRecommend>>

    /**
     * The category, curated and series lists all return PageData<Movie> and differ only by path
     * and request type.
     */
    @POST("juji/category/list")
    suspend fun getCategoryMovies(@Body categoryMoviesRequest: CategoryMoviesRequest): ApiResponse<PageData<Movie>>

    @POST("juji/curate/list")
    suspend fun getCuratedMovies(@Body curatedMoviesRequest: CuratedMoviesRequest): ApiResponse<PageData<Movie>>

    @POST("juji/list")
    suspend fun getSeriesMovies(@Body seriesMoviesRequest: SeriesMoviesRequest): ApiResponse<PageData<Movie>>

    @POST("watch/watchRequest")
    suspend fun watchMovie(@Body watchMovieRequest: WatchMovieRequest): ApiResponse<WatchMovieResponse>

    /**
     * The integer map identifies the movie to describe, and the caller supplies its keys.
     */
    @POST("watch/getMovieDetail")
    suspend fun getMovieDetailDesc(@Body map: Map<String, Int>): ApiResponse<MovieDetailDescribe>

    /**
     * Returns a raw JsonElement, which leaves the caller to parse the tab layout instead of
     * getting a fixed model.
     */
    @GET("home/tab")
    suspend fun getTabConfig(): ApiResponse<JsonElement>

    @POST("home/homePage")
    suspend fun getHomeHeaderData(): ApiResponse<HomeHeaderData>

    /**
     * This no-argument overload posts to home/dailyRecommend and returns a single DailyRecommend.
     * The paged overload below posts to home/todayRecommend instead. Kotlin picks between them by
     * whether a PageRequestBody is passed.
     */
    @POST("home/dailyRecommend")
    suspend fun getDailyRecommend(): ApiResponse<DailyRecommend>

    @POST("home/todayRecommend")
    suspend fun getDailyRecommend(@Body pageRequestBody: PageRequestBody): ApiResponse<PageData<Movie>>

    @POST("home/hotRecommend")
    suspend fun getHotRecommend(@Body pageRequestBody: PageRequestBody): ApiResponse<PageData<Movie>>

    @POST("renren/play")
    suspend fun getMoviePlayData(@Body moviePlayRequest: MoviePlayRequest): ApiResponse<MoviePlayData>

    /**
     * searchMovie and searchAllContent post the same request type to the same path, and only the
     * element type differs. The same reply is therefore decoded either as Movie entries or as
     * SearchResultItem entries.
     */
    @POST("search/searchMovie")
    suspend fun searchMovie(@Body movieSearchRequest: MovieSearchRequest): ApiResponse<PageData<Movie>>

    @POST("search/searchMovie")
    suspend fun searchAllContent(@Body movieSearchRequest: MovieSearchRequest): ApiResponse<PageData<SearchResultItem>>

    @POST("search/getHotSearchKey")
    suspend fun getSearchHotKeys(@Body map: Map<String, Int>): ApiResponse<SearchHotKeys>

    /**
     * Collect and remove-collect take the same integer map and return an untyped reply, so the
     * outcome is read from the ApiResponse wrapper alone.
     */
    @POST("relation/collectVideo")
    suspend fun collectMovie(@Body map: Map<String, Int>): ApiResponse<Any>

    @POST("relation/removeCollect")
    suspend fun cancelCollectMovie(@Body map: Map<String, Int>): ApiResponse<Any>

    @POST("home/recommendBanner")
    suspend fun getRecommendBanner(): ApiResponse<RecommendBannerData>

    @POST("watch/getSameClassMovies")
    suspend fun getRecommendMoviesById(@Body movieRecommendRequest: MovieRecommendRequest): ApiResponse<PageData<Movie>>

    /**
     * Like and unlike mirror each other, with the same body shape and the same InteractionResponse
     * reply.
     */
    @POST("juxing/interaction/like")
    suspend fun likeDrama(@Body map: Map<String, Int>): ApiResponse<InteractionResponse>

    @POST("juxing/interaction/unlike")
    suspend fun unlikeDrama(@Body map: Map<String, Int>): ApiResponse<InteractionResponse>

    /**
     * The feature switches and the short-video mode are fetched by two separate parameterless
     * POSTs.
     */
    @POST("home/functionSwitch")
    suspend fun getFunctionSwitch(): ApiResponse<FunctionSwitchData>

    @POST("home/homeAndroidSwitch")
    suspend fun getShortVideoMode(): ApiResponse<ShortVideoMode>

    /**
     * Saves playback progress through an integer map, and the reply is untyped.
     */
    @POST("playback/save")
    suspend fun uploadProgress(@Body map: Map<String, Int>): ApiResponse<Any>

    /**
     * Unlike the other paged calls, history is a GET that sends paging as query parameters instead
     * of a PageRequestBody. For example, page=1 and pageSize=20 request
     * playback/history?page=1&page_size=20.
     */
    @GET("playback/history")
    suspend fun loadPlaybackHistory(@Query("page") page: Int, @Query("page_size") pageSize: Int): ApiResponse<PageData<DramaWatchRecord>>

    @POST("relation/getCollectList")
    suspend fun getCollectList(@Body pageRequestBody: PageRequestBody): ApiResponse<PageData<Movie>>

    @POST("search/getHotSearchMovies")
    suspend fun getHotSearchMovie(@Body pageRequestBody: PageRequestBody): ApiResponse<PageData<Movie>>

    @POST("short_video/list")
    suspend fun getShortVideoList(@Body shortVideoListRequest: ShortVideoListRequest): ApiResponse<PageData<ShortVideoListItem>>

    /**
     * The detail call returns PageData of list items rather than a single item, so a detail lookup
     * yields a pageable list shaped like the list calls.
     */
    @POST("short_video/detail")
    suspend fun getShortVideoDetail(@Body shortVideoDetailRequest: ShortVideoDetailRequest): ApiResponse<PageData<ShortVideoListItem>>

    @POST("short_video/user/list")
    suspend fun getUserShortVideoList(@Body userShortVideoListRequest: UserShortVideoListRequest): ApiResponse<PageData<ShortVideoListItem>>

    @POST("home/getActivityData")
    suspend fun getBannerActivity(): ApiResponse<BannerActivityResponse>

    /**
     * A parameterless POST whose reply has its own NewListResponse shape instead of PageData.
     */
    @POST("short_video/new_list")
    suspend fun getNewVideoList(): ApiResponse<NewListResponse>

    /**
     * The collection calls also decode to PageData<ShortVideoListItem>, which keeps every
     * short-video list in one item type.
     */
    @POST("short_video/heji")
    suspend fun getCollectionHejiVideos(@Body collectionHejiRequest: CollectionHejiRequest): ApiResponse<PageData<ShortVideoListItem>>

    @POST("short_video/collection/list")
    suspend fun getCollectionShortVideoList(@Body collectionShortVideoListRequest: CollectionShortVideoListRequest): ApiResponse<PageData<ShortVideoListItem>>

    /**
     * Reports short-video income through an integer map, and the reply is untyped.
     */
    @POST("short_video/addIncome")
    suspend fun addShortVideoIncome(@Body map: Map<String, Int>): ApiResponse<Any>

    /**
     * A GET that returns a plain, unpaged list of filter groups under the same juji/curate prefix
     * as getCuratedMovies.
     */
    @GET("juji/curate/category")
    suspend fun getFilterConfig(): ApiResponse<List<FilterConfigItem>>
}
