package com.cyrelor.feifei.juxing.monitor

/**
 * 崩溃信息
 */
data class CrashInfo(
    /** 崩溃时间 (毫秒) */
    val timestamp: Long,
    /** 线程名 */
    val threadName: String,
    /** 异常类型 */
    val exceptionType: String,
    /** 异常信息 */
    val exceptionMessage: String,
    /** 堆栈 */
    val stackTrace: String,
    /** 设备信息 */
    val deviceInfo: DeviceInfo,
    /** 应用信息 */
    val appInfo: AppInfo
)
