package com.cyrelor.feifei.data.model;

import lb.a_2;
import lb.b_2;

/**
 * 预加载状态枚举
 */
public enum PreloadStatus {
    /**
     * Initialized after the constants, so values() already holds all four here.
     */
    PENDING,     // 等待预加载
    LOADING,     // 加载中
    COMPLETED,   // 已完成
    FAILED;      // 加载失败

    public static a_2 getEntries() {
        return entries;
    }

    private final static a_2 entries = b_2.enumEntries(values());
}
