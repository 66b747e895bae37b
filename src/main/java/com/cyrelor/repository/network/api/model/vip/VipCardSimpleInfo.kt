/*
 * Lightweight expiry status using the same rule as VipCardData.expired: full-life never expires,
 * and a missing expiry counts as expired.
 */
package com.cyrelor.repository.network.api.model.vip

import java.util.Date

data class VipCardSimpleInfo(
    val expireTime: Date?,
    val vipType: Int,
) {

    fun expired(): Boolean {
        return if (vipType == VipCard.VIP_TYPE_FULL_LIFE) false else expireTime == null || System.currentTimeMillis() > expireTime.time
    }

}
