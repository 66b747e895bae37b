package com.cyrelor.repository.network.api.service;

import cb.Unit;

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

import ib.Continuation;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    // user/userAnonymousLogin
    @POST("user/userAnonymousLogin")
    Object guestLogin(
            @Body Map<String, String> body, Continuation<? super ApiResponse<LoginResponse>> $completion);

    // user/userLogin
    @POST("user/userLogin")
    Object login(
            @Body LoginRequestBody body, Continuation<? super ApiResponse<LoginResponse>> $completion);

    /**
     * Takes LoginRequest, while bindPhone takes PhoneLoginRequest; the two body types are not
     * interchangeable.
     */
    @POST("user/userPhoneLogin")
    Object phoneLogin(
            @Body LoginRequest body, Continuation<? super ApiResponse<LoginResponse>> $completion);

    /**
     * Named authLogin but posts to user/quickLogin; search by path, not by method name.
     */
    @POST("user/quickLogin")
    Object authLogin(
            @Body AuthLoginRequest body, Continuation<? super ApiResponse<LoginResponse>> $completion);

    // user/getUserInfo
    @POST("user/getUserInfo")
    Object getUserInfo(Continuation<? super ApiResponse<UserInfo>> $completion);

    //user/getVipData
    @POST("user/getVipData")
    Object getVipCardInfo(Continuation<? super ApiResponse<VipCardData>> $completion);

    //user/changeHeadicon
    @POST("user/changeHeadicon")
    Object changeHeadicon(
            @Body ChangeHeadiconRequest body, Continuation<? super ApiResponse<Object>> $completion);

    // user/resetPasswd
    @POST("user/resetPasswd")
    Object resetPassword(
            @Body Map<String, String> body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Untyped map body, so the caller alone decides the field names the server receives.
     */
    @POST("user/resetPhone")
    Object resetPhone(
            @Body Map<String, String> body, Continuation<? super ApiResponse<Object>> $completion);

    // user/headiconList
    @POST("user/headiconList")
    Object getHeadIconList(Continuation<? super ApiResponse<HeadIconListData>> $completion);

    /**
     * guessYouLike and guessYouLikeDrama share request and item types and differ only in path.
     */
    @POST("user/guessYouLike")
    Object guessYouLike(@Body PageRequest request, Continuation<? super ApiResponse<List<GuessYouLikeItem>>> $completion);

    @POST("user/guessYouLikeDrama")
    Object guessYouLikeDrama(@Body PageRequest request, Continuation<? super ApiResponse<List<GuessYouLikeItem>>> $completion);

    /**
     * Accounts this user follows; getFollowersList uses the same request and page types against
     * user/fanList.
     */
    @POST("user/followList")
    Object getFollowingList(@Body FollowListRequest request, Continuation<? super ApiResponse<PageData<FollowListItem>>> $completion);

    @POST("user/fanList")
    Object getFollowersList(@Body FollowListRequest request, Continuation<? super ApiResponse<PageData<FollowListItem>>> $completion);

    /**
     * Map values are Integer, so any id sent here must fit in an int.
     */
    @POST("user/follow")
    Object follow(@Body Map<String, Integer> body, Continuation<? super ApiResponse<FollowResponse>> $completion);

    /**
     * Paged by UserVideoListRequest; items are the same ShortVideoListItem type used elsewhere.
     */
    @POST("user/videoList")
    Object getUserVideoList(@Body UserVideoListRequest request, Continuation<? super ApiResponse<PageData<ShortVideoListItem>>> $completion);

    @POST("user/personalInfo")
    Object getUserProfileInfo(@Body UserPersonalInfoRequest request, Continuation<? super ApiResponse<UserProfileInfo>> $completion);

    /**
     * Map body; the keys the server expects are set by the caller.
     */
    @POST("user/bind_jiguangid")
    Object bindJiGuang(@Body Map<String, String> body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Unit payload: only the response status matters to callers.
     */
    @POST("user/userCopyDownload")
    Object userCopyDownload(@Body UserCopyDownloadRequest body, Continuation<? super ApiResponse<Unit>> $completion);

    /**
     * Lives under home/ rather than user/ and sends no body.
     */
    @POST("home/activeApp")
    Object activeApp(Continuation<? super ApiResponse<Unit>> $completion);

    /**
     * The watch_video_activity calls follow their own path prefix, unlike the user/ endpoints
     * above.
     */
    @POST("watch/watch_video_activity/exchange_info")
    Object getRedPacketExchangeInfo(Continuation<? super ApiResponse<RedPacketExchangeInfo>> $completion);

    /**
     * Named exchange, but posts to draw_red_packet with no body.
     */
    @POST("watch/watch_video_activity/draw_red_packet")
    Object exchangeRedPacket(Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Amount and details travel in WithdrawRequest; the reply data is left as Object.
     */
    @POST("watch/watch_video_activity/withdraw")
    Object withdraw(@Body WithdrawRequest body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Paging fields go in an Integer-valued map rather than PageRequest.
     */
    @POST("watch/watch_video_activity/withdraw_list")
    Object getWithdrawList(@Body Map<String, Integer> body, Continuation<? super ApiResponse<PageData<WithdrawRecord>>> $completion);

    // stat/page/start
    @POST("stat/page/start")
    Object onPageStart(
            @Body Map<String, String> body, Continuation<? super ApiResponse<Object>> $completion);

    // stat/page/end
    @POST("stat/page/end")
    Object onPageEnd(
            @Body Map<String, String> body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Click events go to stat/ alongside page start and end reporting.
     */
    @POST("stat/click/event")
    Object reportClickEvent(@Body ClickEventRequestBody body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Ad trace events and ad durations below both post to stat/adv paths.
     */
    @POST("stat/adv/trace")
    Object reportAdEvent(@Body AdStatRequestBody body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Sends no body; all config comes from the server.
     */
    @POST("activity/config")
    Object getActivityConfig(Continuation<? super ApiResponse<ActivityConfig>> $completion);

    @POST("stat/adv/create")
    Object sendAdDuration(
            @Body AdDurationRequestBody request, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Watch duration goes to user/, not stat/, despite being a statistic.
     */
    @POST("user/userWatchLog")
    Object sendWatchMovieDuration(
            @Body MovieDurationRequestBody request, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Long values allow durations past the int range.
     */
    @POST("user/userAppUseLog")
    Object sendAppDuration(
            @Body Map<String, Long> request, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * Unit payload; only success or failure is meaningful.
     */
    @POST("user/userActivityClick")
    Object activityClick(@Body ActivityClickRequestBody request, Continuation<? super ApiResponse<Unit>> $completion);

    // destroy
    @POST("user/userUnregister")
    Object unregister(Continuation<? super ApiResponse<String>> $completion);

    // 用户注册
    @POST("user/register")
    Object register(@Body LoginRequestBody body, Continuation<? super ApiResponse<Object>> $completion);

    // 发送验证码
    @POST("user/sendCode")
    Object sendCode(@Body Map<String, String> body, Continuation<? super ApiResponse<Object>> $completion);

    // 绑定手机号
    @POST("user/bindPhone")
    Object bindPhone(@Body PhoneLoginRequest body, Continuation<? super ApiResponse<LoginResponse>> $completion);

    // 获取用户VIP卡片列表
    @POST("user/getVipCardList")
    Object getMyVipCards(Continuation<? super ApiResponse<MyCards>> $completion);

    // 上传日志
    @POST("user/collectLog")
    Object collectLog(@Body CollectLogRequestBody body, Continuation<? super ApiResponse<Object>> $completion);

    /**
     * user/getInviteCode
     */
    @POST("user/getInviteCode")
    Object getInviteCode(Continuation<? super ApiResponse<VipCode>> $completion);

    /**
     * 实际上是使用邀请码
     */
    @POST("user/enterInviteCode")
    Object updateInviteCode(@Body Map<String, String> body, Continuation<? super ApiResponse<Unit>> $completion);

}
