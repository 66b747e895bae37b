/*
 * Exposes the task endpoints of TaskService as suspend calls that return Result. Each call hands
 * the service request, an identity transformer and the injected dispatcher to
 * ResultFlowTransformer.asResult.
 */
package com.cyrelor.repository.repo.task

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse
import com.cyrelor.repository.network.api.model.task.WatchTaskData
import com.cyrelor.repository.network.api.service.TaskService
import kotlinx.coroutines.CoroutineDispatcher

class TaskRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val taskService: TaskService,
    private val resultFlowTransformer: ResultFlowTransformer
) : TaskRepository {
    /**
     * Passes an empty map as the service argument, and the identity transformer returns the
     * response unchanged as WatchTaskData.
     */
    override suspend fun getWatchTask(): Result<WatchTaskData> {
        return resultFlowTransformer.asResult(
            networkCall = {
                taskService.getWatchTask(emptyMap())
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }

    /**
     * Returns the same WatchTaskData type as getWatchTask, with the response passed through
     * unchanged.
     */
    override suspend fun claimTaskReward(): Result<WatchTaskData> {
        return resultFlowTransformer.asResult(
            networkCall = {
                taskService.claimTaskReward()
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }

    /**
     * Uses the same wrapping as the task calls, but the response type is ClaimLoginRewardResponse.
     */
    override suspend fun claimLoginReward(): Result<ClaimLoginRewardResponse> {
        return resultFlowTransformer.asResult(
            networkCall = {
                taskService.claimLoginReward()
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }
}
