package com.cyrelor.repository.network.api.model.task

import com.google.gson.annotations.SerializedName

/**
 * 任务时间返回数据
 * @param taskTime 任务时间
 * @param currentTaskReward 当前任务奖励金额
 */
data class WatchTaskData(
    @SerializedName("current_task_reward") val currentTaskReward: Int,
    @SerializedName("task_time") val taskTime: Int
)
