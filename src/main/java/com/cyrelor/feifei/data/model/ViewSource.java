package com.cyrelor.feifei.data.model;

import lb.a_2;
import lb.b_2;

/**
 * 观看来源枚举
 */
public enum ViewSource {
    /**
     * Initialized after the constants, so values() already holds all four here.
     */
    RECOMMENDATION,  // 推荐
    SEARCH,          // 搜索
    HISTORY,         // 观看历史
    COLLECTION;      // 收藏列表

    public static a_2 getEntries() {
        return entries;
    }

    private final static a_2 entries = b_2.enumEntries(values());
}
