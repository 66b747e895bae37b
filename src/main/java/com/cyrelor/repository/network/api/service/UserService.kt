/*
 * Declares the Retrofit endpoints for login and accounts, profiles and follows, a watch-video
 * red-packet and withdrawal activity, invite codes, and usage statistics. Each method is a suspend
 * POST whose relative path is resolved against the base URL of the Retrofit instance that builds
 * this interface. Request bodies are either typed request classes or plain maps, and that
 * instance's converter serializes them. Every reply is wrapped in ApiResponse, and its payload
 * ranges from a concrete model to Any or Unit where no typed data is read. Nothing here keeps
 * state between calls.
 */
package com.cyrelor.repository.network.api.service;


import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.ActivityConfig;
import com.cyrelor.repository.network.api.model.PageData;
import com.cyrelor.repository.network.api.model.RedPacketExchangeInfo;
import com.cyrelor.repository.network.api.model.movie.ActivityClickRequestBody;
import com.cyrelor.repository.network.api.model.request.AdDurationRequestBody;
import com.cyrelor.repository.network.api.model.request.AdStatRequestBody;
import com.cyrelor.repository.network.api.model.request.ClickEventRequestBody;
import com.cyrelor.repository.network.api.model.request.CollectLogRequestBody;
import com.cyrelor.repository.network.api.model.request.FollowListRequest;
import com.cyrelor.repository.network.api.model.request.MovieDurationRequestBody;
import com.cyrelor.repository.network.api.model.request.PageRequest;
import com.cyrelor.repository.network.api.model.request.UserPersonalInfoRequest;
import com.cyrelor.repository.network.api.model.request.UserVideoListRequest;
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem;
import com.cyrelor.repository.network.api.model.user.AuthLoginRequest;
import com.cyrelor.repository.network.api.model.user.ChangeHeadiconRequest;
import com.cyrelor.repository.network.api.model.user.FollowListItem;
import com.cyrelor.repository.network.api.model.user.FollowResponse;
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem;
import com.cyrelor.repository.network.api.model.user.HeadIconListData;
import com.cyrelor.repository.network.api.model.user.LoginRequest;
import com.cyrelor.repository.network.api.model.user.LoginRequestBody;
import com.cyrelor.repository.network.api.model.user.LoginResponse;
import com.cyrelor.repository.network.api.model.user.PhoneLoginRequest;
import com.cyrelor.repository.network.api.model.user.UserCopyDownloadRequest;
import com.cyrelor.repository.network.api.model.user.UserInfo;
import com.cyrelor.repository.network.api.model.user.UserProfileInfo;
import com.cyrelor.repository.network.api.model.user.WithdrawRecord;
import com.cyrelor.repository.network.api.model.user.WithdrawRequest;
import com.cyrelor.repository.network.api.model.vip.MyCards;
import com.cyrelor.repository.network.api.model.vip.VipCardData;
import com.cyrelor.repository.network.api.model.vip.VipCode;



import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method is suspend and declares the body type directly, so on a non-2xx HTTP status
 * Retrofit throws an HttpException instead of returning an ApiResponse; callers must catch both
 * network and HTTP errors.
 */
public interface UserService {

    // user/userAnonymousLogin
    @POST("user/userAnonymousLogin")
    suspend fun guestLogin(@Body body: Map<String, String>): ApiResponse<LoginResponse>

    // user/userLogin
    @POST("user/userLogin")
    suspend fun login(@Body body: LoginRequestBody): ApiResponse<LoginResponse>

    /**
     * Posts a LoginRequest, while login posts a LoginRequestBody, yet both get back the same
     * LoginResponse type.
     */
    @POST("user/userPhoneLogin")
    suspend fun phoneLogin(@Body body: LoginRequest): ApiResponse<LoginResponse>

    /**
     * The path is user/quickLogin, which does not match the method name, and the body is an
     * AuthLoginRequest.
     */
    @POST("user/quickLogin")
    suspend fun authLogin(@Body body: AuthLoginRequest): ApiResponse<LoginResponse>

    // user/getUserInfo
    @POST("user/getUserInfo")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    //user/getVipData
    @POST("user/getVipData")
    suspend fun getVipCardInfo(): ApiResponse<VipCardData>

    //user/changeHeadicon
    @POST("user/changeHeadicon")
    suspend fun changeHeadicon(@Body body: ChangeHeadiconRequest): ApiResponse<Any>

    // user/resetPasswd
    @POST("user/resetPasswd")
    suspend fun resetPassword(@Body body: Map<String, String>): ApiResponse<Any>

    /**
     * Map keys are not checked at compile time, so a misnamed key is still sent and is only
     * rejected, if at all, by the server.
     */
    @POST("user/resetPhone")
    suspend fun resetPhone(@Body body: Map<String, String>): ApiResponse<Any>

    // user/headiconList
    @POST("user/headiconList")
    suspend fun getHeadIconList(): ApiResponse<HeadIconListData>

    /**
     * Takes a PageRequest but returns a bare List rather than PageData as the follow lists do, so
     * the page position must be tracked by the caller.
     */
    @POST("user/guessYouLike")
    suspend fun guessYouLike(@Body request: PageRequest): ApiResponse<List<GuessYouLikeItem>>

    /**
     * Uses the same request and item types as guessYouLike; only the path differs.
     */
    @POST("user/guessYouLikeDrama")
    suspend fun guessYouLikeDrama(@Body request: PageRequest): ApiResponse<List<GuessYouLikeItem>>

