package com.cyrelor.repository.network.api.model.task

/**
 * 任务功能的 UI 状态
 */
sealed class TaskState {
    /**
     * 初始空闲状态
     */
    object Idle : TaskState()

    /**
     * 任务计时中
     * @param remainingTime 剩余时间
     * @param totalTime 总时间
     * @param reward 任务奖励
     */
    data class Timing(val remainingTime: Int, val totalTime: Int, val reward: Int) : TaskState()

    /**
     * 可领取奖励状态 - 任务已完成
     * @param reward 奖励金额
     */
    data class CanClaim(val reward: Int) : TaskState()
    
    /**
     * 任务已结束
     */
    object Ended : TaskState()
    
    /**
     * 窗口关闭状态
     */
    object Closed : TaskState()
}
