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

import ib.Continuation;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints for movies, the home page, search, playback and short video. Most are POSTs; the GETs
 * send no body.
 */
public interface MovieService {
    @POST("home/banner")
    Object getBanner(@Body BannerRequest bannerRequest, Continuation<? super ApiResponse<List<Movie>>> continuation);

    @GET("home/bannerTabs")
    Object getBannerTabs(Continuation<? super ApiResponse<List<MovieSeriesTabResponse>>> continuation);

    @POST("juji/category")
    Object getMovieCategories(@Body CategoryRequest categoryRequest, Continuation<? super ApiResponse<List<MovieCategory>>> continuation);

    @POST("juji/recommendClassList")
    Object getMovieCategoryRecommends(@Body CategoryRequest categoryRequest, Continuation<? super ApiResponse<List<MovieCategoryRecommend>>> continuation);

    @POST("juji/category/list")
    Object getCategoryMovies(@Body CategoryMoviesRequest categoryMoviesRequest, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("juji/curate/list")
    Object getCuratedMovies(@Body CuratedMoviesRequest curatedMoviesRequest, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("juji/list")
    Object getSeriesMovies(@Body SeriesMoviesRequest seriesMoviesRequest, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("watch/watchRequest")
    Object watchMovie(@Body WatchMovieRequest watchMovieRequest, Continuation<? super ApiResponse<WatchMovieResponse>> continuation);

    /**
     * The Map bodies here and below take Integer values only, so any id, count or progress value
     * sent must fit in an int.
     */
    @POST("watch/getMovieDetail")
    Object getMovieDetailDesc(@Body Map<String, Integer> map, Continuation<? super ApiResponse<MovieDetailDescribe>> continuation);

    /**
     * Returns a raw JsonElement rather than a model, so callers must parse the tab structure
     * themselves.
     */
    @GET("home/tab")
    Object getTabConfig(Continuation<? super ApiResponse<JsonElement>> continuation);

    /**
     * A POST with no request body.
     */
    @POST("home/homePage")
    Object getHomeHeaderData(Continuation<? super ApiResponse<HomeHeaderData>> continuation);

    /**
     * This is an overload. The no-argument form posts to home/dailyRecommend and returns a
     * DailyRecommend. The PageRequestBody form below posts to home/todayRecommend and returns a
     * page of movies. Adding or dropping the body argument therefore switches to a different
     * endpoint.
     */
    @POST("home/dailyRecommend")
    Object getDailyRecommend(Continuation<? super ApiResponse<DailyRecommend>> continuation);

    @POST("home/todayRecommend")
    Object getDailyRecommend(@Body PageRequestBody pageRequestBody, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("home/hotRecommend")
    Object getHotRecommend(@Body PageRequestBody pageRequestBody, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("renren/play")
    Object getMoviePlayData(@Body MoviePlayRequest moviePlayRequest, Continuation<? super ApiResponse<MoviePlayData>> continuation);

    /**
     * searchMovie and searchAllContent post to the same path with the same request type. Only the
     * expected response model differs, so one server reply has to fit whichever model the caller
     * picked.
     */
    @POST("search/searchMovie")
    Object searchMovie(@Body MovieSearchRequest movieSearchRequest, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("search/searchMovie")
    Object searchAllContent(@Body MovieSearchRequest movieSearchRequest, Continuation<? super ApiResponse<PageData<SearchResultItem>>> continuation);

    @POST("search/getHotSearchKey")
    Object getSearchHotKeys(@Body Map<String, Integer> map, Continuation<? super ApiResponse<SearchHotKeys>> continuation);

    /**
     * Collecting and removing a collection use separate paths, and both return an untyped payload.
     */
    @POST("relation/collectVideo")
    Object collectMovie(@Body Map<String, Integer> map, Continuation<? super ApiResponse<Object>> continuation);

    @POST("relation/removeCollect")
    Object cancelCollectMovie(@Body Map<String, Integer> map, Continuation<? super ApiResponse<Object>> continuation);

    @POST("home/recommendBanner")
    Object getRecommendBanner(Continuation<? super ApiResponse<RecommendBannerData>> continuation);

    @POST("watch/getSameClassMovies")
    Object getRecommendMoviesById(@Body MovieRecommendRequest movieRecommendRequest, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    /**
     * Like and unlike use separate paths but share the InteractionResponse model.
     */
    @POST("juxing/interaction/like")
    Object likeDrama(@Body Map<String, Integer> map, Continuation<? super ApiResponse<InteractionResponse>> continuation);

    @POST("juxing/interaction/unlike")
    Object unlikeDrama(@Body Map<String, Integer> map, Continuation<? super ApiResponse<InteractionResponse>> continuation);

    @POST("home/functionSwitch")
    Object getFunctionSwitch(Continuation<? super ApiResponse<FunctionSwitchData>> continuation);

    @POST("home/homeAndroidSwitch")
    Object getShortVideoMode(Continuation<? super ApiResponse<ShortVideoMode>> continuation);

    @POST("playback/save")
    Object uploadProgress(@Body Map<String, Integer> map, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Paging goes into the query string as "page" and "page_size". The values are sent exactly as
     * given, with no bounds checked here.
     */
    @GET("playback/history")
    Object loadPlaybackHistory(@Query("page") int page, @Query("page_size") int pageSize, Continuation<? super ApiResponse<PageData<DramaWatchRecord>>> continuation);

    @POST("relation/getCollectList")
    Object getCollectList(@Body PageRequestBody pageRequestBody, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("search/getHotSearchMovies")
    Object getHotSearchMovie(@Body PageRequestBody pageRequestBody, Continuation<? super ApiResponse<PageData<Movie>>> continuation);

    @POST("short_video/list")
    Object getShortVideoList(@Body ShortVideoListRequest shortVideoListRequest, Continuation<? super ApiResponse<PageData<ShortVideoListItem>>> continuation);

    /**
     * Detail returns a PageData of items, like the list endpoints, rather than a single item.
     */
    @POST("short_video/detail")
    Object getShortVideoDetail(@Body ShortVideoDetailRequest shortVideoDetailRequest, Continuation<? super ApiResponse<PageData<ShortVideoListItem>>> continuation);

    @POST("short_video/user/list")
    Object getUserShortVideoList(@Body UserShortVideoListRequest userShortVideoListRequest, Continuation<? super ApiResponse<PageData<ShortVideoListItem>>> continuation);

    @POST("home/getActivityData")
    Object getBannerActivity(Continuation<? super ApiResponse<BannerActivityResponse>> continuation);

    /**
     * Takes no body and no paging arguments.
     */
    @POST("short_video/new_list")
    Object getNewVideoList(Continuation<? super ApiResponse<NewListResponse>> continuation);

    @POST("short_video/heji")
    Object getCollectionHejiVideos(@Body CollectionHejiRequest collectionHejiRequest, Continuation<? super ApiResponse<PageData<ShortVideoListItem>>> continuation);

    @POST("short_video/collection/list")
    Object getCollectionShortVideoList(@Body CollectionShortVideoListRequest collectionShortVideoListRequest, Continuation<? super ApiResponse<PageData<ShortVideoListItem>>> continuation);

    /**
     * The response payload is untyped, and the map values must be Integers.
     */
    @POST("short_video/addIncome")
    Object addShortVideoIncome(@Body Map<String, Integer> map, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * A GET with no parameters. The filter options come back as a plain list.
     */
    @GET("juji/curate/category")
    Object getFilterConfig(Continuation<? super ApiResponse<List<FilterConfigItem>>> continuation);
}
