/*
 * Emits ad-lock Booleans for one movie section. A null integer emits a single true. Otherwise the
 * DAO status flow is mapped, and a missing row gives true.
 */
package com.cyrelor.repository.repo.movie

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 发射广告锁数据
 */
internal suspend fun FlowCollector<Boolean>.emitAdLockStatus(
    repository: MovieRepositoryImpl,
    movieId: Int,
    section: Int,
    integer: Int?,
) = emitAll(
    if (integer == null) {
        flowOf(true)
    } else {
        // emitAll suspends here for as long as this DAO flow keeps emitting.
        AdLockStatusMapFlow(upstream = repository.movieAdLockDao.getAdLockStatus(integer, movieId, section))
    }
)
