package com.cyrelor.feifei.juxing.monitor

/**
 * 电池信息
 */
data class BatteryInfo(
    /** 电量 (%)，-1 表示未知 */
    val batteryLevel: Int,
    /** 是否充电中 */
    val isCharging: Boolean,
    /** 电池温度 */
    val batteryTemperature: Int
)
