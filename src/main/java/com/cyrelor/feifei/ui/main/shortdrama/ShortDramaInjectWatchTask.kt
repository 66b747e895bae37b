/*
 * Resolves a WatchTaskManager from the Koin root scope when invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main.shortdrama

import com.cyrelor.feifei.task.WatchTaskManager
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ShortDramaInjectWatchTask(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> WatchTaskManager
{
    // Goes to the root scope directly, which needs the internal-API opt-in; qualifier and
    // parameters pass through, and a missing definition makes get throw.
    override operator fun invoke(): WatchTaskManager = scope.getKoin().scopeRegistry.rootScope.get(WatchTaskManager::class, qualifier, parameters)
}
