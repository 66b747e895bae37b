/*
 * Maps each head-icon result to its list of strings and passes it downstream in arrival order.
 */
package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.HeadIconListData

import kotlinx.coroutines.flow.FlowCollector

internal class UserRepositoryImplGetHeadIconListMapCollector(
    private val `$downstream`: FlowCollector<Result<List<String>?>>
) : FlowCollector<Result<HeadIconListData>> {
    override suspend fun emit(value: Result<HeadIconListData>) {
        // Success keeps only the list, which is null when data is null. Error is forwarded as the
        // same object. Loading is re-sent with a null payload.
        val mapped = when (value) {
            is Result.Success -> Result.Success(value.data?.list)
            is Result.Error -> value
            is Result.Loading -> Result.Loading(null)
        }
        `$downstream`.emit(mapped)
    }
}
