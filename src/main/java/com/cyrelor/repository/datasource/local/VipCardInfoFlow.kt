/*
 * Builds the user's VIP card summary from each preferences snapshot by pairing the stored VIP type
 * with its expiry time.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import com.cyrelor.repository.network.api.model.vip.VipCardSimpleInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

/**
 * 用户的VIP信息
 */
internal class VipCardInfoFlow(
    private val upstream: Flow<Preferences>
) : Flow<VipCardSimpleInfo?> {
    override suspend fun collect(collector: FlowCollector<VipCardSimpleInfo?>) {
        upstream.collect { preferences ->
            val expiredTime = preferences[CurrentUserLocalDataSource.KEY_VIP_EXPIRED_TIME]
            val vipType = preferences[CurrentUserLocalDataSource.KEY_VIP_TYPE]
            // Emits null when no VIP type is stored. Otherwise an absent, zero or negative expiry
            // becomes a null expireTime, and a positive value is read by Date as epoch
            // milliseconds.
            collector.emit(
                vipType?.let { type ->
                    return@let VipCardSimpleInfo(
                        expireTime = if (expiredTime != null && expiredTime > 0) Date(
                            expiredTime
                        ) else null,
                        vipType = type,
                    )
                }
            )
        }
    }
}
