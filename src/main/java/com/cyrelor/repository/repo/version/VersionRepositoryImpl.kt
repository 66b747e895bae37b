/*
 * Checks for an app update by sending the current version to UpdateService. It offers this in two
 * forms: checkUpdate returns a Flow of Result for observers, and syncCheckUpdate suspends and
 * returns one Result. Both build the same VersionRequestBody and hand the call, with the injected
 * dispatcher, to ResultFlowTransformer, which wraps the outcome.
 */
package com.cyrelor.repository.repo.version

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.version.VersionRequestBody
import com.cyrelor.repository.network.api.model.version.VersionResponse
import com.cyrelor.repository.network.api.service.UpdateService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * 更新检查 Repository 实现
 */
class VersionRepositoryImpl(
    private val updateService: UpdateService,
    private val resultFlowTransformer: ResultFlowTransformer,
    private val dispatcher: CoroutineDispatcher
) : VersionRepository {

    override fun checkUpdate(currentVersion: Int): Flow<Result<VersionResponse>> {
        // The request is passed only as a lambda, so building the flow sends nothing; the
        // transformer decides when to invoke it.
        return resultFlowTransformer.asResultFlow(
            networkCall = {
                updateService.checkUpdate(
                    VersionRequestBody(currentVersion, 2)
                )
            },
            dispatcher = dispatcher
        )
    }

    override suspend fun syncCheckUpdate(currentVersion: Int): Result<VersionResponse> {
        // The identity transformer keeps the response as returned, so the Result carries the
        // VersionResponse unchanged.
        return resultFlowTransformer.asResult(
            networkCall = {
                updateService.checkUpdate(
                    VersionRequestBody(currentVersion, 2)
                )
            },
            transformer = { it },
            dispatcher = dispatcher
        )
    }
}
