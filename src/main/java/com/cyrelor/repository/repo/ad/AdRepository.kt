/*
 * Loads ad configuration, reporting only success or failure through Result<Unit>.
 */
package com.cyrelor.repository.repo.ad;


import com.cyrelor.repository.network.Result;


public interface AdRepository {
    suspend fun loadAdConfig(): Result<Unit>
}
