/*
 * Turns a Koin lookup of CurrentUserDataSource into a callable, deferring resolution until invoke
 * and reusing the stored qualifier and parameters each time.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import com.cyrelor.repository.datasource.CurrentUserDataSource

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectCurrentUserDataSource(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> CurrentUserDataSource {
    /**
     * Every invocation repeats the lookup in the root scope.
     */
    override fun invoke() = thisInject.getKoin().scopeRegistry.rootScope.get<CurrentUserDataSource>(qualifier = qualifier, parameters = parameters)
}