    /**
     * followList and fanList share FollowListRequest and FollowListItem, so only the path
     * separates the accounts followed from the followers.
     */
    @POST("user/followList")
    suspend fun getFollowingList(@Body request: FollowListRequest): ApiResponse<PageData<FollowListItem>>

    @POST("user/fanList")
    suspend fun getFollowersList(@Body request: FollowListRequest): ApiResponse<PageData<FollowListItem>>

    /**
     * The body map holds Int values only, and nothing checks its keys before sending.
     */
    @POST("user/follow")
    suspend fun follow(@Body body: Map<String, Int>): ApiResponse<FollowResponse>

    @POST("user/videoList")
    suspend fun getUserVideoList(@Body request: UserVideoListRequest): ApiResponse<PageData<ShortVideoListItem>>

    @POST("user/personalInfo")
    suspend fun getUserProfileInfo(@Body request: UserPersonalInfoRequest): ApiResponse<UserProfileInfo>

    /**
     * Posts a string map to user/bind_jiguangid, whose spelling differs from the method name.
     */
    @POST("user/bind_jiguangid")
    suspend fun bindJiGuang(@Body body: Map<String, String>): ApiResponse<Any>

    /**
     * The payload type is Unit, so the reply's data is not read.
     */
    @POST("user/userCopyDownload")
    suspend fun userCopyDownload(@Body body: UserCopyDownloadRequest): ApiResponse<Unit>

    /**
     * Sends no body and lives under home/ rather than user/.
     */
    @POST("home/activeApp")
    suspend fun activeApp(): ApiResponse<Unit>

    /**
     * These four calls share the watch/watch_video_activity prefix, and only withdraw and
     * withdraw_list send a body.
     */
    @POST("watch/watch_video_activity/exchange_info")
    suspend fun getRedPacketExchangeInfo(): ApiResponse<RedPacketExchangeInfo>

    @POST("watch/watch_video_activity/draw_red_packet")
    suspend fun exchangeRedPacket(): ApiResponse<Any>

    @POST("watch/watch_video_activity/withdraw")
    suspend fun withdraw(@Body body: WithdrawRequest): ApiResponse<Any>

    /**
     * Pages withdrawal history with a string-to-Int map instead of PageRequest, and returns
     * PageData.
     */
    @POST("watch/watch_video_activity/withdraw_list")
    suspend fun getWithdrawList(@Body body: Map<String, Int>): ApiResponse<PageData<WithdrawRecord>>

    // stat/page/start
    @POST("stat/page/start")
    suspend fun onPageStart(@Body body: Map<String, String>): ApiResponse<Any>

    // stat/page/end
    @POST("stat/page/end")
    suspend fun onPageEnd(@Body body: Map<String, String>): ApiResponse<Any>

    @POST("stat/click/event")
    suspend fun reportClickEvent(@Body body: ClickEventRequestBody): ApiResponse<Any>

    @POST("stat/adv/trace")
    suspend fun reportAdEvent(@Body body: AdStatRequestBody): ApiResponse<Any>

    @POST("activity/config")
    suspend fun getActivityConfig(): ApiResponse<ActivityConfig>

    /**
     * Ad durations go to stat/adv/create, while reportAdEvent uses stat/adv/trace.
     */
    @POST("stat/adv/create")
    suspend fun sendAdDuration(@Body request: AdDurationRequestBody): ApiResponse<Any>

    /**
     * Viewing time is posted under user/userWatchLog, not under stat/.
     */
    @POST("user/userWatchLog")
    suspend fun sendWatchMovieDuration(@Body request: MovieDurationRequestBody): ApiResponse<Any>

    /**
     * The map values are Long, so numbers beyond the Int range can be sent.
     */
    @POST("user/userAppUseLog")
    suspend fun sendAppDuration(@Body request: Map<String, Long>): ApiResponse<Any>

    /**
     * Its body type comes from the movie model package, unlike the other request bodies here.
     */
    @POST("user/userActivityClick")
    suspend fun activityClick(@Body request: ActivityClickRequestBody): ApiResponse<Unit>

    // destroy
    @POST("user/userUnregister")
    suspend fun unregister(): ApiResponse<String>

    // 用户注册
    @POST("user/register")
    suspend fun register(@Body body: LoginRequestBody): ApiResponse<Any>

    // 发送验证码
    @POST("user/sendCode")
    suspend fun sendCode(@Body body: Map<String, String>): ApiResponse<Any>

    // 绑定手机号
    @POST("user/bindPhone")
    suspend fun bindPhone(@Body body: PhoneLoginRequest): ApiResponse<LoginResponse>

    // 获取用户VIP卡片列表
    @POST("user/getVipCardList")
    suspend fun getMyVipCards(): ApiResponse<MyCards>

    // 上传日志
    @POST("user/collectLog")
    suspend fun collectLog(@Body body: CollectLogRequestBody): ApiResponse<Any>

    /**
     * user/getInviteCode
     */
    @POST("user/getInviteCode")
    suspend fun getInviteCode(): ApiResponse<VipCode>

    /**
     * 实际上是使用邀请码
     */
    @POST("user/enterInviteCode")
    suspend fun updateInviteCode(@Body body: Map<String, String>): ApiResponse<Unit?>

}
