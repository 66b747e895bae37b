/*
 * Resolves an AdDurationWatcher from Koin's root scope each time it is invoked; the file-level
 * opt-in covers the internal-API access to scopeRegistry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.duration.AdDurationWatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AdDurationInjector(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AdDurationWatcher>(0), Function0<AdDurationWatcher> {
    /**
     * A null qualifier picks the unqualified definition, and null parameters pass no arguments.
     */
    override fun invoke(): AdDurationWatcher = (thisInject.getKoin().scopeRegistry.rootScope.get<AdDurationWatcher>(AdDurationWatcher::class, qualifier, parameters))
}
