/*
 * Each call looks up MovieRepository in the Koin root scope with the given qualifier and parameter
 * factory; the file-level opt-in is needed because scopeRegistry is internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.repo.movie.MovieRepository
import org.koin.core.component.KoinComponent

private class MovieRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> MovieRepository {
    override fun invoke(): MovieRepository {
        return component.getKoin().scopeRegistry.rootScope.get(MovieRepository::class, qualifier, parameters)
    }
}
