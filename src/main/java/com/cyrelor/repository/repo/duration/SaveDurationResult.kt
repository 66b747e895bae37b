package com.cyrelor.repository.repo.duration

/**
 * 保存时长结果
 * @param success 保存是否成功
 * @param shouldStop 是否应该停止会话
 * @param newSessionId 新的会话ID
 * @param newSessionStartTime 新的会话开始时间
 * @param newLastSavedDuration 新的保存时长值
 */
data class SaveDurationResult(
    val success: Boolean,
    val shouldStop: Boolean,
    val newSessionId: Long? = null,
    val newSessionStartTime: Long? = null,
    val newLastSavedDuration: Long = 0
)
