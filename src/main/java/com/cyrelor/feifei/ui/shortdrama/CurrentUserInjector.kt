/*
 * Looks up a CurrentUserDataSource in Koin's root scope whenever invoked, using the component's
 * Koin instance; the opt-in is for scopeRegistry, an internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CurrentUserInjector(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<CurrentUserDataSource>(0), Function0<CurrentUserDataSource> {
    /**
     * Goes to the root scope directly, so the qualifier and parameters are forwarded unchanged.
     */
    override fun invoke(): CurrentUserDataSource = (thisInject.getKoin().scopeRegistry.rootScope.get<CurrentUserDataSource>(CurrentUserDataSource::class, qualifier, parameters))
}
