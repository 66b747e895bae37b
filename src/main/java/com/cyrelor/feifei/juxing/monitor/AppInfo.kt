package com.cyrelor.feifei.juxing.monitor

/**
 * 应用信息
 */
data class AppInfo(
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    /** 进程名 */
    val processName: String,
    /** 是否为调试包 */
    val isDebug: Boolean
)
