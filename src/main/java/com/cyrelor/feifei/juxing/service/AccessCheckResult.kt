/*
 * Carries the outcome of an access check together with the member status, content details, check
 * time and reason used to reach it.
 */
package com.cyrelor.feifei.juxing.service

import com.cyrelor.feifei.juxing.model.MemberStatus

data class AccessCheckResult(
    val hasAccess: Boolean,
    val memberStatus: MemberStatus,
    val contentType: String,
    val requiredLevel: Int,
    val contentId: String?,
    val checkTime: Long,
    val reason: String,
)
