package com.cyrelor.feifei.data.model

/**
 * 观看来源枚举
 */
enum class ViewSource {
    /**
     * Initialized after the constants, so values() already holds all four here.
     */
    RECOMMENDATION,  // 推荐
    SEARCH,          // 搜索
    HISTORY,         // 观看历史
    COLLECTION;      // 收藏列表
}
