/*
 * Turns a flow of head-icon results into a flow of string lists. Each collect subscribes to the
 * source flow and feeds every item through a mapping collector, which forwards it to the caller's
 * collector.
 */
package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.HeadIconListData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 转换为头像列表，Error 透传
 */
internal class UserRepositoryImplGetHeadIconListMap(
    private val `$this_unsafeTransform`: Flow<Result<HeadIconListData>>
) : Flow<Result<List<String>?>> {
    override suspend fun collect(collector: FlowCollector<Result<List<String>?>>) {
        `$this_unsafeTransform`.collect(UserRepositoryImplGetHeadIconListMapCollector(collector))
    }
}
