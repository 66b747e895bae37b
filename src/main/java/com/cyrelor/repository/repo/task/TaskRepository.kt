package com.cyrelor.repository.repo.task

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse
import com.cyrelor.repository.network.api.model.task.WatchTaskData

/**
 * The watch-video coin task: its state and the two reward claims.
 */
interface TaskRepository {
    suspend fun getWatchTask(): Result<WatchTaskData>

    suspend fun claimTaskReward(): Result<WatchTaskData>

    suspend fun claimLoginReward(): Result<ClaimLoginRewardResponse>
}
