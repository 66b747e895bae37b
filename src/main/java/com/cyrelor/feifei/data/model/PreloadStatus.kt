package com.cyrelor.feifei.data.model

/**
 * 预加载状态枚举
 */
enum class PreloadStatus {
    /**
     * Initialized after the constants, so values() already holds all four here.
     */
    PENDING,     // 等待预加载
    LOADING,     // 加载中
    COMPLETED,   // 已完成
    FAILED;      // 加载失败
}
