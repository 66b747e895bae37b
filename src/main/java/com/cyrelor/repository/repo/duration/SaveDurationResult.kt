package com.cyrelor.repository.repo.duration

/**
 * 保存时长结果
 * @param shouldContinue 保存是否成功、是否继续定时保存
 * @param sessionStopped 是否应该停止会话
 * @param newSessionId 新的会话ID
 * @param autoSubmitStartTime 新的会话开始时间
 * @param lastSavedDuration 新的保存时长值
 */
data class SaveDurationResult(
    val shouldContinue: Boolean,
    val sessionStopped: Boolean,
    val newSessionId: Long? = null,
    val autoSubmitStartTime: Long? = null,
    val lastSavedDuration: Long = 0
)
