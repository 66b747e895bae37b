package com.cyrelor.feifei.juxing.monitor

/**
 * 性能指标
 */
data class PerformanceMetric(
    val timestamp: Long,
    val memoryInfo: MemoryInfo,
    val cpuInfo: CPUInfo,
    val batteryInfo: BatteryInfo,
    val networkInfo: NetworkInfo,
    val appInfo: AppPerformanceInfo
)
