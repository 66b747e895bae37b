package com.cyrelor.feifei.juxing.monitor

/**
 * 内存信息
 */
data class MemoryInfo(
    /** 总内存 (MB) */
    val totalMemoryMB: Long,
    /** 可用内存 (MB) */
    val availableMemoryMB: Long,
    /** 已使用内存 (MB) */
    val usedMemoryMB: Long,
    /** App最大内存 (MB) */
    val appMaxMemoryMB: Long,
    /** App已使用内存 (MB) */
    val appUsedMemoryMB: Long,
    /** Native堆大小 (MB) */
    val nativeHeapSizeMB: Long,
    /** Native堆已分配 (MB) */
    val nativeHeapAllocatedMB: Long,
    /** 是否内存不足 */
    val isLowMemory: Boolean,
    /** 内存阈值 */
    val memoryThreshold: Long
)
