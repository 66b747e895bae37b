/*
 * Packages a Koin root-scope lookup of MovieRepository as a function object, so the repository is
 * fetched only when it is called.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import com.cyrelor.repository.repo.movie.MovieRepository

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectMovieRepository(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> MovieRepository {
    /**
     * Qualifier and parameters may be null, and each call performs a fresh resolution.
     */
    override fun invoke() = thisInject.getKoin().scopeRegistry.rootScope.get<MovieRepository>(qualifier = qualifier, parameters = parameters)
}
