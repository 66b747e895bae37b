package com.cyrelor.feifei.juxing.monitor

/**
 * 设备信息
 */
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    /** Android版本号 */
    val androidVersion: String,
    /** API级别 */
    val apiLevel: Int,
    val brand: String,
    val device: String,
    val hardware: String,
    val product: String,
    val fingerprint: String,
    /** 总内存 (字节) */
    val totalMemory: Long,
    /** 可用内存 (字节) */
    val availableMemory: Long
)
