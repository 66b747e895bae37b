/*
 * Wraps a Koin lookup for WatchTaskManager in a function object, so the lookup waits until the
 * first invoke and repeats on each later one.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.cyrelor.feifei.task.WatchTaskManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class WatchTaskManagerInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WatchTaskManager {
    override fun invoke(): WatchTaskManager {
        // Koin throws when no definition matches the type and qualifier.
        return thisInject.getKoinScope()
            .get(WatchTaskManager::class, qualifier, parameters)
    }
}
