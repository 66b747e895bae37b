package com.cyrelor.repository.network.api.model.task

/**
 * 领取登录赠金结果
 */
data class ClaimLoginRewardResponse(
    val message: String? = null
)
