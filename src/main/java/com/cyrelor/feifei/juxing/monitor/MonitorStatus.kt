package com.cyrelor.feifei.juxing.monitor

/**
 * 监控状态
 */
data class MonitorStatus(
    val isInitialized: Boolean,
    val isCrashHandlerActive: Boolean,
    val isPerformanceMonitorActive: Boolean,
    val crashLogCount: Int
)
