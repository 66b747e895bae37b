package com.cyrelor.feifei.juxing.monitor

/**
 * 应用性能信息
 */
data class AppPerformanceInfo(
    /** 进程重要性 (ActivityManager.RunningAppProcessInfo.IMPORTANCE_*) */
    val processImportance: Int,
    /** 活动线程数 */
    val threadCount: Int,
    /** GC次数 */
    val gcCount: Long,
    /** GC时间 */
    val gcTime: Long
)
