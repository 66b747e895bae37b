/*
 * Declares the watch-video activity calls, which fetch the task state and claim task or login
 * rewards.
 */
package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse;
import com.cyrelor.repository.network.api.model.task.WatchTaskData;



import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskService {
    @POST("watch/watch_video_activity")
    suspend fun getWatchTask(@Body map: Map<String, String>): ApiResponse<WatchTaskData>

    /**
     * Sends no body and returns WatchTaskData, the same type as getWatchTask, so its reply can be
     * read the same way.
     */
    @POST("watch/watch_video_activity/claim_task_reward")
    suspend fun claimTaskReward(): ApiResponse<WatchTaskData>

    @POST("watch/watch_video_activity/claim_login_reward")
    suspend fun claimLoginReward(): ApiResponse<ClaimLoginRewardResponse>
}
