package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse;
import com.cyrelor.repository.network.api.model.task.WatchTaskData;

import ib.Continuation;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The task query and the task-reward claim both return WatchTaskData, so one model is filled from
 * either call.
 */
public interface TaskService {
    @POST("watch/watch_video_activity")
    Object getWatchTask(@Body Map<String, String> map, Continuation<? super ApiResponse<WatchTaskData>> continuation);

    /**
     * The claim calls send no body, so nothing here says which task or reward is claimed.
     */
    @POST("watch/watch_video_activity/claim_task_reward")
    Object claimTaskReward(Continuation<? super ApiResponse<WatchTaskData>> continuation);

    @POST("watch/watch_video_activity/claim_login_reward")
    Object claimLoginReward(Continuation<? super ApiResponse<ClaimLoginRewardResponse>> continuation);
}
