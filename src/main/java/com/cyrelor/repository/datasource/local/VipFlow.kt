/*
 * Reports, for each preferences snapshot, whether the stored VIP card is still valid, reading the
 * same type and expiry keys as VipCardInfoFlow.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import com.cyrelor.repository.network.api.model.vip.VipCardSimpleInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class VipFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            val expiredTime = it[CurrentUserLocalDataSource.KEY_VIP_EXPIRED_TIME]
            val type = it[CurrentUserLocalDataSource.KEY_VIP_TYPE]
            // No stored type gives false. Otherwise the result is the negation of
            // VipCardSimpleInfo.expired(), with a non-positive expiry passed as null.
            collector.emit(type?.run {
                VipCardSimpleInfo(
                    expireTime = if (expiredTime != null && expiredTime > 0) Date(
                        expiredTime
                    ) else null,
                    vipType = type
                ).expired().not()

            } ?: false)
        }
    }
}
