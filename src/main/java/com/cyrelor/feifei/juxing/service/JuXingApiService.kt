/*
 * Declares the HTTP endpoints that Retrofit turns into suspend calls. Every call returns the raw
 * Response wrapping an ApiResponse envelope, so callers can check the HTTP status before reading
 * the body. Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.cyrelor.feifei.juxing.service

import com.cyrelor.feifei.juxing.model.ApiResponse
import com.cyrelor.feifei.juxing.model.DramaListResponse
import com.cyrelor.feifei.juxing.model.FavoriteRequest
import com.cyrelor.feifei.juxing.model.InteractionResponse
import com.cyrelor.feifei.juxing.model.MemberStatus
import com.cyrelor.feifei.juxing.model.RandomShortDrama
import com.cyrelor.feifei.juxing.model.RecommendationItemResponse
import com.cyrelor.feifei.juxing.model.RecommendationListResponse
import com.cyrelor.feifei.juxing.model.WatchHistoryResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JuXingApiService {
    // 会员相关接口
    @GET("juxing/member/status")
    suspend fun getMemberStatus(): Response<ApiResponse<MemberStatus>>

    /**
     * The map is serialized as the request body by the Retrofit converter, so every value type put
     * in it must be one that converter can write.
     */
    @POST("juxing/member/sync")
    suspend fun syncMemberStatus(@Body body:  Map<String, Any>): Response<ApiResponse<Any>>


    // 随机短剧API
    @GET("juxing/dramas/random")
    suspend fun getRandomShortDrama(): Response<ApiResponse<List<RandomShortDrama>>>

    /**
     * Retrofit puts vid into the path, so vid 42 calls juxing/dramas/42/play.
     */
    @POST("juxing/dramas/{vid}/play")
    suspend fun incrementPlayCount(@retrofit2.http.Path("vid") vid: Int): Response<ApiResponse<Any>>

    /**
     * Each map entry becomes a query parameter; for example, mapOf("page" to "2") requests
     * videos/recommendations?page=2.
     */
    @GET("videos/recommendations")
    suspend fun getRecommendations(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<ApiResponse<RecommendationListResponse>>

    /**
     * Takes query parameters the same way as getRecommendations and returns a single item instead
     * of a list.
     */
    @GET("videos/next-recommendation")
    suspend fun getNextRecommendedDrama(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<ApiResponse<RecommendationItemResponse>>

    /**
     * Unlike the other POST calls here, this one sends the fields as a form-encoded body, not
     * through the body converter.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("videos/recommendations/mark-consumed")
    suspend fun markRecommendationConsumed(
        @retrofit2.http.FieldMap fields: Map<String, String>
    ): Response<ApiResponse<Any>>


    // 收藏相关接口
    @POST("juxing/interaction/favorite")
    suspend fun toggleFavorite(@Body request: FavoriteRequest): Response<ApiResponse<InteractionResponse>>

    /**
     * Leaving out page and pageSize requests the first page of 20. getWatchHistory below uses the
     * same defaults.
     */
    @GET("juxing/interaction/favorites")
    suspend fun getFavoriteDramas(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): Response<ApiResponse<DramaListResponse>>

    // 观看历史接口
    @GET("juxing/user/history")
    suspend fun getWatchHistory(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): Response<ApiResponse<WatchHistoryResponse>>

    // 日志上报接口
    @POST("juxing/analytics/report")
    suspend fun reportAnalytics(@Body body: Map<String, Any>): Response<ApiResponse<Any>>
}
