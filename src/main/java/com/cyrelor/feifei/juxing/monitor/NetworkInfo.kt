package com.cyrelor.feifei.juxing.monitor

/**
 * 网络信息
 */
data class NetworkInfo(
    /** 是否连接 */
    val isConnected: Boolean,
    /** 网络类型 */
    val networkType: String,
    /** 网络子类型 */
    val networkSubtype: String
)
