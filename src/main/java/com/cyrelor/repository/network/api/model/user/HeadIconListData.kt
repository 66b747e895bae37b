package com.cyrelor.repository.network.api.model.user

/**
 * 头像列表响应
 */
data class HeadIconListData(
    val list: List<String>  // 头像名称列表（字符串数组）
)
