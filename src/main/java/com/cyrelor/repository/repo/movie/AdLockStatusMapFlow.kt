/*
 * Wraps a flow of nullable ad-lock rows as a Boolean flow, converting each emission through
 * AdLockStatusMapCollector.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.db.entities.MovieAdLockEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频广告状态映射
 * 1.无记录，默认展示广告
 * 2.有记录，值为true展示广告
 */
class AdLockStatusMapFlow(private val upstream: Flow<MovieAdLockEntity?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The flow is cold: upstream collection starts only when this flow is collected.
        upstream.collect(AdLockStatusMapCollector(collector))
    }
}
