/*
 * Adapts a collector of Booleans so that it can receive nullable ad-lock rows instead.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.db.entities.MovieAdLockEntity
import kotlinx.coroutines.flow.FlowCollector

class AdLockStatusMapCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<MovieAdLockEntity?> {
    override suspend fun emit(value: MovieAdLockEntity?) {
        // A null entity maps to true, so ads are shown by default.
        downstream.emit(value?.showAd ?: true)
    }
}
