/*
 * Wraps each reply as code, message and optional data; message may arrive as "message" or "msg".
 */
package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 统一响应格式
 */
data class ApiResponse<T>(
    /** 响应码 */
    @SerializedName("code")
    val code: Int,
    /** 响应消息 */
    @SerializedName(value = "message", alternate = ["msg"])
    val message: String?,
    /** 响应数据 */
    @SerializedName("data")
    val data: T?
) {
    /**
     * Both 0 and 200 count as success; data can still be null.
     */
    val isSuccess: Boolean get() = code == 0 || code == 200
}
