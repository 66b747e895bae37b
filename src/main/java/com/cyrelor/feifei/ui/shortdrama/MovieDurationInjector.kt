/*
 * Fetches a MovieDurationManager from the root scope of the component's Koin instance on every
 * invoke, forwarding the stored qualifier and parameter definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.duration.MovieDurationManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MovieDurationInjector(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<MovieDurationManager>(0), Function0<MovieDurationManager> {
    /**
     * Nothing is cached here; instance reuse depends on the Koin definition.
     */
    override fun invoke(): MovieDurationManager = (thisInject.getKoin().scopeRegistry.rootScope.get<MovieDurationManager>(MovieDurationManager::class, qualifier, parameters))
}
