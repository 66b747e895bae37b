/*
 * Holds a short-video list query made of a user ID, an order type and paging. Gson sends page and
 * pageSize under their property names.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * 获取用户短视频列表请求参数
 */
data class UserShortVideoListRequest(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("order_type")
    val orderType: Int = ORDER_TYPE_NEWEST,
    val page: Int,
    val pageSize: Int
) {
    /**
     * If orderType is left out, it is set to ORDER_TYPE_NEWEST (1).
     */
    companion object {
        /** 按最新发布排序 */
        const val ORDER_TYPE_NEWEST = 1
        /** 按最热排序 */
        const val ORDER_TYPE_HOT = 2
    }
}
