package com.cyrelor.feifei.duration

/**
 * 表示播放过程中单个时长相关埋点事件。
 *
 * 说明：
 * - 该数据模型同时用于上报给 collectLog。
 * - 除 ts、event 外，其余字段为可选字段，调用方按需填充即可。
 */
data class DurationTrackEvent(
    // 事件发生时间（可读时间字符串）
    val ts: String,
    // 事件名
    val type: String,
    // 可选字段：事件触发原因/备注
    val reason: String? = null,
    // 可选字段：某一段观看会话的 id
    val sessionId: Long? = null,
    // 可选字段：当前片段时长（毫秒）
    val durationMs: Long? = null,
    // 可选字段：是否已从暂停恢复播放
    val isResumed: Boolean? = null,
    // 可选字段：异常类型
    val errorType: String? = null,
    // 可选字段：异常描述信息
    val errorMsg: String? = null,
)
