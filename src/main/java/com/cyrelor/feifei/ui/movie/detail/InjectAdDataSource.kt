/*
 * Wraps a Koin lookup of AdDataSource in a function object, so resolution waits until it is
 * invoked, with an optional qualifier and parameters.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import com.cyrelor.repository.datasource.AdDataSource

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectAdDataSource(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> AdDataSource {
    /**
     * Each call resolves again from the root scope of the component's Koin instance.
     */
    override fun invoke() = thisInject.getKoin().scopeRegistry.rootScope.get<AdDataSource>(qualifier = qualifier, parameters = parameters)
}
