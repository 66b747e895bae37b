/*
 * Loads the ad configuration from AdService and, when the response carries data, hands it to
 * AdDataSource for storage, returning only success or failure as Result<Unit> through
 * ResultFlowTransformer on the injected dispatcher.
 */
package com.cyrelor.repository.repo.ad

import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.service.AdService
import kotlinx.coroutines.CoroutineDispatcher

class AdRepositoryImpl(
    private val adService: AdService,
    private val adDataSource: AdDataSource,
    private val dispatcher: CoroutineDispatcher,
    private val resultFlowTransformer: ResultFlowTransformer
) : AdRepository {

    /**
     * A response whose data is null is still passed through, but nothing reaches adDataSource.
     */
    override suspend fun loadAdConfig(): Result<Unit> = resultFlowTransformer.asResult(
        { adService.loadAdConfig() },
        { adConfig -> adConfig.data?.let { adDataSource.updateAdConfig(it) } },
        { },
        dispatcher
    )
}
