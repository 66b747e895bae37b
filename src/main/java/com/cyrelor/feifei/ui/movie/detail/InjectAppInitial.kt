/*
 * Holds a deferred Koin lookup of AppInitial as a function object, carrying the qualifier and
 * parameter definition to use.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import com.cyrelor.feifei.AppInitial

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectAppInitial(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> AppInitial {
    /**
     * Nothing resolves until invoke; each call queries the root scope anew.
     */
    override fun invoke() = thisInject.getKoin().scopeRegistry.rootScope.get<AppInitial>(qualifier = qualifier, parameters = parameters)
}
