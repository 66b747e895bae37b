package com.cyrelor.feifei.juxing.monitor

/**
 * CPU信息
 */
data class CPUInfo(
    /** 系统CPU使用率 (%) */
    val cpuUsagePercent: Float,
    /** CPU核心数 */
    val processorCount: Int,
    /** App CPU使用率 (%) */
    val appCpuUsagePercent: Float
)
