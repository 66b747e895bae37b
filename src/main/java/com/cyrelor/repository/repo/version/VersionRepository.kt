/*
 * Offers the update check both as a Flow and as a suspending call.
 */
package com.cyrelor.repository.repo.version

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.version.VersionResponse
import kotlinx.coroutines.flow.Flow

/**
 * 更新检查 Repository
 */
interface VersionRepository {
    fun checkUpdate(currentVersion: Int): Flow<Result<VersionResponse>>

    /**
     * One-shot form: suspends and returns a single Result.
     */
    suspend fun syncCheckUpdate(currentVersion: Int): Result<VersionResponse>
}
