package com.cyrelor.feifei.juxing.monitor

/**
 * 监控配置
 */
data class MonitorConfig(
    val enableCrashReporting: Boolean = true,
    val enablePerformanceMonitoring: Boolean = true,
    val performanceReportingInterval: Long = 300000L, // 5分钟
    val crashLogRetentionDays: Int = 7,
    val enableDebugLogging: Boolean = false
)
