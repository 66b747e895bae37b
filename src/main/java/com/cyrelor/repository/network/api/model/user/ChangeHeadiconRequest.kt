package com.cyrelor.repository.network.api.model.user

/**
 * 修改头像请求
 */
data class ChangeHeadiconRequest(
    val headicon: String  // 头像名称
)
