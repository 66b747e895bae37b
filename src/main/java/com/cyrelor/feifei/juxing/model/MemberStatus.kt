package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 会员状态
 */
data class MemberStatus(
    @SerializedName("is_member") val isMember: Boolean,
    @SerializedName("member_type") val memberType: String,
    @SerializedName("local_member_type") val localMemberType: String,
    @SerializedName("access_level") val accessLevel: Int,
    @SerializedName("expire_at") val expireAt: String,
    @SerializedName("sync_status") val syncStatus: String,
    @SerializedName("last_sync_at") val lastSyncAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
