/*
 * Obtains a WatchTaskManager from Koin's root scope when invoked, forwarding the optional
 * qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.task.WatchTaskManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WatchTaskInjector(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<WatchTaskManager>(0), Function0<WatchTaskManager> {
    /**
     * scopeRegistry is internal Koin API, hence the file-level opt-in; results are not cached, so
     * each call asks Koin again.
     */
    override fun invoke(): WatchTaskManager = (thisInject.getKoin().scopeRegistry.rootScope.get<WatchTaskManager>(WatchTaskManager::class, qualifier, parameters))
}
